package app.graphql.types

/** Which password a recovery changes. */
enum class PasswordKind(val rawValue: String) {
    backoffice("backoffice"),
    trading("trading"),
    investor("investor"),
    UNKNOWN__("UNKNOWN__"),
}
