/*
 * Holds startup constants; DEFAULT_STATE is built once, on first access.
 */
package app.startup

object StartupConfig {

    const val DEFAULT_VALUE = 0

    val DEFAULT_STATE: StartupState by lazy { StartupDefaults.create() }
}
