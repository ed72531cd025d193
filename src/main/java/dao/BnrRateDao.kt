/*
 * Keeps a JustMarketsDB passed at construction and declares no members.
 */
package dao

import com.elredex.data.cache.db.JustMarketsDB

class BnrRateDao(private val database: JustMarketsDB)
