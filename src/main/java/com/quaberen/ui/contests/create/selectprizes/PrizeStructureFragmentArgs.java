/*
 * Holds the contest type that a screen needs as a NavArgs value. It is built either directly with
 * a non-null ContestType or by fromBundle, which reads the "contest_type" entry of an argument
 * Bundle. Reading goes in order: set the class loader, require the key, confirm that ContestType
 * can be stored as Parcelable or Serializable, cast the value, reject null, then construct.
 * Because both paths refuse null, equals, hashCode and toString always work from a real contest
 * type.
 */
package com.quaberen.ui.contests.create.selectprizes;

import android.os.Bundle;
import android.os.Parcelable;

import androidx.navigation.NavArgs;

import com.quaberen.utils.helpers.contest.ContestType;

import java.io.Serializable;

import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

public final class PrizeStructureFragmentArgs implements NavArgs {
    /**
     * Shared reader instance; fromBundle on the outer class only forwards to it.
     */
    public static final PrizeStructureFragmentArgs.Companion Companion = new PrizeStructureFragmentArgs.Companion((DefaultConstructorMarker)null);
    private final ContestType contestType;

    public final ContestType getContestType() {
        return this.contestType;
    }

    public PrizeStructureFragmentArgs(ContestType contestType) {
        super();
        // Guards the invariant that the stored type is never null; a null argument throws before
        // assignment.
        Intrinsics.checkNotNullParameter(contestType, "contestType");
        this.contestType = contestType;
    }

    public static final PrizeStructureFragmentArgs fromBundle(Bundle bundle) {
        return Companion.fromBundle(bundle);
    }

    @Override
    public boolean equals(Object other) {
        if (this != other) {
            if (other instanceof PrizeStructureFragmentArgs) {
                PrizeStructureFragmentArgs otherArgs = (PrizeStructureFragmentArgs)other;
                // Two instances compare equal when their types are equal by areEqual, which also
                // tolerates nulls.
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
        return "PrizeStructureFragmentArgs(contestType=" + this.contestType + ")";
    }

    public static final class Companion {
        private Companion() {
        }

        public final PrizeStructureFragmentArgs fromBundle(Bundle bundle) {
            Intrinsics.checkNotNullParameter(bundle, "bundle");
            // Done first so the bundle can rebuild the stored ContestType using this app's class
            // loader.
            bundle.setClassLoader(PrizeStructureFragmentArgs.class.getClassLoader());
            // Example: a bundle without the key throws here, while one that maps the key to null
            // passes and fails at the null check after the read.
            if (!bundle.containsKey("contest_type")) {
                throw new IllegalArgumentException("Required argument \"contest_type\" is missing and does not have an android:defaultValue");
            }
            if (!Parcelable.class.isAssignableFrom(ContestType.class)
                    && !Serializable.class.isAssignableFrom(ContestType.class)) {
                throw new UnsupportedOperationException(ContestType.class.getName()
                        + " must implement Parcelable or Serializable or must be an Enum.");
            }
            // If a different type is stored under this key, this cast throws ClassCastException.
            ContestType contestType = (ContestType)bundle.get("contest_type");
            if (contestType == null) {
                throw new IllegalArgumentException("Argument \"contest_type\" is marked as non-null but was passed a null value.");
            }

            return new PrizeStructureFragmentArgs(contestType);
        }

        public Companion(DefaultConstructorMarker $constructor_marker) {
            this();
        }
    }

}
