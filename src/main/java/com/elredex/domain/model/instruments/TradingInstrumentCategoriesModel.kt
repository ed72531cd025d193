/*
 * Groups instruments into a named, prioritised category; each instrument is referred to only by
 * its system name.
 */
package com.elredex.domain.model.instruments

data class TradingInstrumentCategoriesModel(
    val categoryId: Int,
    val categoryName: String,
    val categoryPriority: Int,
    val categoryType: TradingCategoryType,
    val categoryInstruments: List<CategoryInstrument>,
) {
    data class CategoryInstrument(val instrumentSystemName: String)
}
