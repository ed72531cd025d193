/*
 * Shows a scrollable list of account-type cards and reports which card was tapped. newInstance
 * stores the list and a click callback in plain fields on the new instance. onCreateView inflates
 * the binding, and onViewCreated loads the list into the adapter and then attaches the adapter,
 * layout manager and spacing to the RecyclerView. A tap on a card reaches the private forwarding
 * method, which calls whatever listener is set at that moment.
 */
package com.elredex.presentation.screens.createaccount.chooseaccounttype.ui.slides

import android.annotation.SuppressLint
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.LinearLayoutManager
import com.hannesdorfmann.adapterdelegates4.AsyncListDifferDelegationAdapter
import com.elredex.presentation.screens.createaccount.chooseaccounttype.ui.model.ChooseAccountTypeDataUiModel
import com.elredex.presentation.screens.createaccount.chooseaccounttype.ui.slides.adapterdelegate.ChooseAccountTypeSlideDiffUtil
import com.elredex.presentation.screens.createaccount.chooseaccounttype.ui.slides.adapterdelegate.chooseAccountTypeAdapterDelegate
import com.elredex.databinding.ChooseAccountTypeSlideBinding
import decorations.SpacingItemDecoration
import fadhil.hakim.trading.R

class ChooseAccountTypeSlideFragment : Fragment(R.layout.fragment_choose_account_type_slide) {

    private var _binding: ChooseAccountTypeSlideBinding? = null
    private val binding get() = _binding

    /**
     * Receives account type id, platform, "live" or "demo", and the welcome flag; while it is
     * null, taps are ignored.
     */
    var onAccountTypeClicked: ((String, String, String, Boolean) -> Unit)? = null
    /**
     * The adapter is created on first use and kept for the fragment's lifetime, so the items it
     * holds survive a view being rebuilt. The callable reference resolves to the private
     * forwarding method, so a listener assigned after creation is still the one called.
     */
    private val adapter: AsyncListDifferDelegationAdapter<ChooseAccountTypeDataUiModel> by lazy {
        AsyncListDifferDelegationAdapter(
            ChooseAccountTypeSlideDiffUtil(),
            chooseAccountTypeAdapterDelegate(::onAccountTypeClicked),
        )
    }
    /**
     * A fragment created without newInstance keeps this empty list and shows no cards.
     */
    private var listOfAccountsTypes: List<ChooseAccountTypeDataUiModel> = emptyList()

    companion object {
        fun newInstance(
            listOfAccountsTypes: List<ChooseAccountTypeDataUiModel>,
            onAccountTypeClicked: (String, String, String, Boolean) -> Unit
        ) = ChooseAccountTypeSlideFragment().apply {
            this.listOfAccountsTypes = listOfAccountsTypes
            this.onAccountTypeClicked = onAccountTypeClicked
        }
    }

    // Forwards item clicks from the adapter to the currently set listener
    private fun onAccountTypeClicked(
        accountTypeId: String,
        platform: String,
        accountType: String,
        isWelcomeAccount: Boolean
    ) {
        onAccountTypeClicked?.invoke(accountTypeId, platform, accountType, isWelcomeAccount)
    }

    @SuppressLint("NotifyDataSetChanged")
    private fun setupData(data: List<ChooseAccountTypeDataUiModel>) {
        // setItems hands the list to the async differ, and the full notify then forces every
        // visible row to rebind.
        adapter.setItems(data).also {
            adapter.notifyDataSetChanged()
        }

    }

    /**
     * Runs once per created view; each view has a new RecyclerView, so it gets exactly one spacing
     * decoration with double_pad above the first item, between items and below the last.
     */
    private fun setupUi() {
        binding?.apply {
            rvListOfAccountTypes.adapter = adapter
            rvListOfAccountTypes.layoutManager = LinearLayoutManager(requireContext())
            rvListOfAccountTypes.addItemDecoration(
                SpacingItemDecoration(
                    top = resources.getDimensionPixelSize(R.dimen.double_pad),
                    between = resources.getDimensionPixelSize(R.dimen.double_pad),
                    bottom = resources.getDimensionPixelSize(R.dimen.double_pad),
                )
            )
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // The layout is inflated here and bound explicitly, so the layout id passed to the
        // constructor is not what builds this view.
        _binding = ChooseAccountTypeSlideBinding.bind(
            inflater.inflate(
                R.layout.fragment_choose_account_type_slide,
                container,
                false
            )
        )
        return binding?.root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // The adapter outlives the view; it is detached from the list and the binding is released here.
        binding?.rvListOfAccountTypes?.adapter = null
        _binding = null
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Items are loaded before the adapter is attached; the adapter already exists, so the
        // RecyclerView shows them as soon as it is set up.
        setupData(listOfAccountsTypes)
        setupUi()
    }
}
