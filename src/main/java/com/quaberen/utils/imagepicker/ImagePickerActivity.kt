/*
 * This activity runs the system chooser for images and turns the answer into a result for its
 * caller. onCreate starts the chooser once. onActivityResult takes the first picked Uri, reshapes
 * it with fitToRatio when needed, and finishes with the result under "path". The launch helpers
 * differ only in the extras they set. launchFromActivity and launchFromFragment pass the padding
 * flag and an aspect ratio, while startPicker passes only the single-image flag. If the picture
 * cannot be read, the original Uri is returned unchanged.
 */
package com.quaberen.utils.imagepicker

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Rect
import android.net.Uri
import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity
import androidx.fragment.app.Fragment
import java.io.File
import java.io.FileOutputStream
import java.io.IOException

/**
 * Lets the user pick an image from the device and hands it back to the caller as a Uri under the
 * "path" extra (RESULT_OK), or RESULT_CANCELED when nothing was picked. With an aspect ratio the
 * picture is first cut to that ratio, or fitted into it on a white background when padding is on,
 * and written to the cache folder, whose file is what "path" then names.
 */
class ImagePickerActivity : AppCompatActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // After a recreation the chooser is already pending, and its result still reaches
        // onActivityResult, so it is not started a second time.
        if (savedInstanceState != null) return
        val pick = Intent(Intent.ACTION_GET_CONTENT).setType("image/*").addCategory(Intent.CATEGORY_OPENABLE)
        // EXTRA_SINGLE_IMAGE defaults to true, so only startPicker with singleImageMode false
        // allows several images.
        pick.putExtra(Intent.EXTRA_ALLOW_MULTIPLE, !intent.getBooleanExtra(EXTRA_SINGLE_IMAGE, true))
        startActivityForResult(Intent.createChooser(pick, null), REQUEST_PICK)
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        if (requestCode != REQUEST_PICK) return
        // With several images picked, the first one is handed back.
        val picked = data?.data ?: data?.clipData?.takeIf { it.itemCount > 0 }?.getItemAt(0)?.uri
        if (resultCode != Activity.RESULT_OK || picked == null) {
            setResult(Activity.RESULT_CANCELED)
            finish()
            return
        }
        // Missing extras read as 0, which skips the reshaping. For example, startPicker sets no
        // ratio, so its pick comes back exactly as chosen.
        val ratioX = intent.getIntExtra(EXTRA_ASPECT_RATIO_X, 0)
        val ratioY = intent.getIntExtra(EXTRA_ASPECT_RATIO_Y, 0)
        val path = if (ratioX > 0 && ratioY > 0) {
            fitToRatio(this, picked, ratioX, ratioY, intent.getBooleanExtra(EXTRA_ENABLE_PADDING, true)) ?: picked
        } else picked
        setResult(Activity.RESULT_OK, Intent().putExtra("path", path))
        finish()
    }

    companion object {
        private const val REQUEST_PICK = 7301
        private const val EXTRA_ENABLE_PADDING = "enable_padding"
        private const val EXTRA_POST_IMAGE = "is_post_image"
        private const val EXTRA_ASPECT_RATIO_X = "aspect_ratio_x"
        private const val EXTRA_ASPECT_RATIO_Y = "aspect_ratio_y"
        private const val EXTRA_SINGLE_IMAGE = "single_image_mode"

        /**
         * This builds the launch intent without EXTRA_SINGLE_IMAGE, so these launches always pick
         * a single image.
         */
        private fun intent(context: Context, enablePadding: Boolean, isPostImage: Boolean, aspectRatioX: Int, aspectRatioY: Int) =
                Intent(context, ImagePickerActivity::class.java)
                        .putExtra(EXTRA_ENABLE_PADDING, enablePadding)
                        .putExtra(EXTRA_POST_IMAGE, isPostImage)
                        .putExtra(EXTRA_ASPECT_RATIO_X, aspectRatioX)
                        .putExtra(EXTRA_ASPECT_RATIO_Y, aspectRatioY)

        @JvmStatic
        fun launchFromActivity(activity: Activity, enablePadding: Boolean = true, isPostImage: Boolean = false,
                               aspectRatioX: Int = 0, aspectRatioY: Int = 0, requestCode: Int) {
            activity.startActivityForResult(intent(activity, enablePadding, isPostImage, aspectRatioX, aspectRatioY), requestCode)
        }

        @JvmStatic
        fun launchFromFragment(fragment: Fragment, enablePadding: Boolean = true, isPostImage: Boolean = false,
                               aspectRatioX: Int = 0, aspectRatioY: Int = 0, requestCode: Int) {
            fragment.startActivityForResult(intent(fragment.requireContext(), enablePadding, isPostImage, aspectRatioX, aspectRatioY), requestCode)
        }

        /**
         * Picks one image, or several when singleImageMode is false, with no change to the picture.
         */
        @JvmStatic
        fun startPicker(activity: Activity, singleImageMode: Boolean = true, requestCode: Int) {
            activity.startActivityForResult(Intent(activity, ImagePickerActivity::class.java)
                    .putExtra(EXTRA_SINGLE_IMAGE, singleImageMode), requestCode)
        }

        /**
         * The picture at source brought to ratioX:ratioY, centred: cut down to it, or with padding
         * drawn whole inside it on white. Null when the picture can't be read.
         */
        private fun fitToRatio(context: Context, source: Uri, ratioX: Int, ratioY: Int, padding: Boolean): Uri? {
            // A failed read, a denied permission, a stream that cannot be opened and a picture
            // that cannot be decoded all end in null.
            val bitmap = try {
                context.contentResolver.openInputStream(source)?.use { BitmapFactory.decodeStream(it) }
            } catch (e: IOException) {
                null
            } catch (e: SecurityException) {
                null
            } ?: return null
            val width = bitmap.width
            val height = bitmap.height
            // The two aspect ratios are compared by cross-multiplying in Long, so large sizes
            // cannot overflow here; wide means the picture is wider than ratioX:ratioY. For
            // example, 1200x600 at 1:1 gives 1200*1 > 600*1, so the picture is wide.
            val wide = width.toLong() * ratioY > height.toLong() * ratioX
            val output: Bitmap
            if (padding) {
                // Padding grows the short side. For example, 1200x600 at 1:1 keeps the width at
                // 1200 and makes the height 1200*1/1 = 1200. The picture is then drawn
                // (1200-600)/2 = 300 pixels down, centred on white.
                val outWidth = if (wide) width else height * ratioX / ratioY
                val outHeight = if (wide) width * ratioY / ratioX else height
                // coerceAtLeast(1) keeps createBitmap from getting a zero size when integer
                // division rounds a tiny side down to 0.
                output = Bitmap.createBitmap(outWidth.coerceAtLeast(1), outHeight.coerceAtLeast(1), Bitmap.Config.ARGB_8888)
                val canvas = Canvas(output)
                canvas.drawColor(Color.WHITE)
                canvas.drawBitmap(bitmap, ((outWidth - width) / 2).toFloat(), ((outHeight - height) / 2).toFloat(), null)
            } else {
                // Cropping shrinks the long side instead. For example, 1200x600 at 1:1 is cut to
                // 600x600, keeping columns 300 to 900.
                val cutWidth = if (wide) height * ratioX / ratioY else width
                val cutHeight = if (wide) height else width * ratioY / ratioX
                val left = (width - cutWidth) / 2
                val top = (height - cutHeight) / 2
                output = Bitmap.createBitmap(cutWidth.coerceAtLeast(1), cutHeight.coerceAtLeast(1), Bitmap.Config.ARGB_8888)
                Canvas(output).drawBitmap(bitmap, Rect(left, top, left + cutWidth, top + cutHeight),
                        Rect(0, 0, cutWidth, cutHeight), null)
            }
            // Each pick gets a new file in the cache folder, named by the current time in
            // milliseconds and written as JPEG at quality 90. The returned value is a file Uri to
            // that file.
            val file = File(context.cacheDir, "picked_${System.currentTimeMillis()}.jpg")
            FileOutputStream(file).use { output.compress(Bitmap.CompressFormat.JPEG, 90, it) }
            return Uri.fromFile(file)
        }
    }
}
