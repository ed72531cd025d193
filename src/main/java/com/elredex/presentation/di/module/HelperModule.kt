/*
 * Registers a Koin module of helper, preference and repository singletons, each built on first
 * request and then shared for the life of the container. Every get() resolves its constructor
 * argument by type, so each type asked for must be bound here or in another loaded module. A
 * binding written as single<T> exposes only the interface T, so callers must request that
 * interface and not the implementation class.
 */
package com.elredex.presentation.di.module

import actionbuttons.ActionButtonsHelper
import actionbuttons.ActionButtonsHelperImpl
import android.content.Context
import dateformat.DateFormatter
import dateformat.DateFormatterImpl
import datetime.DateTimeHelper
import datetime.DateTimeHelperImpl
import device.DeviceInfo
import device.DeviceInfoImpl
import com.elredex.presentation.helper.LabelHelper
import org.koin.core.module.Module
import org.koin.core.qualifier.named
import org.koin.dsl.module
import com.elredex.data.preference.DefaultPreference
import preferences.DefaultPreferenceImpl
import pricefeed.PriceFeed
import pricefeed.PriceFeedImpl
import priceformat.PriceFormatter
import priceformat.PriceFormatterImpl
import repository.InstrumentRepository
import app.locale.LocaleHelper
import auth.LoginHelper
import utils.BiometricAvailabilityChecker
import environment.EnvironmentSource
import events.EventBus
import helpers.MarketsHelper
import preferences.CalendarFilterPreferences
import request.SocketRequestHelper
import sources.PresentationSource
import utils.ResourceProvider

val helperModule: Module = module {
  single<DefaultPreference> {
    // The named qualifier picks one binding out of several of the same type; if no binding matches
    // it, resolution fails the first time this singleton is requested, not when the module loads.
    DefaultPreferenceImpl(get(named("default_prefs")))
  }
  single {
    InstrumentRepository(get())
  }
  single {
    LabelHelper(get(), get())
  }
  single<DateTimeHelper> {
    DateTimeHelperImpl(get())
  }
  single<ActionButtonsHelper> {
    // The six get() calls are matched to the parameter types of ActionButtonsHelperImpl, so a
    // constructor change needs an edit here only if its argument count changes or a parameter type
    // is bound nowhere.
    ActionButtonsHelperImpl(get(), get(), get(), get(), get(), get())
  }
  single<DateFormatter> {
    DateFormatterImpl(get())
  }
  single<DeviceInfo> {
    DeviceInfoImpl()
  }
  single<PriceFeed> {
    // The context is resolved before the label helper
    val context: Context = get()
    PriceFeedImpl(get(), context)
  }
  single<PriceFormatter> {
    PriceFormatterImpl(get())
  }
  single { EventBus() }
  single { LocaleHelper(get()) }
  single { EnvironmentSource(get()) }
  single { PresentationSource(get()) }
  single { ResourceProvider(get()) }
  single { MarketsHelper(get()) }
  single { CalendarFilterPreferences(get(named(SHARED_PREFS_DEFAULT))) }
  single { SocketRequestHelper() }
  single { LoginHelper(get(), get()) }
  single { BiometricAvailabilityChecker(get()) }
}
