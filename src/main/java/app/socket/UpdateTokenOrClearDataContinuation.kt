/*
 * Chooses how to react to a socket failure from the error type and the HTTP response. An unknown
 * host, or a socket exception while the network is down, is ignored. An unverified SSL peer clears
 * data. For a 401, the isConnecting flag makes calls alternate: the first refreshes the account
 * and reconnects, and the next consecutive one clears data. Anything else schedules a reconnect.
 * The error-type checks come before the 401 check, so they take priority.
 */
package app.socket

import app.ui.ConnectivityChecker
import okhttp3.Response
import java.net.SocketException
import java.net.UnknownHostException
import javax.net.ssl.SSLPeerUnverifiedException
import kotlin.coroutines.cancellation.CancellationException

class UpdateTokenOrClearDataContinuation(
    private val error: Throwable,
    private val repository: SocketRepository,
    private val response: Response?
) {

    suspend fun run() {
        when {
            error is UnknownHostException -> {
                return
            }

            error is SocketException && !ConnectivityChecker.isNetworkAvailable(repository.context) -> {
                // socket exception if internet became unavailable
                return
            }

            error is SSLPeerUnverifiedException -> {
                repository.clearData()
            }

            response?.code == 401 -> {
                // A 401 arriving while the flag is still set from the previous attempt means the
                // refresh did not help, so the flag is reset and data is cleared.
                if (repository.isConnecting) {
                    repository.isConnecting = false
                    repository.clearData()
                } else {
                    repository.isConnecting = true
                    // Failures schedule a reconnect and the flag stays true, so the next 401 clears data.
                    try {
                        repository.accountRepository.refreshAccount()
                        repository.connectWebSocket()
                    } catch (e: CancellationException) {
                        // Rethrown so that coroutine cancellation stops this work instead of
                        // triggering a reconnect.
                        throw e
                    } catch (e: Throwable) {
                        repository.reconnectOnUnplannedClose(e.message.orEmpty())
                    }
                }
            }

            else -> repository.reconnectOnUnplannedClose(error.message.orEmpty())
        }
    }

}
