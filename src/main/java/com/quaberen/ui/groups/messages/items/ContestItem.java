/*
 * Renders one contest as a chat bubble in a group's message list, as a FlexibleAdapter item
 * sectioned under a DateHeaderItem. The constructor precomputes the title, the fixed time text and
 * one ContestTagItem per tag, so binding only copies prepared values into views. bindViewHolder
 * fills the card and picks the bubble side and background from the received flag. It then calls
 * bindTimeText, which either shows the fixed text or starts a ContestStartTimer. That timer is
 * kept on the holder and, when the contest has an id, in the ContestAdapter's timer array.
 * unbindViewHolder hides or clears the same views so a recycled holder starts blank.
 */
package com.quaberen.ui.groups.messages.items;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.os.CountDownTimer;
import android.view.View;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.widget.FrameLayout;
import android.widget.ProgressBar;
import android.widget.Space;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.quaberen.R;
import com.quaberen.ViewIds;
import com.quaberen.models.Contest;
import com.quaberen.models.Topic;
import com.quaberen.models.User;
import com.quaberen.ui.contests.home.items.ContestTagItem;
import com.quaberen.utils.animation.FadeItemAnimator;
import com.quaberen.utils.commons.ContestAdapter;
import com.quaberen.utils.commons.FPAdapter;
import com.quaberen.utils.helpers.contest.ContestDetailsBuilder;
import com.quaberen.utils.ui.ImageLoadersKt;
import com.quaberen.utils.ui.ResourceUtils;
import com.quaberen.utils.ui.ViewUtils;
import com.quaberen.utils.widgets.ContestImageView;
import com.quaberen.utils.widgets.FPImageView;
import com.quaberen.utils.widgets.FPTextView;
import com.quaberen.utils.widgets.text.span.SpanStyle;
import com.quaberen.utils.widgets.text.span.SpannableBuilder;

import java.util.ArrayList;
import java.util.List;

import kotlin.jvm.internal.Intrinsics;
import kotlin.collections.CollectionsKt;
import eu.davidea.flexibleadapter.FlexibleAdapter;
import eu.davidea.flexibleadapter.items.AbstractFlexibleItem;
import eu.davidea.flexibleadapter.items.AbstractSectionableItem;
import eu.davidea.flexibleadapter.items.IFlexible;
import eu.davidea.viewholders.FlexibleViewHolder;

/**
 * Equality and hashing rest on identifierKey only, so two items with the same key count as the
 * same row even if their contest data differs.
 */
public final class ContestItem extends AbstractSectionableItem<ContestItem.ContestViewHolder, DateHeaderItem> {
    private final Contest contest;
    private final String groupName;
    private final CharSequence contestTitle;
    /**
     * Fixed time text from ContestDetailsBuilder. When it is null and the adapter is a
     * ContestAdapter, a live countdown is shown instead.
     */
    private final CharSequence timeText;
    /**
     * Shared by every bind: each bind wraps this same list in a fresh FPAdapter for the tag list.
     */
    private final ArrayList<AbstractFlexibleItem<?>> tagItems;
    private final String identifierKey;
    /**
     * Chooses which side spacer shows and which bubble background is used.
     */
    private final boolean received;

    public ContestItem(Context context, Contest contest, String groupName, String identifierKey, boolean received, DateHeaderItem dateHeaderItem) {
        super(dateHeaderItem);
        Intrinsics.checkNotNullParameter(context, "context");
        Intrinsics.checkNotNullParameter(contest, "contest");
        Intrinsics.checkNotNullParameter(identifierKey, "identifierKey");
        Intrinsics.checkNotNullParameter(dateHeaderItem, "dateHeaderItem");
        this.contest = contest;
        this.groupName = groupName;
        this.identifierKey = identifierKey;
        this.received = received;
        this.contestTitle = ContestDetailsBuilder.buildContestTitle(contest, context);
        this.timeText = ContestDetailsBuilder.formatTimeLeft(context, contest, false);
        this.tagItems = new ArrayList<>();
        // A null tag list leaves tagItems empty. Null entries inside the list are dropped by
        // filterNotNull before each tag becomes a ContestTagItem.
        List<Contest.ContestTag> contestTags = contest.getContestTags();
        if (contestTags != null) {
            Iterable tags = CollectionsKt.filterNotNull(contestTags);
            if (tags != null) {
                for (Contest.ContestTag tag : (Iterable<Contest.ContestTag>) tags) {
                    tagItems.add(new ContestTagItem(tag));
                }
            }
        }
    }

