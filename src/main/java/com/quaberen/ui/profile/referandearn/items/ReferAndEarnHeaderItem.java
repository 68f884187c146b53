/*
 * Shows the header row of the refer-and-earn list: the referral code and a description rendered
 * from HTML, optionally followed by a tappable learn-more link. bindViewHolder reads everything
 * from the Reference given at construction and builds the title text with SpannableBuilder. The
 * link opens the Reference's learn-more target through DeepLinkDispatchActivity's launcher. The
 * ViewHolder sets up the title's link handling and the copy and WhatsApp click routing once per
 * holder.
 */
package com.quaberen.ui.profile.referandearn.items;

import android.content.Context;
import android.text.method.LinkMovementMethod;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.quaberen.R;
import com.quaberen.ViewIds;
import com.quaberen.models.Reference;
import com.quaberen.utils.animation.HtmlUtils;
import com.quaberen.utils.deeplink.DeepLinkDispatchActivity;
import com.quaberen.utils.widgets.FPImageView;
import com.quaberen.utils.widgets.FPTextView;
import com.quaberen.utils.widgets.text.span.SpanStyle;
import com.quaberen.utils.widgets.text.span.SpannableBuilder;
import com.google.android.material.button.MaterialButton;

import eu.davidea.flexibleadapter.FlexibleAdapter;
import eu.davidea.flexibleadapter.items.AbstractFlexibleItem;
import eu.davidea.flexibleadapter.items.IFlexible;
import eu.davidea.viewholders.FlexibleViewHolder;

import java.util.List;

public final class ReferAndEarnHeaderItem extends AbstractFlexibleItem<ReferAndEarnHeaderItem.ViewHolder> {

    private final Reference reference;

    public ReferAndEarnHeaderItem(Reference reference) {
        this.reference = reference;
    }

    /**
     * Every header item equals every other, matching the class-based hashCode, so the reference
     * content plays no part in identity.
     */
    public boolean equals(Object obj) {
        if (obj instanceof ReferAndEarnHeaderItem) {
            return true;
        }
        return false;
    }

    public int hashCode() {
        return ReferAndEarnHeaderItem.class.hashCode();
    }

    public ViewHolder createViewHolder(View view, FlexibleAdapter<IFlexible> adapter) {
        return new ViewHolder(view, adapter);
    }

    public void bindViewHolder(FlexibleAdapter<IFlexible> adapter, ViewHolder viewHolder, int position, List<Object> payloads) {
        final View itemView = viewHolder.itemView;
        TextView textViewReferralCode = (FPTextView) itemView.findViewById(ViewIds.textViewReferralCode);
        textViewReferralCode.setText(this.reference.getReferenceCode());

        SpannableBuilder builder = new SpannableBuilder();
        // The converted HTML description always comes first. The link is appended only when
        // getLearnMore is non-null, so with no learn-more target the title is just the
        // description.
        builder.append(HtmlUtils.fromHtml(this.reference.getDescriptionHtml()));
        if (this.reference.getLearnMore() != null) {
            // The leading space keeps the link text from running into the last word of the
            // description.
            String learnMore = " " + itemView.getContext().getString(R.string.learn_more);
            SpanStyle spanStyle = new SpanStyle();
            spanStyle.setClickListener(new SpanStyle.ClickListener() {
                // Reads the reference through this item when the tap happens and uses the row
                // view's context to start the deep link.
                public void onClick() {
                    DeepLinkDispatchActivity.Launcher launcher = DeepLinkDispatchActivity.launcher;
                    Context context = itemView.getContext();
                    launcher.launch(context, ReferAndEarnHeaderItem.this.getReference().getLearnMore());
                }
            });
            builder.appendWithStyle(learnMore, spanStyle);
        }

        TextView textViewTitle = (FPTextView) itemView.findViewById(ViewIds.textViewTitle);
        textViewTitle.setText(builder.build());
    }

    public final Reference getReference() {
        return this.reference;
    }

    public int getLayoutRes() {
        return R.layout.item_refer_earn_header;
    }

    public static final class ViewHolder extends FlexibleViewHolder {
        public ViewHolder(View view, FlexibleAdapter<?> adapter) {
            super(view, adapter);
            TextView textViewTitle = (FPTextView) this.itemView.findViewById(ViewIds.textViewTitle);
            // A TextView passes taps to clickable spans only when a LinkMovementMethod is
            // installed. Without this line, the learn-more text would show but not respond.
            textViewTitle.setMovementMethod(new LinkMovementMethod());
            MaterialButton buttonCopy = this.itemView.findViewById(ViewIds.buttonCopy);
            // The copy button and the WhatsApp icon both use the holder as their listener, so
            // their taps reach the holder's onClick rather than code in this file.
            buttonCopy.setOnClickListener(this);
            FPImageView imageViewWhatsapp = this.itemView.findViewById(ViewIds.imageViewWhatsapp);
            imageViewWhatsapp.setOnClickListener(this);
        }
    }
}
