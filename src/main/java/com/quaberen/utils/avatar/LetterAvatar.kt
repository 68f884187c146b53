/*
 * Renders a name's first letter, upper-cased with the root locale, in white and centred over
 * either a coloured square or a coloured circle on a transparent square, then wraps the bitmap as
 * a drawable. The context and text scale live in companion fields that createAvatar sets before it
 * builds the text paint.
 */
package com.quaberen.utils.avatar

import android.content.Context
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.Rect
import android.graphics.RectF
import android.graphics.drawable.BitmapDrawable
import android.text.TextPaint
import java.util.Locale

/**
 * Draws a square avatar bitmap with the upper-cased first letter of a name.
 */
class LetterAvatar {
    companion object {
        lateinit var uiContext: Context
        private var density: Float = 0f

        fun create(context: Context, size: Int, colorMode: Int, name: String): BitmapDrawable {
            return createAvatar(context, size, colorMode, name, PaletteDefaults.defaultPalette())
        }

        private fun createAvatar(
            context: Context,
            size: Int,
            colorMode: Int,
            name: String,
            palette: Int
        ): BitmapDrawable {
            // The text paint reads both fields, so they must be set before it is created, and each
            // call overwrites them.
            uiContext = context
            density = scaleSize(size)

            val letter = toUpperInitial(name)
            val tp = createTextPaint()
            val paint = createPaint()
            paint.isAntiAlias = true
            val rect = Rect(0, 0, size, size)

            // Mode 0 colours the whole square, any other mode only the circle drawn below
            if (colorMode == 0) {
                paint.color = ColorPalette(palette).nextColor()
            } else {
                paint.color = Color.TRANSPARENT
            }

            val bitmap = Bitmap.createBitmap(size, size, Bitmap.Config.ARGB_8888)
            val canvas = Canvas(bitmap)
            canvas.drawRect(rect, paint)

            // In mode 0 the transparent circle leaves the coloured square unchanged; in any other
            // mode only the circle is coloured.
            if (colorMode == 0) {
                paint.color = Color.TRANSPARENT
            } else {
                paint.color = ColorPalette(palette).nextColor()
            }

            // The rectangle takes the glyph's width and line height, then shifts to centre it:
            // size 100 with a 40px-wide letter gives left 30. Adding the negative ascent to top
            // puts the baseline below the glyph's top.
            val textRect = RectF(rect)
            textRect.right = tp.measureText(letter, 0, 1)
            textRect.bottom = tp.descent() - tp.ascent()
            textRect.left += (rect.width() - textRect.right) / 2.0f
            textRect.top += (rect.height() - textRect.bottom) / 2.0f

            val radius = size.toFloat() / 2
            canvas.drawCircle(radius, radius, radius, paint)
            canvas.drawText(letter, textRect.left, textRect.top - tp.ascent(), tp)
            return BitmapDrawable(uiContext.resources, bitmap)
        }

        private fun toUpperInitial(str: String): String {
            // An empty name makes first() throw NoSuchElementException.
            return str.first().toString().uppercase(Locale.ROOT)
        }

        private fun createPaint(): Paint {
            return Paint()
        }

        private fun createTextPaint(): TextPaint {
            val paint = TextPaint()
            paint.isAntiAlias = true
            // Text size follows the avatar size, for example 100 / 3.125 = 32, times the display's
            // scaled density.
            paint.textSize = density * uiContext.resources.displayMetrics.scaledDensity
            paint.color = Color.WHITE
            return paint
        }

        private fun scaleSize(size: Int): Float {
            return (size / 3.125).toFloat()
        }
    }
}
