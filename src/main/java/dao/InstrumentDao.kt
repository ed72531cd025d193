/*
 * Keeps a JustMarketsDB passed at construction and declares no members.
 */
package dao

import com.elredex.data.cache.db.JustMarketsDB

class InstrumentDao(private val database: JustMarketsDB)
