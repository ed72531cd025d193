/*
 * Apollo interceptor that checks the GraphQL error codes of every response and posts an
 * EventBusModel to the EventBus. It posts SessionExpired for UNAUTHENTICATED and UserBlocked for
 * USER_BLOCKED, and passes the response on unchanged.
 */
package interceptors

import com.apollographql.apollo3.api.ApolloRequest
import com.apollographql.apollo3.api.ApolloResponse
import com.apollographql.apollo3.api.Operation
import com.apollographql.apollo3.interceptor.ApolloInterceptor
import com.apollographql.apollo3.interceptor.ApolloInterceptorChain
import com.elredex.domain.model.eventbus.EventBusModel
import events.EventBus
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.onEach

/**
 * Tells the app when the server ends the session or reports the user blocked.
 */
class EventBusInterceptor(
    private val eventBus: EventBus,
) : ApolloInterceptor {
    override fun <D : Operation.Data> intercept(
        request: ApolloRequest<D>,
        chain: ApolloInterceptorChain,
    ): Flow<ApolloResponse<D>> = chain.proceed(request).onEach { response ->
        val blocked = response.errorWithCode(USER_BLOCKED)
        when {
            // UNAUTHENTICATED wins, so a response carrying both codes posts only SessionExpired.
            response.errorWithCode(UNAUTHENTICATED) != null -> eventBus.post(EventBusModel.SessionExpired)
            // isBlockedDuplicate is true only when the error's extensions hold the Boolean true; a
            // missing key or the string "true" gives false.
            blocked != null -> eventBus.post(
                EventBusModel.UserBlocked(
                    isBlocked = true,
                    isBlockedDuplicate = blocked.extensions?.get("isBlockedDuplicate") == true,
                    isFromSpa = false,
                )
            )
        }
    }
}
