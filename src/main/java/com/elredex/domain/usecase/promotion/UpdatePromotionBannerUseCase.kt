package com.elredex.domain.usecase.promotion

import app.channel.Signal
import app.channel.SignalChannelHolder

/**
 * Tells the screens showing the promotion banner to load it again, e.g. in a new language.
 */
class UpdatePromotionBannerUseCase(private val signalChannelHolder: SignalChannelHolder) {

    suspend fun updatePromotionBanner() = signalChannelHolder.send(PromotionBannerSignal)
}

object PromotionBannerSignal : Signal()
