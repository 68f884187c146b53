/*
 * Immutable value holder that pairs a ShareApp with the label and int icon shown for it; equality
 * and hashing cover all three fields.
 */
package com.quaberen.ui.contests.share;

import com.quaberen.utils.animation.ShareApp;

import kotlin.jvm.internal.Intrinsics;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public final class ShareAppsModel {

    @NotNull
    private final ShareApp shareApps;
    @NotNull
    private final String appName;
    private final int icon;

    @NotNull
    public final ShareApp getShareApps() {
        return this.shareApps;
    }

    @NotNull
    public final String getAppName() {
        return this.appName;
    }

    public final int getIcon() {
        return this.icon;
    }

    /**
     * Rejects a null shareApps or appName, so the null branches in hashCode never apply to objects
     * built here.
     */
    public ShareAppsModel(@NotNull ShareApp shareApps, @NotNull String appName, int icon) {
        super();
        Intrinsics.checkParameterIsNotNull(shareApps, "shareApps");
        Intrinsics.checkParameterIsNotNull(appName, "appName");
        this.shareApps = shareApps;
        this.appName = appName;
        this.icon = icon;
    }

    /**
     * The same instance is equal at once; otherwise the other object must be a ShareAppsModel with
     * an equal app, an equal name and the same icon.
     */
    public boolean equals(@Nullable Object other) {
        if (this != other) {
            if (other instanceof ShareAppsModel) {
                ShareAppsModel model = (ShareAppsModel) other;
                if (Intrinsics.areEqual(this.shareApps, model.shareApps) && Intrinsics.areEqual(this.appName, model.appName) && this.icon == model.icon) {
                    return true;
                }
            }

            return false;
        } else {
            return true;
        }
    }

    /**
     * Combines the fields as (h(app)*31 + h(name))*31 + icon, so models that are equal under
     * equals hash alike. Example: app hash 2, name hash 3 and icon 5 give (62+3)*31+5 = 2020.
     */
    public int hashCode() {
        ShareApp shareApps = this.shareApps;
        int result = (shareApps != null ? shareApps.hashCode() : 0) * 31;
        String appName = this.appName;
        return (result + (appName != null ? appName.hashCode() : 0)) * 31 + this.icon;
    }

    @NotNull
    public String toString() {
        return "ShareAppsModel(shareApps=" + this.shareApps + ", appName=" + this.appName + ", icon=" + this.icon + ")";
    }
}
