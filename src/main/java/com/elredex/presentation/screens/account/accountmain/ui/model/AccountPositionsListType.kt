/*
 * Which of the three positions lists a page shows: open, pending or closed.
 */
package com.elredex.presentation.screens.account.accountmain.ui.model

enum class AccountPositionsListType {
    LIST_OF_OPEN, LIST_OF_PENDING, LIST_OF_CLOSED
}
