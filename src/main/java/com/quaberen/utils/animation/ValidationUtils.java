/*
 * Static checks on user input. hasText trims and rejects empty strings and the literal word
 * "null", and isBlank is its negation. isValidEmail uses Android's email pattern, and isValidPan
 * checks a fixed letter and digit layout.
 */
package com.quaberen.utils.animation;

import android.text.TextUtils;
import android.util.Patterns;

import java.util.regex.Pattern;
import kotlin.text.StringsKt;

public final class ValidationUtils {
   public static final boolean hasText(String str) {
      boolean result = false;
      if (str != null) {
         // trims characters up to and including the space character from both ends
         int end = str.length() - 1;
         int start = 0;
         boolean startFound = false;
         // Moves start right past leading characters at or below a space, then moves end left past
         // trailing ones. Example: "  ab " gives start 2 and end 3, so the trimmed string is "ab".
         while (start <= end) {
            boolean isWhitespace = str.charAt(!startFound ? start : end) <= ' ';
            if (!startFound) {
               if (!isWhitespace) {
                  startFound = true;
               } else {
                  start++;
               }
            } else if (!isWhitespace) {
               break;
            } else {
               end--;
            }
         }
         String trimmed = str.subSequence(start, end + 1).toString();
         // The word "null" is rejected in any letter case, so " NULL " returns false; a null input
         // also returns false, which makes isBlank return true.
         if (trimmed.length() != 0 && !StringsKt.equals(trimmed, "null", true)) {
            result = true;
         }
         return result;
      }
      return result;
   }

   public static final boolean isBlank(String str) {
      return !hasText(str);
   }

   public static final boolean isValidEmail(CharSequence charSequence) {
      // The two XORs with true reduce to "not empty and matches", so null, "" and any string
      // outside Patterns.EMAIL_ADDRESS return false.
      return (TextUtils.isEmpty(charSequence) || Patterns.EMAIL_ADDRESS.matcher(charSequence).matches() ^ true) ^ true;
   }

   public static final boolean isValidPan(CharSequence charSequence) {
      // The whole string must be five letters, four digits and one letter, so "abcde1234f" passes
      // and "abcde12345" fails. The pattern is compiled again on each call.
      Pattern compile = Pattern.compile("[a-zA-Z]{5}[0-9]{4}[a-zA-Z]{1}");
      return !TextUtils.isEmpty(charSequence) && compile.matcher(charSequence).matches();
   }
}
