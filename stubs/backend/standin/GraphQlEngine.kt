// Stand-in backend for the app's real server (test-side, runs on localhost): the GraphQL executor.
// graphql-java runs each operation against stubs/backend/schema.graphqls; the root fields are answered by
// the resolvers in Resolvers.kt, nested fields are read from the maps those resolvers return.
package standin

import graphql.ExecutionInput
import graphql.GraphQL
import graphql.GraphqlErrorBuilder
import graphql.execution.DataFetcherResult
import graphql.language.ArrayValue
import graphql.language.BooleanValue
import graphql.language.EnumValue
import graphql.language.Field
import graphql.language.FloatValue
import graphql.language.IntValue
import graphql.language.NullValue
import graphql.language.ObjectValue
import graphql.language.OperationDefinition
import graphql.language.StringValue
import graphql.language.Value
import graphql.language.VariableReference
import graphql.parser.Parser
import graphql.schema.Coercing
import graphql.schema.DataFetcher
import graphql.schema.DataFetchingEnvironment
import graphql.schema.GraphQLScalarType
import graphql.schema.idl.RuntimeWiring
import graphql.schema.idl.SchemaGenerator
import graphql.schema.idl.SchemaParser
import graphql.schema.idl.TypeDefinitionRegistry
import graphql.language.ObjectTypeDefinition
import graphql.execution.CoercedVariables
import graphql.GraphQLContext
import java.util.Locale

/** An error the app shows: [message] for the user, [field] for a form field, [extensions] for flags. */
class ApiError(
    message: String,
    val field: String? = null,
    val extensions: Map<String, Any?> = emptyMap()
) : RuntimeException(message)

/** Thrown by a resolver that needs a signed-in user when the call carries no valid access token. */
class NotAuthenticated : RuntimeException("Unauthorized")

/** One root field's work: gets the call's context and the field's arguments. */
typealias Resolver = (call: Call, env: DataFetchingEnvironment) -> Any?

class GraphQlEngine(schemaText: String, private val resolvers: Map<String, Resolver>) {

    private val registry: TypeDefinitionRegistry = SchemaParser().parse(schemaText)
    private val graphQL: GraphQL
    val rootFields: Map<String, List<String>>

    init {
        val wiring = RuntimeWiring.newRuntimeWiring()
        val builtIn = setOf("Int", "Float", "String", "Boolean", "ID")
        registry.scalars().keys
            .filter { it !in builtIn && !it.startsWith("__") }
            .forEach { wiring.scalar(passThroughScalar(it)) }
        val roots = mutableMapOf<String, List<String>>()
        val schemaDef = registry.schemaDefinition().orElse(null)
        val rootTypes = listOf("query" to "Query", "mutation" to "Mutation", "subscription" to "Subscription").map { (op, default) ->
            schemaDef?.operationTypeDefinitions?.firstOrNull { it.name == op }?.typeName?.name ?: default
        }
        rootTypes.forEach { typeName ->
            val type = registry.getType(typeName, ObjectTypeDefinition::class.java).orElse(null) ?: return@forEach
            val names = type.fieldDefinitions.map { it.name }
            roots[typeName] = names
            wiring.type(typeName) { b ->
                names.forEach { name -> b.dataFetcher(name, rootFetcher(name)) }
                b
            }
        }
        rootFields = roots
        val schema = SchemaGenerator().makeExecutableSchema(registry, wiring.build())
        graphQL = GraphQL.newGraphQL(schema).build()
    }

    /** Root fields of the schema without a resolver here (told at start, so gaps show). */
    fun unresolvedRootFields(): List<String> = rootFields.values.flatten().filter { it !in resolvers }

    fun execute(query: String, operationName: String?, variables: Map<String, Any?>, call: Call): Map<String, Any?> {
        val input = ExecutionInput.newExecutionInput()
            .query(query)
            .operationName(operationName)
            .variables(variables)
            .graphQLContext(mapOf<Any, Any>("call" to call))
            .build()
        return graphQL.execute(input).toSpecification()
    }

    private fun rootFetcher(name: String) = DataFetcher { env ->
        val call: Call = env.graphQlContext.get("call")
        val resolver = resolvers[name]
            ?: return@DataFetcher DataFetcherResult.newResult<Any?>()
                .error(GraphqlErrorBuilder.newError(env).message("%s", "The stand-in backend does not implement $name").build())
                .build()
        try {
            resolver(call, env)
        } catch (e: NotAuthenticated) {
            call.unauthenticated = true
            DataFetcherResult.newResult<Any?>().error(GraphqlErrorBuilder.newError(env).message("%s", "Unauthorized").build()).build()
        } catch (e: ApiError) {
            val extensions = LinkedHashMap<String, Any?>()
            e.field?.let { extensions["field"] = it }
            extensions.putAll(e.extensions)
            @Suppress("UNCHECKED_CAST")
            DataFetcherResult.newResult<Any?>()
                .error(
                    GraphqlErrorBuilder.newError(env)
                        .message("%s", e.message ?: "Error")
                        .extensions(extensions as Map<String, Any>)
                        .build()
                )
                .build()
        }
    }

    companion object {
        /** The root field names an operation asks for (for the auth check before it runs). */
        fun rootFieldsOf(query: String, operationName: String?): List<String> = runCatching {
            val document = Parser.parse(query)
            val operations = document.getDefinitionsOfType(OperationDefinition::class.java)
            val operation = operations.firstOrNull { operationName == null || it.name == operationName } ?: operations.firstOrNull()
            operation?.selectionSet?.selections?.filterIsInstance<Field>()?.map { it.name }?.filter { !it.startsWith("__") }
        }.getOrNull() ?: emptyList()

        /**
         * Every custom scalar in the schema gets this coercing. It hands values through unchanged
         * in both directions and checks no type, unlike graphql-java's own scalars such as Int or
         * Boolean, which reject a value of the wrong type. A literal that resolves to null becomes
         * an empty string here.
         */
        private fun passThroughScalar(name: String): GraphQLScalarType = GraphQLScalarType.newScalar()
            .name(name)
            .coercing(object : Coercing<Any, Any> {
                override fun serialize(dataFetcherResult: Any, graphQLContext: GraphQLContext, locale: Locale): Any = dataFetcherResult
                override fun parseValue(input: Any, graphQLContext: GraphQLContext, locale: Locale): Any = input
                override fun parseLiteral(input: Value<*>, variables: CoercedVariables, graphQLContext: GraphQLContext, locale: Locale): Any =
                    literal(input, variables) ?: ""
            })
            .build()

        private fun literal(value: Value<*>, variables: CoercedVariables): Any? = when (value) {
            is StringValue -> value.value
            is IntValue -> value.value.toLong().let { if (it in Int.MIN_VALUE..Int.MAX_VALUE) it.toInt() else it }
            is FloatValue -> value.value.toDouble()
            is BooleanValue -> value.isValue
            is EnumValue -> value.name
            is NullValue -> null
            is ArrayValue -> value.values.map { literal(it, variables) }
            is ObjectValue -> value.objectFields.associate { it.name to literal(it.value, variables) }
            is VariableReference -> variables.get(value.name)
            else -> null
        }
    }
}
