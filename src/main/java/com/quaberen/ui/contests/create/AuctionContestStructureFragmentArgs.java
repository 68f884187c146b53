/*
 * Holds the single required navigation argument for a destination: a ContestType stored in a
 * Bundle under the key "contest_type". fromBundle delegates to Companion.build, which checks the
 * key, the argument type and null before constructing the args. Equality, hashing and toString all
 * depend on contestType alone.
 */
package com.quaberen.ui.contests.create;

import android.os.Bundle;
import android.os.Parcelable;

import androidx.navigation.NavArgs;

import com.quaberen.utils.helpers.contest.ContestType;

import java.io.Serializable;

import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.DefaultConstructorMarker;

public final class AuctionContestStructureFragmentArgs implements NavArgs {
    /**
     * One shared Companion, created through the constructor that takes a DefaultConstructorMarker,
     * here null.
     */
    public static final Companion Companion = new Companion(null);
    private final ContestType contestType;

    public AuctionContestStructureFragmentArgs(ContestType contestType) {
        Intrinsics.checkNotNullParameter(contestType, "contestType");
        this.contestType = contestType;
    }

    public final ContestType getContestType() {
        return this.contestType;
    }

    public static final AuctionContestStructureFragmentArgs fromBundle(Bundle bundle) {
        return Companion.build(bundle);
    }

    public static final class Companion {
        private Companion() {
        }

        public final AuctionContestStructureFragmentArgs build(Bundle bundle) {
            Intrinsics.checkNotNullParameter(bundle, "bundle");
            // The class loader is set before any read, so stored values can be rebuilt with the
            // app's classes.
            bundle.setClassLoader(AuctionContestStructureFragmentArgs.class.getClassLoader());
            // A missing key is an error, because no default value exists for this argument.
            if (!bundle.containsKey("contest_type")) {
                throw new IllegalArgumentException("Required argument \"contest_type\" is missing and does not have an android:defaultValue");
            }
            // ContestType has values() and ordinal(), so it is an enum, and Java enums are
            // Serializable, so this check passes.
            if (!Parcelable.class.isAssignableFrom(ContestType.class) && !Serializable.class.isAssignableFrom(ContestType.class)) {
                throw new UnsupportedOperationException(ContestType.class.getName() + " must implement Parcelable or Serializable or must be an Enum.");
            }
            // A value of another type under this key makes the cast throw ClassCastException.
            ContestType contestType = (ContestType) bundle.get("contest_type");
            if (contestType != null) {
                return new AuctionContestStructureFragmentArgs(contestType);
            }
            // A key present with a null value is also rejected.
            throw new IllegalArgumentException("Argument \"contest_type\" is marked as non-null but was passed a null value.");
        }

        public Companion(DefaultConstructorMarker marker) {
            this();
        }
    }

    @Override
    public boolean equals(Object obj) {
        // The same instance is equal without comparing fields.
        if (this != obj) {
            if (!(obj instanceof AuctionContestStructureFragmentArgs)) {
                return false;
            }
            AuctionContestStructureFragmentArgs auctionContestStructureFragmentArgs = (AuctionContestStructureFragmentArgs) obj;
            if (!Intrinsics.areEqual(this.contestType, auctionContestStructureFragmentArgs.contestType)) {
                return false;
            }
        }
        return true;
    }

    @Override
    public int hashCode() {
        ContestType contestType = this.contestType;
        // The constructor rejects null, so for a constructed instance the 0 branch is not taken.
        return contestType != null ? contestType.hashCode() : 0;
    }

    @Override
    public String toString() {
        return "AuctionContestStructureFragmentArgs(contestType=" + this.contestType + ")";
    }
}
