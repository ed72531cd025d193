/*
 * Registers the database as a singleton and exposes two DAOs taken from it.
 */
package com.elredex.presentation.di.module

import com.elredex.data.cache.db.JustMarketsDB
import dao.BnrRateDao
import dao.InstrumentDao
import org.koin.dsl.module

val databaseModule = module {

    // Declaration order does not matter, because get resolves the database lazily on first use.
    single<BnrRateDao> { get<JustMarketsDB>().bnrRateDao() }

    single<InstrumentDao> { get<JustMarketsDB>().instrumentDao() }

    single<JustMarketsDB> { JustMarketsDB.instance(get()) }

}
