/*
 * Builds one contest row for a FlexibleAdapter list of group messages, placed under a date header
 * section. The item keeps the contest, an identifier key and a received flag. On each bind,
 * bindViewHolder uses the flag to pick the bubble side and background, then calls bindUser to fill
 * the author block. It then fills the comment count, the status or time, the thumbnail, the
 * description and the feed tag. Equality and hashing use only the identifier key.
 */
package com.quaberen.ui.groups.messages.items;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.text.format.DateUtils;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.Space;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import com.quaberen.R;
import com.quaberen.ViewIds;
import com.quaberen.models.Contest;
import com.quaberen.models.Topic;
import com.quaberen.models.User;
import com.quaberen.utils.animation.HtmlUtils;
import com.quaberen.utils.ui.ImageLoadersKt;
import com.quaberen.utils.ui.ResourceUtils;
import com.quaberen.utils.ui.ViewUtils;
import com.quaberen.utils.widgets.FPImageView;
import com.quaberen.utils.widgets.FPTextView;
import com.quaberen.utils.widgets.TextViewDrawableSize;
import com.quaberen.utils.widgets.readmore.ExpandableTextView;

import java.util.List;

import eu.davidea.flexibleadapter.FlexibleAdapter;
import eu.davidea.flexibleadapter.items.AbstractSectionableItem;
import eu.davidea.flexibleadapter.items.IFlexible;
import eu.davidea.viewholders.FlexibleViewHolder;
import kotlin.jvm.internal.Intrinsics;

/**
 * The second type argument makes each row sectionable under a DateHeaderItem, which the
 * constructor hands to the superclass.
 */
public final class ContestFeedItem extends AbstractSectionableItem<ContestFeedItem.ContestFeedViewHolder, DateHeaderItem> {

    public final Contest getContest() {
        return contest;
    }

    /**
     * Each user-derived value re-reads contest.getUser() and null-checks it. A contest with no
     * user gives both image views a null URL and sets the name and tag text to null. It also hides
     * the tag and the verified badge. Both image views receive the same user image URL.
     */
    private final void bindUser(ContestFeedItem.ContestFeedViewHolder holder) {
        View itemView = holder.itemView;

        FPImageView imageViewUserImage = itemView.findViewById(ViewIds.imageViewUserImage);
        User user = contest.getUser();

        imageViewUserImage.setImageUrl(user != null ? user.getImage() : null);

        FPImageView imageViewUserAvatar = itemView.findViewById(ViewIds.imageViewUserAvatar);
        User user2 = contest.getUser();
        imageViewUserAvatar.setImageUrl(user2 != null ? user2.getImage() : null);

        TextView textViewUserName = (FPTextView) itemView.findViewById(ViewIds.textViewUserName);

        User user3 = contest.getUser();
        textViewUserName.setText(user3 != null ? user3.getUsername() : null);

        TextView textViewUserTag = (FPTextView) itemView.findViewById(ViewIds.textViewUserTag);

        User user4 = contest.getUser();

        String profileStatus = user4 != null ? user4.getProfileStatus() : null;
        textViewUserTag.setText(profileStatus);

        FPTextView textViewUserTag2 = itemView.findViewById(ViewIds.textViewUserTag);

        User user5 = contest.getUser();

        String profileStatus2 = user5 != null ? user5.getProfileStatus() : null;

        // The tag is gone for a null or empty status. An empty status is still set as text above,
        // but the view stays hidden.
        ViewUtils.setGone(textViewUserTag2, profileStatus2 == null || profileStatus2.length() == 0);
        FPImageView imageViewVerified = itemView.findViewById(ViewIds.imageViewVerified);

        boolean verifiedAccount;

        User user6 = contest.getUser();

        if (user6 != null) {

            Boolean bool = user6.getVerifiedAccount();

            // A null verified flag counts as false, the same as a missing user.
            verifiedAccount = bool != null ? bool.booleanValue() : false;
        } else {
            verifiedAccount = false;
        }

        ViewUtils.setVisible(imageViewVerified, verifiedAccount);

    }

