/*
 * Parcelable screen argument; the blocked-user reducer picks its texts from isBlockedDuplicate.
 */
package com.elredex.presentation.screens.blockeduser.ui.model

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

@Parcelize
data class BlockedUserArgument(
    val isBlocked: Boolean,
    val isBlockedDuplicate: Boolean,
    val isFromSpa: Boolean,
) : Parcelable
