/*
 * Shows the blocked-user screen: it renders text from BlockedUserState, turns one-shot
 * BlockedUserNews into navigation, an email chooser or a chat activity, and sends a
 * BlockedUserAction to BlockedUserViewModel for each tap. On view creation the view model is bound
 * to the view lifecycle scope and this fragment first, then the screen-opened action is sent with
 * the navigation argument, and the three click listeners are attached last.
 */
package com.elredex.presentation.screens.blockeduser.ui

import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.text.TextUtils
import android.view.View
import androidx.lifecycle.lifecycleScope
import androidx.navigation.fragment.navArgs
import com.elredex.databinding.FragmentBlockedUserBinding
import com.elredex.presentation.base.BaseFragment
import com.elredex.presentation.screens.blockeduser.mvi.BlockedUserAction
import com.elredex.presentation.screens.blockeduser.mvi.BlockedUserNews
import com.elredex.presentation.screens.blockeduser.mvi.BlockedUserState
import com.livechatinc.inappchat.ChatWindowActivity
import com.livechatinc.inappchat.ChatWindowConfiguration
import app.ui.listener.OnSingleClickListener
import app.navigation.navigate
import org.koin.androidx.viewmodel.ext.android.viewModel

class BlockedUserFragment :
    BaseFragment<BlockedUserViewModel, FragmentBlockedUserBinding, BlockedUserState, BlockedUserNews>(FragmentBlockedUserBinding::inflate) {

    override val viewModel: BlockedUserViewModel by viewModel()

    /**
     * Copies every text from the state into the views; if the binding is null, apply does not run
     * and the state is not shown.
     */
    override fun renderState(state: BlockedUserState) {
        binding?.apply {
            tvTitle.text = state.title
            tvDescription.text = state.description
            tvSupportEmail.text = state.email

            tvOkBtn.text = state.buttonOkTitle
            tvSupportBtn.text = state.buttonSupportTitle
        }
    }

    override fun renderNews(news: BlockedUserNews) {
        when (news) {
            is BlockedUserNews.OpenScreen -> {
                // A null destination in the news means no navigation happens.
                news.navDirections?.let {
                    navigate(it)
                }
            }
            is BlockedUserNews.SendEmail -> {
                // ACTION_SENDTO with a mailto URI narrows the chooser to apps that handle that
                // scheme, and the chooser title comes from the news.
                startActivity(
                    Intent.createChooser(
                        Intent(
                            Intent.ACTION_SENDTO,
                            Uri.parse("mailto:${news.email}")
                        ), news.emailChooserTitle
                    )
                )
            }
            is BlockedUserNews.OpenChatScreen -> {
                val intent = Intent(requireContext(), ChatWindowActivity::class.java)
                val licenceNumber: String? = news.licenceNumber
                val groupId: String? = news.groupId
                val visitorEmail: String? = news.visitorEmail
                val visitorName: String? = news.visitorName
                val customParams: HashMap<String, String>? = news.customParams
                // isEmpty is true for both null and an empty string, so either value throws here
                // and the chat activity is never started.
                if (TextUtils.isEmpty(licenceNumber)) {
                    throw IllegalStateException("Licence Number cannot be null")
                }
                // The other fields may be null and are passed into the configuration bundle as
                // they are.
                intent.putExtras(ChatWindowConfiguration(licenceNumber, groupId, visitorName, visitorEmail, customParams).asBundle())
                startActivity(intent)
            }
        }
    }

    private fun setupUi() {
        binding?.apply {
            tvSupportEmail.setOnClickListener(object : OnSingleClickListener() {
                override fun onSingleClick(v: View) {
                    viewModel.obtainAction(BlockedUserAction.OnEmailClicked)
                }
            })

            tvOkBtn.setOnClickListener(object : OnSingleClickListener() {
                override fun onSingleClick(v: View) {
                    viewModel.obtainAction(BlockedUserAction.OnButtonOkClicked)
                }
            })

            tvSupportBtn.setOnClickListener(object : OnSingleClickListener() {
                override fun onSingleClick(v: View) {
                    viewModel.obtainAction(BlockedUserAction.OnButtonSupportClicked)
                }
            })
        }
    }

    /**
     * Read lazily from the fragment arguments on first access, which happens in onViewCreated; a
     * missing or null argument makes fromBundle throw at that point.
     */
    private val args by navArgs<BlockedUserFragmentArgs>()

    /**
     * Fragment life cycle functions
     * **/

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        viewModel.bind(this.viewLifecycleOwner.lifecycleScope, this)
        viewModel.obtainAction(
            BlockedUserAction.OnScreenOpened(
                args.blockedUserArgument
            )
        )
        setupUi()
    }
}
