/*
 * Social providers by raw string; unlike the GraphQL enums, no UNKNOWN__ entry.
 */
package app.network.request

enum class SocialProvider(val rawValue: String) {
    google_oauth2("google_oauth2"),
    facebook("facebook"),
}
