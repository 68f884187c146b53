/*
 * Draws a drawable inline in text in place of the spanned characters, placing it vertically by an
 * alignment mode. getSize re-reads the drawable's bounds, reports their width as the span's width
 * and enlarges the line's font metrics so the drawable fits. draw then shifts the canvas to the
 * computed offset and paints. The drawable's bounds must already be set, since width and height
 * come from them; unset bounds give a zero-sized span.
 */
package com.quaberen.utils;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Paint.FontMetricsInt;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.text.style.ReplacementSpan;

public class VerticalDrawableSpan extends ReplacementSpan {
   private final int alignment;
   private Rect bounds;
   private final Drawable drawable;
   /**
    * Reused on every draw call so that no metrics object is allocated per frame.
    */
   private final FontMetricsInt fontMetrics = new FontMetricsInt();
   private int height;
   private int width;

   public VerticalDrawableSpan(Drawable drawable, int alignment) {
      this.drawable = drawable;
      this.alignment = alignment;
      this.updateMetrics();
   }

   // 0 puts the drawable's bottom on the descent, 2 centers it between ascent and descent,
   // any other value makes it sit on the baseline.
   private int baselineOffset(FontMetricsInt metrics) {
      int offset;
      int descent;
      switch(this.alignment) {
      case 2:
         descent = metrics.descent;
         offset = metrics.ascent;
         // Example: ascent -20, descent 5 and height 10 give -20 + (25 - 10) / 2 = -13, so the
         // drawable spans -13 to -3 around the baseline.
         offset += (descent - offset - this.height) / 2;
         break;
      case 0:
         offset = metrics.descent - this.height;
         break;
      default:
         offset = -this.height;
      }

      return offset;
   }

   // Keeps 0 and 2, maps every other value to 1.
   public static final int normalizeAlignment(int alignment) {
      switch(alignment) {
      case 0:
         alignment = 0;
         break;
      case 1:
         alignment = 1;
         break;
      case 2:
         alignment = 2;
         break;
      default:
         alignment = 1;
      }

      return alignment;
   }

   @Override
   public void draw(Canvas canvas, CharSequence text, int start, int end, float x, int top, int y, int bottom, Paint paint) {
      paint.getFontMetricsInt(this.fontMetrics);
      y += this.baselineOffset(this.fontMetrics);
      // The canvas is translated back afterwards so that later drawing on the shared canvas is not
      // displaced.
      canvas.translate(x, (float)y);
      this.drawable.draw(canvas);
      canvas.translate(-x, (float)(-y));
   }

   @Override
   public int getSize(Paint paint, CharSequence text, int start, int end, FontMetricsInt metrics) {
      // Only this method refreshes the cached size; draw uses whatever the last measure stored.
      this.updateMetrics();
      if (metrics == null) {
         start = this.width;
      } else {
         int offset = this.baselineOffset(metrics);
         int drawableHeight = this.height;
         start = offset + drawableHeight;
         // Example: with baseline alignment and height 30, the offset is -30, so an ascent of -20
         // rises to -30 and the line grows taller to fit the drawable.
         if (offset < metrics.ascent) {
            metrics.ascent = offset;
         }

         if (offset < metrics.top) {
            metrics.top = offset;
         }

         if (start > metrics.descent) {
            metrics.descent = start;
         }

         if (start > metrics.bottom) {
            metrics.bottom = start;
         }

         start = this.width;
      }

      return start;
   }

   public void updateMetrics() {
      Rect rect = this.drawable.getBounds();
      this.bounds = rect;
      this.width = rect.width();
      this.height = this.bounds.height();
   }
}
