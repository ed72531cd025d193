package app.network.request

/** The kind of offline hash: PIN code or biometry. */
enum class AuthorizationType(val rawValue: String) {
    pin("pin"),
    biometry("biometry"),
}