    @Override
    public int getLayoutRes() {
        return R.layout.item_group_contests;
    }

    @Override
    public void bindViewHolder(FlexibleAdapter<IFlexible> adapter, ContestViewHolder holder, int position, List<Object> payloads) {
        Intrinsics.checkNotNullParameter(holder, "holder");
        View view = holder.itemView;

        // Exactly one of the two side spacers is visible: spaceEnd for received contests and
        // spaceStart for sent ones, so the bubble is offset differently by direction.
        Space spaceEnd = view.findViewById(ViewIds.spaceEnd);
        Intrinsics.checkNotNullExpressionValue(spaceEnd, "spaceEnd");
        ViewUtils.setVisible(spaceEnd, received);

        Space spaceStart = view.findViewById(ViewIds.spaceStart);
        Intrinsics.checkNotNullExpressionValue(spaceStart, "spaceStart");
        ViewUtils.setVisible(spaceStart, !received);

        // Shown only when there is no large thumbnail, the same condition that makes the banner
        // gone below, so exactly one of the two takes up that space.
        Space space = view.findViewById(ViewIds.space);
        Intrinsics.checkNotNullExpressionValue(space, "space");
        CharSequence thumbnail = contest.getThumbnailImageLarge();
        ViewUtils.setVisible(space, thumbnail == null || thumbnail.length() == 0);

        FPImageView imageViewUser = view.findViewById(ViewIds.imageViewUser);
        Intrinsics.checkNotNullExpressionValue(imageViewUser, "imageViewUser");
        User user = contest.getUser();
        ImageLoadersKt.loadCircularDefault(imageViewUser, user != null ? user.getImage() : null, null, 2, null);

        TextView textViewUserName = view.findViewById(ViewIds.textViewUserName);
        Intrinsics.checkNotNullExpressionValue(textViewUserName, "textViewUserName");
        User user2 = contest.getUser();
        textViewUserName.setText(user2 != null ? user2.getUsername() : null);
        ViewUtils.setVisible(textViewUserName, true);

        // The user tag is looked up twice, once as a TextView to set the profile status and once
        // as an FPTextView to hide it. It is gone whenever the status is null or empty.
        TextView textViewUserTag = view.findViewById(ViewIds.textViewUserTag);
        Intrinsics.checkNotNullExpressionValue(textViewUserTag, "textViewUserTag");
        User user3 = contest.getUser();
        textViewUserTag.setText(user3 != null ? user3.getProfileStatus() : null);
        FPTextView textViewUserTag1 = view.findViewById(ViewIds.textViewUserTag);
        Intrinsics.checkNotNullExpressionValue(textViewUserTag1, "textViewUserTag");
        User user4 = contest.getUser();
        CharSequence profileStatus = user4 != null ? user4.getProfileStatus() : null;
        ViewUtils.setGone(textViewUserTag1, profileStatus == null || profileStatus.length() == 0);

        // The banner loads the large thumbnail and is gone when that thumbnail is null or empty.
        ContestImageView imageViewBanner = view.findViewById(ViewIds.imageViewBanner);
        Intrinsics.checkNotNullExpressionValue(imageViewBanner, "imageViewBanner");
        ImageLoadersKt.loadContestThumbnail(imageViewBanner, contest.getThumbnailImageLarge());
        ContestImageView imageViewBanner2 = view.findViewById(ViewIds.imageViewBanner);
        Intrinsics.checkNotNullExpressionValue(imageViewBanner2, "imageViewBanner");
        CharSequence thumbnail2 = contest.getThumbnailImageLarge();
        ViewUtils.setGone(imageViewBanner2, thumbnail2 == null || thumbnail2.length() == 0);

        TextView textViewContestTime = view.findViewById(ViewIds.textViewContestTime);
        Intrinsics.checkNotNullExpressionValue(textViewContestTime, "textViewContestTime");
        textViewContestTime.setText(contest.getStartTimeStr());
        ViewUtils.setVisible(textViewContestTime, true);

        FPImageView imageViewIcon = view.findViewById(ViewIds.imageViewIcon);
        Intrinsics.checkNotNullExpressionValue(imageViewIcon, "imageViewIcon");
        ImageLoadersKt.loadContestIcon(imageViewIcon, contest.getContestIcon());

        TextView textViewContestTitle = view.findViewById(ViewIds.textViewContestTitle);
        Intrinsics.checkNotNullExpressionValue(textViewContestTitle, "textViewContestTitle");
        textViewContestTitle.setText(contestTitle);
        ViewUtils.setVisible(textViewContestTitle, true);

        // Progress is the filled share of the member limit as a whole percentage, using integer
        // division. For example, 7 members of a limit of 20 gives 700 / 20 = 35, and 1 of 3 gives
        // 33. A missing count, a missing limit or a limit of 0 gives 0, which also keeps the
        // division from running with a zero divisor.
        Integer membersCount = contest.getMembersCount();
        Integer membersLimit = contest.getMembersLimit();
        ProgressBar progressBarContests = view.findViewById(ViewIds.progressBarContests);
        Intrinsics.checkNotNullExpressionValue(progressBarContests, "progressBarContests");
        progressBarContests.setProgress(membersCount != null && membersLimit != null && membersLimit != 0 ?
                ((membersCount * 100) / membersLimit) : 0);

        FPTextView textViewSpotsLeft = view.findViewById(ViewIds.textViewSpotsLeft);
        Intrinsics.checkNotNullExpressionValue(textViewSpotsLeft, "textViewSpotsLeft");
        ViewUtils.setTextOrHide(textViewSpotsLeft, contest.getMembersLeftText());

        TextView textViewPrize = view.findViewById(ViewIds.textViewPrize);
        Intrinsics.checkNotNullExpressionValue(textViewPrize, "textViewPrize");
        // The prize line is built from up to three spans in this order: the amount in bold green
        // at 1.2 times size, a gift icon when the drawable resolves, then the bold prizes label
        // after a space.
        SpannableBuilder builder = new SpannableBuilder();
        // Uses prizeAmountText when it is present, otherwise the string form of prizeAmount.
        String text = contest.getPrizeAmountText() == null ? String.valueOf(contest.getPrizeAmount()) : String.valueOf(contest.getPrizeAmountText());
        SpanStyle style = new SpanStyle();
        style.setRelativeSize(1.2f);
        style.setFontStyle(SpanStyle.FontStyle.BOLD);
        Context context = view.getContext();
        Intrinsics.checkNotNullExpressionValue(context, "context");
        style.setForegroundColor(ResourceUtils.getColor(context, R.color.text_green));
        builder.append(text, style);
        Context context1 = view.getContext();
        Intrinsics.checkNotNullExpressionValue(context1, "context");
        Drawable drawable = ResourceUtils.getDrawable(context1, R.drawable.ic_gift);
        if (drawable != null) {
            SpanStyle style2 = new SpanStyle();
            SpanStyle.setDrawable(style2, drawable, false, 2, null);
            builder.appendImage(style2);
        }
        String prizeText = view.getContext().getString(R.string.prizes);
        Intrinsics.checkNotNullExpressionValue(prizeText, "context.getString(R.string.prizes)");
        SpanStyle style3 = new SpanStyle();
        style3.setFontStyle(SpanStyle.FontStyle.BOLD);
        builder.appendWithSpace(prizeText, style3);
        textViewPrize.setText(builder.build());

        // A new FPAdapter over the shared tagItems is made on every bind and stored on the holder,
        // so unbind can clear and drop it before the holder is reused.
        holder.setTagAdapter(new FPAdapter(tagItems, null, false));
        RecyclerView recyclerViewTags = view.findViewById(ViewIds.recyclerViewTags);
        Intrinsics.checkNotNullExpressionValue(recyclerViewTags, "recyclerViewTags");
        recyclerViewTags.setAdapter(holder.getTagAdapter());

        FPTextView textViewDescription = view.findViewById(ViewIds.textViewDescription);
        Intrinsics.checkNotNullExpressionValue(textViewDescription, "textViewDescription");
        Topic topic = contest.getTopic();
        ViewUtils.setTextOrHide(textViewDescription, topic != null ? topic.getDescriptionHtml() : null);

        // Runs after the rest of the card is bound. It also cancels any countdown this recycled
        // holder still carries from an earlier item.
        bindTimeText(adapter, holder);

        FrameLayout constraintLayout = view.findViewById(ViewIds.constraintLayout);
        Intrinsics.checkNotNullExpressionValue(constraintLayout, "constraintLayout");
        // The background matches direction: received_text_message_bg for received contests,
        // sent_text_message_bg otherwise.
        constraintLayout.setBackground(received ? ResourceUtils.getDrawable(view.getContext(), R.drawable.received_text_message_bg) :
                ResourceUtils.getDrawable(view.getContext(), R.drawable.sent_text_message_bg));
    }

