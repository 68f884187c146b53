package com.quaberen.utils;

import android.content.Context;
import android.net.Uri;
import android.webkit.MimeTypeMap;

import java.io.File;
import java.util.HashMap;

import okhttp3.MediaType;
import okhttp3.RequestBody;

public class MultipartBodyMap extends HashMap<String, RequestBody> {
   private static String resolveMimeType(Context context, Uri uri) {
      String type;
      // Content URIs ask the content resolver for their type; every other scheme falls back to the
      // file extension.
      if ("content".equals(uri.getScheme())) {
         type = context.getContentResolver().getType(uri);
      } else {
         type = MimeTypeMap.getFileExtensionFromUrl(uri.toString());
         // Lowercases the extension so matching ignores case; if no extension is found the type
         // is null, and addFile sends the file without a media type.
         type = MimeTypeMap.getSingleton().getMimeTypeFromExtension(type.toLowerCase());
      }

      return type;
   }

   public void addFile(String name, Uri uri, Context context) {
      // Any exception is printed and swallowed, leaving the map without that part rather than
      // failing the caller.
      try {
         String mimeType = resolveMimeType(context, uri);
         if (uri.getPath() != null) {
            File file = new File(FileUtils.getPath(uri, context));
            // The key is the part name, then "; filename=" and the file name in quotes, so the
            // file name travels inside the key itself.
            StringBuilder key = new StringBuilder();
            key.append(name);
            key.append("\"; filename=\"");
            key.append(file.getName());
            this.put(key.toString(), RequestBody.create(mimeType == null ? null : MediaType.parse(mimeType), file));
         }
      } catch (Exception e) {
         e.printStackTrace();
      }

   }

   public void addText(String name, String value) {
      MediaType mediaType = MediaType.parse("text/*");
      this.put(name, RequestBody.create(mediaType, value));
   }
}
