/*
 * Holds the one required ContestType navigation argument for a screen and meets the NavArgs
 * contract of the AndroidX Navigation library. A caller either builds an instance directly with a
 * non-null type, or rebuilds one from an argument Bundle through the static fromBundle. That
 * method forwards to the Companion's reader, which checks the "contest_type" entry before
 * constructing, so no instance ever holds a null type. Equality, hashing and the string form all
 * depend on that single field.
 */
package com.quaberen.ui.contests.create.selectmap;

import android.os.Bundle;
import android.os.Parcelable;

import androidx.navigation.NavArgs;

import com.quaberen.utils.helpers.contest.ContestType;

import java.io.Serializable;

import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

public final class SelectMapFragmentArgs implements NavArgs {
    /**
     * Single shared reader instance, built once when the class loads; the static fromBundle
     * delegates to it.
     */
    public static final SelectMapFragmentArgs.Companion Companion = new SelectMapFragmentArgs.Companion((DefaultConstructorMarker)null);
    private final ContestType contestType;

    public final ContestType getContestType() {
        return this.contestType;
    }

    public SelectMapFragmentArgs(ContestType contestType) {
        super();
        // Throws before the field is assigned when given null, so getContestType cannot return
        // null for any instance.
        Intrinsics.checkNotNullParameter(contestType, "contestType");
        this.contestType = contestType;
    }

    public static final SelectMapFragmentArgs fromBundle(Bundle bundle) {
        return Companion.fromBundle(bundle);
    }

    @Override
    public boolean equals(Object other) {
        if (this != other) {
            if (other instanceof SelectMapFragmentArgs) {
                SelectMapFragmentArgs otherArgs = (SelectMapFragmentArgs)other;
                // areEqual accepts nulls on either side, so two instances are equal exactly when
                // their contest types are equal.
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
        return "SelectMapFragmentArgs(contestType=" + this.contestType + ")";
    }

    public static final class Companion {
        private Companion() {
        }

        public final SelectMapFragmentArgs fromBundle(Bundle bundle) {
            Intrinsics.checkNotNullParameter(bundle, "bundle");
            // Set before the read so the bundle can unpack the stored ContestType with this app's
            // class loader.
            bundle.setClassLoader(SelectMapFragmentArgs.class.getClassLoader());
            // A missing key fails here, before any read; a key present with a null value passes
            // this check and is caught by the null check below.
            if (!bundle.containsKey("contest_type")) {
                throw new IllegalArgumentException("Required argument \"contest_type\" is missing and does not have an android:defaultValue");
            }
            // An enum passes this check because every Java enum is Serializable.
            if (!Parcelable.class.isAssignableFrom(ContestType.class)
                    && !Serializable.class.isAssignableFrom(ContestType.class)) {
                throw new UnsupportedOperationException(ContestType.class.getName()
                        + " must implement Parcelable or Serializable or must be an Enum.");
            }
            ContestType contestType = (ContestType)bundle.get("contest_type");
            if (contestType == null) {
                throw new IllegalArgumentException("Argument \"contest_type\" is marked as non-null but was passed a null value.");
            }

            return new SelectMapFragmentArgs(contestType);
        }

        public Companion(DefaultConstructorMarker $constructor_marker) {
            this();
        }
    }

}
