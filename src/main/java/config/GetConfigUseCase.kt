/*
 * Takes a MobileConfigSource as a plain constructor parameter, not a stored property.
 */
package config

import app.repository.MobileConfigSource

class GetConfigUseCase(mobileConfigSource: MobileConfigSource)
