/*
 * Wraps a single non-null ContestType passed between screens as a NavArgs value. Instances come
 * either from the public constructor or from fromBundle, which reads the "contest_type" entry of
 * an argument Bundle. The order of checks in that reader is fixed: key presence, then the type's
 * storability, then the cast value's nullness, then construction. equals, hashCode and toString
 * look only at the stored type, so two instances built from the same type are interchangeable.
 */
package com.quaberen.ui.contests.create.selectmatch;

import android.os.Bundle;
import android.os.Parcelable;

import androidx.navigation.NavArgs;

import com.quaberen.utils.helpers.contest.ContestType;

import java.io.Serializable;

import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

public final class SelectMatchFragmentArgs implements NavArgs {
    /**
     * Shared reader; the static fromBundle below is only a shortcut to its fromBundle.
     */
    public static final SelectMatchFragmentArgs.Companion Companion = new SelectMatchFragmentArgs.Companion((DefaultConstructorMarker)null);
    private final ContestType contestType;

    public final ContestType getContestType() {
        return this.contestType;
    }

    public SelectMatchFragmentArgs(ContestType contestType) {
        super();
        // Null is rejected here, which lets the rest of the class treat the field as always set.
        Intrinsics.checkNotNullParameter(contestType, "contestType");
        this.contestType = contestType;
    }

    public static final SelectMatchFragmentArgs fromBundle(Bundle bundle) {
        return Companion.fromBundle(bundle);
    }

    @Override
    public boolean equals(Object other) {
        if (this != other) {
            if (other instanceof SelectMatchFragmentArgs) {
                SelectMatchFragmentArgs otherArgs = (SelectMatchFragmentArgs)other;
                // Compares by value through areEqual, so separate instances carrying the same type
                // are equal.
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
        return "SelectMatchFragmentArgs(contestType=" + this.contestType + ")";
    }

    public static final class Companion {
        private Companion() {
        }

        public final SelectMatchFragmentArgs fromBundle(Bundle bundle) {
            Intrinsics.checkNotNullParameter(bundle, "bundle");
            // Needed before get so the stored ContestType is rebuilt with the class loader that
            // knows this app's classes.
            bundle.setClassLoader(SelectMatchFragmentArgs.class.getClassLoader());
            // Key absent: fails at once with no default to fall back on; key present but null:
            // handled below.
            if (!bundle.containsKey("contest_type")) {
                throw new IllegalArgumentException("Required argument \"contest_type\" is missing and does not have an android:defaultValue");
            }
            if (!Parcelable.class.isAssignableFrom(ContestType.class)
                    && !Serializable.class.isAssignableFrom(ContestType.class)) {
                throw new UnsupportedOperationException(ContestType.class.getName()
                        + " must implement Parcelable or Serializable or must be an Enum.");
            }
            // A value stored under this key with another type would make this cast throw
            // ClassCastException.
            ContestType contestType = (ContestType)bundle.get("contest_type");
            if (contestType == null) {
                throw new IllegalArgumentException("Argument \"contest_type\" is marked as non-null but was passed a null value.");
            }

            return new SelectMatchFragmentArgs(contestType);
        }

        public Companion(DefaultConstructorMarker $constructor_marker) {
            this();
        }
    }

}