    /**
     * A live countdown is used only when the adapter is a ContestAdapter and timeText is null. In
     * every other case timeText is set as is, which may be null when the adapter is not a
     * ContestAdapter.
     */
    private void bindTimeText(FlexibleAdapter<?> adapter, ContestViewHolder holder) {
        View view = holder.itemView;
        // A recycled holder may still hold a running timer from the item bound to it before.
        // Cancelling and clearing it first stops that timer from writing another contest's
        // countdown into this view.
        if (holder.getTimer() != null) {
            holder.getTimer().cancel();
            holder.setTimer(null);
        }
        TextView textViewTimeShown = view.findViewById(ViewIds.textViewTime);
        ViewUtils.setVisible(textViewTimeShown, true);
        if ((Object) adapter instanceof ContestAdapter) {
            if (timeText == null) {
                startCountdown((ContestAdapter) (Object) adapter, holder);
            } else {
                TextView textViewTime = view.findViewById(ViewIds.textViewTime);
                Intrinsics.checkNotNullExpressionValue(textViewTime, "holder.itemView.textViewTime");
                textViewTime.setText(timeText);
            }
        } else {
            TextView textViewTime = view.findViewById(ViewIds.textViewTime);
            Intrinsics.checkNotNullExpressionValue(textViewTime, "holder.itemView.textViewTime");
            textViewTime.setText(timeText);
        }
    }