    @Override
    public void bindViewHolder(FlexibleAdapter<IFlexible> adapter, ContestFeedItem.ContestFeedViewHolder holder, int position, List<Object> payloads) {
        View itemView = holder.itemView;


        // Exactly one of the two spacers is visible, so the received flag decides which side the
        // bubble is pushed toward.
        Space spaceEnd = itemView.findViewById(ViewIds.spaceEnd);
        ViewUtils.setVisible(spaceEnd, received);

        Space spaceStart = itemView.findViewById(ViewIds.spaceStart);
        ViewUtils.setVisible(spaceStart, !received);

        final FrameLayout v = itemView.findViewById(ViewIds.constraintLayout);

        // Received and sent messages use different bubble backgrounds
        Drawable background = this.received ? ResourceUtils.getDrawableCompat(itemView.getContext(), R.drawable.received_text_message_bg) : ResourceUtils.getDrawableCompat(itemView.getContext(), R.drawable.sent_text_message_bg);
        v.setBackground(background);
        this.bindUser(holder);

        TextView textViewComment = (TextViewDrawableSize) itemView.findViewById(ViewIds.textViewComments);

        Topic topic = this.contest.getTopic();

        // The text written here is replaced by the write below.
        textViewComment.setText(String.valueOf(topic != null ? topic.getPostsCount() : null));

        TextView textViewComment2 = (TextViewDrawableSize) itemView.findViewById(ViewIds.textViewComments);

        Topic topic2 = this.contest.getTopic();

        // The second write is the one that shows. A missing topic or count displays 0, and a count
        // of 12 displays 12.
        Integer postsCount = topic2 != null ? topic2.getPostsCount() : null;

        textViewComment2.setText(postsCount == null ? "0" : String.valueOf(postsCount.intValue()));

        // A status takes precedence over the creation time. Color.parseColor throws
        // IllegalArgumentException for a string it cannot parse. With no status colour, the time
        // text keeps whatever colour the view already had.
        if (this.contest.getStatus() != null) {
            TextView textViewTime = (FPTextView) itemView.findViewById(ViewIds.textViewTime);
            Contest.Status status = this.contest.getStatus();
            textViewTime.setText(status != null ? status.getText() : null);
            Contest.Status status2 = this.contest.getStatus();

            String color = status2 != null ? status2.getColor() : null;
            if (color != null) {
                ((FPTextView) itemView.findViewById(ViewIds.textViewTime)).setTextColor(Color.parseColor(color));
            }
        } else {
            // Without a status, the epoch-millisecond timestamp becomes relative text from
            // DateUtils, such as a span counted back from now, and is coloured text_red. With no
            // timestamp either, the time view is left as it was.
            Number createdAtInMillis = this.contest.getCreatedAtInMillis();
            if (createdAtInMillis != null) {
                long longValue = createdAtInMillis.longValue();
                TextView textViewTime2 = (FPTextView) itemView.findViewById(ViewIds.textViewTime);
                textViewTime2.setText(DateUtils.getRelativeTimeSpanString(longValue));
                FPTextView fPTextView = itemView.findViewById(ViewIds.textViewTime);
                Context context = itemView.getContext();
                fPTextView.setTextColor(ResourceUtils.getColorCompat(context, R.color.text_red));
            }
        }

        //image
        FPImageView imageViewFeed = itemView.findViewById(ViewIds.imageViewFeed);

        CharSequence thumbnailImageLarge = this.contest.getThumbnailImageLarge();

        // The image view is hidden for a null or empty thumbnail, but loadImage below is still
        // called with that same value.
        ViewUtils.setGone(imageViewFeed, thumbnailImageLarge == null || thumbnailImageLarge.length() == 0);
        FPImageView imageViewFeedNew = itemView.findViewById(ViewIds.imageViewFeed);

        ImageLoadersKt.loadImage(imageViewFeedNew, this.contest.getThumbnailImageLarge());
        ExpandableTextView textViewDescription = itemView.findViewById(ViewIds.textViewDescription);

        Topic topic3 = this.contest.getTopic();

        CharSequence descHtml = topic3 != null ? topic3.getDescriptionHtml() : null;

        // Hidden when the description is null or empty. An empty string still reaches the text
        // setters below, because that branch checks only for null.
        ViewUtils.setGone(textViewDescription, (descHtml == null || descHtml.length() == 0));
        Topic topic4 = this.contest.getTopic();

        String descriptionHtml = topic4 != null ? topic4.getDescriptionHtml() : null;

        // The label is cleared before the HTML is converted and set as the original text of the
        // expandable view.
        if (descriptionHtml != null) {
            ((ExpandableTextView) itemView.findViewById(ViewIds.textViewDescription)).setLabelText("");
            ((ExpandableTextView) itemView.findViewById(ViewIds.textViewDescription)).setOriginalText(HtmlUtils.fromHtml(descriptionHtml));
        }

        TextView textViewFeedTag = (FPTextView) itemView.findViewById(ViewIds.textViewFeedTag);

        CharSequence feedTag = this.contest.getFeedTag();

        // Visibility and text both come from getFeedTag, so an empty tag sets empty text on a
        // hidden view.
        ViewUtils.setGone(textViewFeedTag, feedTag == null || feedTag.length() == 0);
        TextView textViewFeedTag2 = (FPTextView) itemView.findViewById(ViewIds.textViewFeedTag);
        textViewFeedTag2.setText(this.contest.getFeedTag());

    }

