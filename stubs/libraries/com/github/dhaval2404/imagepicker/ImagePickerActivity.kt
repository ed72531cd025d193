// Stand-in for Dhaval2404's ImagePicker (not served here): its screen. It opens the system camera
// or gallery, then crops the picture to the asked ratio, scales it into the largest size and
// compresses it as JPEG under the largest file size; it answers RESULT_OK with the file's URI,
// RESULT_CANCELED, or ImagePicker.RESULT_ERROR with the reason in "extra.error".
package com.github.dhaval2404.imagepicker

import android.app.Activity
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.net.Uri
import android.os.Bundle
import android.provider.MediaStore
import java.io.ByteArrayOutputStream
import java.io.File

class ImagePickerActivity : Activity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        if (savedInstanceState != null) return
        // Unlike the library, which first asks the user to choose camera or gallery when neither
        // is set, this stub goes straight to the gallery.
        val source = if (intent.getBooleanExtra(ImagePicker.EXTRA_CAMERA_ONLY, false)) {
            // No output file is given, so the camera returns only its small thumbnail in "data",
            // whereas the library has the camera write a full-size file.
            Intent(MediaStore.ACTION_IMAGE_CAPTURE)
        } else {
            Intent(Intent.ACTION_GET_CONTENT).setType("image/*").apply {
                intent.getStringArrayExtra(ImagePicker.EXTRA_MIME_TYPES)?.takeIf { it.isNotEmpty() }
                    ?.let { putExtra(Intent.EXTRA_MIME_TYPES, it) }
            }
        }
        startActivityForResult(source, REQUEST_PICK)
    }

    @Deprecated("Deprecated in Android")
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        if (resultCode != RESULT_OK) {
            setResult(RESULT_CANCELED)
        } else {
            try {
                setResult(RESULT_OK, Intent().setData(Uri.fromFile(process(picture(data)))))
            } catch (e: Exception) {
                setResult(ImagePicker.RESULT_ERROR, Intent().putExtra(ImagePicker.EXTRA_ERROR, e.message ?: "Unknown Error!"))
            }
        }
        finish()
    }

    /** The gallery returns a URI; a camera without an output file returns its picture in "data". */
    @Suppress("DEPRECATION")
    private fun picture(data: Intent?): Bitmap {
        data?.data?.let { uri ->
            return contentResolver.openInputStream(uri)?.use { BitmapFactory.decodeStream(it) }
                ?: error("Cannot read the picture")
        }
        return data?.extras?.get("data") as? Bitmap ?: error("No picture")
    }

    private fun process(picture: Bitmap): File {
        var bitmap = picture
        val cropX = intent.getFloatExtra(ImagePicker.EXTRA_CROP_X, 0f)
        val cropY = intent.getFloatExtra(ImagePicker.EXTRA_CROP_Y, 0f)
        // The stub crops the centred area by itself, whereas the library opens a crop screen where
        // the user sets the area.
        if (cropX > 0f && cropY > 0f) {
            val width = minOf(bitmap.width.toFloat(), bitmap.height * cropX / cropY).toInt()
            val height = (width * cropY / cropX).toInt()
            bitmap = Bitmap.createBitmap(bitmap, (bitmap.width - width) / 2, (bitmap.height - height) / 2, width, height)
        }
        val maxWidth = intent.getIntExtra(ImagePicker.EXTRA_MAX_WIDTH, 0)
        val maxHeight = intent.getIntExtra(ImagePicker.EXTRA_MAX_HEIGHT, 0)
        if (maxWidth > 0 && maxHeight > 0 && (bitmap.width > maxWidth || bitmap.height > maxHeight)) {
            val scale = minOf(maxWidth.toFloat() / bitmap.width, maxHeight.toFloat() / bitmap.height)
            bitmap = Bitmap.createScaledBitmap(bitmap, (bitmap.width * scale).toInt(), (bitmap.height * scale).toInt(), true)
        }
        val maxBytes = intent.getIntExtra(ImagePicker.EXTRA_MAX_SIZE, 0) * 1024
        var quality = 100
        var bytes: ByteArray
        do {
            bytes = ByteArrayOutputStream().also { bitmap.compress(Bitmap.CompressFormat.JPEG, quality, it) }.toByteArray()
            quality -= 10
        } while (maxBytes > 0 && bytes.size > maxBytes && quality > 0)
        return File(File(cacheDir, "image_picker").apply { mkdirs() }, "IMG_${System.currentTimeMillis()}.jpg")
            .apply { writeBytes(bytes) }
    }

    private companion object {
        const val REQUEST_PICK = 1
    }
}
