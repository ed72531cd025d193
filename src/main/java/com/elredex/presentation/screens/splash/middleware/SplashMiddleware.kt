/*
 * Picks the screen that follows the splash when it opens, after sending an open event that carries
 * the current dark-mode flag. The checks run in a fixed order, and the first match wins: a
 * required app update, an e-mail in the deep link, a logged-in user, a saved e-mail, and last the
 * welcome page. Each result is an action that the splash reducer turns into navigation news.
 */
package com.elredex.presentation.screens.splash.middleware

import android.content.Context
import android.content.res.Configuration
import com.elredex.data.preference.DefaultPreference
import com.elredex.domain.model.analytics.AnalyticsEvent
import com.elredex.domain.model.base.Result
import com.elredex.domain.usecase.analytics.SendAnalyticsEventUseCase
import com.elredex.presentation.base.mvi.Middleware
import com.elredex.presentation.screens.splash.mvi.SplashAction
import com.elredex.presentation.screens.splash.ui.SplashFragmentDirections
import config.DownloadConfigUseCase
import environment.EnvironmentSource
import fadhil.hakim.trading.R
import splash.SplashUseCase
import timber.log.Timber

class SplashMiddleware(
    private val splashUseCase: SplashUseCase,
    private val defaultPreference: DefaultPreference,
    private val downloadConfigUseCase: DownloadConfigUseCase,
    private val context: Context,
    private val sendAnalyticsEvent: SendAnalyticsEventUseCase,
    private val environmentSource: EnvironmentSource
) : Middleware<SplashAction>() {

    override suspend fun effect(action: SplashAction): SplashAction? {
        // Any other action gets no follow-up, including the navigation results this method returns
        // itself.
        if (action !is SplashAction.OnScreenOpened) return null

        justRunCatching({ sendAnalyticsEvent(AnalyticsEvent.OpenSplashScreen(isDarkMode())) })

        // The config is refreshed on every start; without it (offline) the app still routes on.
        val config = try {
            (downloadConfigUseCase(Unit) as? Result.Success)?.value
        } catch (e: Exception) {
            Timber.e(e)
            null
        }
        // The update check runs first, so an outdated app is stopped before any sign-in routing; a
        // missing config passes a null minimum version.
        if (environmentSource.isUpdateRequired(config?.minVersion)) {
            return SplashAction.OpenNextScreen(SplashFragmentDirections.splashToUpdateApp())
        }

        // A link that carries an e-mail (e.g. from the reset-password mail) opens the sign-in.
        val deepLinkEmail = action.deepLink?.let { runCatching { it.getQueryParameter("email") }.getOrNull() }
        if (!deepLinkEmail.isNullOrBlank()) {
            return SplashAction.OpenNextScreen(SplashFragmentDirections.splashToSignIn(deepLinkEmail))
        }

        if (splashUseCase.isUserLoggedIn()) {
            return SplashAction.OpenNextScreen(SplashFragmentDirections.splashToLogin())
        }

        val savedEmail = defaultPreference.getSavedEmail()
        if (savedEmail.isNotBlank()) {
            return SplashAction.OpenNextScreen(SplashFragmentDirections.splashToSignIn(savedEmail))
        }

        // The logo flies over to the welcome page only on a fresh start.
        return if (action.isNavigatedBack) {
            SplashAction.OpenNextScreen(SplashFragmentDirections.splashToWelcomePage())
        } else {
            SplashAction.OpenSharedNextScreen(R.id.splashToWelcomePage)
        }
    }

    /**
     * Keeps only the night bits of uiMode and compares them with the night-yes value; the infix
     * and binds tighter than ==.
     */
    private fun isDarkMode(): Boolean =
        context.resources.configuration.uiMode and Configuration.UI_MODE_NIGHT_MASK ==
            Configuration.UI_MODE_NIGHT_YES
}
