package com.quaberen.utils;

import android.net.Uri;

public class ImageFileProvider extends f.h.e.b {
   @Override
   public String getType(Uri uri) {
      String type;
      // APK URIs keep the parent's type resolution; every other URI is reported as a generic
      // image.
      if (uri.toString().contains(".apk")) {
         type = super.getType(uri);
      } else {
         type = "image/*";
      }

      return type;
   }
}
