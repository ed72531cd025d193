/*
 * Builds a ChooseAccountTypeStore from seven dependencies resolved out of the Koin scope it
 * receives; the ParametersHolder is never read. Like the other factories here, it is a plain
 * function value of Koin's definition shape, so a module can pass it directly as a definition.
 */
package com.elredex.presentation.di.module

import account.AccountTypeRepository
import account.GetAccountTypesUseCase
import com.elredex.domain.usecase.analytics.SendAnalyticsEventUseCase
import android.content.Context
import com.elredex.presentation.screens.createaccount.chooseaccounttype.mvi.ChooseAccountTypeStore
import datetime.DateTimeHelper
import com.elredex.presentation.helper.LabelHelper
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope
import com.elredex.domain.usecase.user.GetUserDataUseCase

object ChooseAccountTypeStoreFactory : (Scope, ParametersHolder) -> ChooseAccountTypeStore {
    override fun invoke(it: Scope, _p: ParametersHolder): ChooseAccountTypeStore {
        // Arguments are positional in constructor order, and each type is resolved again on every
        // call; a missing definition for any of the seven makes the lookup throw, and no store is
        // built.
        return ChooseAccountTypeStore(
            it.get<Context>(),
            it.get<LabelHelper>(),
            it.get<GetAccountTypesUseCase>(),
            it.get<AccountTypeRepository>(),
            it.get<GetUserDataUseCase>(),
            it.get<SendAnalyticsEventUseCase>(),
            it.get<DateTimeHelper>()
        )
    }
}
