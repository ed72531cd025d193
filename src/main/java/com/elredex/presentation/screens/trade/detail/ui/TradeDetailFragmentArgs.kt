/*
 * Carries the trade detail symbol through a Bundle under the key instrumentSymbol. toBundle and
 * fromBundle use the same key, and a missing or null value throws IllegalArgumentException when
 * read.
 */
package com.elredex.presentation.screens.trade.detail.ui

import android.os.Bundle
import androidx.navigation.NavArgs

data class TradeDetailFragmentArgs(
    val instrumentSymbol: String,
) : NavArgs {
    fun toBundle(): Bundle = Bundle().apply { putString("instrumentSymbol", instrumentSymbol) }

    companion object {
        @JvmStatic
        fun fromBundle(bundle: Bundle): TradeDetailFragmentArgs {
            bundle.setClassLoader(TradeDetailFragmentArgs::class.java.classLoader)
            val instrumentSymbol = bundle.getString("instrumentSymbol")
                ?: throw IllegalArgumentException("Required argument \"instrumentSymbol\" is missing and does not have an android:defaultValue")
            return TradeDetailFragmentArgs(instrumentSymbol)
        }
    }
}
