/*
 * Turns a numeric player-position code into a short display label through one shared instance. Odd
 * codes from 1 to 13 give cricket roles, 101 to 104 give football positions, and null or any other
 * code gives null.
 */
package com.quaberen.utils;

public final class PositionLabels {
   public static final PositionLabels instance;
   // The same instance under the names other screens use.
   public static final PositionLabels INSTANCE;
   public static final PositionLabels sharedInstance;

   static {
      PositionLabels labels = new PositionLabels();
      instance = labels;
      INSTANCE = labels;
      sharedInstance = labels;
   }

   private PositionLabels() {
   }

   /**
    * Each test checks for null before comparing, because unboxing a null Integer would throw
    * NullPointerException. The byte widens to int, so the comparison is numeric and does not
    * depend on Integer caching. The labelled block exits at the first match, so label is assigned
    * exactly once.
    */
   public final String positionLabel(Integer position) {
      String label;
      resolved: {
         if (position != null) {
            // For example, 5 fails the tests for 1 and 3 and returns "BAT/WK", while 2 passes none
            // of the tests and ends as null.
            byte batCode = 1;
            if (position == batCode) {
               label = "BAT";
               break resolved;
            }
         }

         if (position != null) {
            byte batAllRounderCode = 3;
            if (position == batAllRounderCode) {
               label = "BAT/AL";
               break resolved;
            }
         }

         if (position != null) {
            byte batKeeperCode = 5;
            if (position == batKeeperCode) {
               label = "BAT/WK";
               break resolved;
            }
         }

         if (position != null) {
            byte keeperCode = 7;
            if (position == keeperCode) {
               label = "WK";
               break resolved;
            }
         }

         if (position != null) {
            byte allRounderCode = 9;
            if (position == allRounderCode) {
               label = "AL";
               break resolved;
            }
         }

         if (position != null) {
            byte allRounderBowlerCode = 11;
            if (position == allRounderBowlerCode) {
               label = "AL/BOWL";
               break resolved;
            }
         }

         if (position != null) {
            byte bowlerCode = 13;
            if (position == bowlerCode) {
               label = "BOWL";
               break resolved;
            }
         }

         // Football codes start at 101, so they never overlap the cricket codes.
         if (position != null) {
            byte goalkeeperCode = 101;
            if (position == goalkeeperCode) {
               label = "GK";
               break resolved;
            }
         }

         if (position != null) {
            byte defenderCode = 102;
            if (position == defenderCode) {
               label = "DEF";
               break resolved;
            }
         }

         if (position != null) {
            byte midfielderCode = 103;
            if (position == midfielderCode) {
               label = "MID";
               break resolved;
            }
         }

         if (position != null) {
            byte forwardCode = 104;
            if (position == forwardCode) {
               label = "FWD";
               break resolved;
            }
         }

         // Reached only when nothing matched, including null and even codes such as 2 or 4.
         label = null;
      }

      return label;
   }
}
