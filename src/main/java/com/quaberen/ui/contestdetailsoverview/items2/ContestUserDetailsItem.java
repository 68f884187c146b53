/*
 * A list row that shows a contest's author, the styled topic description, the like, view and post
 * counts, a review badge and a like button. The constructor computes three values once: the
 * created-at text, the review label and the description spans. bindViewHolder reads the author,
 * the like state and the topic counts from whichever Contest is set at bind time. The view holder
 * sends clicks and like events back through its ContestDetailsOverviewAdapter. Clicks open the
 * review, comments or profile screens. A like either updates the contest and tells the adapter's
 * listener, or starts a login first.
 */
package com.quaberen.ui.contestdetailsoverview.items2;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.quaberen.R;
import com.quaberen.ViewIds;
import com.quaberen.models.Contest;
import com.quaberen.models.Topic;
import com.quaberen.models.User;
import com.quaberen.ui.contestdetailsoverview.ContestDetailsOverviewAdapter;
import com.quaberen.ui.contestdetailsoverview.viewall.ViewAllCommonActivity;
import com.quaberen.ui.profile.UserProfileActivity;
import com.quaberen.ui.profile.reviews.UserReviewsActivity;
import com.quaberen.ui.registration.LoginActivity;
import com.quaberen.utils.animation.DateFormatter;
import com.quaberen.utils.animation.HtmlUtils;
import com.quaberen.utils.commons.FPActivity;
import com.quaberen.utils.helpers.contest.ContestHelper;
import com.quaberen.utils.helpers.contest.SectionType;
import com.quaberen.utils.ui.ImageLoadersKt;
import com.quaberen.utils.ui.ResourceUtils;
import com.quaberen.utils.ui.ViewUtils;
import com.quaberen.utils.widgets.CircleImageView;
import com.quaberen.utils.widgets.FPImageView;
import com.quaberen.utils.widgets.FPTextView;
import com.quaberen.utils.widgets.ReadMoreOption;
import com.quaberen.utils.widgets.likebutton.LikeButton;
import com.quaberen.utils.widgets.likebutton.LikeButtonListener;
import com.quaberen.utils.widgets.text.span.SpanBuilder;
import com.quaberen.utils.widgets.text.span.SpanStyle;

import eu.davidea.flexibleadapter.FlexibleAdapter;
import eu.davidea.flexibleadapter.items.AbstractFlexibleItem;
import eu.davidea.flexibleadapter.items.IFlexible;
import eu.davidea.viewholders.FlexibleViewHolder;

import java.util.List;

import kotlin.Pair;
import kotlin.text.StringsKt;

public final class ContestUserDetailsItem extends AbstractFlexibleItem<ContestUserDetailsItem.ContestUserDetailsViewHolder> {
    private final Context context;
    private Contest contest;
    private final CharSequence createdAt;
    private CharSequence description;
    private final String userImage;
    /**
     * The first value is the review text and the second is its background drawable. The field is
     * null when the contest has no user or the user has no ratings.
     */
    private final Pair<CharSequence, Drawable> reviewLabel;

    /**
     * One read-more helper is built per item and reused on every bind.
     */
    private final ReadMoreOption textHelper;

    public ContestUserDetailsItem(Context context, Contest contest, String userImage) {
        this.context = context;
        this.contest = contest;
        this.userImage = userImage;
        Number createdAtInMillis = this.contest.getCreatedAtInMillis();
        // When the contest has no creation time, createdAt stays null and the created-at text view
        // is later set to null.
        this.createdAt = createdAtInMillis != null ? DateFormatter.formatDate(Long.valueOf(createdAtInMillis.longValue())) : null;
        this.textHelper = new ReadMoreOption.Builder(context).build();
        User user = this.contest.getUser();
        Pair<CharSequence, Drawable> review = null;
        if (user != null) {
            User.Ratings ratings = user.getRatings();
            if (ratings != null) {
                review = ContestHelper.getReviewInfo(ratings, context);
            }
        }
        this.reviewLabel = review;
        this.description = "";
        SpanBuilder spannableBuilder = new SpanBuilder();
        String descriptionHtml = null;
        Topic topic = this.contest.getTopic();

        if (topic != null) {
            descriptionHtml = topic.getDescriptionHtml();
        }

        // Without topic HTML the builder stays empty, so description ends up as empty spans rather
        // than null.
        if (descriptionHtml != null) {
            // The leading space means any description is at least one character long. Because the
            // space is blank, the isBlank check in bind still hides a description whose HTML gives
            // no visible text: an empty HTML string gives " ", and the view is hidden.
            spannableBuilder.append(" ");
            // The HTML is flattened to plain text with toString, which drops its own spans, and
            // only the comment_text colour is applied to it.
            String descriptionText = HtmlUtils.fromHtml(descriptionHtml).toString();
            SpanStyle spanStyle = new SpanStyle();
            spanStyle.setTextColor(ContextCompat.getColor(context, R.color.comment_text));
            spannableBuilder.appendStyled(descriptionText, spanStyle);
        }
        this.description = spannableBuilder.build();
    }

