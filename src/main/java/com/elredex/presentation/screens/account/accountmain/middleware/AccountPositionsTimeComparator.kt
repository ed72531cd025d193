/*
 * Sorts items newest first by casting both to SocketOrderPosition and comparing timeCreated with
 * the arguments swapped.
 */
package com.elredex.presentation.screens.account.accountmain.middleware

import com.elredex.domain.model.socket.SocketOrderPosition

class AccountPositionsTimeComparator<T> : Comparator<T> {
    override fun compare(a: T, b: T) =
        compareValues((b as SocketOrderPosition).timeCreated, (a as SocketOrderPosition).timeCreated)
}
