/*
 * Flexible adapter for User rows that keeps an optional UserClickListener and one
 * RecyclerView.RecycledViewPool for its whole lifetime. The listener is set and read through its
 * accessors. It is dropped again when removeListener receives any UserClickListener, and the call
 * is then passed on to the base class.
 */
package com.quaberen.utils.commons.adapter;

import android.content.Context;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.quaberen.models.User;
import com.quaberen.utils.commons.FPAdapter;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

import java.util.List;

import eu.davidea.flexibleadapter.FlexibleAdapter;
import eu.davidea.flexibleadapter.items.AbstractFlexibleItem;
import eu.davidea.flexibleadapter.items.IFlexible;

public final class UserAdapter extends FPAdapter {
    /**
     * Null until setListener is called, and set back to null by removeListener.
     */
    @Nullable
    private UserClickListener listener;
    /**
     * getViewPool returns this same instance on every call, so any RecyclerViews handed it share
     * one recycled pool.
     */
    @NotNull
    private final RecyclerView.RecycledViewPool viewPool = new RecyclerView.RecycledViewPool();

    public interface UserClickListener {
        void onUserClicked(@NotNull User user);
    }

    public UserAdapter(@NotNull Context context, @Nullable List<AbstractFlexibleItem<?>> items, @Nullable Object listeners, boolean stableIds) {
        super(items, listeners, stableIds);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false);
    }

    @Nullable
    public final UserClickListener getListener() {
        return this.listener;
    }

    public final void setListener(@Nullable UserClickListener userClickListener) {
        this.listener = userClickListener;
    }

    @NotNull
    public final RecyclerView.RecycledViewPool getViewPool() {
        return this.viewPool;
    }

    @NotNull
    @Override
    public FlexibleAdapter<IFlexible<?>> removeListener(@NotNull Object listener) {
        // Clears the stored listener whenever any UserClickListener is passed, even one other than
        // the stored listener; the base class still gets the call in every case.
        if (listener instanceof UserClickListener) {
            setListener(null);
        }
        return super.removeListener(listener);
    }
}
