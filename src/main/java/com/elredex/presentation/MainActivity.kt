/*
 * Hosts the navigation host and turns app-wide bus events and connectivity changes into navigation
 * or fragment callbacks. Each onStart creates a main-thread coroutine scope, collects the event
 * bus into it and, except on the first start, refreshes configuration. Each onStop launches the
 * socket shutdown in that scope and then cancels it. Connectivity callbacks exist only between
 * onResume and onPause and go to the first child of the primary navigation fragment.
 */
package com.elredex.presentation

import android.content.Context
import android.content.res.Configuration
import android.os.Build
import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity
import androidx.navigation.ActionOnlyNavDirections
import androidx.navigation.findNavController
import com.google.firebase.perf.FirebasePerformance
import com.elredex.domain.model.eventbus.EventBusModel
import com.elredex.presentation.base.NetworkListener
import com.elredex.presentation.screens.blockeduser.ui.model.BlockedUserArgument
import org.koin.java.KoinJavaComponent
import config.DownloadConfigUseCase
import connectivity.ConnectivityHelper
import connectivity.ConnectivityListener
import com.elredex.databinding.ActivityMainBinding
import datetime.DateTimeHelper
import events.EventBus
import fadhil.hakim.trading.R
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.cancel
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.launch
import directions.BlockedUserDirections
import app.ui.ConnectivityChecker
import socket.StopSocketConnectionUseCase

class MainActivity : AppCompatActivity(), ConnectivityListener {

    /**
     * These dependencies come from Koin and are resolved lazily, on first use.
     */
    private val eventBus: EventBus by KoinJavaComponent.inject(EventBus::class.java)
    private val dateTimeHelper: DateTimeHelper by KoinJavaComponent.inject(DateTimeHelper::class.java)
    private val downloadConfigUseCase: DownloadConfigUseCase by KoinJavaComponent.inject(DownloadConfigUseCase::class.java)
    private val stopSocketConnectionUseCase: StopSocketConnectionUseCase by KoinJavaComponent.inject(StopSocketConnectionUseCase::class.java)

    private lateinit var binding: ActivityMainBinding
    /**
     * This scope is recreated on every onStart and cancelled on every onStop, so bus collection
     * and launched work stop once the activity is no longer started.
     */
    private lateinit var scope: CoroutineScope
    /**
     * This flag becomes false at the end of the first onStart, so updateConfig skips that start
     * and runs on every later one.
     */
    private var isAppFirstOpened = true

    /**
     * The activity is both the context and the listener. The helper is built on first access,
     * which is the first onResume.
     */
    private val connectivityHelper: ConnectivityHelper by lazy {
        ConnectivityHelper(this, this)
    }

    override fun attachBaseContext(newBase: Context) {
        super.attachBaseContext(newBase)
        // The font override is applied only on API 23 and above.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            overrideSystemConfiguration(newBase)
        }
    }

    // Pins the font scale so the system text size setting does not affect the layout
    private fun overrideSystemConfiguration(context: Context?) {
        val newOverride = Configuration(context?.resources?.configuration)
        newOverride.fontScale = 1.0f
        // applyOverrideConfiguration has to run before resources are first used, so it is called
        // from attachBaseContext.
        applyOverrideConfiguration(newOverride)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        // The trace covers super.onCreate and the layout inflation.
        val trace = FirebasePerformance.startTrace("onCreateActivityTrace")
        super.onCreate(savedInstanceState)
        binding = ActivityMainBinding.inflate(layoutInflater)
        setContentView(binding.root)
        trace.stop()
    }

    override fun onStart() {
        val trace = FirebasePerformance.startTrace("onStartActivityTrace")
        super.onStart()
        scope = CoroutineScope(Dispatchers.Main)
        val busEventFlow = eventBus.events()
        // Events are handled on the main thread, and collection ends when the scope is cancelled
        // in onStop.
        busEventFlow.onEach {
            handleBusEvent(it)
        }.launchIn(scope)
        updateConfig()
        trace.stop()
    }

    override fun onStop() {
        val trace = FirebasePerformance.startTrace("onStopActivityTrace")
        super.onStop()
        // The socket shutdown must be launched before the scope is cancelled. With ATOMIC start it
        // still begins running even though cancellation follows at once.
        stopSocketConnection()
        scope.cancel()
        dateTimeHelper.stop()
        trace.stop()
    }

    override fun onPause() {
        super.onPause()
        // Unregistering here pairs with the register call in onResume.
        connectivityHelper.unregister()
    }

    override fun onResume() {
        super.onResume()
        connectivityHelper.register()
    }

    override fun onLostNetwork() {
        notifyNetworkFragments(false)
    }

    override fun onAvailableNetwork() {
        notifyNetworkFragments(true)
    }

    private fun handleBusEvent(eventBusModel: EventBusModel) {
        // Only the session-expired and blocked-user events navigate. Any other event is ignored.
        when (eventBusModel) {
            is EventBusModel.SessionExpired -> {
                binding.navHostFragment.findNavController().navigate(
                    ActionOnlyNavDirections(R.id.action_global_fragment_splash),
                )
            }
            is EventBusModel.UserBlocked -> {
                binding.navHostFragment.findNavController().navigate(
                    BlockedUserDirections(
                        BlockedUserArgument(
                            eventBusModel.isBlocked,
                            eventBusModel.isBlockedDuplicate,
                            eventBusModel.isFromSpa
                        )
                    ),
                )
            }
            else -> Unit
        }
    }

    private fun notifyNetworkFragments(isNetworkAvailable: Boolean) {
        // Only the first of the nav host's children is told; if it is absent
        // or not a NetworkListener, nothing happens.
        val primaryFragment = supportFragmentManager.primaryNavigationFragment?.childFragmentManager
                ?.fragments?.let { it.firstOrNull() } as? NetworkListener
        if (primaryFragment != null) {
            if (isNetworkAvailable) primaryFragment.onAvailableNetwork()
            else primaryFragment.onLostNetwork()
        }
    }

    private fun stopSocketConnection() {
        // ATOMIC only guarantees the start. After its first suspension the job can still be
        // cancelled by scope.cancel().
        scope.launch(Dispatchers.IO, kotlinx.coroutines.CoroutineStart.ATOMIC) { stopSocketConnectionUseCase(Unit) }
    }

    private fun updateConfig() {
        // On the first onStart nothing is downloaded. On a later start, for example after
        // returning from the background, the config is downloaded if the device is online.
        if (!isAppFirstOpened) {
            scope.launch(Dispatchers.IO) {
                if (ConnectivityChecker.isOnline(this@MainActivity)) {
                    // Any exception from the download is swallowed and the activity carries on.
                    try { downloadConfigUseCase(Unit) } catch (e: Exception) {}
                }
            }
        }
        isAppFirstOpened = false
    }
}
