package app.network.request

/**
 * The broker licence the user registers under (licenseParams of the registration).
 */
data class LicenceKey(
    val licenseKey: String,
    val brandKey: String = BRAND_KEY,
) {
    companion object {
        const val BRAND_KEY = "JM"
    }
}
