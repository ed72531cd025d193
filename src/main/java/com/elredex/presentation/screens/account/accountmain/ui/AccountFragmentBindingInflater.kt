/*
 * Builds the account screen's view binding from a LayoutInflater. It inflates the layout without a
 * parent, looks up each expected view by id, and then creates the binding from the root. Each
 * lookup either yields a view or stops inflation with a NullPointerException that names the
 * missing resource, so a layout edit that drops or renames an id fails at inflation instead of at
 * first use. Views inside the skeleton positions block are searched from that block, which is then
 * bound into its own SkeletonPositionsBinding. The layout's root must be a SwipeRefreshLayout,
 * because the final binding is made from it after a cast.
 */
package com.elredex.presentation.screens.account.accountmain.ui

import android.view.LayoutInflater
import android.view.View
import android.widget.FrameLayout
import android.widget.HorizontalScrollView
import android.widget.LinearLayout
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView
import androidx.appcompat.widget.LinearLayoutCompat
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.constraintlayout.widget.Group
import androidx.coordinatorlayout.widget.CoordinatorLayout
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import androidx.viewbinding.ViewBindings
import androidx.viewpager2.widget.ViewPager2
import com.google.android.material.appbar.AppBarLayout
import com.google.android.material.appbar.CollapsingToolbarLayout
import com.elredex.utils.ui.skeleton.SkeletonView
import com.elredex.databinding.FragmentAccountBinding
import com.elredex.databinding.SkeletonPositionsBinding
import fadhil.hakim.trading.R

/**
 * The object implements the function type (LayoutInflater) -> FragmentAccountBinding, so it can be
 * passed wherever an inflating lambda of that shape is expected. It declares no fields, so the
 * single instance carries nothing from one call to the next.
 */
