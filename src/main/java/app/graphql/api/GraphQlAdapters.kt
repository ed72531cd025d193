package app.graphql.api

import com.apollographql.apollo3.api.Adapter
import com.apollographql.apollo3.api.BooleanAdapter as ApolloBooleanAdapter
import com.apollographql.apollo3.api.NullableStringAdapter as ApolloNullableStringAdapter
import com.apollographql.apollo3.api.nullable
import com.apollographql.apollo3.api.obj

/**
 * Apollo's built-in adapters, and obj() for nested objects, whose result can be made nullable in place.
 */
object GraphQlAdapters {
    val BooleanAdapter: Adapter<Boolean> = ApolloBooleanAdapter
    val NullableStringAdapter: Adapter<String?> = ApolloNullableStringAdapter

    fun <T : Any> obj(adapter: Adapter<T>): ObjectAdapter<T> = ObjectAdapter(adapter.obj())

    class ObjectAdapter<T : Any>(private val wrapped: Adapter<T>) : Adapter<T> by wrapped {
        fun nullable(): Adapter<T?> = wrapped.nullable()
    }
}
