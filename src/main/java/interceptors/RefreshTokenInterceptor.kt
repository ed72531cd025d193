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
 * On the client that refreshes tokens: an unauthenticated answer there means the session can no
 * longer be refreshed, so it has expired.
 */
class RefreshTokenInterceptor(
    private val eventBus: EventBus,
) : ApolloInterceptor {
    override fun <D : Operation.Data> intercept(
        request: ApolloRequest<D>,
        chain: ApolloInterceptorChain,
    ): Flow<ApolloResponse<D>> = chain.proceed(request).onEach { response ->
        if (response.errorWithCode(UNAUTHENTICATED) != null) {
            eventBus.post(EventBusModel.SessionExpired)
        }
    }
}
