/*
 * Download figures reported with SocketClosed: timing, speed, response time, address and network
 * quality.
 */
package com.elredex.domain.model.socket

data class ArmenotechPayloadStatisticsModel(
    val startTimestamp: Long,
    val downloadingDuration: Long,
    val loadingSpeed: Long,
    val xResponseTime: String,
    val ipAddress: String,
    val networkQuality: String
)
