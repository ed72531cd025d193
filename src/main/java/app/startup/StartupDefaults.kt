/*
 * Builds a fresh StartupState, which starts at StartupConfig.DEFAULT_VALUE.
 */
package app.startup

object StartupDefaults {
    fun create(): StartupState = StartupState()
}
