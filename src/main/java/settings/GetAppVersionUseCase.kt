/*
 * Takes a Context when built; declares no properties or methods of its own.
 */
package settings

import android.content.Context

class GetAppVersionUseCase(context: Context)
