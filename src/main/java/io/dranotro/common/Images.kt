/*
 * Builds camera and gallery intents and turns their results into downscaled, upright PNG files in
 * the app's private files directory. getCaptureIntent points the camera at a fixed temp file.
 * saveToDisk reads that file back and deletes it when the result carries no URI, clip data or
 * bitmap extra. Decoded images go through getScaledBitmap, which reads the bounds, downsamples by
 * a power of two and applies the EXIF rotation before saveBitmapToFile writes the result.
 */
package io.dranotro.common

import android.content.Context
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.Matrix
import android.net.Uri
import android.os.Environment
import android.provider.MediaStore
import androidx.core.content.ContextCompat
import androidx.core.content.FileProvider
import androidx.core.os.BundleCompat
import androidx.exifinterface.media.ExifInterface
import com.dranotro.android.utils.L
import java.io.File
import java.io.FileDescriptor
import java.io.FileOutputStream

object Images {
    @JvmStatic
    fun getCaptureIntent(context: Context): Intent {
        val outputFile = getTempFile(context)
        val intent = Intent(MediaStore.ACTION_IMAGE_CAPTURE)
        // The camera app writes to this content URI, and the write-grant flag below lets it do so.
        val uri = FileProvider.getUriForFile(context, "com.example.canteen.fileprovider", outputFile)
        intent.putExtra(MediaStore.EXTRA_OUTPUT, uri)
        intent.addFlags(Intent.FLAG_GRANT_WRITE_URI_PERMISSION)
        return intent
    }

    @JvmStatic
    fun getPickIntent(): Intent {
        val intent = Intent(Intent.ACTION_GET_CONTENT)
        intent.type = "image/*"
        intent.addCategory(Intent.CATEGORY_OPENABLE)
        return intent
    }

    /**
     * Returns file names relative to the private files directory, not paths. With prefix "img"
     * this is ["img.png"], or "img_0.png", "img_1.png" and so on for a multi-item clip.
     */
    @JvmStatic
    fun saveToDisk(context: Context, data: Intent?, prefix: String): List<String> {
        data?.data?.also { uri ->
            L.d("Load bitmap from content uri\u2026 ($uri)")
            return listOf(saveBitmapToFile(context, getScaledBitmap(uri, context), "$prefix.png"))
        }

        data?.clipData?.also { clip ->
            return clip.let {
                (0 until clip.itemCount).map {
                    val uri = clip.getItemAt(it).uri
                    L.d("Load bitmap from clip data\u2026 ($uri)")
                    saveBitmapToFile(context, getScaledBitmap(uri, context), "${prefix}_$it.png")
                }
            }
        }

        // This bitmap is saved as given, with no scaling or rotation.
        data?.extras?.also {
            L.d("Load bitmap from extras\u2026")
            BundleCompat.getParcelable(it, "data", Bitmap::class.java)?.also { bitmap ->
                return listOf(saveBitmapToFile(context, bitmap, "$prefix.png"))
            }
        }

        val tempFile = getTempFile(context)
        L.d("Load bitmap from temp file\u2026")
        return try {
            listOf(saveBitmapToFile(context, getScaledBitmap(Uri.fromFile(tempFile), context), "$prefix.png"))
        } finally {
            if (tempFile.exists())
                tempFile.delete()
        }
    }

    private fun getScaledBitmap(uri: Uri, context: Context): Bitmap {
        return context.contentResolver.openFileDescriptor(uri, "r").use {
            val fd = it?.fileDescriptor
            val options = BitmapFactory.Options()
            // This first pass only fills outWidth and outHeight, which calculateSampleSize needs.
            options.inJustDecodeBounds = true
            BitmapFactory.decodeFileDescriptor(fd, null, options)

            val decodeOptions = BitmapFactory.Options()
            decodeOptions.inJustDecodeBounds = false
            decodeOptions.inSampleSize = calculateSampleSize(options, 1000)
            decodeOptions.inPreferredConfig = Bitmap.Config.ARGB_8888
            decodeOptions.inMutable = true
            decodeOptions.inTempStorage = null
            val bitmap = BitmapFactory.decodeFileDescriptor(fd, null, decodeOptions)!!

            fd?.let { rotateBitmap(bitmap, it) } ?: bitmap
        }
    }

    /**
     * Doubles the factor while half the height divided by it exceeds max. For height 4000, width
     * 3000 and max 1000, halfHeight is 2000: 2000/1 > 1000 gives 2, and 2000/2 = 1000 stops the
     * loop, so the image decodes at 2000x1500. Width only decides whether the loop runs.
     */
    private fun calculateSampleSize(options: BitmapFactory.Options, max: Int): Int {
        var inSampleSize = 1
        if (kotlin.math.max(options.outHeight, options.outWidth) > max) {
            val halfHeight = options.outHeight / 2
            while (halfHeight / inSampleSize > max) inSampleSize *= 2
        }
        return inSampleSize
    }

    private fun rotateBitmap(bitmap: Bitmap, fd: FileDescriptor): Bitmap {
        val exifInterface = ExifInterface(fd)
        val matrix = Matrix()
        // A missing tag reads as 0 and, like every value other than the three rotations, leaves
        // the matrix as identity.
        when (exifInterface.getAttributeInt(ExifInterface.TAG_ORIENTATION, 0)) {
            ExifInterface.ORIENTATION_ROTATE_90 -> matrix.postRotate(90f)
            ExifInterface.ORIENTATION_ROTATE_180 -> matrix.postRotate(180f)
            ExifInterface.ORIENTATION_ROTATE_270 -> matrix.postRotate(270f)
        }
        return Bitmap.createBitmap(bitmap, 0, 0, bitmap.width, bitmap.height, matrix, true)
    }

    /**
     * The same path comes back on each call, which lets saveToDisk find the camera's output.
     */
    private fun getTempFile(context: Context): File = ContextCompat.getExternalFilesDirs(context, Environment.DIRECTORY_PICTURES)[0].let {
        File(it, "temp.jpg")
    }

    private fun saveBitmapToFile(context: Context, bitmap: Bitmap, imageName: String): String {
        // MODE_PRIVATE replaces any existing file of the same name.
        val stream: FileOutputStream = context.openFileOutput(imageName, Context.MODE_PRIVATE)
        stream.use {
            // PNG is lossless, so the quality value 100 has no effect.
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, it)
        }
        return imageName
    }
}
