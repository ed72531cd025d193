package app.network.request

/** The client platform sent as the session type. */
enum class Platform(val rawValue: String) {
    mobile("mobile"),
    web("web"),
}
