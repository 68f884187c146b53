/*
 * Carries the single required navigation argument, a ContestType, into the contest details
 * overview screen. Instances come from the constructor or from fromBundle, which reads the
 * contest_type key and refuses a missing or null value. The static fromBundle only delegates to
 * the shared Companion. Equality, hash and toString are based on the one field.
 */
package com.quaberen.ui.contests.create.overview;

import android.os.Bundle;
import android.os.Parcelable;

import androidx.navigation.NavArgs;

import com.quaberen.utils.helpers.contest.ContestType;

import java.io.Serializable;

import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

public final class ContestDetailsOverviewFragmentArgs implements NavArgs {
    /**
     * One shared instance; every static fromBundle call on the class goes through it.
     */
    public static final Companion factory = new Companion(null);

    private final ContestType contestType;

    public ContestDetailsOverviewFragmentArgs(ContestType contestType) {
        Intrinsics.checkNotNullParameter(contestType, "contestType");
        this.contestType = contestType;
    }

    public final ContestType getContestType() {
        return this.contestType;
    }

    /**
     * Throws IllegalArgumentException when contest_type is absent or mapped to null, as raised in
     * Companion.fromBundle.
     */
    public static final ContestDetailsOverviewFragmentArgs fromBundle(Bundle bundle) {
        return factory.fromBundle(bundle);
    }

    public boolean equals(Object obj) {
        if (this != obj) {
            if (obj instanceof ContestDetailsOverviewFragmentArgs) {
                ContestDetailsOverviewFragmentArgs contestDetailsOverviewFragmentArgs = (ContestDetailsOverviewFragmentArgs) obj;
                if (Intrinsics.areEqual(this.contestType, contestDetailsOverviewFragmentArgs.contestType)) {
                    return true;
                }
            }
            return false;
        }
        return true;
    }

    public int hashCode() {
        ContestType contestType = this.contestType;
        return contestType != null ? contestType.hashCode() : 0;
    }

    public String toString() {
        return "ContestDetailsOverviewFragmentArgs(contestType=" + this.contestType + ")";
    }

    public static final class Companion {
        private Companion() {
        }

        /**
         * The marker argument is ignored; this only forwards to the private constructor so that
         * the factory field can be created.
         */
        public Companion(DefaultConstructorMarker marker) {
            this();
        }

        public final ContestDetailsOverviewFragmentArgs fromBundle(Bundle bundle) {
            Intrinsics.checkNotNullParameter(bundle, "bundle");
            // Setting the class loader first lets the bundle rebuild ContestType values when it
            // unparcels its contents.
            bundle.setClassLoader(ContestDetailsOverviewFragmentArgs.class.getClassLoader());
            // A key that is present but mapped to null passes this check and is caught further
            // down.
            if (!bundle.containsKey("contest_type")) {
                throw new IllegalArgumentException("Required argument \"contest_type\" is missing and does not have an android:defaultValue");
            }
            // These type checks choose how the value is read. Parcelable types are cast directly,
            // Serializable ones go through a Serializable cast, and anything else throws
            // UnsupportedOperationException. Both readable paths reject a value that is present
            // but null.
            if (!Parcelable.class.isAssignableFrom(ContestType.class)) {
                if (Serializable.class.isAssignableFrom(ContestType.class)) {
                    Serializable businessObjectType = (Serializable) bundle.get("contest_type");
                    if (businessObjectType == null) {
                        throw new IllegalArgumentException("Argument \"contest_type\" is marked as non-null but was passed a null value.");
                    }
                    return new ContestDetailsOverviewFragmentArgs((ContestType) businessObjectType);
                }
                throw new UnsupportedOperationException(ContestType.class.getName() + " must implement Parcelable or Serializable or must be an Enum.");
            } else {
                ContestType contestType = (ContestType) bundle.get("contest_type");
                if (contestType == null) {
                    throw new IllegalArgumentException("Argument \"contest_type\" is marked as non-null but was passed a null value.");
                }
                return new ContestDetailsOverviewFragmentArgs(contestType);
            }
        }
    }
}
