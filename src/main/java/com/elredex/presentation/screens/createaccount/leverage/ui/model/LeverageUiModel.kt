/*
 * Holds one leverage option: its id, its display value and whether it is selected. It writes
 * itself to a Parcel and is rebuilt from one in the same field order.
 */
package com.elredex.presentation.screens.createaccount.leverage.ui.model

import android.os.Parcel
import android.os.Parcelable

data class LeverageUiModel (
    val leverageId: String,
    val leverageValue: String,
    var isLeverageSelected: Boolean
):Parcelable{
    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(leverageId)
        parcel.writeString(leverageValue)
        // The flag is stored as 1 or 0, and any nonzero value reads back as true.
        parcel.writeInt(if(isLeverageSelected) 1 else 0)
    }

    companion object CREATOR : Parcelable.Creator<LeverageUiModel> {
        override fun createFromParcel(parcel: Parcel): LeverageUiModel {
            // Reads id, value, then flag, matching the write order; the !! throws if a null string
            // was read.
            return LeverageUiModel(parcel.readString()!!, parcel.readString()!!, parcel.readInt()!=0)
        }
        override fun newArray(size: Int): Array<LeverageUiModel?> {
            return arrayOfNulls(size)
        }
    }
}
