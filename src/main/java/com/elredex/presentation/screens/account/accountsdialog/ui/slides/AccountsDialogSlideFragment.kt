/*
 * Displays either a list of accounts or a placeholder offering to create a real or demo account,
 * choosing by whether the supplied list is empty. newInstance stores the list, the label strings
 * and the click callbacks in fields. onCreateView inflates the layout, checks that every required
 * child exists and binds it. onViewCreated then applies the data (visibility, texts, list items)
 * before setupUi attaches the adapter, layout manager, spacing and button listeners. onDestroyView
 * detaches the adapter and clears the binding, so later binding-based calls do nothing.
 */
package com.elredex.presentation.screens.account.accountsdialog.ui.slides

import android.annotation.SuppressLint
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ScrollView
import androidx.appcompat.widget.AppCompatTextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import adapters.DelegatedListAdapter
import com.elredex.databinding.FragmentAccountsDialogSlideBinding
import fadhil.hakim.trading.R
import com.elredex.presentation.screens.account.accountsdialog.ui.model.AccountDataUiModel
import com.elredex.presentation.screens.account.accountsdialog.ui.model.AccountsCreateUiModel
import com.elredex.presentation.screens.account.accountsdialog.ui.slides.adapterdelegate.accountAdapterDelegate
import com.elredex.presentation.screens.account.accountsdialog.ui.slides.adapterdelegate.AccountsDialogSlideDiffUtil
import decorations.SpacingItemDecoration
import app.ui.listener.OnSingleClickListener
import views.ViewFinder

/**
 * Page of the AccountsDialog.
 * Shows the list of accounts, or a placeholder offering to create a real or demo account.
 */
@Suppress("ComplexMethod", "ReturnCount", "LongParameterList")
class AccountsDialogSlideFragment : Fragment(R.layout.fragment_accounts_dialog_slide) {

    private var _binding: FragmentAccountsDialogSlideBinding? = null

    /**
     * Nullable view, so every caller goes through binding?.let and is skipped while no view
     * exists.
     */
    private val binding: FragmentAccountsDialogSlideBinding?
        get() = _binding

    private var listOfAccounts: List<AccountDataUiModel> = emptyList()

    private var labelsModel: AccountsCreateUiModel = AccountsCreateUiModel()

    /**
     * Receives the account number of a tapped row; while null, row taps are ignored.
     */
    var onAccountClicked: ((accountNumber: String) -> Unit)? = null

    var onCreateRealAccountClicked: (() -> Unit)? = null
    var onCreateDemoAccountClicked: (() -> Unit)? = null

    companion object {
        /**
         * The two create-account callbacks default to no-op lambdas, so callers that only list
         * accounts can omit them.
         */
        fun newInstance(
            listOfAccounts: List<AccountDataUiModel>,
            labelsModel: AccountsCreateUiModel,
            onAccountClicked: (accountNumber: String) -> Unit,
            onCreateRealAccountClicked: () -> Unit = {},
            onCreateDemoAccountClicked: () -> Unit = {}
        ): AccountsDialogSlideFragment {
            return AccountsDialogSlideFragment().apply {
                this.listOfAccounts = listOfAccounts
                this.labelsModel = labelsModel
                this.onAccountClicked = onAccountClicked
                this.onCreateRealAccountClicked = onCreateRealAccountClicked
                this.onCreateDemoAccountClicked = onCreateDemoAccountClicked
            }
        }
    }

    /**
     * Created on first use and kept for the fragment's lifetime, so the same adapter is reused if
     * the view is recreated.
     */
    private val adapter by lazy {
        DelegatedListAdapter(
            AccountsDialogSlideDiffUtil(),
            accountAdapterDelegate { accountNumber -> onAccountClicked(accountNumber) }
        )
    }

