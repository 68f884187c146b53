/*
 * FPAdapter for the share lists that also keeps one ShareAdapterListener, which rows such as
 * GroupShareItem read through getListener to report events.
 */
package com.quaberen.ui.contests.share;

import com.quaberen.utils.animation.ShareApp;
import com.quaberen.utils.commons.FPAdapter;

import eu.davidea.flexibleadapter.FlexibleAdapter;
import eu.davidea.flexibleadapter.items.AbstractFlexibleItem;
import eu.davidea.flexibleadapter.items.IFlexible;

import java.util.List;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public final class ShareAdapter extends FPAdapter {

    private ShareAdapterListener listener;

    public final ShareAdapterListener getListener() {
        return this.listener;
    }

    public final void setListener(ShareAdapterListener listener) {
        this.listener = listener;
    }


    /**
     * Clears the stored share listener when one is set, or when the argument is a
     * ShareAdapterListener even if it is a different object. It then lets the base adapter remove
     * the argument and returns its result.
     */
    public FlexibleAdapter<IFlexible<?>> removeListener(@Nullable Object listener) {
        if (this.listener != null || listener instanceof ShareAdapterListener) {
            this.listener = null;
        }
        return super.removeListener(listener);
    }

    public ShareAdapter(@Nullable List<AbstractFlexibleItem<?>> list, Object listener, boolean isAddScrollableHeadersEnabled) {
        super(list, listener, isAddScrollableHeadersEnabled);
    }

    /**
     * Starts with no items, passes no listener to the base adapter, and turns scrollable headers
     * off.
     */
    public ShareAdapter() {
        this(null, null, false);
    }

    /**
     * Callbacks for a chosen share app and for a cancelled share.
     */
    public interface ShareAdapterListener {
        void onShareAppSelected(ShareApp share);

        void onShareCancelled();
    }
}
