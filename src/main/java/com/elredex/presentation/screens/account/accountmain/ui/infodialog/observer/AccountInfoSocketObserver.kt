/*
 * Translates raw socket updates from the ActionChannelHolder flow into dialog actions for
 * observerFlow. Any error on an update is forwarded first. The text is then parsed with Gson by
 * update type: account updates as SocketOrderResponse and user updates as SocketUserResponse, and
 * a non-null body is emitted as the matching action. Other types yield at most the error action.
 * The backing flow does not replay, so observeOnGlobal must run while someone collects
 * observerFlow.
 */
package com.elredex.presentation.screens.account.accountmain.ui.infodialog.observer

import app.channel.ActionChannelHolder
import com.elredex.domain.model.socket.SocketErrorType
import com.elredex.domain.model.socket.SocketOrderModel
import com.elredex.domain.model.socket.SocketOrderResponse
import com.elredex.domain.model.socket.SocketResponseType
import com.elredex.domain.model.socket.SocketUpdateModel
import com.elredex.domain.model.socket.SocketUserModel
import com.elredex.domain.model.socket.SocketUserResponse
import com.elredex.presentation.base.mvi.Observer
import com.elredex.presentation.screens.account.accountmain.ui.infodialog.mvi.AccountInfoDialogAction
import com.google.gson.Gson
import com.google.gson.JsonSyntaxException
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.flow.asSharedFlow

class AccountInfoSocketObserver(private val globalObserver: ActionChannelHolder) :
    Observer<AccountInfoDialogAction> {

    /** MutableSharedFlow for AccountInfoDialogAction */
    private val _observerFlow = MutableSharedFlow<AccountInfoDialogAction>()

    override val observerFlow: SharedFlow<AccountInfoDialogAction> = _observerFlow.asSharedFlow()

    override suspend fun observeOnGlobal() {
        // Each update is handled to completion before the next one is taken.
        globalObserver.flow.collect { socketUpdateModel: SocketUpdateModel ->

            val error: SocketErrorType? = socketUpdateModel.error
            // An error does not skip the rest of the update, so an ACCOUNT_TYPE update carrying
            // both an error and a valid body yields two actions, with the error first.
            if (error != null) {
                _observerFlow.emit(
                    AccountInfoDialogAction.ReceiveErrorFromSocketObserver(
                        error = error
                    )
                )
            }

            when (socketUpdateModel.type) {
                SocketResponseType.ACCOUNT_TYPE -> {
                    // A parse failure raising JsonSyntaxException becomes null and emits nothing; any other
                    // exception leaves collect and ends observeOnGlobal.
                    val data: SocketOrderModel? = try {
                        Gson().fromJson(socketUpdateModel.text, SocketOrderResponse::class.java).body
                    } catch (channel: JsonSyntaxException) {
                        null
                    }
                    // A body field that is missing or JSON null also leaves data null, so that
                    // update sends no account action.
                    if (data != null) {
                        _observerFlow.emit(
                            AccountInfoDialogAction.UpdateAccountFromSocketObserver(
                                data = data
                            )
                        )
                    }
                }
                // Mirrors the account branch, with the same handling of JsonSyntaxException and of
                // a null body, but parses into SocketUserResponse.
                SocketResponseType.USER_TYPE -> {
                    val data: SocketUserModel? = try {
                        Gson().fromJson(socketUpdateModel.text, SocketUserResponse::class.java).body
                    } catch (channel: JsonSyntaxException) {
                        null
                    }
                    if (data != null) {
                        _observerFlow.emit(
                            AccountInfoDialogAction.UpdateUserFromSocketObserver(
                                data = data
                            )
                        )
                    }
                }
                else -> {}
            }

        }
    }
}