    @Override
    public boolean equals(Object other) {
        // Every ContestUserDetailsItem equals every other one, and the hash is a per-class
        // constant to match. An adapter can therefore tell at most one such row apart.
        return other instanceof ContestUserDetailsItem;
    }

    @Override
    public int hashCode() {
        return ContestUserDetailsItem.class.hashCode();
    }

    public final Contest getContest() {
        return this.contest;
    }

    /**
     * Only the values read in bindViewHolder follow the new contest: the user, the like state and
     * the topic counts. createdAt, description and reviewLabel keep the values computed from the
     * constructor's contest.
     */
    public final void setContest(Contest contest) {
        this.contest = contest;
    }

    @Override
    public int getLayoutRes() {
        return R.layout.item_contest_user_details_and_actions;
    }

    @Override
    public ContestUserDetailsViewHolder createViewHolder(View view, FlexibleAdapter<IFlexible> adapter) {
        return new ContestUserDetailsViewHolder(view, adapter);
    }

    @Override
    public void bindViewHolder(FlexibleAdapter<IFlexible> adapter, ContestUserDetailsViewHolder holder, int position, List<Object> payloads) {
        View view = holder.itemView;

        CircleImageView imageViewUser = view.findViewById(ViewIds.imageViewUser);
        User user = this.contest.getUser();
        imageViewUser.loadImage(user != null ? user.getImage() : null);
        FPImageView imageViewVerified = view.findViewById(ViewIds.imageViewVerified);
        User verifiedUser = this.contest.getUser();
        // The verified badge shows only when getVerifiedAccount is Boolean.TRUE; a null value
        // counts as not verified.
        ViewUtils.show(imageViewVerified, verifiedUser != null && Boolean.TRUE.equals(verifiedUser.getVerifiedAccount()));
        FPTextView textViewUserName = view.findViewById(ViewIds.textViewUserName);
        User nameUser = this.contest.getUser();
        textViewUserName.setText(nameUser != null ? nameUser.getUsername() : null);
        this.textHelper.addReadMoreTo((FPTextView) view.findViewById(ViewIds.textViewDescription), this.description);
        FPTextView textViewDescription = view.findViewById(ViewIds.textViewDescription);
        // The description view is hidden when the built text is empty or only whitespace, such as
        // the lone leading space.
        ViewUtils.hide(textViewDescription, StringsKt.isBlank(this.description));
        ((LikeButton) view.findViewById(ViewIds.likeButton)).setLiked(this.contest.isLikedByCurrentUser());
        // The like-count colour follows the contest's stored flag at bind time: red when liked,
        // the primary text colour otherwise.
        if (this.contest.isLikedByCurrentUser()) {
            TextView textViewLikeCount = view.findViewById(ViewIds.textViewLike);

            textViewLikeCount.setTextColor(ResourceUtils.getColorCompat(view.getContext(), R.color.text_red));
        } else {
            TextView textViewLikeCount = view.findViewById(ViewIds.textViewLike);

            textViewLikeCount.setTextColor(ResourceUtils.getColorCompat(view.getContext(), R.color.primary_text));
        }

        Topic topic = this.contest.getTopic();

        Integer viewsCount = null;
        if (topic != null) {
            viewsCount = topic.getViewsCount();
        }

        TextView textViewViews = view.findViewById(ViewIds.textViewViews);
        String viewsText = "";
        if (viewsCount != null) {
            // The raw count picks the plural form, and formatToCount supplies the displayed
            // number. A missing count uses the zero form with the number 0.
            viewsText = view.getContext().getResources().getQuantityString(R.plurals.views, viewsCount, ResourceUtils.formatToCount(viewsCount));
        } else {
            viewsText = view.getContext().getResources().getQuantityString(R.plurals.views, 0, 0);
        }
        textViewViews.setText(viewsText);
        ((FPTextView) view.findViewById(ViewIds.textViewCreatedAt)).setText(this.createdAt);
        Topic postsTopic = this.contest.getTopic();


        Integer postsCount = null;
        if (postsTopic != null) {
            postsCount = postsTopic.getPostsCount();
        }

        FPTextView textViewViewAllPosts = view.findViewById(ViewIds.textViewViewAllPosts);
        String postsText = "";
        // The posts text stays empty when the count is null or 0. With a count of 3, for example,
        // it becomes the plural "posts" string for 3.
        if (postsCount != null && postsCount.intValue() != 0) {
            postsText = view.getContext().getResources().getQuantityString(R.plurals.posts, postsCount, postsCount);
        }
        textViewViewAllPosts.setText(postsText);
        FPTextView postsVisibilityView = view.findViewById(ViewIds.textViewViewAllPosts);
        FPTextView postsTextView = view.findViewById(ViewIds.textViewViewAllPosts);
        // The view-all-posts link is shown only when the text just set is non-empty, so a topic
        // with no posts hides it.
        ViewUtils.show(postsVisibilityView, postsTextView.getText().toString().length() > 0);
        Topic likesTopic = this.contest.getTopic();


        Integer likesCount = null;
        if (likesTopic != null) {
            likesCount = likesTopic.getLikesCount();
        }

        TextView textViewLike = view.findViewById(ViewIds.textViewLike);
        String likesText = "";
        if (likesCount != null) {
            int intValue = likesCount;
            // The raw like count chooses the plural form. A null count falls back to the zero form
            // showing 0.
            likesText = view.getContext().getResources().getQuantityString(R.plurals.likes, intValue, likesCount);
        } else {
            likesText = view.getContext().getResources().getQuantityString(R.plurals.likes, 0, 0);
        }
        textViewLike.setText(likesText);
        CircleImageView imageViewPostUser = view.findViewById(ViewIds.imageViewPostUser);
        // This avatar uses the image passed to the constructor, not the contest author's image.
        ImageLoadersKt.loadUserImage(imageViewPostUser, this.userImage);
        FPTextView textViewProfileStatus = view.findViewById(ViewIds.textViewProfileStatus);
        User statusUser = this.contest.getUser();
        textViewProfileStatus.setText(statusUser != null ? statusUser.getProfileStatus() : null);
        FPTextView profileStatusVisibilityView = view.findViewById(ViewIds.textViewProfileStatus);
        User statusCheckUser = this.contest.getUser();
        CharSequence profileStatus = statusCheckUser != null ? statusCheckUser.getProfileStatus() : null;
        // The profile status view is hidden when the user, their status, or its text is missing or
        // empty.
        ViewUtils.hide(profileStatusVisibilityView, profileStatus == null || profileStatus.length() == 0);
        TextView textViewReview = view.findViewById(ViewIds.textViewReview);
        Pair<CharSequence, Drawable> textLabel = this.reviewLabel;
        textViewReview.setText(textLabel != null ? textLabel.getFirst() : null);
        TextView reviewBackgroundView = view.findViewById(ViewIds.textViewReview);
        Pair<CharSequence, Drawable> backgroundLabel = this.reviewLabel;
        reviewBackgroundView.setBackground(backgroundLabel != null ? backgroundLabel.getSecond() : null);
        Pair<CharSequence, Drawable> visibilityLabel = this.reviewLabel;
        CharSequence reviewText = visibilityLabel != null ? visibilityLabel.getFirst() : null;
        // The review view becomes INVISIBLE rather than gone, so it keeps its space in the
        // layout.
        if (reviewText == null || reviewText.length() == 0) {
            TextView hiddenReviewView = view.findViewById(ViewIds.textViewReview);
            hiddenReviewView.setVisibility(View.INVISIBLE);
            // Returning here skips the VISIBLE call below, so an empty review stays invisible.
            return;
        }
        TextView shownReviewView = view.findViewById(ViewIds.textViewReview);
        shownReviewView.setVisibility(View.VISIBLE);
    }

