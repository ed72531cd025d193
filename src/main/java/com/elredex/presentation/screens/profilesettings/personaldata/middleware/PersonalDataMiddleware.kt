/*
 * Loads the user's data as the side effect of opening or refreshing the personal data screen, and
 * turns the outcome into a result action for the reducer. effect chooses which actions trigger a
 * load. getUser checks connectivity, calls the use case and maps success, failure and thrown
 * exceptions. formatDate rewrites the birth date for display in the stored app locale before it
 * goes into GetUserSuccess.
 */
package com.elredex.presentation.screens.profilesettings.personaldata.middleware

import android.content.Context
import apierrors.toErrorMessage
import app.ui.ConnectivityChecker
import com.elredex.data.preference.DefaultPreference
import com.elredex.domain.model.base.Result
import com.elredex.domain.usecase.user.GetUserDataUseCase
import com.elredex.presentation.base.mvi.Middleware
import com.elredex.presentation.helper.LabelHelper
import com.elredex.presentation.screens.profilesettings.personaldata.mvi.PersonalDataAction
import java.text.DateFormat
import java.text.SimpleDateFormat
import java.util.Locale

class PersonalDataMiddleware(
    private val context: Context,
    private val labelHelper: LabelHelper,
    private val getUserDataUseCase: GetUserDataUseCase,
    private val defaultPreference: DefaultPreference,
) : Middleware<PersonalDataAction>() {

    /**
     * Only the two load triggers start a request, and every other action returns null, so this
     * middleware produces nothing for them.
     */
    override suspend fun effect(action: PersonalDataAction): PersonalDataAction? = when (action) {
        is PersonalDataAction.OnScreenOpened,
        is PersonalDataAction.OnSwipeRefreshUsed -> getUser()
        else -> null
    }

    private suspend fun getUser(): PersonalDataAction {
        // The offline check comes first, so no request is made without a connection, and the
        // reducer turns this result into the no-internet info message.
        if (!ConnectivityChecker.isConnected(context)) return PersonalDataAction.ErrorNetworkConnection
        return try {
            when (val result = getUserDataUseCase()) {
                is Result.Success -> PersonalDataAction.GetUserSuccess(result.value, formatDate(result.value.dateOfBirth))
                is Result.Failure -> PersonalDataAction.GetUserFailure(result.errors.toErrorMessage())
            }
        } catch (e: Exception) {
            // A thrown exception becomes a failure with the default error label instead of
            // escaping effect.
            PersonalDataAction.GetUserFailure(labelHelper.getLabel("mobile.error.default"))
        }
    }

    // The server sends "yyyy-MM-dd"; it is shown in the app's language, e.g. "Mar 4, 1990".
    private fun formatDate(date: String): String = runCatching {
        // If parsing throws, getOrDefault shows the server string unchanged. For example, an empty
        // birth date stays empty here and later becomes a dash in the reducer.
        val locale = Locale(defaultPreference.getLocale())
        DateFormat.getDateInstance(DateFormat.MEDIUM, locale)
            .format(SimpleDateFormat("yyyy-MM-dd", Locale.ROOT).parse(date)!!)
    }.getOrDefault(date)
}
