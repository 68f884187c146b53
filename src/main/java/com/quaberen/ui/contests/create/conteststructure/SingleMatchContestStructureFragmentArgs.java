/*
 * Navigation arguments for the single match contest structure screen, carrying an optional match
 * id and a required ContestType. The companion's fromBundle reads "match_id" first and falls back
 * to -1 when it is absent, then applies the usual checks to "contest_type": the key must exist,
 * the type must be bundle-storable, and the value must be non-null. The static fromBundle only
 * forwards to that companion. Equality and hashing combine both fields.
 */
package com.quaberen.ui.contests.create.conteststructure;

import android.os.Bundle;
import android.os.Parcelable;

import androidx.navigation.NavArgs;

import com.quaberen.utils.helpers.contest.ContestType;

import java.io.Serializable;

import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

public final class SingleMatchContestStructureFragmentArgs implements NavArgs {

    public static final Companion companion = new Companion(null);

    private final int matchId;
    private final ContestType contestType;

    public static final class Companion {
        private Companion() {
        }

        public Companion(DefaultConstructorMarker marker) {
            this();
        }

        public final SingleMatchContestStructureFragmentArgs fromBundle(Bundle bundle) {
            bundle.setClassLoader(SingleMatchContestStructureFragmentArgs.class.getClassLoader());
            // -1 marks a missing match id; getMatchId returns it as is, so callers must treat -1
            // as "no match".
            int matchId = bundle.containsKey("match_id") ? bundle.getInt("match_id") : -1;
            // The contest type has no default, unlike the match id.
            if (!bundle.containsKey("contest_type")) {
                throw new IllegalArgumentException("Required argument \"contest_type\" is missing and does not have an android:defaultValue");
            }
            // Enums satisfy this check through Serializable; any other class must implement one of
            // the two interfaces.
            if (!Parcelable.class.isAssignableFrom(ContestType.class) &&
                    !Serializable.class.isAssignableFrom(ContestType.class)) {
                throw new UnsupportedOperationException(ContestType.class.getName() + " must implement Parcelable or Serializable or must be an Enum.");
            } else {
                // A wrong value type under this key fails in the cast with ClassCastException.
                ContestType contestType = (ContestType) bundle.get("contest_type");
                // A null stored under the key is rejected even though the key exists.
                if (contestType == null) {
                    throw new IllegalArgumentException("Argument \"contest_type\" is marked as non-null but was passed a null value.");
                } else {
                    return new SingleMatchContestStructureFragmentArgs(matchId, contestType);
                }
            }
        }
    }

    public SingleMatchContestStructureFragmentArgs(int matchId, ContestType contestType) {
        this.matchId = matchId;
        this.contestType = contestType;
    }

    public final ContestType getContestType() {
        return this.contestType;
    }

    public final int getMatchId() {
        return this.matchId;
    }

    public static final SingleMatchContestStructureFragmentArgs fromBundle(Bundle bundle) {
        return companion.fromBundle(bundle);
    }

    public boolean equals(Object other) {
        if (this != other) {
            if (other instanceof SingleMatchContestStructureFragmentArgs) {
                SingleMatchContestStructureFragmentArgs args = (SingleMatchContestStructureFragmentArgs) other;
                // Both fields must match; a null-safe compare is used for the contest type.
                if (this.matchId == args.matchId && Intrinsics.areEqual(this.contestType, args.contestType)) {
                    return true;
                }
            }
            return false;
        }
        return true;
    }

    public int hashCode() {
        // Uses the usual 31-multiplier combination; for example, matchId 5 with a type hash h
        // gives 155 + h, and the default -1 gives -31 + h, with int overflow wrapping silently.
        int result = this.matchId * 31;
        ContestType contestType2 = this.contestType;
        return result + (contestType2 != null ? contestType2.hashCode() : 0);
    }

    public String toString() {
        StringBuilder sb = new StringBuilder();
        sb.append("SingleMatchContestStructureFragmentArgs(matchId=");
        sb.append(this.matchId);
        sb.append(", contestType=");
        sb.append(this.contestType);
        sb.append(")");
        return sb.toString();
    }
}