    /**
     * Starts a ContestStartTimer that counts down to the contest start, ticking every 1000 ms.
     * With no start time, the time view is hidden and no timer is made.
     */
    private void startCountdown(ContestAdapter adapter, ContestViewHolder holder) {
        View view = holder.itemView;
        if (holder.getTimer() != null) {
            holder.getTimer().cancel();
        }
        Long startTimeInMillis = contest.getStartTimeInMillis();
        // Remaining time is start minus now, so a start 90,000 ms away gives a 90-second
        // countdown. If the start has already passed, the value is zero or negative, and
        // CountDownTimer.start calls onFinish at once, so the status text appears without any
        // ticks.
        Long timeLeft = startTimeInMillis != null ? (startTimeInMillis - System.currentTimeMillis()) : null;
        if (timeLeft == null) {
            FPTextView textViewTime = view.findViewById(ViewIds.textViewTime);
            Intrinsics.checkNotNullExpressionValue(textViewTime, "textViewTime");
            ViewUtils.hide(textViewTime);
        } else {
            holder.setTimer(new ContestStartTimer(view, timeLeft, timeLeft, 1000L, this, holder, adapter).start());
            Number id = contest.getId();
            if (id != null) {
                // The same timer is also put in the adapter's sparse array under the contest id. A
                // contest with no id keeps its timer on the holder only.
                adapter.getMSparseArrayTimer().put(id.intValue(), holder.getTimer());
            }
        }
    }

