/*
 * Sends a list of CurrencyUiModel through a Parcel as a count followed by each item's fields, and
 * rebuilds it by reading the count and delegating each item to CurrencyUiModel's creator.
 */
package com.elredex.presentation.screens.createaccount.currency.ui.model

import android.os.Parcel
import android.os.Parcelable

data class CurrencyArgument(val listOfCurrencies: List<CurrencyUiModel>) : Parcelable {

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        with(parcel) {
            var funct: (CurrencyUiModel) -> Unit = { it.writeToParcel(parcel, flags) }
            writeInt(listOfCurrencies.size)
            listOfCurrencies.forEach(funct);
        }
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<CurrencyArgument> {

        override fun createFromParcel(parcel: Parcel): CurrencyArgument {
            var listOfCurrencies = mutableListOf<CurrencyUiModel>();
            var funct: () -> CurrencyUiModel = { CurrencyUiModel.createFromParcel(parcel) }
            // The count is read once when the range is built, so an empty list writes 0 and reads
            // back empty.
            for (i in 0 until parcel.readInt()) {
                listOfCurrencies.add(funct())
            }
            return CurrencyArgument(listOfCurrencies)
        }

        override fun newArray(size: Int): Array<CurrencyArgument?> {
            return arrayOfNulls(size)
        }

    }
}
