package app.startup

/**
 * The state StartupConfig starts from.
 */
data class StartupState(val value: Int = StartupConfig.DEFAULT_VALUE)
