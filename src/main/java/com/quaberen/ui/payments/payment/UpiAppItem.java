/*
 * A list item that holds an icon, an app name and a package name, and bindViewHolder draws the
 * icon and name into the item_payments layout. The package name is the item's identity: equals
 * compares only it, and getPackageName exposes it.
 */
package com.quaberen.ui.payments.payment;

import android.graphics.drawable.Drawable;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.quaberen.R;
import com.quaberen.ViewIds;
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

public final class UpiAppItem extends AbstractFlexibleItem<UpiAppItem.ViewHolder> {
    private final Drawable icon;
    private final String appName;
    private final String packageName;

    public  UpiAppItem(Drawable icon, String appName, String packageName) {
       this.icon = icon;
        this.appName = appName;
        this.packageName = packageName;
    }
    @NotNull
    public final String getPackageName() {
        return this.packageName;
    }

    @Override
    @NotNull
    public String toString() {
        // Shows the name and package but not the icon.
        return "UpiItem(appName='" + this.appName + "', packageName='" + this.packageName + "')";
    }

    @Override
    public boolean equals(@Nullable Object other) {
        if (other instanceof UpiAppItem) {
            return Intrinsics.areEqual(this.packageName, ((UpiAppItem) other).packageName);
        } else {
            return false;
        }
    }

    /**
     * Returns one shared value for every instance. That stays consistent with equals by package
     * name, though hash-based collections put all these items in one bucket.
     */
    @Override
    public int hashCode() {
        return UpiAppItem.class.hashCode();
    }

    /**
     * A fixed view type shared by all instances, so their holders are recycled among one another;
     * any other item type in the same adapter that returns 101 would be handed these holders.
     */
    @Override
    public int getItemViewType() {
        return 101;
    }

    @Override
    public int getLayoutRes() {
        return R.layout.item_payments;
    }

    @Override
    public void bindViewHolder(@Nullable FlexibleAdapter<IFlexible> adapter, @NotNull ViewHolder holder, int position, @Nullable List<Object> payloads) {
        Intrinsics.checkNotNullParameter(holder, "holder");
        View itemView = holder.itemView;
        FPImageView imageView = (FPImageView) itemView.findViewById(ViewIds.imageView);
        // The stored icon goes straight to loadDrawable. The holder keeps no view references, so
        // both views are looked up on each bind.
        imageView.loadDrawable(this.icon);
        TextView textView = (FPTextView) itemView.findViewById(ViewIds.textView);
        Intrinsics.checkNotNullExpressionValue(textView, "textView");
        textView.setText(this.appName);
    }

    @Override
    @NotNull
    public ViewHolder createViewHolder(@Nullable View view, @NotNull FlexibleAdapter<IFlexible> adapter) {
        return new ViewHolder(view, adapter);
    }

    public static final class ViewHolder extends FlexibleViewHolder {
        public ViewHolder(@Nullable View v, @NotNull FlexibleAdapter<?> adapter) {
            super(v, adapter);
        }
    }
}
