/*
 * Each screen's observer is a factory, so every store that asks for one gets a new instance. Each
 * observer's single get() resolves one of the singles above by its constructor's parameter type.
 * Observers of different screens therefore read the same holder instance and see the same stream,
 * while keeping none of their own state between screens.
 */
package com.elredex.presentation.di.module

import app.channel.ActionChannelHolder
import app.channel.SignalChannelHolder
import app.channel.StateHolder
import com.elredex.presentation.screens.account.accountmain.observer.AccountMainObserver
import com.elredex.presentation.screens.account.accountmain.observer.AccountSocketObserver
import com.elredex.presentation.screens.account.accountmain.observer.UserBannerObserver
import com.elredex.presentation.screens.account.accountmain.ui.infodialog.observer.AccountInfoDialogObserver
import com.elredex.presentation.screens.account.accountmain.ui.infodialog.observer.AccountInfoSocketObserver
import com.elredex.presentation.screens.account.closeopenpositiondialog.observer.CloseOpenPositionDialogSocketObserver
import com.elredex.presentation.screens.account.closependingpositiondialog.observer.ClosePendingPositionDialogSocketObserver
import com.elredex.presentation.screens.account.openpositiondialog.observer.OpenPositionDialogSocketObserver
import com.elredex.presentation.screens.account.pendingpositiondialog.observer.PendingPositionDialogSocketObserver
import com.elredex.presentation.screens.main.observer.MainPageAccountObserver
import com.elredex.presentation.screens.markets.main.observer.MarketsAccountObserver
import com.elredex.presentation.screens.markets.main.observer.MarketsSocketObserver
import com.elredex.presentation.screens.trade.detail.observer.TradeDetailObserver
import com.elredex.presentation.screens.trade.main.observer.TradeAccountObserver
import com.elredex.presentation.screens.trade.main.observer.TradeSocketObserver
import org.koin.dsl.module

/**
 * The three app-wide channels are singles: the socket and the account loaders write into them,
 * and every screen's observer reads from the same instances.
 */
val observerModule = module {
    single { StateHolder() }
    single { ActionChannelHolder() }
    single { SignalChannelHolder() }

    // Each request builds a new observer; only the holder passed in is shared.
    factory { AccountMainObserver(get()) }
    factory { AccountSocketObserver(get()) }
    factory { UserBannerObserver(get()) }
    factory { AccountInfoDialogObserver(get()) }
    factory { AccountInfoSocketObserver(get()) }
    factory { CloseOpenPositionDialogSocketObserver(get()) }
    factory { ClosePendingPositionDialogSocketObserver(get()) }
    factory { OpenPositionDialogSocketObserver(get()) }
    factory { PendingPositionDialogSocketObserver(get()) }
    factory { TradeDetailObserver(get()) }
    factory { TradeAccountObserver(get()) }
    factory { TradeSocketObserver(get()) }
    factory { MainPageAccountObserver(get()) }
    factory { MarketsAccountObserver(get()) }
    factory { MarketsSocketObserver(get()) }
}
