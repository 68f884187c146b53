/*
 * Navigation arguments for the championship contest structure screen, carrying a single
 * ContestType that must be present under "contest_type". The static fromBundle forwards to the
 * companion singleton. That companion sets the class loader, checks that the key exists, checks
 * that ContestType can be stored in a bundle, and then rejects a null value. Each check throws on
 * failure, so any instance built this way holds a non-null type. Equality, hashing and the text
 * form all depend on that one field alone.
 */
package com.quaberen.ui.contests.create.conteststructure;

import android.os.Bundle;
import android.os.Parcelable;

import androidx.navigation.NavArgs;

import com.quaberen.utils.helpers.contest.ContestType;

import java.io.Serializable;

import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

public final class ChampionshipContestStructureFragmentArgs implements NavArgs {

    public static final Companion companion = new Companion(null);

    private final ContestType contestType;

    public static final class Companion {
        private Companion() {
        }

        public Companion(DefaultConstructorMarker marker) {
            this();
        }

        public final ChampionshipContestStructureFragmentArgs fromBundle(Bundle bundle) {
            // The class loader must be set before any read so the bundle can rebuild the app's
            // ContestType.
            bundle.setClassLoader(ChampionshipContestStructureFragmentArgs.class.getClassLoader());
            // No default exists for this argument, so leaving it out throws
            // IllegalArgumentException.
            if (!bundle.containsKey("contest_type")) {
                throw new IllegalArgumentException("Required argument \"contest_type\" is missing and does not have an android:defaultValue");
            }
            // Both interfaces failing throws UnsupportedOperationException; an enum type passes
            // because enums are Serializable.
            if (!Parcelable.class.isAssignableFrom(ContestType.class) &&
                    !Serializable.class.isAssignableFrom(ContestType.class)) {
                throw new UnsupportedOperationException(ContestType.class.getName() + " must implement Parcelable or Serializable or must be an Enum.");
            } else {
                // The stored object is cast directly, so a wrong type under the key fails with
                // ClassCastException.
                ContestType contestType = (ContestType) bundle.get("contest_type");
                // A present key holding null is refused.
                if (contestType == null) {
                    throw new IllegalArgumentException("Argument \"contest_type\" is marked as non-null but was passed a null value.");
                } else {
                    return new ChampionshipContestStructureFragmentArgs(contestType);
                }
            }
        }
    }

    public ChampionshipContestStructureFragmentArgs(ContestType contestType) {
        this.contestType = contestType;
    }

    public final ContestType getContestType() {
        return this.contestType;
    }

    public static final ChampionshipContestStructureFragmentArgs fromBundle(Bundle bundle) {
        return companion.fromBundle(bundle);
    }

    public boolean equals(Object other) {
        if (this != other) {
            if (other instanceof ChampionshipContestStructureFragmentArgs) {
                ChampionshipContestStructureFragmentArgs args = (ChampionshipContestStructureFragmentArgs) other;
                // Null-safe comparison: two nulls count as equal, and a null against a value does
                // not.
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
        // A null type hashes to 0, which stays consistent with equals.
        if (contestType2 != null) {
            return contestType2.hashCode();
        }
        return 0;
    }

    public String toString() {
        StringBuilder sb = new StringBuilder();
        sb.append("ChampionshipContestStructureFragmentArgs(contestType=");
        sb.append(this.contestType);
        sb.append(")");
        return sb.toString();
    }
}
