package com.elredex.domain.model.spa

/**
 * Back-office pages the app opens in the SPA; type is the endpoint the server builds the page URL for.
 */
enum class SpaEndpointType(val type: String) {
    SPA_DEPOSIT_WITH_ACCOUNT("deposit"),
    SPA_WITHDRAWAL_WITH_ACCOUNT("withdrawal"),
    SPA_TRANSFER_WITH_ACCOUNT("transfer"),
    SPA_EXTERNAL_TRANSFER_WITH_ACCOUNT("external-transfer"),
    SPA_CHANGE_BALANCE("change-balance"),
    SPA_TRANSACTION_HISTORY("transaction-history"),
    SPA_VERIFICATION("verification"),
    SPA_PERSONAL_DETAILS("personal-details"),
    SPA_SECURITY_SETTINGS("security-settings"),
    SPA_TRADING_CONTESTS("trading-contests"),
    SPA_RECEIVE_BONUSES("bonuses"),
    SPA_PROMO_CODE("promo-code"),
    SPA_REFER_FRIENDS("refer-friends"),
    SPA_PARTNER_WITHDRAWAL("partner-withdrawal"),
    SPA_PARTNER_TRANSFER("partner-transfer"),
    SPA_PARTNER_MAIN("partner"),
    SPA_PARTNER_PROMO_MATERIALS("partner-promo-materials"),
    SPA_PARTNER_REPORTS("partner-reports"),
    SPA_PARTNER_SUBPARTNERS("partner-subpartners"),
    SPA_PARTNER_REBATES("partner-rebates");

    companion object {
        fun fromType(type: String?): SpaEndpointType? = entries.firstOrNull { it.type == type }
    }
}

/**
 * Label key of the SPA screen title, e.g. "mobile.spa.title.deposit".
 */
fun SpaEndpointType.getSpaTitleLabelKey(): String = "mobile.spa.title.$type"
