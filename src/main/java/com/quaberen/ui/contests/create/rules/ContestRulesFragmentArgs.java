/*
 * Carries the one required navigation argument, a ContestType stored under the key "contest_type",
 * to the contest rules screen. fromBundle turns a Bundle into an instance by calling the shared
 * factory's parse. parse checks the bundle and throws instead of returning an instance without a
 * type. equals, hashCode and toString depend only on that one value.
 */
package com.quaberen.ui.contests.create.rules;

import android.os.Bundle;
import android.os.Parcelable;

import com.quaberen.utils.helpers.contest.ContestType;

import java.io.Serializable;

import androidx.navigation.NavArgs;
import kotlin.jvm.internal.Intrinsics;

public final class ContestRulesFragmentArgs implements NavArgs {
   /**
    * The only factory instance; its constructor is private, so parsing always goes through this
    * field or fromBundle.
    */
   public static final ContestRulesFragmentArgsFactory factory = new ContestRulesFragmentArgsFactory();
   private final ContestType contestType;

   public ContestRulesFragmentArgs(ContestType contestType) {
      this.contestType = contestType;
   }

   public final ContestType getContestType() {
      return this.contestType;
   }

   public static final ContestRulesFragmentArgs fromBundle(Bundle bundle) {
      return factory.parse(bundle);
   }

   @Override
   public boolean equals(Object other) {
      if (this != other) {
         if (!(other instanceof ContestRulesFragmentArgs)) {
            return false;
         }

         // The types are compared null-safely, though parse never builds an instance with a null
         // type.
         if (!Intrinsics.areEqual(this.contestType, ((ContestRulesFragmentArgs)other).contestType)) {
            return false;
         }
      }

      return true;
   }

   @Override
   public int hashCode() {
      ContestType type = this.contestType;
      int hash;
      if (type != null) {
         hash = type.hashCode();
      } else {
         // A null type hashes to 0, which matches equals, since two null types compare equal.
         hash = 0;
      }

      return hash;
   }

   @Override
   public String toString() {
      StringBuilder builder = new StringBuilder();
      builder.append("ContestRulesFragmentArgs(contestType=");
      builder.append(this.contestType);
      builder.append(")");
      return builder.toString();
   }

   public static final class ContestRulesFragmentArgsFactory {
      private ContestRulesFragmentArgsFactory() {
      }

      public final ContestRulesFragmentArgs parse(Bundle bundle) {
         // The class loader is set before any read, so a Parcelable ContestType can be rebuilt
         // using the app's own classes.
         bundle.setClassLoader(ContestRulesFragmentArgs.class.getClassLoader());
         if (!bundle.containsKey("contest_type")) {
            throw new IllegalArgumentException("Required argument \"contest_type\" is missing and does not have an android:defaultValue");
         }

         // This checks the declared type itself, not the stored value: it throws only if
         // ContestType implements neither Parcelable nor Serializable.
         if (!Parcelable.class.isAssignableFrom(ContestType.class) && !Serializable.class.isAssignableFrom(ContestType.class)) {
            StringBuilder message = new StringBuilder();
            message.append(ContestType.class.getName());
            message.append(" must implement Parcelable or Serializable or must be an Enum.");
            throw new UnsupportedOperationException(message.toString());
         }

         // If the key holds a value of another type, the cast throws ClassCastException; a key
         // that maps to null is rejected below.
         ContestType contestType = (ContestType) bundle.get("contest_type");
         if (contestType == null) {
            throw new IllegalArgumentException("Argument \"contest_type\" is marked as non-null but was passed a null value.");
         }

         return new ContestRulesFragmentArgs(contestType);
      }
   }
}
