/*
 * An immutable value that bundles a contest's access setting with an optional caption and image
 * Uri. Equality, hashing and toString cover all three fields, so two overviews with the same
 * access, caption and image are interchangeable.
 */
package com.quaberen.ui.contests.create.models;

import android.net.Uri;

import com.quaberen.ui.contests.create.ContestAccess;

import kotlin.jvm.internal.Intrinsics;

public final class ContestDetailsOverview {

    private final ContestAccess contestAccess;
    private final String caption;
    private final Uri imageUri;

    /**
     * Only contestAccess is checked for null; caption and imageUri may be null.
     */
    public ContestDetailsOverview(ContestAccess contestAccess, String caption, Uri imageUri) {
        Intrinsics.checkNotNullParameter(contestAccess, "contestAccess");
        this.contestAccess = contestAccess;
        this.caption = caption;
        this.imageUri = imageUri;
    }

    public final String getCaption() {
        return this.caption;
    }

    public final ContestAccess getContestAccess() {
        return this.contestAccess;
    }

    public final Uri getImageUri() {
        return this.imageUri;
    }

    public boolean equals(Object obj) {
        // The same reference short-circuits to true. Otherwise each field is compared with
        // areEqual, where two nulls count as equal.
        if (this != obj) {
            if ((obj instanceof ContestDetailsOverview)) {
                ContestDetailsOverview contestDetailsOverview = (ContestDetailsOverview) obj;
                if (Intrinsics.areEqual(this.contestAccess, contestDetailsOverview.contestAccess) && Intrinsics.areEqual(this.caption, contestDetailsOverview.caption) && Intrinsics.areEqual(this.imageUri, contestDetailsOverview.imageUri))
                    return true;
            }
            return false;
        }
        return true;
    }

    public int hashCode() {
        ContestAccess access = this.contestAccess;
        // Combines the fields as ((a*31)+c)*31+u, with null counted as 0. For example, a=1, c=2,
        // u=3 gives (31+2)*31+3 = 1026.
        int accessHash = (access != null ? access.hashCode() : 0) * 31;
        String text = this.caption;
        int captionHash = (accessHash + (text != null ? text.hashCode() : 0)) * 31;
        Uri uri = this.imageUri;
        return captionHash + (uri != null ? uri.hashCode() : 0);
    }

    public String toString() {
        return "ContestDetailsOverview(contestAccess=" + this.contestAccess + ", caption=" + this.caption + ", imageUri=" + this.imageUri + ")";
    }
}
