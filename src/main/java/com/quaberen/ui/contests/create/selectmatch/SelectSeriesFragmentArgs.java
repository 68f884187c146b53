/*
 * Carries a required ContestType from one screen to the next as a NavArgs object. The static
 * fromBundle hands the incoming Bundle to the Companion's reader. The reader sets the class
 * loader, confirms the "contest_type" key exists, and checks that ContestType is Parcelable or
 * Serializable. It then reads and casts the value, rejects null, and constructs the instance. The
 * constructor repeats the null check, so whichever way an instance is made, it holds a usable type
 * that drives equality, hashing and the string form.
 */
package com.quaberen.ui.contests.create.selectmatch;

import android.os.Bundle;
import android.os.Parcelable;

import androidx.navigation.NavArgs;

import com.quaberen.utils.helpers.contest.ContestType;

import java.io.Serializable;

import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

public final class SelectSeriesFragmentArgs implements NavArgs {
    /**
     * One reader created at class load and reused by the static fromBundle.
     */
    public static final SelectSeriesFragmentArgs.Companion Companion = new SelectSeriesFragmentArgs.Companion((DefaultConstructorMarker)null);
    private final ContestType contestType;

    public final ContestType getContestType() {
        return this.contestType;
    }

    public SelectSeriesFragmentArgs(ContestType contestType) {
        super();
        // Fails with an exception on null instead of storing it, so later reads of the field need
        // no guard.
        Intrinsics.checkNotNullParameter(contestType, "contestType");
        this.contestType = contestType;
    }

    public static final SelectSeriesFragmentArgs fromBundle(Bundle bundle) {
        return Companion.fromBundle(bundle);
    }

    @Override
    public boolean equals(Object other) {
        if (this != other) {
            if (other instanceof SelectSeriesFragmentArgs) {
                SelectSeriesFragmentArgs otherArgs = (SelectSeriesFragmentArgs)other;
                // areEqual is null-tolerant, so equality reduces to comparing the two contest
                // types.
                if (Intrinsics.areEqual(this.contestType, otherArgs.contestType)) {
                    return true;
                }
            }

            return false;
        } else {
            return true;
        }
    }

    @Override
    public int hashCode() {
        ContestType type = this.contestType;
        return type != null ? type.hashCode() : 0;
    }

    @Override
    public String toString() {
        return "SelectSeriesFragmentArgs(contestType=" + this.contestType + ")";
    }

    public static final class Companion {
        private Companion() {
        }

        public final SelectSeriesFragmentArgs fromBundle(Bundle bundle) {
            Intrinsics.checkNotNullParameter(bundle, "bundle");
            // Must run before bundle.get so the ContestType value is unpacked with this app's
            // class loader rather than a default one.
            bundle.setClassLoader(SelectSeriesFragmentArgs.class.getClassLoader());
            // Distinguishes a missing key, rejected here, from a key stored with null, which the
            // check after the read rejects.
            if (!bundle.containsKey("contest_type")) {
                throw new IllegalArgumentException("Required argument \"contest_type\" is missing and does not have an android:defaultValue");
            }
            // Enums clear this check because all Java enums are Serializable.
            if (!Parcelable.class.isAssignableFrom(ContestType.class)
                    && !Serializable.class.isAssignableFrom(ContestType.class)) {
                throw new UnsupportedOperationException(ContestType.class.getName()
                        + " must implement Parcelable or Serializable or must be an Enum.");
            }
            ContestType contestType = (ContestType)bundle.get("contest_type");
            if (contestType == null) {
                throw new IllegalArgumentException("Argument \"contest_type\" is marked as non-null but was passed a null value.");
            }

            return new SelectSeriesFragmentArgs(contestType);
        }

        public Companion(DefaultConstructorMarker $constructor_marker) {
            this();
        }
    }

}
