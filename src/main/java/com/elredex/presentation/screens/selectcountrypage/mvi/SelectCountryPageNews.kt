/*
 * One-off effects of the country picker: leaving, leaving with the chosen country, or a message;
 * ShowInfo carries a drawable resource id with its text.
 */
package com.elredex.presentation.screens.selectcountrypage.mvi

import androidx.annotation.DrawableRes
import com.elredex.domain.model.country.CountryModel
import com.elredex.presentation.base.mvi.News

sealed class SelectCountryPageNews : News {
    object ComeBack : SelectCountryPageNews()
    data class ComeBackWithSelectedCountry(val country: CountryModel) : SelectCountryPageNews()
    data class ShowError(val errorMessage: String) : SelectCountryPageNews()
    data class ShowInfo(@DrawableRes val icon: Int, val infoMessage: String) : SelectCountryPageNews()
}
