package app.channel

/**
 * A user/banner signal broadcast through SignalChannelHolder.
 */
abstract class Signal
