/*
 * Carries one required ContestType navigation argument, read from a Bundle under the key
 * "contest_type". fromBundle delegates to Companion.build, which rejects a missing key, an
 * unsupported argument type or a null value before constructing the args. equals, hashCode and
 * toString depend only on contestType.
 */
package com.quaberen.ui.contests.create;

import android.os.Bundle;
import android.os.Parcelable;

import androidx.navigation.NavArgs;

import com.quaberen.utils.helpers.contest.ContestType;

import java.io.Serializable;

import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.DefaultConstructorMarker;

public final class SavedPrizeFragmentArgs implements NavArgs {
    /**
     * The single Companion instance, built through the marker constructor with a null marker.
     */
    public static final Companion Companion = new Companion(null);
    private final ContestType contestType;

    public SavedPrizeFragmentArgs(ContestType contestType) {
        Intrinsics.checkNotNullParameter(contestType, "contestType");
        this.contestType = contestType;
    }

    public final ContestType getContestType() {
        return this.contestType;
    }

    public static final SavedPrizeFragmentArgs fromBundle(Bundle bundle) {
        return Companion.build(bundle);
    }

    public static final class Companion {
        private Companion() {
        }

        public final SavedPrizeFragmentArgs build(Bundle bundle) {
            Intrinsics.checkNotNullParameter(bundle, "bundle");
            // The class loader is set before reading, so stored values can be rebuilt with the
            // app's classes.
            bundle.setClassLoader(SavedPrizeFragmentArgs.class.getClassLoader());
            // There is no default for this argument, so the key must be present.
            if (!bundle.containsKey("contest_type")) {
                throw new IllegalArgumentException("Required argument \"contest_type\" is missing and does not have an android:defaultValue");
            }
            // ContestType is an enum (it has values() and ordinal()), and Java enums are
            // Serializable, so this does not throw.
            if (!Parcelable.class.isAssignableFrom(ContestType.class) && !Serializable.class.isAssignableFrom(ContestType.class)) {
                throw new UnsupportedOperationException(ContestType.class.getName() + " must implement Parcelable or Serializable or must be an Enum.");
            }
            // A value of another type stored under the key makes this cast throw
            // ClassCastException.
            ContestType contestType = (ContestType) bundle.get("contest_type");
            if (contestType != null) {
                return new SavedPrizeFragmentArgs(contestType);
            }
            // A key that is present but holds null is rejected here.
            throw new IllegalArgumentException("Argument \"contest_type\" is marked as non-null but was passed a null value.");
        }

        public Companion(DefaultConstructorMarker marker) {
            this();
        }
    }

    @Override
    public boolean equals(Object obj) {
        // An instance compared with itself is equal without a field check.
        if (this != obj) {
            if (!(obj instanceof SavedPrizeFragmentArgs)) {
                return false;
            }
            SavedPrizeFragmentArgs savedPrizeFragmentArgs = (SavedPrizeFragmentArgs) obj;
            if (!Intrinsics.areEqual(this.contestType, savedPrizeFragmentArgs.contestType)) {
                return false;
            }
        }
        return true;
    }

    @Override
    public int hashCode() {
        ContestType contestType = this.contestType;
        // contestType is checked non-null on construction, so a constructed instance never hashes
        // to 0 here.
        return contestType != null ? contestType.hashCode() : 0;
    }

    @Override
    public String toString() {
        return "SavedPrizeFragmentArgs(contestType=" + this.contestType + ")";
    }
}
