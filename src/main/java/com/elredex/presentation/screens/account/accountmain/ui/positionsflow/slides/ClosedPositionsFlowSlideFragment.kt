/*
 * Holds a factory that builds a positions slide with its callbacks assigned. `newInstance` returns
 * a plain `PositionsFlowSlideFragment`, not an instance of this subclass. The five callbacks are
 * stored in the fragment's properties rather than its arguments bundle.
 */
package com.elredex.presentation.screens.account.accountmain.ui.positionsflow.slides

import com.elredex.presentation.screens.account.accountmain.ui.model.AccountDealsStubButtonType

class ClosedPositionsFlowSlideFragment : PositionsFlowSlideFragment() {

    companion object {
        fun newInstance(
            onPositionClicked: (Long, Int?) -> Unit,
            onClosePositionClicked: (Long) -> Unit,
            onScrolledPositionsToEnd: () -> Unit,
            onPositionsStubButtonClicked: (AccountDealsStubButtonType) -> Unit,
            hidePositionsSkeleton: () -> Unit,
        ): PositionsFlowSlideFragment {
            // Each lambda is copied into the matching nullable property. The fragment reads these
            // properties at event time, so assignments made before the view exists still take
            // effect. The stub-button callback's parameter name differs from the property name
            // `onPositionStubButtonClicked`.
            return PositionsFlowSlideFragment().apply {
                this.onPositionClicked = onPositionClicked
                this.onClosePositionClicked = onClosePositionClicked
                this.onScrolledPositionsToEnd = onScrolledPositionsToEnd
                this.onPositionStubButtonClicked = onPositionsStubButtonClicked
                this.hidePositionsSkeleton = hidePositionsSkeleton
            }
        }
    }
}
