package priceformat

/**
 * Price formatting shared by the trading screens; registered in helperModule.
 */
interface PriceFormatter
