package com.elredex.presentation.di.module

import android.content.Context
import com.elredex.presentation.screens.selectcountrypage.mvi.SelectCountryPageStore
import country.GetCountryUseCase
import com.elredex.presentation.helper.LabelHelper
import lj.a_2
import oj.h_2
import ph.p_2
import qh.l_2
import qh.w_2

/**
 * All three dependencies come from the scope. parameters is ignored.
 */
internal object SelectCountryPageStoreDefinition : l_2<SelectCountryPageStore>(2),
    p_2<h_2, a_2, SelectCountryPageStore> {
    override fun invoke(
        scope: h_2,
        parameters: a_2
    ): SelectCountryPageStore {
        val context = scope.a(null, w_2.a(Context::class.java), null) as Context
        val labelHelper = scope.a(null, w_2.a(LabelHelper::class.java), null) as LabelHelper
        val getCountryUseCase = scope.a(null, w_2.a(GetCountryUseCase::class.java), null) as GetCountryUseCase
        // Arguments are positional, so their order must follow SelectCountryPageStore's
        // constructor: context, labels, then the country use case.
        return SelectCountryPageStore(context, labelHelper, getCountryUseCase)
    }
}