    /**
     * Forwards row clicks to the public callback at click time, so reassigning onAccountClicked
     * after the adapter exists still takes effect.
     */
    private fun onAccountClicked(accountNumber: String) {
        onAccountClicked?.invoke(accountNumber)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        val view = inflater.inflate(R.layout.fragment_accounts_dialog_slide, container, false)
        // Id of the first required child that could not be found
        var missingId = R.id.btnCreateDemoAccount
        val btnCreateDemoAccount =
            ViewFinder.findChildViewById(view, R.id.btnCreateDemoAccount) as AppCompatTextView?
        if (btnCreateDemoAccount != null) {
            missingId = R.id.btnCreateRealAccount
            val btnCreateRealAccount =
                ViewFinder.findChildViewById(view, R.id.btnCreateRealAccount) as AppCompatTextView?
            if (btnCreateRealAccount != null) {
                // The inflated root must be a ConstraintLayout; otherwise this cast throws before
                // binding.
                val root = view as ConstraintLayout
                missingId = R.id.rvListOfAccounts
                val rvListOfAccounts =
                    ViewFinder.findChildViewById(view, R.id.rvListOfAccounts) as RecyclerView?
                if (rvListOfAccounts != null) {
                    missingId = R.id.svNoAccountContentContainer
                    val svNoAccountContentContainer =
                        ViewFinder.findChildViewById(view, R.id.svNoAccountContentContainer) as ScrollView?
                    if (svNoAccountContentContainer != null) {
                        missingId = R.id.tvNoAccDescription
                        val tvNoAccDescription =
                            ViewFinder.findChildViewById(view, R.id.tvNoAccDescription) as AppCompatTextView?
                        if (tvNoAccDescription != null) {
                            missingId = R.id.tvNoAccTitle
                            val tvNoAccTitle =
                                ViewFinder.findChildViewById(view, R.id.tvNoAccTitle) as AppCompatTextView?
                            if (tvNoAccTitle != null) {
                                // Binding is created only after all six children were found, so
                                // its view properties are usable in setupData and setupUi.
                                _binding = FragmentAccountsDialogSlideBinding.bind(root)
                                return binding?.root
                            }
                        }
                    }
                }
            }
        }
        // Turns the numeric id into its full resource name for a readable exception message.
        val resourceName = view.resources.getResourceName(missingId)
        throw NullPointerException("Missing required view with ID: " + resourceName)
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Detaches the long-lived lazy adapter from the destroyed RecyclerView before the binding
        // is dropped.
        _binding?.rvListOfAccounts?.adapter = null
        _binding = null
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // setupData runs before setupUi, so updateAccountsList creates the lazy adapter and fills
        // it before it is attached to the RecyclerView.
        setupData(listOfAccounts, labelsModel)
        setupUi()
    }

    private fun setupData(
        listOfAccounts: List<AccountDataUiModel>,
        labelsModel: AccountsCreateUiModel
    ) {
        binding?.let {
            // Exactly one of the list and the placeholder is visible: an empty list hides the
            // RecyclerView and shows the scroll container, a non-empty one does the opposite.
            it.rvListOfAccounts.visibility = if (listOfAccounts.isNotEmpty()) View.VISIBLE else View.GONE
            it.svNoAccountContentContainer.visibility = if (listOfAccounts.isEmpty()) View.VISIBLE else View.GONE

            it.tvNoAccTitle.text = labelsModel.createNewAccountTitle
            it.tvNoAccDescription.text = labelsModel.createNewAccountSubtitle
            it.btnCreateRealAccount.text = labelsModel.buttonCreateRealAccountLabel
            it.btnCreateDemoAccount.text = labelsModel.buttonCreateDemoAccountLabel

            updateAccountsList(listOfAccounts)
        }
    }

    private fun setupUi() {
        binding?.let {
            it.rvListOfAccounts.adapter = adapter
            it.rvListOfAccounts.layoutManager = LinearLayoutManager(requireContext())
            // Adds spacing sized from the quad_pad dimension in pixels; a new decoration is added
            // each time a view is set up.
            it.rvListOfAccounts.addItemDecoration(
                SpacingItemDecoration(resources.getDimensionPixelSize(R.dimen.quad_pad), 0, 0)
            )

            it.btnCreateRealAccount.setOnClickListener(
                object : OnSingleClickListener() {
                    override fun onSingleClick(v: View) {
                        // Invoked through the nullable field, so nothing happens if no callback
                        // was set.
                        onCreateRealAccountClicked?.invoke()
                    }
                }
            )
            it.btnCreateDemoAccount.setOnClickListener(
                object : OnSingleClickListener() {
                    override fun onSingleClick(v: View) {
                        onCreateDemoAccountClicked?.invoke()
                    }
                }
            )
        }
    }

    @SuppressLint("NotifyDataSetChanged")
    private fun updateAccountsList(items: List<AccountDataUiModel>) {
        adapter.setItems(items)
        // Forces every visible row to rebind after the items are replaced.
        adapter.notifyDataSetChanged()
    }
}
