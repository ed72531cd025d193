/*
 * Returns the shared RemoteConfig instance through its getInstance call.
 */
package app.config

import remoteconfig.RemoteConfig

fun remoteConfig(): RemoteConfig = RemoteConfig.getInstance()
