/*
 * Account kinds; UNKNOWN__ is AccountTypeAdapter's fallback for unrecognized strings.
 */
package app.graphql.types

enum class AccountType(val rawValue: String) {
    real("real"),
    demo("demo"),
    UNKNOWN__("UNKNOWN__"),
}
