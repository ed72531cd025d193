package picker

import android.content.Intent
import android.provider.MediaStore
import androidx.fragment.app.Fragment
import provider.PickerType

/**
 * Builds the intent that lets the user pick a file for a web page's file input: the documents
 * of mimeTypes and, for CAMERA or BOTH, a new photo.
 */
class FilePickerBuilder(private val fragment: Fragment) {
    var type: PickerType = PickerType.GALLERY
    var mimeTypes: Array<String> = arrayOf("*/*")

    /** Timeouts in ms for files that have to be downloaded first. */
    var connectTimeout: Int = 0
    var readTimeout: Int = 0

    var onDismiss: (() -> Unit)? = null
    var onCancel: ViewCallback? = null

    /**
     * Hands the chooser intent to [launch]; without an activity to show it, the pick is cancelled.
     */
    fun start(launch: (Intent) -> Unit) {
        val documents = Intent(Intent.ACTION_GET_CONTENT).apply {
            addCategory(Intent.CATEGORY_OPENABLE)
            type = if (mimeTypes.size == 1) mimeTypes.first() else "*/*"
            putExtra(Intent.EXTRA_MIME_TYPES, mimeTypes)
        }
        val chooser = when (type) {
            PickerType.CAMERA -> Intent(MediaStore.ACTION_IMAGE_CAPTURE)
            PickerType.GALLERY -> Intent.createChooser(documents, null)
            PickerType.BOTH -> Intent.createChooser(documents, null).apply {
                putExtra(Intent.EXTRA_INITIAL_INTENTS, arrayOf(Intent(MediaStore.ACTION_IMAGE_CAPTURE)))
            }
        }
        if (fragment.isAdded) {
            onDismiss?.invoke()
            launch(chooser)
        } else {
            onCancel?.invoke()
        }
    }
}
