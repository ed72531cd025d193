/*
 * Contact request kinds, support or verification, plus an UNKNOWN__ entry.
 */
package app.graphql.types

enum class ContactKind(val rawValue: String) {
    support("support"),
    verification("verification"),
    UNKNOWN__("UNKNOWN__"),
}