    @Override
    public ContestFeedItem.ContestFeedViewHolder createViewHolder(View view, FlexibleAdapter<IFlexible> adapter) {
        // Each new holder hides its comment and share wrappers in its constructor, before any
        // bind.
        return new ContestFeedItem.ContestFeedViewHolder(view, adapter);
    }

    @Override
    public boolean equals(Object other) {
        if (other instanceof ContestFeedItem) {
            // Intrinsics.areEqual is null-safe, so two items with null keys are equal. The contest
            // and the received flag are ignored, so the adapter treats items sharing a key as the
            // same row.
            return Intrinsics.areEqual(this.identifierKey, ((ContestFeedItem) other).identifierKey);
        }
        return false;
    }

    @Override
    public int getLayoutRes() {
        // The layout must contain every ViewIds view looked up in bindUser, bindViewHolder and the
        // holder, or findViewById returns null and the calls on it fail.
        return R.layout.item_group_contest_feed;
    }

    @Override
    public int hashCode() {
        // The hash uses only the identifier key, matching equals. A null key hashes to zero.
        return this.identifierKey != null ? this.identifierKey.hashCode() : 0;
    }


    /**
     * The header passed to super fixes the section this row belongs to. The other three values are
     * stored unchanged and read on every bind.
     */
    public ContestFeedItem(Contest contest, String identifierKey, boolean received, DateHeaderItem dateHeaderItem) {
        super(dateHeaderItem);

        this.contest = contest;
        this.identifierKey = identifierKey;
        this.received = received;
    }

    private final Contest contest;
    private final String identifierKey;
    private final boolean received;

    /**
     * The wrappers are hidden once, when the holder is built, and bindViewHolder never shows them
     * again.
     */
    public static final class ContestFeedViewHolder extends FlexibleViewHolder {
        public ContestFeedViewHolder(View view, FlexibleAdapter<?> adapter) {
            super(view, adapter);
            View itemView = this.itemView;
            // Comment and share actions are not shown for contest feed items
            LinearLayout wrapperComments = itemView.findViewById(ViewIds.wrapperComments);
            ViewUtils.hide(wrapperComments);
            ConstraintLayout wrapperShare = itemView.findViewById(ViewIds.wrapperShare);
            ViewUtils.hide(wrapperShare);
        }


    }
}
