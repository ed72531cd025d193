package remoteconfig

/**
 * The remote settings shipped with the app. The backend (GraphQL endpoint, trade tokens whose
 * host the trading stream uses) is the one on this machine.
 */
object RemoteConfigDefaults {
    val values: Map<String, String> = mapOf(
        "baseUrl" to "https://localhost:8443/graphql",
        // AccountStateSubscribe timeout floor, milliseconds
        "accountUpdateInterval" to "1000",
        // trading stream connect/read timeout, seconds
        "socketConnectionTimeout" to "30",
        "socketTrafficLimiter" to "1.0",
        "isArmenotechPayloadDownloadingAvailable" to "false",
        // seconds between network probe downloads
        "armenotechPayloadDownloadingInterval" to "30",
        "isTradeDailyChangeEnabled" to "true",
        // JSON array of hosts the back-office page opens in the browser
        "forExternalOpens" to "[]",
        "isAmplitudeTrackingEnabled" to "false",
        "isMixpanelEnabled" to "false",
    )
}
