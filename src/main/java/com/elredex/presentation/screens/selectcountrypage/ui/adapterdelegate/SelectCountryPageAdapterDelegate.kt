/*
 * Builds an AdapterDelegates delegate that shows each CountryModel as a row with a flag image and
 * a country name, and reports row taps through onCountryClicked. The inflate step checks that the
 * required child views exist before binding. The on predicate accepts only CountryModel items. The
 * bind block runs on every bind: it loads the flag with Coil, then sets the name and the click
 * listener.
 */
package com.elredex.presentation.screens.selectcountrypage.ui.adapterdelegate

import android.view.LayoutInflater
import androidx.appcompat.widget.AppCompatImageView
import androidx.constraintlayout.widget.ConstraintLayout
import com.google.android.material.textview.MaterialTextView
import com.elredex.domain.model.country.CountryModel
import com.elredex.databinding.ItemCountriesBinding
import com.hannesdorfmann.adapterdelegates4.AdapterDelegate
import com.hannesdorfmann.adapterdelegates4.dsl.adapterDelegateViewBinding
import fadhil.hakim.trading.R
import coil.Coil as ImageLoaders
import coil.request.ImageRequest
import androidx.viewbinding.ViewBindings

/**
 *Select Country Page: adapter delegate item
 */
fun countryAdapterDelegate(
    onCountryClicked: (CountryModel) -> Unit = {}
): AdapterDelegate<List<CountryModel>> = adapterDelegateViewBinding<CountryModel, CountryModel, ItemCountriesBinding>(
    viewBinding = inflate@{ layoutInflater, parent ->
        val view = layoutInflater.inflate(R.layout.item_countries, parent, false)
        // Tracks the view id reported when a required child is missing
        var missingId = R.id.ivIconCountryFlag
        // Children are checked in a fixed order (flag, code, name), and missingId is moved forward
        // before each check, so the exception names the first child that is absent.
        val ivIconCountryFlag = ViewBindings.findChildViewById(view, R.id.ivIconCountryFlag) as AppCompatImageView?
        if (ivIconCountryFlag != null) {
            missingId = R.id.tvCountryCode
            // Only the presence of tvCountryCode is checked here.
            if (ViewBindings.findChildViewById(view, R.id.tvCountryCode) as MaterialTextView? != null) {
                missingId = R.id.tvNameOfCountry
                val tvNameOfCountry = ViewBindings.findChildViewById(view, R.id.tvNameOfCountry) as MaterialTextView?
                if (tvNameOfCountry != null) {
                    // ItemCountriesBinding.bind is reached only after all three lookups succeed.
                    return@inflate ItemCountriesBinding.bind(view as ConstraintLayout)
                }
            }
        }
        // getResourceName turns the numeric id into its full resource name for the error message.
        val resourceName = view.resources.getResourceName(missingId)
        throw NullPointerException("Missing required view with ID: " + resourceName)
    },
    on = { item, _, _ ->
        item is CountryModel
    },
    block = {
        bind {
            val imageView = binding.ivIconCountryFlag
            val imageUrl = item.imageUrl
            val imageLoader = ImageLoaders.imageLoader(imageView.context)
            val requestBuilder = ImageRequest.Builder(imageView.context)
            requestBuilder.data(imageUrl)
            requestBuilder.target(imageView)
            // If the image load fails, the flag view shows ic_default_flag.
            requestBuilder.error(R.drawable.ic_default_flag)
            imageLoader.enqueue(requestBuilder.build())
            binding.tvNameOfCountry.text = item.name
            binding.root.setOnClickListener {
                // this.item is read when the click happens, so the callback receives the model the
                // row is bound to at that moment.
                onCountryClicked(this.item)
            }
        }
    },
    layoutInflater = { parent ->
        LayoutInflater.from(parent.context)
    }
)
