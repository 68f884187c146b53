/*
 * Shows one share target as a row with an icon and a label, both taken from its ShareAppsModel, in
 * a FlexibleAdapter list. Identity rests on the package name of the model's ShareApp, so two items
 * are equal even when their labels or icons differ. The holder keeps no views or listeners; the
 * row's views are looked up and filled on each bind.
 */
package com.quaberen.ui.contests.share;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.quaberen.R;
import com.quaberen.utils.widgets.FPImageView;
import com.quaberen.utils.widgets.FPTextView;

import eu.davidea.flexibleadapter.FlexibleAdapter;
import eu.davidea.flexibleadapter.items.AbstractFlexibleItem;
import eu.davidea.flexibleadapter.items.IFlexible;
import eu.davidea.viewholders.FlexibleViewHolder;

import java.util.List;

import kotlin.jvm.internal.Intrinsics;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public final class ShareAppItem extends AbstractFlexibleItem<ShareAppItem.ViewHolder> {

    @NotNull
    private final ShareAppsModel model;

    @NotNull
    public final ShareAppsModel getModel() {
        return this.model;
    }

    /**
     * Compares package names with Intrinsics.areEqual, which also treats two null names as equal.
     */
    public boolean equals(@Nullable Object other) {
        if (other instanceof ShareAppItem) {
            return Intrinsics.areEqual(model.getShareApps().getPackageName(), ((ShareAppItem) other).model.getShareApps().getPackageName());
        }

        return false;
    }

    @Override
    public void bindViewHolder(@NotNull FlexibleAdapter<IFlexible> adapter, @NotNull ViewHolder holder, int position, @NotNull List<Object> payloads) {
        Intrinsics.checkParameterIsNotNull(holder, "holder");

        View itemView = holder.itemView;
        FPImageView roundImageViewIcon = itemView.findViewById(R.id.roundImageViewIcon);
        // The icon is the model's int passed to loadIcon; the label is the model's app name, which
        // the model's constructor check keeps non-null.
        roundImageViewIcon.loadIcon(model.getIcon());
        FPTextView textView = itemView.findViewById(R.id.textView);
        Intrinsics.checkExpressionValueIsNotNull(textView, "textView");
        textView.setText(model.getAppName());


    }


    /**
     * Hashes only the package name, as equals compares.
     */
    public int hashCode() {
        return java.util.Objects.hashCode(this.model.getShareApps().getPackageName());
    }


    public ShareAppItem.ViewHolder createViewHolder(@Nullable View view, @Nullable FlexibleAdapter<IFlexible> flexAdapter) {
        return new ShareAppItem.ViewHolder(view, flexAdapter);
    }

    public int getLayoutRes() {
        return R.layout.item_share_apps;
    }

    /**
     * Fails at once on a null model, so getModel and bindViewHolder never see null.
     */
    public ShareAppItem(@NotNull ShareAppsModel model) {
        super();
        Intrinsics.checkParameterIsNotNull(model, "shareAppsModel");
        this.model = model;
    }

    public static final class ViewHolder extends FlexibleViewHolder {

        public ViewHolder(@Nullable View view, @NotNull FlexibleAdapter<?> adapter) {
            super(view, adapter);

        }

    }
}
