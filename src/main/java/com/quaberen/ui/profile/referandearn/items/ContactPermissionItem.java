/*
 * Renders a list row that asks for contact access or shows contact syncing, driven entirely by the
 * EmptyState passed in. bindViewHolder fills the image, title and description from that state. It
 * switches between a button and a progress bar on the state's isSyncing flag, and labels the
 * button by whether READ_CONTACTS is already granted. The ViewHolder wires the button's clicks
 * once, so each bind only sets content.
 */
package com.quaberen.ui.profile.referandearn.items;

import android.view.View;
import android.widget.ProgressBar;

import androidx.recyclerview.widget.RecyclerView;

import com.quaberen.R;
import com.quaberen.ViewIds;
import com.quaberen.models.EmptyState;
import com.quaberen.utils.ui.PermissionsKt;
import com.quaberen.utils.ui.ViewUtils;
import com.quaberen.utils.widgets.FPImageView;
import com.quaberen.utils.widgets.FPTextView;
import com.google.android.material.button.MaterialButton;

import eu.davidea.flexibleadapter.FlexibleAdapter;
import eu.davidea.flexibleadapter.items.AbstractFlexibleItem;
import eu.davidea.flexibleadapter.items.IFlexible;
import eu.davidea.viewholders.FlexibleViewHolder;

import java.util.List;

public final class ContactPermissionItem extends AbstractFlexibleItem<ContactPermissionItem.ViewHolder> {

    private final EmptyState emptyState;

    public ContactPermissionItem(EmptyState emptyState) {
        this.emptyState = emptyState;
    }

    /**
     * Any two ContactPermissionItem instances compare equal whatever their EmptyState, and
     * hashCode uses the class hash to stay consistent with that.
     */
    public boolean equals(Object obj) {
        if (obj instanceof ContactPermissionItem) {
            return true;
        }
        return false;
    }

    public int hashCode() {
        return com.quaberen.ui.profile.referandearn.items.ContactPermissionItem.class.hashCode();
    }

    public com.quaberen.ui.profile.referandearn.items.ContactPermissionItem.ViewHolder createViewHolder(View view, FlexibleAdapter<IFlexible> adapter) {
        return new com.quaberen.ui.profile.referandearn.items.ContactPermissionItem.ViewHolder(view, adapter);
    }

    public void bindViewHolder(FlexibleAdapter<IFlexible> adapter, com.quaberen.ui.profile.referandearn.items.ContactPermissionItem.ViewHolder viewHolder, int position, List<Object> payloads) {
        View view = viewHolder.itemView;
        FPImageView fPImageView = view.findViewById(ViewIds.imageViewEmptyState);
        fPImageView.loadImage(this.emptyState.getImage());
        FPTextView textViewTitle = view.findViewById(ViewIds.textViewTitle);
        textViewTitle.setText(this.emptyState.getTitle());
        FPTextView textViewDescription = view.findViewById(ViewIds.textViewDescription);
        // While syncing, the resource text replaces the state's description. For example, a state
        // with isSyncing true and a description set shows the syncing string, not that
        // description.
        String description = null;
        if (this.emptyState.isSyncing()) {
            description = view.getContext().getString(R.string.syncing_your_contacts);
        } else {
            description = this.emptyState.getDescription();
        }
        textViewDescription.setText(description);

        MaterialButton buttonAllowAccess = view.findViewById(ViewIds.buttonAllowAccess);
        // Both calls take the same isSyncing flag, so the button and progress bar swap: syncing
        // shows the progress bar and hides the button, and not syncing does the reverse.
        ViewUtils.setHidden(buttonAllowAccess, this.emptyState.isSyncing());

        ProgressBar progressBar = view.findViewById(ViewIds.progressBar);
        ViewUtils.setShown(progressBar, this.emptyState.isSyncing());

        MaterialButton buttonAllowAccess2 = view.findViewById(ViewIds.buttonAllowAccess);
        // The label is recomputed from a live permission check on every bind. A row rebound after
        // READ_CONTACTS is granted therefore shows the sync_contacts string instead of
        // allow_access.
        buttonAllowAccess2.setText(PermissionsKt.isHasPermission(view.getContext(), "android.permission.READ_CONTACTS") ? view.getContext().getString(R.string.sync_contacts) : view.getContext().getString(R.string.allow_access));
    }

    public final EmptyState getEmptyState() {
        return this.emptyState;
    }

    /**
     * The empty state carries the sync flag the row shows while contacts upload.
     */
    public final EmptyState getSyncState() {
        return this.emptyState;
    }

    public int getLayoutRes() {
        return R.layout.item_contact_permission;
    }

    public static final class ViewHolder extends FlexibleViewHolder {
        public ViewHolder(View view, FlexibleAdapter<?> adapter) {
            super(view, adapter);
            // Registered once per holder rather than on each bind. The holder itself is the
            // listener, so button taps reach its onClick and not a handler defined here.
            MaterialButton buttonAllowAccess = this.itemView.findViewById(ViewIds.buttonAllowAccess);
            buttonAllowAccess.setOnClickListener(this);
        }
    }
}
