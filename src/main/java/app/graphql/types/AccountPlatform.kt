package app.graphql.types

/** Trading platform of an account. */
enum class AccountPlatform(val rawValue: String) {
    mt4("mt4"),
    mt5("mt5"),
    UNKNOWN__("UNKNOWN__"),
}