    /**
     * Resets the card before reuse: images are cleared, text views hidden and the tag list
     * detached from its adapter. Any running countdown is cancelled later, by bindTimeText on the
     * next bind.
     */
    @Override
    public void unbindViewHolder(FlexibleAdapter<IFlexible> adapter, ContestViewHolder holder, int position) {
        if (holder != null) {
            View view = holder.itemView;
            if (view != null) {
                FPImageView imageViewUser = view.findViewById(ViewIds.imageViewUser);
                imageViewUser.clearImage();
                FPTextView textViewUserName = view.findViewById(ViewIds.textViewUserName);
                Intrinsics.checkNotNullExpressionValue(textViewUserName, "textViewUserName");
                ViewUtils.hide(textViewUserName);
                FPTextView textViewUserTag = view.findViewById(ViewIds.textViewUserTag);
                Intrinsics.checkNotNullExpressionValue(textViewUserTag, "textViewUserTag");
                ViewUtils.hide(textViewUserTag);
                ContestImageView imageViewBanner = view.findViewById(ViewIds.imageViewBanner);
                imageViewBanner.clearImage();
                FPTextView textViewContestTime = view.findViewById(ViewIds.textViewContestTime);
                Intrinsics.checkNotNullExpressionValue(textViewContestTime, "textViewContestTime");
                ViewUtils.hide(textViewContestTime);
                FPImageView imageViewIcon = view.findViewById(ViewIds.imageViewIcon);
                imageViewIcon.clearImage();
                FPTextView textViewContestTitle = view.findViewById(ViewIds.textViewContestTitle);
                Intrinsics.checkNotNullExpressionValue(textViewContestTitle, "textViewContestTitle");
                ViewUtils.hide(textViewContestTitle);
                // The holder's tag adapter is cleared and dropped, and the RecyclerView is
                // detached from it, so the next bind starts from a fresh adapter.
                FPAdapter tagAdapter = holder.getTagAdapter();
                if (tagAdapter != null) {
                    tagAdapter.clear();
                }
                holder.setTagAdapter(null);
                RecyclerView recyclerViewTags = view.findViewById(ViewIds.recyclerViewTags);
                Intrinsics.checkNotNullExpressionValue(recyclerViewTags, "recyclerViewTags");
                recyclerViewTags.setAdapter(null);
                FPTextView textViewDescription = view.findViewById(ViewIds.textViewDescription);
                Intrinsics.checkNotNullExpressionValue(textViewDescription, "textViewDescription");
                ViewUtils.hide(textViewDescription);
                FPTextView textViewTime = view.findViewById(ViewIds.textViewTime);
                Intrinsics.checkNotNullExpressionValue(textViewTime, "textViewTime");
                ViewUtils.hide(textViewTime);
            }
        }
        super.unbindViewHolder((FlexibleAdapter) adapter, holder, position);
    }

    @Override
    public ContestViewHolder createViewHolder(View view, FlexibleAdapter<IFlexible> adapter) {
        return new ContestViewHolder(view, adapter);
    }

    /**
     * Identity is decided by identifierKey alone. hashCode uses the same key, so equal items hash
     * alike.
     */
    @Override
    public boolean equals(Object other) {
        if (other instanceof ContestItem) {
            return Intrinsics.areEqual(identifierKey, ((ContestItem) other).identifierKey);
        }
        return false;
    }

    @Override
    public int hashCode() {
        return identifierKey.hashCode();
    }

    public final Contest getContest() {
        return contest;
    }

    public final String getGroupName() {
        return groupName;
    }

    /**
     * Holds per-row state that outlives a single bind: the running countdown and the current tag
     * adapter. The tag list's layout manager and fade animator are set once, here at creation, so
     * binds only swap adapters.
     */
    public static final class ContestViewHolder extends FlexibleViewHolder {
        /**
         * Set by startCountdown, then cancelled and cleared by bindTimeText on the next bind.
         */
        private CountDownTimer timer;
        private FPAdapter tagAdapter;

        public ContestViewHolder(View view, FlexibleAdapter<?> adapter) {
            super(view, adapter);
            RecyclerView recyclerViewTags = itemView.findViewById(ViewIds.recyclerViewTags);
            Context context = itemView.getContext();
            recyclerViewTags.setLayoutManager(new LinearLayoutManager(context));
            AccelerateDecelerateInterpolator accelerateDecelerateInterpolator = new AccelerateDecelerateInterpolator();
            recyclerViewTags.setItemAnimator(new FadeItemAnimator(accelerateDecelerateInterpolator));
        }

        public final CountDownTimer getTimer() {
            return timer;
        }

        public final void setTimer(CountDownTimer timer) {
            this.timer = timer;
        }

        public final FPAdapter getTagAdapter() {
            return tagAdapter;
        }

        public final void setTagAdapter(FPAdapter tagAdapter) {
            this.tagAdapter = tagAdapter;
        }
    }
}
