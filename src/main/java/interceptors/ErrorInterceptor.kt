/*
 * Apollo interceptor that lets each response through and logs a Timber warning for every GraphQL
 * error it carries, giving the operation name and the error message.
 */
package interceptors

import com.apollographql.apollo3.api.ApolloRequest
import com.apollographql.apollo3.api.ApolloResponse
import com.apollographql.apollo3.api.Operation
import com.apollographql.apollo3.interceptor.ApolloInterceptor
import com.apollographql.apollo3.interceptor.ApolloInterceptorChain
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.onEach
import timber.log.Timber

/**
 * Logs the errors the server answers an operation with.
 */
class ErrorInterceptor : ApolloInterceptor {
    /**
     * onEach only observes, so responses reach the caller unchanged, errors included.
     */
    override fun <D : Operation.Data> intercept(
        request: ApolloRequest<D>,
        chain: ApolloInterceptorChain,
    ): Flow<ApolloResponse<D>> = chain.proceed(request).onEach { response ->
        response.errors?.forEach { Timber.w("%s: %s", request.operation.name(), it.message) }
    }
}
