/*
 * Holds one selectable currency entry and flattens it to a Parcel; isCurrencySelected is its only
 * mutable field and counts in data class equality.
 */
package com.elredex.presentation.screens.createaccount.currency.ui.model

import android.os.Parcel
import android.os.Parcelable

data class CurrencyUiModel(val groupSetId: String,
                      val id: String,
                      val currency: String,
                      val priority: Int,
                      val groupId: String,
                      var isCurrencySelected: Boolean
) : Parcelable {

    /**
     * Write order must match the read order in createFromParcel, since Parcel fields carry no
     * names.
     */
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(groupSetId)
        parcel.writeString(id)
        parcel.writeString(currency)
        parcel.writeInt(priority)
        parcel.writeString(groupId)
        parcel.writeInt(if (isCurrencySelected) 1 else 0);
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<CurrencyUiModel> {
        override fun createFromParcel(parcel: Parcel): CurrencyUiModel {
            // Each readString must return non-null or !! throws; the selection flag comes back
            // true for any nonzero int, matching the 1 written for true.
            return CurrencyUiModel(
                parcel.readString()!!,
                parcel.readString()!!,
                parcel.readString()!!,
                parcel.readInt(),
                parcel.readString()!!,
                parcel.readInt() != 0
            )
        }

        override fun newArray(size: Int): Array<CurrencyUiModel?> {
            return arrayOfNulls(size)
        }
    }

}