    /**
     * Unbinding clears the author avatar and resets five text views. Every other view is rewritten
     * on the next bind. When the holder or its itemView is null, clearing is skipped but super is
     * still called.
     */
    @Override
    public void unbindViewHolder(FlexibleAdapter<IFlexible> adapter, ContestUserDetailsViewHolder holder, int position) {
        View view;
        if (holder != null && (view = holder.itemView) != null) {
            ((CircleImageView) view.findViewById(ViewIds.imageViewUser)).clear();
            FPTextView textViewUserName = view.findViewById(ViewIds.textViewUserName);
            ViewUtils.reset(textViewUserName);
            FPTextView textViewDescription = view.findViewById(ViewIds.textViewDescription);
            ViewUtils.reset(textViewDescription);
            FPTextView textViewLike = view.findViewById(ViewIds.textViewLike);
            ViewUtils.reset(textViewLike);
            FPTextView textViewViews = view.findViewById(ViewIds.textViewViews);
            ViewUtils.reset(textViewViews);
            FPTextView textViewCreatedAt = view.findViewById(ViewIds.textViewCreatedAt);
            ViewUtils.reset(textViewCreatedAt);
        }
        super.unbindViewHolder((FlexibleAdapter) adapter, holder, position);
    }

    /**
     * The holder registers itself as the like listener on the like button and as the click
     * listener on the post field, the post avatar, the view-all-posts link, the author avatar, the
     * user name and the review badge. All those clicks arrive in onClick.
     */
    public static final class ContestUserDetailsViewHolder extends FlexibleViewHolder implements LikeButtonListener {
        public ContestUserDetailsViewHolder(View view, FlexibleAdapter<?> adapter) {
            super(view, adapter);
            FPTextView textViewShowAllComments = this.itemView.findViewById(ViewIds.editTextPost);
           textViewShowAllComments.setOnClickListener(this);
            ((LikeButton) this.itemView.findViewById(ViewIds.likeButton)).setOnLikeListener(this);
            this.itemView.findViewById(ViewIds.imageViewPostUser).setOnClickListener(this);
            this.itemView.findViewById(ViewIds.textViewViewAllPosts).setOnClickListener(this);
            this.itemView.findViewById(ViewIds.imageViewUser).setOnClickListener(this);
            this.itemView.findViewById(ViewIds.textViewUserName).setOnClickListener(this);
            this.itemView.findViewById(ViewIds.textViewReview).setOnClickListener(this);
        }

