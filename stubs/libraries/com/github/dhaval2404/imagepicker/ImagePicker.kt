// Stand-in for Dhaval2404's ImagePicker (com.github.dhaval2404:imagepicker, not served here). Only
// the members the app calls. As the library does, createIntent hands over an intent of its own
// screen (ImagePickerActivity), which takes the picture from the system camera or gallery, crops,
// scales and compresses it, and returns the file of the result (a file: URI).
package com.github.dhaval2404.imagepicker

import android.content.Intent
import androidx.fragment.app.Fragment

object ImagePicker {
    /** Result code of a failed pick; the reason is in the "extra.error" extra. */
    const val RESULT_ERROR = 64

    internal const val EXTRA_CAMERA_ONLY = "extra.camera_only"
    internal const val EXTRA_MAX_SIZE = "extra.image_max_size"
    internal const val EXTRA_MAX_WIDTH = "extra.max_width"
    internal const val EXTRA_MAX_HEIGHT = "extra.max_height"
    internal const val EXTRA_CROP_X = "extra.crop_x"
    internal const val EXTRA_CROP_Y = "extra.crop_y"
    internal const val EXTRA_MIME_TYPES = "extra.mime_types"
    internal const val EXTRA_ERROR = "extra.error"

    fun with(fragment: Fragment): Builder = Builder(fragment)

    class Builder(private val fragment: Fragment) {
        private var cameraOnly = false
        private var mimeTypes: Array<String> = emptyArray()
        private var maxSize = 0
        private var maxWidth = 0
        private var maxHeight = 0
        private var cropX = 0f
        private var cropY = 0f

        fun cameraOnly(): Builder = apply { cameraOnly = true }

        fun galleryOnly(): Builder = apply { cameraOnly = false }

        /** Largest file size in KB. */
        fun compress(maxSize: Int): Builder = apply { this.maxSize = maxSize }

        /** Largest width and height in px. */
        fun maxResultSize(width: Int, height: Int): Builder = apply { maxWidth = width; maxHeight = height }

        /** Crop ratio (the centre of the picture is kept). */
        fun crop(x: Float, y: Float): Builder = apply { cropX = x; cropY = y }

        fun galleryMimeTypes(mimeTypes: Array<String>): Builder = apply { this.mimeTypes = mimeTypes }

        fun createIntent(onResult: (Intent) -> Unit) {
            onResult(
                Intent(fragment.requireContext(), ImagePickerActivity::class.java)
                    .putExtra(EXTRA_CAMERA_ONLY, cameraOnly)
                    .putExtra(EXTRA_MAX_SIZE, maxSize)
                    .putExtra(EXTRA_MAX_WIDTH, maxWidth)
                    .putExtra(EXTRA_MAX_HEIGHT, maxHeight)
                    .putExtra(EXTRA_CROP_X, cropX)
                    .putExtra(EXTRA_CROP_Y, cropY)
                    .putExtra(EXTRA_MIME_TYPES, mimeTypes)
            )
        }
    }
}
