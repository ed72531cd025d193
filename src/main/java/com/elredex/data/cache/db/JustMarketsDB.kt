/*
 * Keeps one SQLite helper per process and hands out two DAOs that share it. instance creates the
 * helper lazily and uses double-checked locking on the companion. It builds from the application
 * context, so the stored singleton does not hold on to an activity.
 */
package com.elredex.data.cache.db

import android.content.Context
import android.database.sqlite.SQLiteDatabase
import android.database.sqlite.SQLiteOpenHelper
import dao.BnrRateDao
import dao.InstrumentDao

/**
 * The app's local database, one per process.
 */
class JustMarketsDB private constructor(context: Context) :
    SQLiteOpenHelper(context, DATABASE_NAME, null, DATABASE_VERSION) {

    private val bnrRateDao = BnrRateDao(this)
    private val instrumentDao = InstrumentDao(this)

    fun bnrRateDao(): BnrRateDao = bnrRateDao

    fun instrumentDao(): InstrumentDao = instrumentDao

    override fun onCreate(db: SQLiteDatabase) = Unit

    override fun onUpgrade(db: SQLiteDatabase, oldVersion: Int, newVersion: Int) = Unit

    companion object {
        private const val DATABASE_NAME = "just_markets.db"
        private const val DATABASE_VERSION = 1

        @Volatile
        private var database: JustMarketsDB? = null

        fun instance(context: Context): JustMarketsDB =
            database ?: synchronized(this) {
                database ?: JustMarketsDB(context.applicationContext).also { database = it }
            }
    }
}
