/*
 * Platform values with an UNKNOWN__ entry, unlike app.network.request.Platform.
 */
package app.graphql.types

enum class PlatformEnum(val rawValue: String) {
    mobile("mobile"),
    web("web"),
    UNKNOWN__("UNKNOWN__"),
}
