/*
 * Socket server time; time stays null when none is given.
 */
package com.elredex.domain.model.socket

data class ServerTimeModel(val time: String? = null)
