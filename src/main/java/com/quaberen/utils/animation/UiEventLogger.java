/*
 * Contract for logging screens and UI events, with three abstract methods. The default overloads
 * fill omitted arguments with null and forward to those methods. UiEventLoggerDefaults turns a bit
 * mask into nulls for chosen optional arguments before calling logUiEvent.
 */
package com.quaberen.utils.animation;

import android.app.Activity;
import android.os.Bundle;

/**
 * Logs screens and UI events.
 */
public interface UiEventLogger {
   void logScreen(String event, Activity activity);

   void logUiEvent(String event, Bundle bundle, String screen, String action);

   void logEvent(String event, Bundle bundle, String source);

   default void logUiEvent(String event) {
      logUiEvent(event, null, null, null);
   }

   default void logUiEvent(String event, Bundle bundle) {
      logUiEvent(event, bundle, null, null);
   }

   default void logEvent(String event) {
      logEvent(event, null, null);
   }

   default void logEvent(String event, Bundle bundle) {
      logEvent(event, bundle, null);
   }

   /**
    * An event of a screen: the screen and the user go into the bundle as for logUiEvent.
    */
   default void logEvent(String event, Bundle bundle, String screen, String user) {
      // Forwards user in the action position of logUiEvent, so an implementation receives it as
      // its action argument.
      logUiEvent(event, bundle, screen, user);
   }

   /**
    * Static form of logEvent(event, bundle): the source is passed as null.
    */
   static void logEvent(UiEventLogger uiEventLogger, String event, Bundle bundle) {
      uiEventLogger.logEvent(event, bundle, null);
   }

   final class UiEventLoggerDefaults {
      /**
       * A non-null marker throws before anything is logged. Bit 2 of mask clears the bundle, bit 4
       * the screen and bit 8 the action, and other bits are ignored, so event is always kept.
       * Example: mask 10 (2 | 8) sends a null bundle and a null action but keeps the screen.
       */
      public static void logUiEvent(UiEventLogger uiEventLogger, String event, Bundle bundle, String screen, String action, int mask, Object marker) {
         if (marker != null) {
            throw new UnsupportedOperationException("Super calls with default arguments not supported in this target, function: logUiEvent");
         }
         if ((mask & 2) != 0) {
            bundle = null;
         }
         if ((mask & 4) != 0) {
            screen = null;
         }
         if ((mask & 8) != 0) {
            action = null;
         }
         uiEventLogger.logUiEvent(event, bundle, screen, action);
      }

      public static void logUiEvent$default(UiEventLogger uiEventLogger, String event, Bundle bundle, String screen, String action, int mask, Object marker) {
         // Forwards every argument unchanged, with the same mask and marker rules.
         logUiEvent(uiEventLogger, event, bundle, screen, action, mask, marker);
      }
   }
}
