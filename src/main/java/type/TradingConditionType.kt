package type

/** A trading condition of an account. */
enum class TradingConditionType(val rawValue: String) {
    fixed_rate("fixed_rate"),
    swap_free("swap_free"),
    UNKNOWN__("UNKNOWN__"),
}
