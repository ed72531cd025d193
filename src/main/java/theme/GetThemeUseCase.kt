/*
 * Declares a use case built from the preference store, with no members.
 */
package theme

import com.elredex.data.preference.DefaultPreference

/**
 * The preference store is a plain constructor parameter, not a property.
 */
class GetThemeUseCase(defaultPreference: DefaultPreference)
