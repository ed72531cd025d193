/*
 * Request naming the symbols whose filtered ticks are wanted.
 */
package com.elredex.domain.model.socket

data class TicksFilteredRequest(val symbols: List<String>)
