/*
 * Orders stub positions newest first by casting each to SocketOrderPosition and comparing
 * timeCreated in reverse.
 */
package com.elredex.presentation.screens.account.accountmain.middleware

import com.elredex.domain.model.socket.SocketOrderPosition

class AccountStubPositionsTimeComparator<T> : Comparator<T> {
    override fun compare(a: T, b: T) =
        compareValues((b as SocketOrderPosition).timeCreated, (a as SocketOrderPosition).timeCreated)
}
