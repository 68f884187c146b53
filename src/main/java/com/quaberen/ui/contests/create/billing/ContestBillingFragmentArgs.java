/*
 * Navigation arguments for the contest billing screen, carrying one required ContestType read from
 * a Bundle under the key "contest_type". The static fromBundle passes the work to a single
 * companion instance, which checks that the key exists, that the type can travel in a bundle, and
 * that the stored value is not null. Each failure throws, so a built instance always holds a
 * non-null contest type. Two instances are equal when their contest types are equal.
 */
package com.quaberen.ui.contests.create.billing;

import android.os.Bundle;
import android.os.Parcelable;

import androidx.navigation.NavArgs;

import com.quaberen.utils.helpers.contest.ContestType;

import java.io.Serializable;

import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

public final class ContestBillingFragmentArgs implements NavArgs {

    public static final Companion companion = new Companion(null);

    private final ContestType contestType;

    public static final class Companion {
        private Companion() {
        }

        public Companion(DefaultConstructorMarker marker) {
            this();
        }

        public final ContestBillingFragmentArgs fromBundle(Bundle bundle) {
            // Setting the class loader first lets the bundle unmarshal the app's own ContestType
            // when it is read.
            bundle.setClassLoader(ContestBillingFragmentArgs.class.getClassLoader());
            // There is no default, so a missing key is an error rather than a fallback value.
            if (!bundle.containsKey("contest_type")) {
                throw new IllegalArgumentException("Required argument \"contest_type\" is missing and does not have an android:defaultValue");
            }
            // This is a runtime check on the class: an enum passes because enums are Serializable,
            // and any other type must implement Parcelable or Serializable.
            if (!Parcelable.class.isAssignableFrom(ContestType.class) &&
                    !Serializable.class.isAssignableFrom(ContestType.class)) {
                throw new UnsupportedOperationException(ContestType.class.getName() + " must implement Parcelable or Serializable or must be an Enum.");
            } else {
                // The raw value is cast, so a value of another type under this key raises
                // ClassCastException.
                ContestType contestType = (ContestType) bundle.get("contest_type");
                // Rejects a key that is present but holds null.
                if (contestType == null) {
                    throw new IllegalArgumentException("Argument \"contest_type\" is marked as non-null but was passed a null value.");
                } else {
                    return new ContestBillingFragmentArgs(contestType);
                }
            }
        }
    }

    public ContestBillingFragmentArgs(ContestType contestType) {
        this.contestType = contestType;
    }

    public final ContestType getContestType() {
        return this.contestType;
    }

    public static final ContestBillingFragmentArgs fromBundle(Bundle bundle) {
        return companion.fromBundle(bundle);
    }

    public boolean equals(Object other) {
        if (this != other) {
            if (other instanceof ContestBillingFragmentArgs) {
                ContestBillingFragmentArgs args = (ContestBillingFragmentArgs) other;
                // areEqual is null-safe, so two args holding null contest types also compare
                // equal.
                if (Intrinsics.areEqual(this.contestType, args.contestType)) {
                    return true;
                }
            }
            return false;
        }
        return true;
    }

    public int hashCode() {
        ContestType contestType2 = this.contestType;
        // Null maps to 0, matching the null-safe equals above.
        if (contestType2 != null) {
            return contestType2.hashCode();
        }
        return 0;
    }

    public String toString() {
        StringBuilder sb = new StringBuilder();
        sb.append("ContestBillingFragmentArgs(contestType=");
        sb.append(this.contestType);
        sb.append(")");
        return sb.toString();
    }
}
