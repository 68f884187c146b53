/*
 * Navigation arguments for the PUBG contest structure screen, holding one required ContestType
 * stored under "contest_type". fromBundle on the class delegates to the shared companion, which
 * validates the bundle before it builds an instance. It throws when the key is absent, when
 * ContestType is neither Parcelable nor Serializable, or when the stored value is null. Value
 * equality and hashing follow from the contest type alone.
 */
package com.quaberen.ui.contests.create.conteststructure;

import android.os.Bundle;
import android.os.Parcelable;

import androidx.navigation.NavArgs;

import com.quaberen.utils.helpers.contest.ContestType;

import java.io.Serializable;

import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

public final class PubgContestStructureFragmentArgs implements NavArgs {

    public static final Companion companion = new Companion(null);

    private final ContestType contestType;

    public static final class Companion {
        private Companion() {
        }

        public Companion(DefaultConstructorMarker marker) {
            this();
        }

        public final PubgContestStructureFragmentArgs fromBundle(Bundle bundle) {
            // Without the class loader the bundle could fail to unmarshal the app's ContestType.
            bundle.setClassLoader(PubgContestStructureFragmentArgs.class.getClassLoader());
            // A missing key always fails, because this argument has no fallback.
            if (!bundle.containsKey("contest_type")) {
                throw new IllegalArgumentException("Required argument \"contest_type\" is missing and does not have an android:defaultValue");
            }
            // Checks the class itself, not the value; enums pass through Serializable.
            if (!Parcelable.class.isAssignableFrom(ContestType.class) &&
                    !Serializable.class.isAssignableFrom(ContestType.class)) {
                throw new UnsupportedOperationException(ContestType.class.getName() + " must implement Parcelable or Serializable or must be an Enum.");
            } else {
                // Casts whatever the bundle holds, so a value of another type gives
                // ClassCastException.
                ContestType contestType = (ContestType) bundle.get("contest_type");
                // A present but null entry is rejected, so getContestType never returns null for
                // bundle-built args.
                if (contestType == null) {
                    throw new IllegalArgumentException("Argument \"contest_type\" is marked as non-null but was passed a null value.");
                } else {
                    return new PubgContestStructureFragmentArgs(contestType);
                }
            }
        }
    }

    public PubgContestStructureFragmentArgs(ContestType contestType) {
        this.contestType = contestType;
    }

    public final ContestType getContestType() {
        return this.contestType;
    }

    public static final PubgContestStructureFragmentArgs fromBundle(Bundle bundle) {
        return companion.fromBundle(bundle);
    }

    public boolean equals(Object other) {
        if (this != other) {
            if (other instanceof PubgContestStructureFragmentArgs) {
                PubgContestStructureFragmentArgs args = (PubgContestStructureFragmentArgs) other;
                // areEqual tolerates null on either side.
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
        // Falls back to 0 for a null type.
        if (contestType2 != null) {
            return contestType2.hashCode();
        }
        return 0;
    }

    public String toString() {
        StringBuilder sb = new StringBuilder();
        sb.append("PubgContestStructureFragmentArgs(contestType=");
        sb.append(this.contestType);
        sb.append(")");
        return sb.toString();
    }
}
