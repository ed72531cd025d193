/*
 * Raw strings of the auth kinds, with UNKNOWN__ as an extra entry.
 */
package app.graphql.types

enum class AuthKind(val rawValue: String) {
    email("email"),
    google_oauth2("google_oauth2"),
    facebook("facebook"),
    UNKNOWN__("UNKNOWN__"),
}
