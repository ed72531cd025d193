// Stand-in for Dhaval2404's ImagePicker (com.github.dhaval2404:imagepicker, not served here). Only
// the members the app calls. It neither crops nor compresses: createIntent hands over the system
// camera or gallery intent, and the picture comes back as that activity returns it (the real
// library returns the file of the cropped, compressed picture).
package com.github.dhaval2404.imagepicker

import android.content.Intent
import android.provider.MediaStore
import androidx.fragment.app.Fragment

object ImagePicker {
    /** Result code of a failed pick; the reason is in the "extra.error" extra. */
    const val RESULT_ERROR = 64

    fun with(fragment: Fragment): Builder = Builder(fragment)

    class Builder(private val fragment: Fragment) {
        private var cameraOnly = false
        private var mimeTypes: Array<String> = emptyArray()

        fun cameraOnly(): Builder = apply { cameraOnly = true }

        fun galleryOnly(): Builder = apply { cameraOnly = false }

        /** Largest file size in KB; not applied by this stand-in. */
        fun compress(maxSize: Int): Builder = this

        /** Largest width and height in px; not applied by this stand-in. */
        fun maxResultSize(width: Int, height: Int): Builder = this

        /** Crop ratio; not applied by this stand-in. */
        fun crop(x: Float, y: Float): Builder = this

        fun galleryMimeTypes(mimeTypes: Array<String>): Builder = apply { this.mimeTypes = mimeTypes }

        fun createIntent(onResult: (Intent) -> Unit) {
            val intent = if (cameraOnly) {
                Intent(MediaStore.ACTION_IMAGE_CAPTURE)
            } else {
                Intent(Intent.ACTION_GET_CONTENT).apply {
                    type = "image/*"
                    if (mimeTypes.isNotEmpty()) putExtra(Intent.EXTRA_MIME_TYPES, mimeTypes)
                }
            }
            onResult(intent)
        }
    }
}