        /**
         * Nothing happens unless the position is still valid, the adapter is a
         * ContestDetailsOverviewAdapter, the item at that position is a ContestUserDetailsItem and
         * the context is an FPActivity.
         */
        private final void toggleLike(boolean value) {
            ContestDetailsOverviewAdapter.Listener listener;
            int flexibleAdapterPosition = getFlexibleAdapterPosition();
            if (flexibleAdapterPosition == RecyclerView.NO_POSITION) {
                return;
            }

            FlexibleAdapter flexibleAdapter = this.mAdapter;
            if (!(flexibleAdapter instanceof ContestDetailsOverviewAdapter)) {
                return;
            }

            // A null item at this position also leaves the like untouched.
            AbstractFlexibleItem item = (AbstractFlexibleItem) ((ContestDetailsOverviewAdapter) flexibleAdapter).getItem(flexibleAdapterPosition);

            if (item != null) {
                if (!(item instanceof ContestUserDetailsItem)) {
                    return;
                }
                Context context = this.itemView.getContext();
                if (context instanceof FPActivity) {
                    FPActivity activity = (FPActivity) context;
                    if (activity.getMPreferences().isLoggedIn()) {
                        ContestUserDetailsItem userDetailsItem = (ContestUserDetailsItem) item;

                        // The flag is set on the item's contest before the listener runs, so the
                        // listener receives the updated contest.
                        userDetailsItem.getContest().setLikedByCurrentUser(value);

                        ContestDetailsOverviewAdapter adapter = (ContestDetailsOverviewAdapter) this.mAdapter;
                        if ((listener = adapter.getListener()) != null) {
                            listener.onLikeClicked(flexibleAdapterPosition, userDetailsItem.getContest());
                        }
                    } else {
                        // Not logged in: log in first, then apply the opposite of the current like state
                        ContestUserDetailsItem userDetailsItem = (ContestUserDetailsItem) item;
                        // When logged out, the value argument is not used. Login is requested with
                        // the opposite of the stored flag: a contest not yet liked asks for true.
                        // A contest without an id starts no login.
                        Number contestIdNumber = userDetailsItem.getContest().getId();

                        if (contestIdNumber != null) {
                            int contestId = contestIdNumber.intValue();

                            LoginActivity.Companion.startLoginForContestLike(
                                    activity, contestId,
                                    !userDetailsItem.getContest().isLikedByCurrentUser()
                            );
                        }
                    }
                }
            }
        }

