package com.quaberen.utils;

import android.net.Uri;
import androidx.core.content.FileProvider;

public class ImageFileProvider extends FileProvider {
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
