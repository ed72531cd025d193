/*
 * Wraps a list of leverage models so the list can travel through a Parcel. Writing stores the
 * count and then each element through LeverageUiModel's own parcel code. The companion CREATOR
 * reads the count and rebuilds the elements in the same order.
 */
package com.elredex.presentation.screens.createaccount.leverage.ui.model

import android.os.Parcel
import android.os.Parcelable

data class LeverageArgument(val listOfLeverages:List<LeverageUiModel>):Parcelable {
    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        // The size goes first so createFromParcel knows how many elements to read; an empty list
        // writes 0 and reads back empty.
        parcel.writeInt(listOfLeverages.size)
        listOfLeverages.forEach { leverageUiModel ->
            leverageUiModel.writeToParcel(parcel,flags)
        }
    }

    companion object CREATOR : Parcelable.Creator<LeverageArgument> {
        override fun createFromParcel(parcel: Parcel): LeverageArgument {
            val sizeOfList = parcel.readInt()
            val listOfLeverage = mutableListOf<LeverageUiModel>()
            repeat(sizeOfList){
                // Each call consumes exactly the fields one element wrote, so reads stay aligned
                // with writes.
                val leverage = LeverageUiModel.createFromParcel(parcel)
                listOfLeverage.add(leverage)
            }
            return LeverageArgument(listOfLeverage)
        }
        override fun newArray(size: Int): Array<LeverageArgument?> {
            return arrayOfNulls(size)
        }
    }
}