internal object AccountFragmentBindingInflater : (LayoutInflater) -> FragmentAccountBinding {
  /**
   * Each call inflates a new view tree and returns a new binding. Nothing is cached, so two calls
   * give two independent sets of views.
   */
  override fun invoke(inflater: LayoutInflater): FragmentAccountBinding {
    // With a null parent and attachToRoot false, the root is not added to any container, and no
    // parent LayoutParams are generated for it from its layout attributes. The caller must attach
    // the returned root itself.
    val root = inflater.inflate(R.layout.fragment_account, null, false)
    // findChildViewById returns null when no view under root carries this id. The elvis branch
    // then calls the private helper at the bottom of the object. Its return type is Nothing, so
    // the compiler treats the val as non-null. The helper builds its message with getResourceName,
    // which writes the id as package:type/entry, so the exception shows the id's name and not a
    // bare integer.
    val appBarLayout = ViewBindings.findChildViewById<AppBarLayout>(root, R.id.appBarLayout) ?:
        root.throwMissingViewException(R.id.appBarLayout)

    // A lookup whose result is not stored still checks that the view exists. If this id is removed
    // from the layout, every inflation throws here.
    ViewBindings.findChildViewById<ConstraintLayout>(root, R.id.clAccountInfo) ?:
        root.throwMissingViewException(R.id.clAccountInfo)

    // The reference found here is not the one the returned binding holds.
    // FragmentAccountBinding.bind at the end does its own lookups by id in the same tree, so this
    // line only decides whether inflation gets that far.
    val clAccountSettings = ViewBindings.findChildViewById<ConstraintLayout>(root, R.id.clAccountSettings) ?:
        root.throwMissingViewException(R.id.clAccountSettings)

    // findChildViewById goes through each child of the given view and that child's descendants,
    // but never tests the given view itself. An id set on the layout's root element would
    // therefore not be found by these calls.
    ViewBindings.findChildViewById<ConstraintLayout>(root, R.id.clBottomContentContainer)
        ?: root.throwMissingViewException(R.id.clBottomContentContainer)

    // Several action entries are split across a ConstraintLayout, a FrameLayout, an image view and
    // a text view that share a name suffix. The create-demo and create-real entries have no
    // FrameLayout lookup. Each piece is checked on its own id, so the exception names the exact
    // missing part.
    val clChangeBalance = ViewBindings.findChildViewById<ConstraintLayout>(root, R.id.clChangeBalance) ?:
        root.throwMissingViewException(R.id.clChangeBalance)

    val clCreateDemoAccount = ViewBindings.findChildViewById<ConstraintLayout>(root, R.id.clCreateDemoAccount) ?:
        root.throwMissingViewException(R.id.clCreateDemoAccount)

    val clCreateRealAccount = ViewBindings.findChildViewById<ConstraintLayout>(root, R.id.clCreateRealAccount) ?:
        root.throwMissingViewException(R.id.clCreateRealAccount)

    val clDeposit = ViewBindings.findChildViewById<ConstraintLayout>(root, R.id.clDeposit) ?:
        root.throwMissingViewException(R.id.clDeposit)

    val clMore = ViewBindings.findChildViewById<ConstraintLayout>(root, R.id.clMore) ?:
        root.throwMissingViewException(R.id.clMore)

    // The type argument here is CoordinatorLayout, while most of the neighbouring cl-prefixed ids
    // are looked up as ConstraintLayout. The type argument states the class expected for each id,
    // whatever the name's prefix.
    ViewBindings.findChildViewById<CoordinatorLayout>(root, R.id.clRootContainer) ?:
        root.throwMissingViewException(R.id.clRootContainer)

    val clTrade = ViewBindings.findChildViewById<ConstraintLayout>(root, R.id.clTrade) ?:
        root.throwMissingViewException(R.id.clTrade)

    val clTransfer = ViewBindings.findChildViewById<ConstraintLayout>(root, R.id.clTransfer) ?:
        root.throwMissingViewException(R.id.clTransfer)

    val clWithdraw = ViewBindings.findChildViewById<ConstraintLayout>(root, R.id.clWithdraw) ?:
        root.throwMissingViewException(R.id.clWithdraw)

    // This collapsing toolbar, the app bar layout and the coordinator are all searched from the
    // same root. The search reaches any depth, so nesting these views inside one another does not
    // change the result.
    ViewBindings.findChildViewById<CollapsingToolbarLayout>(root, R.id.collapsingLayout) ?:
        root.throwMissingViewException(R.id.collapsingLayout)

    // These FrameLayout lookups pair with the same-suffixed action entries. flAccountSettings
    // matches clAccountSettings and tvAccountSettings instead of an action button.
    val flAccountSettings = ViewBindings.findChildViewById<FrameLayout>(root, R.id.flAccountSettings) ?:
        root.throwMissingViewException(R.id.flAccountSettings)

    val flChangeBalance = ViewBindings.findChildViewById<FrameLayout>(root, R.id.flChangeBalance) ?:
        root.throwMissingViewException(R.id.flChangeBalance)

    val flDeposit = ViewBindings.findChildViewById<FrameLayout>(root, R.id.flDeposit) ?:
        root.throwMissingViewException(R.id.flDeposit)

    val flMore = ViewBindings.findChildViewById<FrameLayout>(root, R.id.flMore) ?:
        root.throwMissingViewException(R.id.flMore)

    // The three position-type containers, for closed, open and pending, are looked up as
    // LinearLayoutCompat. Each has a matching counter and name text view looked up further down.
    val flPositionsClosedContainer = ViewBindings.findChildViewById<LinearLayoutCompat>(root, R.id.flPositionsClosedContainer)
        ?: root.throwMissingViewException(R.id.flPositionsClosedContainer)

    val flPositionsOpenContainer = ViewBindings.findChildViewById<LinearLayoutCompat>(root, R.id.flPositionsOpenContainer)
        ?: root.throwMissingViewException(R.id.flPositionsOpenContainer)

    val flPositionsPendingContainer = ViewBindings.findChildViewById<LinearLayoutCompat>(root, R.id.flPositionsPendingContainer)
        ?: root.throwMissingViewException(R.id.flPositionsPendingContainer)

    // flTrade is written on a single line but behaves exactly like the other lookups: it is found
    // under root or it throws.
    val flTrade = ViewBindings.findChildViewById<FrameLayout>(root, R.id.flTrade) ?: root.throwMissingViewException(R.id.flTrade)

    val flTransfer = ViewBindings.findChildViewById<FrameLayout>(root, R.id.flTransfer) ?:
        root.throwMissingViewException(R.id.flTransfer)

    val flWithdraw = ViewBindings.findChildViewById<FrameLayout>(root, R.id.flWithdraw) ?:
        root.throwMissingViewException(R.id.flWithdraw)

    // Group is a ConstraintLayout helper that applies visibility to every view it references at
    // once. These two groups cover the main content and the no-account content, and both ids must
    // be present for inflation to succeed.
    val gMainContentGroup = ViewBindings.findChildViewById<Group>(root, R.id.gMainContentGroup) ?:
        root.throwMissingViewException(R.id.gMainContentGroup)

    val gNoAccountContentGroup = ViewBindings.findChildViewById<Group>(root, R.id.gNoAccountContentGroup) ?:
        root.throwMissingViewException(R.id.gNoAccountContentGroup)

    // Only View is needed here, because this view serves first as the starting point for the
    // skeleton lookups and then as the source of the cast that creates the nested binding.
    val iSkeletonPositions = ViewBindings.findChildViewById<View>(root, R.id.iSkeletonPositions) ?:
        root.throwMissingViewException(R.id.iSkeletonPositions)

    // Lookups that start from iSkeletonPositions search only its descendants, and on failure they
    // report through its resources. They therefore have to come after iSkeletonPositions has been
    // found. Their order among themselves has no effect, since no lookup depends on another.
    ViewBindings.findChildViewById<ConstraintLayout>(iSkeletonPositions, R.id.clFifthPosition)
        ?: iSkeletonPositions.throwMissingViewException(R.id.clFifthPosition)

    ViewBindings.findChildViewById<ConstraintLayout>(iSkeletonPositions, R.id.clFirstPosition)
        ?: iSkeletonPositions.throwMissingViewException(R.id.clFirstPosition)

    ViewBindings.findChildViewById<ConstraintLayout>(iSkeletonPositions, R.id.clFourthPosition)
        ?: iSkeletonPositions.throwMissingViewException(R.id.clFourthPosition)

    ViewBindings.findChildViewById<ConstraintLayout>(iSkeletonPositions, R.id.clSecondPosition)
        ?: iSkeletonPositions.throwMissingViewException(R.id.clSecondPosition)

    ViewBindings.findChildViewById<ConstraintLayout>(iSkeletonPositions, R.id.clThirdPosition)
        ?: iSkeletonPositions.throwMissingViewException(R.id.clThirdPosition)

    // Five skeleton rows each carry seven SkeletonView placeholders: icon, price now, price
    // vector, profit, SL, symbol name and TP. That makes 35 checks inside the block, grouped by
    // row word in alphabetical order: five, four, one, three, two.
    val skeletonPositionFiveIcon = ViewBindings.findChildViewById<SkeletonView>(iSkeletonPositions, R.id.skeletonPositionFiveIcon)
        ?: iSkeletonPositions.throwMissingViewException(R.id.skeletonPositionFiveIcon)

    val skeletonPositionFivePriceNow = ViewBindings.findChildViewById<SkeletonView>(iSkeletonPositions, R.id.skeletonPositionFivePriceNow)
        ?: iSkeletonPositions.throwMissingViewException(R.id.skeletonPositionFivePriceNow)

    val skeletonPositionFivePriceVector = ViewBindings.findChildViewById<SkeletonView>(iSkeletonPositions, R.id.skeletonPositionFivePriceVector)
        ?: iSkeletonPositions.throwMissingViewException(R.id.skeletonPositionFivePriceVector)

    val skeletonPositionFiveProfit = ViewBindings.findChildViewById<SkeletonView>(iSkeletonPositions, R.id.skeletonPositionFiveProfit)
        ?: iSkeletonPositions.throwMissingViewException(R.id.skeletonPositionFiveProfit)

    val skeletonPositionFiveSL = ViewBindings.findChildViewById<SkeletonView>(iSkeletonPositions, R.id.skeletonPositionFiveSL) ?:
        iSkeletonPositions.throwMissingViewException(R.id.skeletonPositionFiveSL)

    val skeletonPositionFiveSymbolName = ViewBindings.findChildViewById<SkeletonView>(iSkeletonPositions, R.id.skeletonPositionFiveSymbolName)
        ?: iSkeletonPositions.throwMissingViewException(R.id.skeletonPositionFiveSymbolName)

    val skeletonPositionFiveTP = ViewBindings.findChildViewById<SkeletonView>(iSkeletonPositions, R.id.skeletonPositionFiveTP) ?:
        iSkeletonPositions.throwMissingViewException(R.id.skeletonPositionFiveTP)

    // Row four uses the same seven placeholder ids as row five, with Four in place of Five. Each
    // id is checked separately, so a missing placeholder in one row does not hide another.
    val skeletonPositionFourIcon = ViewBindings.findChildViewById<SkeletonView>(iSkeletonPositions, R.id.skeletonPositionFourIcon)
        ?: iSkeletonPositions.throwMissingViewException(R.id.skeletonPositionFourIcon)

    val skeletonPositionFourPriceNow = ViewBindings.findChildViewById<SkeletonView>(iSkeletonPositions, R.id.skeletonPositionFourPriceNow)
        ?: iSkeletonPositions.throwMissingViewException(R.id.skeletonPositionFourPriceNow)

    val skeletonPositionFourPriceVector = ViewBindings.findChildViewById<SkeletonView>(iSkeletonPositions, R.id.skeletonPositionFourPriceVector)
        ?: iSkeletonPositions.throwMissingViewException(R.id.skeletonPositionFourPriceVector)

    val skeletonPositionFourProfit = ViewBindings.findChildViewById<SkeletonView>(iSkeletonPositions, R.id.skeletonPositionFourProfit)
        ?: iSkeletonPositions.throwMissingViewException(R.id.skeletonPositionFourProfit)

    val skeletonPositionFourSL = ViewBindings.findChildViewById<SkeletonView>(iSkeletonPositions, R.id.skeletonPositionFourSL) ?:
        iSkeletonPositions.throwMissingViewException(R.id.skeletonPositionFourSL)

    val skeletonPositionFourSymbolName = ViewBindings.findChildViewById<SkeletonView>(iSkeletonPositions, R.id.skeletonPositionFourSymbolName)
        ?: iSkeletonPositions.throwMissingViewException(R.id.skeletonPositionFourSymbolName)

    val skeletonPositionFourTP = ViewBindings.findChildViewById<SkeletonView>(iSkeletonPositions, R.id.skeletonPositionFourTP) ?:
        iSkeletonPositions.throwMissingViewException(R.id.skeletonPositionFourTP)

    // Row one comes third because the rows are ordered alphabetically by their word and not by
    // number. Moving these blocks around would not change behaviour.
    val skeletonPositionOneIcon = ViewBindings.findChildViewById<SkeletonView>(iSkeletonPositions, R.id.skeletonPositionOneIcon)
        ?: iSkeletonPositions.throwMissingViewException(R.id.skeletonPositionOneIcon)

    val skeletonPositionOnePriceNow = ViewBindings.findChildViewById<SkeletonView>(iSkeletonPositions, R.id.skeletonPositionOnePriceNow)
        ?: iSkeletonPositions.throwMissingViewException(R.id.skeletonPositionOnePriceNow)

    val skeletonPositionOnePriceVector = ViewBindings.findChildViewById<SkeletonView>(iSkeletonPositions, R.id.skeletonPositionOnePriceVector)
        ?: iSkeletonPositions.throwMissingViewException(R.id.skeletonPositionOnePriceVector)

    val skeletonPositionOneProfit = ViewBindings.findChildViewById<SkeletonView>(iSkeletonPositions, R.id.skeletonPositionOneProfit)
        ?: iSkeletonPositions.throwMissingViewException(R.id.skeletonPositionOneProfit)

    val skeletonPositionOneSL = ViewBindings.findChildViewById<SkeletonView>(iSkeletonPositions, R.id.skeletonPositionOneSL) ?:
        iSkeletonPositions.throwMissingViewException(R.id.skeletonPositionOneSL)

    val skeletonPositionOneSymbolName = ViewBindings.findChildViewById<SkeletonView>(iSkeletonPositions, R.id.skeletonPositionOneSymbolName)
        ?: iSkeletonPositions.throwMissingViewException(R.id.skeletonPositionOneSymbolName)

    val skeletonPositionOneTP = ViewBindings.findChildViewById<SkeletonView>(iSkeletonPositions, R.id.skeletonPositionOneTP) ?:
        iSkeletonPositions.throwMissingViewException(R.id.skeletonPositionOneTP)

    // Row three uses the same seven ids with Three in the name. Like the other rows, it is
    // searched only under the skeleton block.
    val skeletonPositionThreeIcon = ViewBindings.findChildViewById<SkeletonView>(iSkeletonPositions, R.id.skeletonPositionThreeIcon)
        ?: iSkeletonPositions.throwMissingViewException(R.id.skeletonPositionThreeIcon)

    val skeletonPositionThreePriceNow = ViewBindings.findChildViewById<SkeletonView>(iSkeletonPositions, R.id.skeletonPositionThreePriceNow)
        ?: iSkeletonPositions.throwMissingViewException(R.id.skeletonPositionThreePriceNow)

    val skeletonPositionThreePriceVector = ViewBindings.findChildViewById<SkeletonView>(iSkeletonPositions, R.id.skeletonPositionThreePriceVector)
        ?: iSkeletonPositions.throwMissingViewException(R.id.skeletonPositionThreePriceVector)

    val skeletonPositionThreeProfit = ViewBindings.findChildViewById<SkeletonView>(iSkeletonPositions, R.id.skeletonPositionThreeProfit)
        ?: iSkeletonPositions.throwMissingViewException(R.id.skeletonPositionThreeProfit)

    val skeletonPositionThreeSL = ViewBindings.findChildViewById<SkeletonView>(iSkeletonPositions, R.id.skeletonPositionThreeSL) ?:
        iSkeletonPositions.throwMissingViewException(R.id.skeletonPositionThreeSL)

    val skeletonPositionThreeSymbolName = ViewBindings.findChildViewById<SkeletonView>(iSkeletonPositions, R.id.skeletonPositionThreeSymbolName)
        ?: iSkeletonPositions.throwMissingViewException(R.id.skeletonPositionThreeSymbolName)

    val skeletonPositionThreeTP = ViewBindings.findChildViewById<SkeletonView>(iSkeletonPositions, R.id.skeletonPositionThreeTP) ?:
        iSkeletonPositions.throwMissingViewException(R.id.skeletonPositionThreeTP)

    // Row two is the last of the five rows. After its seven lookups, the whole skeleton block has
    // been checked before it is bound.
    val skeletonPositionTwoIcon = ViewBindings.findChildViewById<SkeletonView>(iSkeletonPositions, R.id.skeletonPositionTwoIcon)
        ?: iSkeletonPositions.throwMissingViewException(R.id.skeletonPositionTwoIcon)

    val skeletonPositionTwoPriceNow = ViewBindings.findChildViewById<SkeletonView>(iSkeletonPositions, R.id.skeletonPositionTwoPriceNow)
        ?: iSkeletonPositions.throwMissingViewException(R.id.skeletonPositionTwoPriceNow)

    val skeletonPositionTwoPriceVector = ViewBindings.findChildViewById<SkeletonView>(iSkeletonPositions, R.id.skeletonPositionTwoPriceVector)
        ?: iSkeletonPositions.throwMissingViewException(R.id.skeletonPositionTwoPriceVector)

    val skeletonPositionTwoProfit = ViewBindings.findChildViewById<SkeletonView>(iSkeletonPositions, R.id.skeletonPositionTwoProfit)
        ?: iSkeletonPositions.throwMissingViewException(R.id.skeletonPositionTwoProfit)

    val skeletonPositionTwoSL = ViewBindings.findChildViewById<SkeletonView>(iSkeletonPositions, R.id.skeletonPositionTwoSL) ?:
        iSkeletonPositions.throwMissingViewException(R.id.skeletonPositionTwoSL)

    val skeletonPositionTwoSymbolName = ViewBindings.findChildViewById<SkeletonView>(iSkeletonPositions, R.id.skeletonPositionTwoSymbolName)
        ?: iSkeletonPositions.throwMissingViewException(R.id.skeletonPositionTwoSymbolName)

    val skeletonPositionTwoTP = ViewBindings.findChildViewById<SkeletonView>(iSkeletonPositions, R.id.skeletonPositionTwoTP) ?:
        iSkeletonPositions.throwMissingViewException(R.id.skeletonPositionTwoTP)

    // The cast throws ClassCastException unless the skeleton block's top view is a
    // ConstraintLayout. SkeletonPositionsBinding.bind then builds a nested binding from that same
    // view, which is the view the 35 checks above searched.
    val binding_iSkeletonPositions = SkeletonPositionsBinding.bind(iSkeletonPositions as ConstraintLayout)

    // From here on, lookups start again at the layout root instead of the skeleton block.
    val ivAccountInfo = ViewBindings.findChildViewById<AppCompatImageView>(root, R.id.ivAccountInfo) ?:
        root.throwMissingViewException(R.id.ivAccountInfo)

    // Image views for the settings, accounts arrow, action entries and no-account icon are checked
    // one by one. None of them is stored, so each line affects only whether inflation succeeds.
    ViewBindings.findChildViewById<AppCompatImageView>(root, R.id.ivAccountSettings) ?:
        root.throwMissingViewException(R.id.ivAccountSettings)

    ViewBindings.findChildViewById<AppCompatImageView>(root, R.id.ivAccountsArrowIcon) ?:
        root.throwMissingViewException(R.id.ivAccountsArrowIcon)

    ViewBindings.findChildViewById<AppCompatImageView>(root, R.id.ivChangeBalance) ?:
        root.throwMissingViewException(R.id.ivChangeBalance)

    ViewBindings.findChildViewById<AppCompatImageView>(root, R.id.ivCreateDemoAccount) ?:
        root.throwMissingViewException(R.id.ivCreateDemoAccount)

    ViewBindings.findChildViewById<AppCompatImageView>(root, R.id.ivCreateRealAccount) ?:
        root.throwMissingViewException(R.id.ivCreateRealAccount)

    ViewBindings.findChildViewById<AppCompatImageView>(root, R.id.ivDeposit) ?:
        root.throwMissingViewException(R.id.ivDeposit)

    ViewBindings.findChildViewById<AppCompatImageView>(root, R.id.ivMore) ?:
        root.throwMissingViewException(R.id.ivMore)

    ViewBindings.findChildViewById<AppCompatImageView>(root, R.id.ivNoAccIcon) ?:
        root.throwMissingViewException(R.id.ivNoAccIcon)

    ViewBindings.findChildViewById<AppCompatImageView>(root, R.id.ivTrade) ?:
        root.throwMissingViewException(R.id.ivTrade)

    ViewBindings.findChildViewById<AppCompatImageView>(root, R.id.ivTransfer) ?:
        root.throwMissingViewException(R.id.ivTransfer)

    ViewBindings.findChildViewById<AppCompatImageView>(root, R.id.ivWithdraw) ?:
        root.throwMissingViewException(R.id.ivWithdraw)

    // llAccountButtons is looked up as a ConstraintLayout. The type argument is what states the
    // expected class, not the ll prefix.
    ViewBindings.findChildViewById<ConstraintLayout>(root, R.id.llAccountButtons) ?:
        root.throwMissingViewException(R.id.llAccountButtons)

    // Two LinearLayout rows around the account number are looked up next to the account number
    // text view and its skeleton placeholder.
    val llAccountNumberAndIcon = ViewBindings.findChildViewById<LinearLayout>(root, R.id.llAccountNumberAndIcon) ?:
        root.throwMissingViewException(R.id.llAccountNumberAndIcon)

    val llAccountNumberRoot = ViewBindings.findChildViewById<LinearLayout>(root, R.id.llAccountNumberRoot) ?:
        root.throwMissingViewException(R.id.llAccountNumberRoot)

    // There are six SkeletonView placeholders for the account header. Five of them share a suffix
    // with the account balance, number, platform, server type and type text views looked up below,
    // and skeletonAccountInfo shares one with ivAccountInfo.
    val skeletonAccountInfo = ViewBindings.findChildViewById<SkeletonView>(root, R.id.skeletonAccountInfo) ?:
        root.throwMissingViewException(R.id.skeletonAccountInfo)

    val skeletonAccountNumber = ViewBindings.findChildViewById<SkeletonView>(root, R.id.skeletonAccountNumber) ?:
        root.throwMissingViewException(R.id.skeletonAccountNumber)

    val skeletonAccountPlatform = ViewBindings.findChildViewById<SkeletonView>(root, R.id.skeletonAccountPlatform) ?:
        root.throwMissingViewException(R.id.skeletonAccountPlatform)

    val skeletonAccountServerType = ViewBindings.findChildViewById<SkeletonView>(root, R.id.skeletonAccountServerType) ?:
        root.throwMissingViewException(R.id.skeletonAccountServerType)

    val skeletonAccountType = ViewBindings.findChildViewById<SkeletonView>(root, R.id.skeletonAccountType) ?:
        root.throwMissingViewException(R.id.skeletonAccountType)

    val skeletonBalance = ViewBindings.findChildViewById<SkeletonView>(root, R.id.skeletonBalance) ?:
        root.throwMissingViewException(R.id.skeletonBalance)

    // The cast throws ClassCastException unless fragment_account's top element is a
    // SwipeRefreshLayout. Because the cast comes after the earlier lookups, a missing view among
    // them is reported before a wrong root type.
    val srlAccount = root as SwipeRefreshLayout

    // The horizontal scroll view that holds the closed, open and pending containers is looked up
    // from root like the rest. Its children are found directly, not through it.
    val svPositionsTypeContainer = ViewBindings.findChildViewById<HorizontalScrollView>(root, R.id.svPositionsTypeContainer)
        ?: root.throwMissingViewException(R.id.svPositionsTypeContainer)

    val toolbarRoot = ViewBindings.findChildViewById<ConstraintLayout>(root, R.id.toolbarRoot) ?:
        root.throwMissingViewException(R.id.toolbarRoot)

    // These text views show account details next to the skeleton placeholders above. A missing one
    // fails with its own id name.
    val tvAccountBalance = ViewBindings.findChildViewById<AppCompatTextView>(root, R.id.tvAccountBalance) ?:
        root.throwMissingViewException(R.id.tvAccountBalance)

    val tvAccountNumber = ViewBindings.findChildViewById<AppCompatTextView>(root, R.id.tvAccountNumber) ?:
        root.throwMissingViewException(R.id.tvAccountNumber)

    val tvAccountPlatform = ViewBindings.findChildViewById<AppCompatTextView>(root, R.id.tvAccountPlatform) ?:
        root.throwMissingViewException(R.id.tvAccountPlatform)

    val tvAccountServerType = ViewBindings.findChildViewById<AppCompatTextView>(root, R.id.tvAccountServerType) ?:
        root.throwMissingViewException(R.id.tvAccountServerType)

    // The account settings text view belongs to the settings entry, together with
    // clAccountSettings and flAccountSettings. It is not part of the account detail fields above
    // it.
    val tvAccountSettings = ViewBindings.findChildViewById<AppCompatTextView>(root, R.id.tvAccountSettings) ?:
        root.throwMissingViewException(R.id.tvAccountSettings)

    val tvAccountType = ViewBindings.findChildViewById<AppCompatTextView>(root, R.id.tvAccountType) ?:
        root.throwMissingViewException(R.id.tvAccountType)

    val tvChangeBalance = ViewBindings.findChildViewById<AppCompatTextView>(root, R.id.tvChangeBalance) ?:
        root.throwMissingViewException(R.id.tvChangeBalance)

    val tvCreateDemoAccount = ViewBindings.findChildViewById<AppCompatTextView>(root, R.id.tvCreateDemoAccount) ?:
        root.throwMissingViewException(R.id.tvCreateDemoAccount)

    val tvCreateRealAccount = ViewBindings.findChildViewById<AppCompatTextView>(root, R.id.tvCreateRealAccount) ?:
        root.throwMissingViewException(R.id.tvCreateRealAccount)

    val tvDeposit = ViewBindings.findChildViewById<AppCompatTextView>(root, R.id.tvDeposit) ?:
        root.throwMissingViewException(R.id.tvDeposit)

    val tvMore = ViewBindings.findChildViewById<AppCompatTextView>(root, R.id.tvMore) ?:
        root.throwMissingViewException(R.id.tvMore)

    // The no-account title and description sit beside ivNoAccIcon. Each of these three views is
    // checked separately.
    val tvNoAccDescription = ViewBindings.findChildViewById<AppCompatTextView>(root, R.id.tvNoAccDescription) ?:
        root.throwMissingViewException(R.id.tvNoAccDescription)

    val tvNoAccTitle = ViewBindings.findChildViewById<AppCompatTextView>(root, R.id.tvNoAccTitle) ?:
        root.throwMissingViewException(R.id.tvNoAccTitle)

    // Each position type has a counter and a name text view: closed, open and pending, six lookups
    // in total. They must all be present even when a container shows no positions.
    val tvPositionsClosedCounter = ViewBindings.findChildViewById<AppCompatTextView>(root, R.id.tvPositionsClosedCounter)
        ?: root.throwMissingViewException(R.id.tvPositionsClosedCounter)

    val tvPositionsClosedName = ViewBindings.findChildViewById<AppCompatTextView>(root, R.id.tvPositionsClosedName)
        ?: root.throwMissingViewException(R.id.tvPositionsClosedName)

    val tvPositionsOpenCounter = ViewBindings.findChildViewById<AppCompatTextView>(root, R.id.tvPositionsOpenCounter)
        ?: root.throwMissingViewException(R.id.tvPositionsOpenCounter)

    val tvPositionsOpenName = ViewBindings.findChildViewById<AppCompatTextView>(root, R.id.tvPositionsOpenName) ?:
        root.throwMissingViewException(R.id.tvPositionsOpenName)

    val tvPositionsPendingCounter = ViewBindings.findChildViewById<AppCompatTextView>(root, R.id.tvPositionsPendingCounter)
        ?: root.throwMissingViewException(R.id.tvPositionsPendingCounter)

    val tvPositionsPendingName = ViewBindings.findChildViewById<AppCompatTextView>(root, R.id.tvPositionsPendingName)
        ?: root.throwMissingViewException(R.id.tvPositionsPendingName)

    // This id is looked up as an AppCompatImageView. The check only requires that a view with this
    // id exists under root.
    ViewBindings.findChildViewById<AppCompatImageView>(root, R.id.tvSortButton) ?:
        root.throwMissingViewException(R.id.tvSortButton)

    // The trade, transfer and withdraw labels finish the action entries' text views, after deposit
    // and more above.
    val tvTrade = ViewBindings.findChildViewById<AppCompatTextView>(root, R.id.tvTrade) ?:
        root.throwMissingViewException(R.id.tvTrade)

    val tvTransfer = ViewBindings.findChildViewById<AppCompatTextView>(root, R.id.tvTransfer) ?:
        root.throwMissingViewException(R.id.tvTransfer)

    val tvWithdraw = ViewBindings.findChildViewById<AppCompatTextView>(root, R.id.tvWithdraw) ?:
        root.throwMissingViewException(R.id.tvWithdraw)

    // Because the type argument is plain View, any view class placed under this id passes the
    // check.
    val vAccountCard = ViewBindings.findChildViewById<View>(root, R.id.vAccountCard) ?:
        root.throwMissingViewException(R.id.vAccountCard)

    // The positions pager is the last presence check before the root is handed to
    // FragmentAccountBinding.bind.
    val viewPagerOfPositions = ViewBindings.findChildViewById<ViewPager2>(root, R.id.viewPagerOfPositions) ?:
        root.throwMissingViewException(R.id.viewPagerOfPositions)

    // srlAccount is the layout's root: the binding's bind() finds every view under it again by id
    // (the skeleton rows as one nested SkeletonPositionsBinding); the lookups above only make
    // inflation fail when a required view is missing.
    return FragmentAccountBinding.bind(srlAccount)
  }

  // Reports a required view that is missing from the inflated layout, using this view's resources.
  private fun View.throwMissingViewException(id: Int): Nothing =
    throw NullPointerException("Missing required view with ID: " + resources.getResourceName(id))
}
