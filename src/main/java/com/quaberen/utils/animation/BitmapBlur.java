/*
 * Blurs a bitmap in place with the RenderScript intrinsic blur and returns that same bitmap
 * object. Each call builds its own RenderScript context, input and output allocations and blur
 * script, and the finally block tears down whichever of them were created, even when a step
 * throws.
 */
package com.quaberen.utils.animation;

import android.content.Context;
import android.graphics.Bitmap;
import android.os.Build;
import android.renderscript.Allocation;
import android.renderscript.Element;
import android.renderscript.RenderScript;
import android.renderscript.ScriptIntrinsicBlur;

public final class BitmapBlur {
   public static final BitmapBlur INSTANCE = new BitmapBlur();

   private BitmapBlur() {
   }

   public final Bitmap blur(Context context, Bitmap bitmap, int radius) {
      RenderScript rs = null;
      Allocation input = null;
      Allocation output = null;
      ScriptIntrinsicBlur script = null;
      int version = Build.VERSION.SDK_INT;

      try {
         rs = RenderScript.create(context);
         rs.setMessageHandler(new RenderScript.RSMessageHandler());
         // usage 1 = Allocation.USAGE_SCRIPT
         input = Allocation.createFromBitmap(rs, bitmap, Allocation.MipmapControl.MIPMAP_NONE, 1);
         // The output takes the input's type, so it has the same size and pixel layout and can
         // later be copied straight back into the source bitmap.
         output = Allocation.createTyped(rs, input.getType());
         // The U8_4 element means four 8-bit channels per pixel, which matches ARGB_8888 bitmaps.
         script = ScriptIntrinsicBlur.create(rs, Element.U8_4(rs));
         script.setInput(input);
         // The intrinsic accepts radii above 0 and up to 25; any other value makes this call throw
         // before any pixels change.
         script.setRadius(radius);
         script.forEach(output);
         output.copyTo(bitmap);
      } finally {
         if (rs != null) {
            // On API 23 and above every RenderScript context in the process is released, not only
            // this one.
            if (version >= 23) {
               RenderScript.releaseAllContexts();
            } else {
               rs.destroy();
            }
         }

         if (input != null) {
            input.destroy();
         }

         if (output != null) {
            output.destroy();
         }

         if (script != null) {
            script.destroy();
         }

      }

      return bitmap;
   }
}
