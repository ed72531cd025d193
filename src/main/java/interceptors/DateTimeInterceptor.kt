/*
 * Apollo interceptor that watches each response passing through the chain and reads its HTTP Date
 * header. It hands the parsed time, in epoch milliseconds, to DateTimeHelper.setServerTime and
 * passes the response on unchanged.
 */
package interceptors

import com.apollographql.apollo3.api.ApolloRequest
import com.apollographql.apollo3.api.ApolloResponse
import com.apollographql.apollo3.api.Operation
import com.apollographql.apollo3.interceptor.ApolloInterceptor
import com.apollographql.apollo3.interceptor.ApolloInterceptorChain
import com.apollographql.apollo3.network.http.HttpInfo
import datetime.DateTimeHelper
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.onEach
import java.text.SimpleDateFormat
import java.util.Locale

/**
 * Takes the server time (milliseconds) from the "Date" header of every answer.
 */
class DateTimeInterceptor(
    private val dateTimeHelper: DateTimeHelper,
) : ApolloInterceptor {
    override fun <D : Operation.Data> intercept(
        request: ApolloRequest<D>,
        chain: ApolloInterceptorChain,
    ): Flow<ApolloResponse<D>> = chain.proceed(request).onEach { response ->
        val date = response.executionContext[HttpInfo]?.headers
            ?.firstOrNull { it.name.equals("Date", ignoreCase = true) }?.value
        val time = date?.let {
            // Uses Locale.US so that day and month names are read in English; a header that cannot
            // be parsed gives null instead of throwing.
            runCatching { SimpleDateFormat("EEE, dd MMM yyyy HH:mm:ss zzz", Locale.US).parse(it)?.time }.getOrNull()
        }
        // With no header, or one that cannot be read, the last server time stays as it was.
        if (time != null) dateTimeHelper.setServerTime(time)
    }
}
