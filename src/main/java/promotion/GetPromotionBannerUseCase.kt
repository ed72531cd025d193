package promotion

import app.channel.SignalChannelHolder

class GetPromotionBannerUseCase(signalChannelHolder: SignalChannelHolder)
