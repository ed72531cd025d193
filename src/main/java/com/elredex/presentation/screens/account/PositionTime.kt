package com.elredex.presentation.screens.account

import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

private const val MILLIS_THRESHOLD = 100_000_000_000L

/** A position's time as the position sheets show it; the stream gives it in seconds (or milliseconds). */
fun positionTimeText(time: Long): String {
    if (time <= 0) return ""
    val millis = if (time < MILLIS_THRESHOLD) time * 1000 else time
    return SimpleDateFormat("dd.MM.yyyy HH:mm:ss", Locale.US).format(Date(millis))
}
