package com.elredex.domain.model.account

import fadhil.hakim.trading.R

// Money moves between the user's own accounts only from live accounts that may trade.
fun Account.accountHasInternalTransfer(): Boolean = isPro && isReadOnly != true

// "Real" / "Demo" by the account kind
fun Account.getCorrectServerType(): String = if (isPro) "Real" else "Demo"

// The account type with its first letter upper-cased, e.g. "standard" -> "Standard"
fun Account.getCorrectAccountType(): String =
    accountMode.orEmpty().lowercase().replaceFirstChar { it.uppercase() }

fun Account.getServerTypeBackgroundColor(): Int =
    if (isPro) R.color.server_type_real_background else R.color.server_type_demo_background

fun Account.getServerTypeTextColor(): Int =
    if (isPro) R.color.server_type_real_text else R.color.server_type_demo_text
