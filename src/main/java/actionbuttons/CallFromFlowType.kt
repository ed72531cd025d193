package actionbuttons

/**
 * Where an action button was pressed.
 */
enum class CallFromFlowType {
    CLICK_FROM_ACCOUNT,
    CLICK_FROM_ACCOUNT_INFO,
    CLICK_FROM_TRADE
}
