package useragent

import android.os.Build
import app.network.response.ApiResponseMapper

/**
 * The User-Agent of the app's requests: the device, then the app.
 */
fun unifiedUserAgentString(): String =
    "Android/${Build.VERSION.RELEASE} (${Build.MANUFACTURER} ${Build.MODEL}) ${ApiResponseMapper.userAgentSuffix()}"