        @Override
        public void onUnlike(LikeButton likeButton) {
            toggleLike(false);
        }

        @Override
        public void onLike(LikeButton likeButton) {
            toggleLike(true);
        }

        /**
         * A stale position, a different adapter type, a different item type or a null view falls
         * back to super.onClick. An id that matches none of the branches below does nothing.
         */
        @Override
        public void onClick(View view) {
            Integer valueOf;
            int flexibleAdapterPosition = getFlexibleAdapterPosition();

            if (flexibleAdapterPosition == RecyclerView.NO_POSITION) {
                super.onClick(view);
                return;
            }

            FlexibleAdapter flexibleAdapter = this.mAdapter;
            if (!(flexibleAdapter instanceof ContestDetailsOverviewAdapter)) {
                super.onClick(view);
                return;
            }

            AbstractFlexibleItem item = (AbstractFlexibleItem) ((ContestDetailsOverviewAdapter) flexibleAdapter).getItem(flexibleAdapterPosition);
            if (!(item instanceof ContestUserDetailsItem)) {
                super.onClick(view);
                return;
            }

            if (view != null) {
                valueOf = view.getId();
            } else {
                valueOf = null;
            }
            if (valueOf == null) {
                super.onClick(view);
                return;
            }
            int intValue = valueOf;
            // The review badge opens the reviews screen for the author's slug. Nothing opens when
            // the user or slug is null.
            if (intValue == R.id.textViewReview) {
                User reviewUser = ((ContestUserDetailsItem) item).getContest().getUser();
                String sluge = reviewUser != null ? reviewUser.getSlug() : null;
                if (sluge != null) {

                    UserReviewsActivity.Companion companion = UserReviewsActivity.companion;
                    companion.start(this.itemView.getContext(), sluge);
                }
            } else if (intValue == R.id.editTextPost || intValue == R.id.imageViewPostUser || intValue == R.id.textViewViewAllPosts) {

                ViewAllCommonActivity.Launcher launcher = ViewAllCommonActivity.companion;
                // All three views open the comments section for the contest's id. The final flag
                // is true for the post field and post avatar and false for the view-all-posts
                // link.
                launcher.start(view.getContext(), SectionType.COMMENTS, String.valueOf(((ContestUserDetailsItem) item).getContest().getId()), true ^ (view.getId() == R.id.textViewViewAllPosts));
            } else if (intValue == R.id.textViewUserName || intValue == R.id.imageViewUser) {
                // The author avatar and user name open the profile for the author's slug, and do
                // nothing when the slug is missing.
                User profileUser = ((ContestUserDetailsItem) item).getContest().getUser();
                String userName = profileUser != null ? profileUser.getSlug() : null;
                if (userName != null) {
                    UserProfileActivity.Launcher profileLauncher = UserProfileActivity.companion;
                    profileLauncher.start(this.itemView.getContext(), userName);
                }
            }
        }
    }
}
