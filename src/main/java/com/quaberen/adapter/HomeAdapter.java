/*
 * Fills a RecyclerView home feed from a cursor of card rows, each holding a "type" and a
 * "card_type_id" that points into a per-type detail table. For each card position,
 * onBindViewHolder queries the ContentResolver for that detail row and passes it to a
 * type-specific bind method, which sets text, images and click handlers that start other
 * activities. One extra position at the end always holds a footer, whose state is driven by the
 * response code the host reports through setResponseCode. Binding a card near the end asks the
 * host for the next page once, and further requests are blocked until setMakeRequest(true) re-arms
 * the flag.
 */
package com.quaberen.adapter;

import android.app.Activity;
import android.content.ContentResolver;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Color;
import android.net.Uri;
import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import com.quaberen.R;
import com.quaberen.pref.PreferenceHelper;
import com.quaberen.provider.QuaberenContract;
import com.quaberen.ui.CommentsActivity;
import com.quaberen.ui.LikedUsersActivity;
import com.quaberen.ui.ManageTeamActivity;
import com.quaberen.ui.MatchCenterActivity;
import com.quaberen.ui.MatchLeaderboardActivity;
import com.quaberen.ui.UserProfileActivity;
import com.quaberen.ui.ViewTeamActivity;
import com.quaberen.ui.ViewTopicActivity;
import com.quaberen.util.Util;
import com.quaberen.view.BezelImageView;
import com.squareup.picasso.Callback;
import com.squareup.picasso.Picasso;

import java.net.HttpURLConnection;

public class HomeAdapter extends RecyclerView.Adapter {
    /**
     * One hour in milliseconds: 1000 * 60 * 60 = 3,600,000. It is compared against an ad row's
     * card_time.
     */
    private static final long AD_CACHE_TIME_OUT = 1000 * 60 * 60;
    private Activity mActivity;
    private ContentResolver mContentResolver;
    /**
     * Feed cursor with one row per card, read for "type", "card_type_id" and, for own-win cards,
     * "card_priority". getItemViewType, onBindViewHolder and the post card click handler all move
     * its position, so each one repositions it before reading.
     */
    private Cursor mCursor;
    private IAdapterCallback mAdapterCallback;
    /**
     * Pagination gate: true lets one loadNextPage call through. It is cleared on that call and
     * becomes true again only through setMakeRequest.
     */
    private boolean mMakeRequest = true;
    /**
     * Last status reported by the host. The initial 200 falls into the do-nothing branch of
     * useResponseCode, so the footer keeps its loading state.
     */
    private int mResponseCode = HttpURLConnection.HTTP_OK;
    private ItemClickListener mItemClickListener;
    /**
     * Counts taps on already-liked like icons across every post card, not per card. It is reset to
     * zero each time a snack bar message is shown.
     */
    private int unlikeCount = 0;
    /**
     * Footer holder most recently bound. noMoreData and onError update it directly, so they have
     * no visible effect until a footer has been bound at least once.
     */
    private ViewHolderFooter mViewHolderFooter;

    /**
     * The cursor may be null here, in which case getItemCount reports 1 and only the footer is
     * shown.
     */
    public HomeAdapter(Activity activity, ContentResolver contentResolver, Cursor cursor, IAdapterCallback callback) {
        mActivity = activity;
        mContentResolver = contentResolver;
        mCursor = cursor;
        mAdapterCallback = callback;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        RecyclerView.ViewHolder viewHolder = null;
        switch (viewType) {
            case 0: {
                View matchItemView = LayoutInflater
                        .from(parent.getContext())
                        .inflate(R.layout.list_item_matches, parent, false);
                MatchCardViewHolder matchCardViewHolder = new MatchCardViewHolder(matchItemView);
                viewHolder = matchCardViewHolder;
                break;
            }
            // Types 1, 2 and 3 share one layout and one holder, and onBindViewHolder binds them
            // the same way from the PostCards table.
            case 1:
            case 2:
            case 3: {
                View postItemView = LayoutInflater
                        .from(parent.getContext())
                        .inflate(R.layout.list_item_posts_cards, parent, false);
                ForumPostCardViewHolder forumPostCardViewHolder = new ForumPostCardViewHolder(postItemView);
                viewHolder = forumPostCardViewHolder;
                break;
            }
            case 4: {
                View myWinsItemView = LayoutInflater
                        .from(parent.getContext())
                        .inflate(R.layout.list_item_my_wins, parent, false);
                MyWinCardsViewHolder myWinCardsViewHolder = new MyWinCardsViewHolder(myWinsItemView);
                viewHolder = myWinCardsViewHolder;
                break;
            }
            case 5: {
                View otherWinsItemView = LayoutInflater
                        .from(parent.getContext())
                        .inflate(R.layout.list_item_other_wins, parent, false);
                OtherWinCardsViewHolder otherWinsCardViewHolder = new OtherWinCardsViewHolder(otherWinsItemView);
                viewHolder = otherWinsCardViewHolder;
                break;
            }
            case 6: {
                View commentItemView = LayoutInflater
                        .from(parent.getContext())
                        .inflate(R.layout.list_item_comments, parent, false);
                ForumCommentsCardViewHolder forumCommentsCardViewHolder = new ForumCommentsCardViewHolder(commentItemView);
                viewHolder = forumCommentsCardViewHolder;
                break;
            }
            case 7: {
                View itemView = LayoutInflater
                        .from(parent.getContext())
                        .inflate(R.layout.list_item_native_ads, parent, false);
                NativeAdsViewHolder nativeAdsViewHolder = new NativeAdsViewHolder(itemView);
                viewHolder = nativeAdsViewHolder;
                break;
            }
            case 8: {
                break;
            }
            // Type 9 is never read from the cursor; getItemViewType assigns it to the final
            // position only.
            case 9: {
                View itemView = LayoutInflater.
                        from(parent.getContext()).
                        inflate(R.layout.footer_view, parent, false);

                ViewHolderFooter viewHolder1 = new ViewHolderFooter(itemView);
                viewHolder = viewHolder1;

                break;
            }
            // Any other type gets the wins layout wrapped in a holder with no fields, and
            // onBindViewHolder's default branch binds nothing into it.
            default: {
                View commentItemView = LayoutInflater
                        .from(parent.getContext())
                        .inflate(R.layout.list_item_my_wins, parent, false);
                ForumCommentsCardViewHolder forumCommentsCardViewHolder = new ForumCommentsCardViewHolder(commentItemView);
                viewHolder = forumCommentsCardViewHolder;
                break;
            }
        }
        return viewHolder;
    }

    /**
     * Footer positions refresh their state from mResponseCode. Card positions look up their detail
     * row by card_type_id in the table for their type, then bind it. When no detail row is found,
     * the holder's views are left unchanged.
     */
    @Override
    public void onBindViewHolder(final RecyclerView.ViewHolder passedViewHolder, final int position) {
        // footer
        if (passedViewHolder instanceof ViewHolderFooter) {
            final ViewHolderFooter viewHolderFooter = (ViewHolderFooter) passedViewHolder;
            // Kept so that later setResponseCode, noMoreData and onError calls can change the
            // footer without waiting for it to be rebound.
            mViewHolderFooter = viewHolderFooter;

            // Resets the footer to the loading state first. useResponseCode then switches it to an
            // error or end message for codes 400, 204 and -1.
            viewHolderFooter.footerProgressBar.setVisibility(View.VISIBLE);
            viewHolderFooter.footerTextView.setVisibility(View.GONE);
            viewHolderFooter.retryLayout.setVisibility(View.GONE);

            useResponseCode();

            // With a null or empty cursor, getItemCount is 1, so the footer is the only item and
            // is hidden whatever the response code. For example, zero cards gives count 1, and the
            // footer is gone.
            viewHolderFooter.parent.setVisibility(View.VISIBLE);
            if (getItemCount() == 1) {
                viewHolderFooter.parent.setVisibility(View.GONE);
            }
        } else {
            // The shared cursor may have been moved by getItemViewType for another position, so it
            // is placed back at this row before any column is read.
            mCursor.moveToPosition(position);
            final String cardId = mCursor.getString(mCursor.getColumnIndex("card_type_id"));
            int type = mCursor.getInt(mCursor.getColumnIndex("type"));
            switch (type) {
                case 0: {
                    String selection = "id = ?";
                    String[] selectionArgs = {cardId};
                    // Each detail cursor is closed right after binding. The bind methods copy any
                    // value that a click handler needs into final locals, so no handler reads a
                    // cursor after it is closed.
                    Cursor cursor = mContentResolver.query(QuaberenContract.MatchCards.CONTENT_URI, null, selection, selectionArgs, null);
                    if (cursor != null && cursor.getCount() > 0) {
                        cursor.moveToFirst();
                        MatchCardViewHolder matchCardViewHolder = (MatchCardViewHolder) passedViewHolder;
                        onBindMatchCardViewHolder(matchCardViewHolder, cursor);
                    }
                    if (cursor != null)
                        cursor.close();
                    break;
                }
                case 1:
                case 2:
                case 3: {
                    String selection = "id = ?";
                    String[] selectionArgs = {cardId};
                    Cursor cursor = mContentResolver.query(QuaberenContract.PostCards.CONTENT_URI, null, selection, selectionArgs, null);
                    if (cursor != null && cursor.getCount() > 0) {
                        cursor.moveToFirst();
                        ForumPostCardViewHolder forumPostCardViewHolder = (ForumPostCardViewHolder) passedViewHolder;
                        onBindPostViewHolder(forumPostCardViewHolder, cursor);
                    }
                    if (cursor != null)
                        cursor.close();
                    break;
                }
                case 4: {
                    String selection = "id = ?";
                    String[] selectionArgs = {cardId};
                    // Priority is read from the feed row, not from the win table. In
                    // onBindMyWinsViewHolder it decides between the redeem layout and the plain
                    // congratulations layout.
                    int priority = mCursor.getInt(mCursor.getColumnIndex("card_priority"));
                    Cursor cursor = mContentResolver.query(QuaberenContract.WinCards.CONTENT_URI, null, selection, selectionArgs, null);
                    if (cursor != null && cursor.getCount() > 0) {
                        cursor.moveToFirst();
                        MyWinCardsViewHolder myWinCardsViewHolder = (MyWinCardsViewHolder) passedViewHolder;
                        onBindMyWinsViewHolder(myWinCardsViewHolder, cursor, priority);
                    }
                    if (cursor != null)
                        cursor.close();
                    break;
                }
                case 5: {
                    String selection = "id = ?";
                    String[] selectionArgs = {cardId};
                    Cursor cursor = mContentResolver.query(QuaberenContract.WinCards.CONTENT_URI, null, selection, selectionArgs, null);
                    if (cursor != null && cursor.getCount() > 0) {
                        cursor.moveToFirst();
                        OtherWinCardsViewHolder otherWinCardsViewHolder = (OtherWinCardsViewHolder) passedViewHolder;
                        onBindOtherWinsViewHolder(otherWinCardsViewHolder, cursor);
                    }
                    if (cursor != null)
                        cursor.close();
                    break;
                }
                case 7: {
                    long timestamp = mCursor.getLong(mCursor.getColumnIndex("card_time"));
                    if (System.currentTimeMillis() >= timestamp + AD_CACHE_TIME_OUT) {
                    }
                    break;
                }
                default:
                    break;
            }

            // Binding a card within the last five positions triggers one page load. For example,
            // 20 cards give 21 items, so binding any card at position 16 to 19 calls loadNextPage,
            // and no further call happens until the host calls setMakeRequest(true).
            if (mAdapterCallback != null) {
                if (position >= getItemCount() - 5 && mMakeRequest) {
                    mMakeRequest = false;
                    mAdapterCallback.loadNextPage();
                }
            }
        }
    }

    /**
     * Binds the current user's win card from a WinCards row: rank, description, a leaderboard
     * button for match wins, and a title chosen by priority. For example, priority 27 shows the
     * "you won" title and a redeem button whose tap only shows a toast; priority 28 or higher
     * shows the other title and hides redeem.
     */
    private void onBindMyWinsViewHolder(MyWinCardsViewHolder myWinCardsViewHolder, Cursor cursor, int priority) {
        myWinCardsViewHolder.winnerRank.setText(mActivity.getString(R.string.rank) + ": " + cursor.getString(cursor.getColumnIndex("rank")));
        myWinCardsViewHolder.winnerDescription.setText(cursor.getString(cursor.getColumnIndex("description")));

        // Copied into final locals so the click handler keeps these values after the detail cursor
        // is closed.
        final String matchId = cursor.getString(cursor.getColumnIndex("winnable_id"));
        // Builds a label such as "A VS B (Final)" from the two team name attributes and the stage.
        // It is passed to the leaderboard screen as match_name.
        final String matchName = cursor.getString(cursor.getColumnIndex("team1_name_attr"))
                + " VS " + cursor.getString(cursor.getColumnIndex("team2_name_attr"))
                + " (" + cursor.getString(cursor.getColumnIndex("match_stage")) + ")";

        // The comparison ignores case, so a winnable_type of "MATCH" also gets the leaderboard
        // button.
        if (cursor.getString(cursor.getColumnIndex("winnable_type")).equalsIgnoreCase("match")) {
            myWinCardsViewHolder.leaderboardButton.setVisibility(View.VISIBLE);
            myWinCardsViewHolder.leaderboardButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent(mActivity, MatchLeaderboardActivity.class);
                    intent.putExtra("match_id", matchId);
                    intent.putExtra("match_name", matchName);
                    mActivity.startActivity(intent);
                }
            });
        } else {
            // Hidden explicitly because holders are recycled, and an earlier match win may have
            // made the button visible.
            myWinCardsViewHolder.leaderboardButton.setVisibility(View.GONE);
        }

        if (priority < 28) {
            myWinCardsViewHolder.winnerTitle.setText(mActivity.getString(R.string.congratulations_you_won));
            myWinCardsViewHolder.redeemButton.setVisibility(View.VISIBLE);
            myWinCardsViewHolder.redeemButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Toast.makeText(mActivity, mActivity.getString(R.string.please_visit_website_to_redeem), Toast.LENGTH_LONG).show();
                }
            });
        } else {
            myWinCardsViewHolder.winnerTitle.setText(mActivity.getString(R.string.congratulations_for_winning));
            // Both the handler and the button are cleared, so a recycled holder carries no redeem
            // action from a card it showed earlier.
            myWinCardsViewHolder.redeemButton.setOnClickListener(null);
            myWinCardsViewHolder.redeemButton.setVisibility(View.GONE);
        }
    }

    /**
     * Binds another user's win card: series title, rank, description, name and avatar. Tapping the
     * image, name or team name opens that user's profile. Match wins also show a leaderboard
     * button and a view-team button; the latter opens ViewTeamActivity for that user's team with
     * is_score_card true.
     */
    private void onBindOtherWinsViewHolder(final OtherWinCardsViewHolder otherWinCardsViewHolder, Cursor cursor) {
        otherWinCardsViewHolder.winnerSeriesTitle.setText(mActivity.getString(R.string.winner_of) + " " + cursor.getString(cursor.getColumnIndex("series_name")));
        otherWinCardsViewHolder.winnerRank.setText(mActivity.getString(R.string.rank) + ": " + cursor.getString(cursor.getColumnIndex("rank")));
        otherWinCardsViewHolder.winnerDescription.setText(cursor.getString(cursor.getColumnIndex("description")));
        final String userId = cursor.getString(cursor.getColumnIndex("user_id"));
        otherWinCardsViewHolder.winnerDisplayName.setText(cursor.getString(cursor.getColumnIndex("user_display_name")));
        // Team name is always hidden on these cards, though it still receives the profile click
        // handler below.
        otherWinCardsViewHolder.winnerTeamName.setVisibility(View.GONE);
        String imageUrl = cursor.getString(cursor.getColumnIndex("user_image"));
        // The stored value goes through Util.getUserImageUrl before loading; a null or empty
        // result cancels any pending load and shows the placeholder.
        imageUrl = Util.getUserImageUrl(imageUrl);
        if (imageUrl != null && !imageUrl.equals("")) {
            Picasso.with(mActivity)
                    .load(imageUrl)
                    .into(otherWinCardsViewHolder.winnerImage, new Callback() {
                        @Override
                        public void onSuccess() {
                        }

                        @Override
                        public void onError() {
                            // On a failed load, the placeholder image replaces whatever the view
                            // held.
                            otherWinCardsViewHolder.winnerImage.setImageResource(R.drawable.person_image_empty);
                        }
                    });
        } else {
            // Cancelling matters for recycled views: an earlier bind may still have a pending load
            // for this ImageView, which would finish later and overwrite the placeholder.
            Picasso.with(mActivity).cancelRequest(otherWinCardsViewHolder.winnerImage);
            otherWinCardsViewHolder.winnerImage.setImageResource(R.drawable.person_image_empty);
        }

        // One handler is shared by the image, name and team name, all opening the same profile.
        View.OnClickListener userOnClickListener = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(mActivity, UserProfileActivity.class);
                intent.putExtra("user_id", userId);
                mActivity.startActivity(intent);
            }
        };
        otherWinCardsViewHolder.winnerImage.setOnClickListener(userOnClickListener);
        otherWinCardsViewHolder.winnerDisplayName.setOnClickListener(userOnClickListener);
        otherWinCardsViewHolder.winnerTeamName.setOnClickListener(userOnClickListener);

        if (cursor.getString(cursor.getColumnIndex("winnable_type")).equalsIgnoreCase("match")) {
            final String matchId = cursor.getString(cursor.getColumnIndex("winnable_id"));
            final String matchName = cursor.getString(cursor.getColumnIndex("team1_name_attr"))
                    + " VS " + cursor.getString(cursor.getColumnIndex("team2_name_attr"))
                    + " (" + cursor.getString(cursor.getColumnIndex("match_stage")) + ")";
            // Both buttons are made visible and given fresh handlers on every match-win bind,
            // replacing any handlers left from an earlier card.
            otherWinCardsViewHolder.leaderboardButton.setVisibility(View.VISIBLE);
            otherWinCardsViewHolder.viewTeamButton.setVisibility(View.VISIBLE);
            otherWinCardsViewHolder.leaderboardButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent(mActivity, MatchLeaderboardActivity.class);
                    intent.putExtra("match_id", matchId);
                    intent.putExtra("match_name", matchName);
                    mActivity.startActivity(intent);
                }
            });
            otherWinCardsViewHolder.viewTeamButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent(mActivity, ViewTeamActivity.class);
                    intent.putExtra("match_id", matchId);
                    intent.putExtra("user_id", userId);
                    intent.putExtra("is_score_card", true);
                    mActivity.startActivity(intent);
                }
            });
        } else {
            // Non-match wins hide both buttons. Hidden views receive no taps, so the handlers left
            // on them from an earlier bind cannot fire.
            otherWinCardsViewHolder.leaderboardButton.setVisibility(View.GONE);
            otherWinCardsViewHolder.viewTeamButton.setVisibility(View.GONE);
        }
    }

    /**
     * Binds a forum post: topic header, author, trimmed content, readable post time, like and
     * comment counts, avatar, and a topic button. The like icon is hidden on the current user's
     * own posts. On other posts, its tint shows whether the current user has already liked the
     * post.
     */
    private void onBindPostViewHolder(final ForumPostCardViewHolder viewHolder, Cursor cursor) {
        viewHolder.postCardTitle.setText(mActivity.getString(R.string.posted_in) + ": " + cursor.getString(cursor.getColumnIndex("topic_title")));
        // Clears any header tap handler that a recycled holder might carry.
        viewHolder.postCardTitle.setOnClickListener(null);
        viewHolder.userDisplayName.setText(cursor.getString(cursor.getColumnIndex("user_display_name")));
        viewHolder.userPostContent.setText(cursor.getString(cursor.getColumnIndex("content")).trim());
        String postTime = cursor.getString(cursor.getColumnIndex("created_at"));
        // created_at is stored as text and parsed as a long before formatting; a non-numeric value
        // throws NumberFormatException.
        viewHolder.userPostTime.setText(Util.getReadableTime(Long.parseLong(postTime)));

        final String postId = cursor.getString(cursor.getColumnIndex("id"));
        // Cleared first and set again only for nonzero counts, so a recycled holder showing 0
        // likes opens no liked-users list.
        viewHolder.userLikeCount.setOnClickListener(null);
        final int likeCount = cursor.getInt(cursor.getColumnIndex("likes_count"));
        String likes = String.valueOf(likeCount);
        // Starts with the activated colour; only a count of zero switches it to the secondary text
        // colour.
        viewHolder.userLikeCount.setTextColor(mActivity.getResources().getColor(R.color.like_activated_color));
        // Exactly one like uses the singular word; 0 or any larger count uses the plural. For
        // example, 1 gives "1 " + like, and 5 gives "5 " + likes. Both nonzero branches open
        // LikedUsersActivity for this post.
        if (likeCount == 1) {
            likes = likes + " " + mActivity.getString(R.string.like);
            viewHolder.userLikeCount.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent(mActivity, LikedUsersActivity.class);
                    intent.putExtra("post_id", postId);
                    mActivity.startActivity(intent);
                }
            });
        } else if (likeCount == 0) {
            likes = likes + " " + mActivity.getString(R.string.likes);
            viewHolder.userLikeCount.setTextColor(mActivity.getResources().getColor(R.color.secondary_text));
        } else {
            likes = likes + " " + mActivity.getString(R.string.likes);
            viewHolder.userLikeCount.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent(mActivity, LikedUsersActivity.class);
                    intent.putExtra("post_id", postId);
                    mActivity.startActivity(intent);
                }
            });
        }
        viewHolder.userLikeCount.setText(likes);

        final String userId = cursor.getString(cursor.getColumnIndex("user_id"));
        // The stored user id is compared with the post author to decide whether the like icon is
        // shown at all.
        String currentUserId = PreferenceHelper.getInstance(mActivity.getApplicationContext()).getUserId();
        viewHolder.userLikeImage.setOnClickListener(null);
        // Made visible first because a recycled holder may have hidden it for an own post.
        viewHolder.userLikeImage.setVisibility(View.VISIBLE);
        if (!userId.equals(currentUserId)) {
            // Base tint for posts not yet liked; an already-liked post gets a different tint just
            // below.
            viewHolder.userLikeImage.setColorFilter(mActivity.getResources().getColor(R.color.icon_overlay_filter));
            // The column holds text, and only the exact string "true" counts as liked.
            if (cursor.getString(cursor.getColumnIndex("liked_by_current_user")).equals(String.valueOf(true))) {
                viewHolder.userLikeImage.setColorFilter(mActivity.getResources().getColor(R.color.icon_liked_overlay_filter));
                // Tapping an already-liked icon does not unlike the post. It only counts taps, and
                // once the count reaches a random threshold it shows a random message from
                // unlike_array and resets the count.
                viewHolder.userLikeImage.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        unlikeCount++;
                        // The threshold is drawn again on each tap. (int)(Math.random() * 100) is
                        // 0 to 99; % 7 gives 0 to 6; + 2 gives 2 to 8. For example, 45 % 7 = 3,
                        // then 3 + 2 = 5, so the message shows if this is at least the fifth
                        // counted tap.
                        int random = (int) (Math.random() * 100);
                        random = random % 7 + 2;
                        if (unlikeCount >= random) {
                            unlikeCount = 0;
                            String[] unlikeArray = mActivity.getResources().getStringArray(R.array.unlike_array);
                            // A value from 0 to 98, reduced modulo the array length, picks the
                            // message. For example, 98 with 5 entries gives index 3.
                            int index = (int) (Math.random() * 99) % unlikeArray.length;
                            mItemClickListener.showSnackBar(unlikeArray[index]);
                        }
                    }
                });
            } else {
                // The like tap greys the icon and removes its own handler right away, so repeated
                // taps send no further requests. It then passes the post id and the PostCards URI
                // to the listener. The liked state shown afterwards comes from the row on the next
                // bind.
                viewHolder.userLikeImage.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        viewHolder.userLikeImage.setColorFilter(Color.LTGRAY);
                        viewHolder.userLikeImage.setOnClickListener(null);
                        if (mItemClickListener != null)
                            mItemClickListener.onLikeRequested(postId, QuaberenContract.PostCards.CONTENT_URI);
                    }
                });
            }
        } else {
            // Own posts cannot be liked from here, so the icon is hidden.
            viewHolder.userLikeImage.setVisibility(View.GONE);
        }

        // Exactly one comment uses the singular word; every other count, including 0, uses the
        // plural.
        int commentCount = cursor.getInt(cursor.getColumnIndex("comments_count"));

        String comments = String.valueOf(commentCount);
        if (commentCount == 1)
            comments = comments + " " + mActivity.getString(R.string.comment);
        else
            comments = comments + " " + mActivity.getString(R.string.comments);

        viewHolder.userCommentCount.setText(comments);
        // Both the icon and the count open CommentsActivity for this post. Tapping the whole card
        // does the same through the holder's own handler.
        View.OnClickListener commentsOnClickListener = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(mActivity, CommentsActivity.class);
                intent.putExtra("post_id", postId);
                mActivity.startActivity(intent);
            }
        };
        viewHolder.userCommentImage.setOnClickListener(commentsOnClickListener);
        viewHolder.userCommentCount.setOnClickListener(commentsOnClickListener);

        String imageUrl = cursor.getString(cursor.getColumnIndex("user_image"));
        // As with win cards, the stored value goes through Util.getUserImageUrl. A null or empty
        // result cancels any pending load and shows the placeholder.
        imageUrl = Util.getUserImageUrl(imageUrl);
        if (imageUrl != null && !imageUrl.equals("")) {
            Picasso.with(mActivity)
                    .load(imageUrl)
                    .into(viewHolder.userImage, new Callback() {
                        @Override
                        public void onSuccess() {
                        }

                        @Override
                        public void onError() {
                            viewHolder.userImage.setImageResource(R.drawable.person_image_empty);
                        }
                    });
        } else {
            Picasso.with(mActivity).cancelRequest(viewHolder.userImage);
            viewHolder.userImage.setImageResource(R.drawable.person_image_empty);
        }
        View.OnClickListener userOnClickListener = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(mActivity, UserProfileActivity.class);
                intent.putExtra("user_id", userId);
                mActivity.startActivity(intent);
            }
        };

        viewHolder.userImage.setOnClickListener(userOnClickListener);
        viewHolder.userDisplayName.setOnClickListener(userOnClickListener);
        final String topicId = cursor.getString(cursor.getColumnIndex("topic_id"));
        // The topic id is captured at bind time, so the button always opens the topic of the post
        // shown when the card was bound.
        viewHolder.viewTopicButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(mActivity, ViewTopicActivity.class);
                intent.putExtra("topic_id", topicId);
                mActivity.startActivity(intent);
            }
        });
    }

    /**
     * Binds a match card: an optional series title, a "Match N - time" line, match info, team
     * names and flags, and the live badge. If match_time is earlier than now, the finished-match
     * button set is bound; otherwise the upcoming-match set is bound.
     */
    private void onBindMatchCardViewHolder(MatchCardViewHolder matchCardViewHolder, Cursor cursor) {
        String seriesName = cursor.getString(cursor.getColumnIndex("series_name"));
        if (seriesName != null && !seriesName.equals("")) {
            matchCardViewHolder.matchCardTitle.setVisibility(View.VISIBLE);
            matchCardViewHolder.matchCardTitle.setText(seriesName);
        } else {
            matchCardViewHolder.matchCardTitle.setVisibility(View.GONE);
        }
        // match_time is text holding epoch milliseconds. It is used both for the time label and
        // for the finished or upcoming choice below.
        long matchTime = Long.parseLong(cursor.getString(cursor.getColumnIndex("match_time")));
        String matchInfo = mActivity.getString(R.string.match) + " " + cursor.getString(cursor.getColumnIndex("match_no"));
        matchCardViewHolder.matchTimeText.setText(matchInfo + " - " + Util.getMatchTime(matchTime));

        matchCardViewHolder.matchInfoText.setText(Util.getMatchInfo(cursor));
        matchCardViewHolder.team1NameText.setText(cursor.getString(cursor.getColumnIndex("team1_name")));
        String flag_photo = cursor.getString(cursor.getColumnIndex("team1_flag_photo"));
        // Flags load only when a URL is present; otherwise any pending load is cancelled and the
        // image cleared.
        if (flag_photo != null && !flag_photo.equals(""))
            Picasso.with(mActivity).load(flag_photo).into(matchCardViewHolder.team1Image);
        else {
            Picasso.with(mActivity).cancelRequest(matchCardViewHolder.team1Image);
            matchCardViewHolder.team1Image.setImageDrawable(null);
        }

        matchCardViewHolder.team2NameText.setText(cursor.getString(cursor.getColumnIndex("team2_name")));
        String flag_photo2 = cursor.getString(cursor.getColumnIndex("team2_flag_photo"));
        if (flag_photo2 != null && !flag_photo2.equals(""))
            Picasso.with(mActivity).load(flag_photo2).into(matchCardViewHolder.team2Image);
        else {
            Picasso.with(mActivity).cancelRequest(matchCardViewHolder.team2Image);
            matchCardViewHolder.team2Image.setImageDrawable(null);
        }

        String matchId = cursor.getString(cursor.getColumnIndex("id"));

        // The score card link is hidden and detached before branching. Only the two sub-binders
        // show it again, and only when team_created is "true".
        matchCardViewHolder.scoreCardTV.setVisibility(View.GONE);
        matchCardViewHolder.scoreCardTV.setOnClickListener(null);

        // Boolean.parseBoolean is true only for "true" in any letter case; null or any other text
        // gives false. The badge is hidden first so recycled holders start without it.
        boolean isLive = Boolean.parseBoolean(cursor.getString(cursor.getColumnIndex("live_flag")));
        matchCardViewHolder.liveIndicator.setVisibility(View.GONE);
        if (isLive) {
            matchCardViewHolder.liveIndicator.setVisibility(View.VISIBLE);
        }
        // A match whose time is strictly before now counts as finished, even while live_flag is
        // true, so a started live match already gets the leaderboard button.
        if (matchTime < System.currentTimeMillis()) {
            onBindFinishedMatchCardViewHolder(matchCardViewHolder, cursor);
        } else {
            onBindUpcomingMatchCardViewHolder(matchCardViewHolder, cursor);
        }
    }

    /**
     * Upcoming matches: the first button opens ManageTeamActivity with the match id and the
     * MatchCards URI as update_contentUri, and the second opens MatchCenterActivity with the live
     * flag. When team_created is "true", the score card link opens ViewTeamActivity with
     * is_score_card false.
     */
    private void onBindUpcomingMatchCardViewHolder(MatchCardViewHolder matchCardViewHolder, Cursor cursor) {

        final String matchId = cursor.getString(cursor.getColumnIndex("id"));
        matchCardViewHolder.matchItemButton1.setText(mActivity.getString(R.string.manage_team));
        matchCardViewHolder.matchItemButton1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(mActivity, ManageTeamActivity.class);
                intent.putExtra("match_id", matchId);
                intent.putExtra("update_contentUri", QuaberenContract.MatchCards.CONTENT_URI);
                mActivity.startActivity(intent);
            }
        });

        final boolean isLive = Boolean.parseBoolean(cursor.getString(cursor.getColumnIndex("live_flag")));
        matchCardViewHolder.matchItemButton2.setText(mActivity.getString(R.string.match_center));
        matchCardViewHolder.matchItemButton2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(mActivity, MatchCenterActivity.class);
                intent.putExtra("match_id", matchId);
                intent.putExtra("is_live", isLive);
                mActivity.startActivity(intent);
            }
        });

        // Exact string comparison: only "true" shows the link, and null text here throws
        // NullPointerException.
        if (cursor.getString(cursor.getColumnIndex("team_created")).equals(String.valueOf(true))) {
            matchCardViewHolder.scoreCardTV.setVisibility(View.VISIBLE);
            matchCardViewHolder.scoreCardTV.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent(mActivity, ViewTeamActivity.class);
                    intent.putExtra("match_id", matchId);
                    intent.putExtra("is_score_card", false);
                    mActivity.startActivity(intent);
                }
            });
        }
    }

    /**
     * Finished matches: the first button opens the match leaderboard with a "team1 VS team2
     * (stage)" name, and the second opens the match center. When team_created is "true", the score
     * card link opens ViewTeamActivity with is_score_card true.
     */
    private void onBindFinishedMatchCardViewHolder(MatchCardViewHolder matchCardViewHolder, Cursor cursor) {
        matchCardViewHolder.matchItemButton1.setText(mActivity.getString(R.string.leaderboard));
        matchCardViewHolder.matchItemButton2.setText(mActivity.getString(R.string.match_center));

        final String matchId = cursor.getString(cursor.getColumnIndex("id"));
        final boolean isLive = Boolean.parseBoolean(cursor.getString(cursor.getColumnIndex("live_flag")));
        matchCardViewHolder.matchItemButton2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(mActivity, MatchCenterActivity.class);
                intent.putExtra("match_id", matchId);
                intent.putExtra("is_live", isLive);
                mActivity.startActivity(intent);
            }
        });

        final String matchName = cursor.getString(cursor.getColumnIndex("team1_name_attr")) + " VS "
                + cursor.getString(cursor.getColumnIndex("team2_name_attr")) + " ("
                + cursor.getString(cursor.getColumnIndex("match_stage")) + ")";
        matchCardViewHolder.matchItemButton1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(mActivity, MatchLeaderboardActivity.class);
                intent.putExtra("match_id", matchId);
                intent.putExtra("match_name", matchName);
                mActivity.startActivity(intent);
            }
        });

        if (cursor.getString(cursor.getColumnIndex("team_created")).equals(String.valueOf(true))) {
            matchCardViewHolder.scoreCardTV.setVisibility(View.VISIBLE);
            matchCardViewHolder.scoreCardTV.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent(mActivity, ViewTeamActivity.class);
                    intent.putExtra("match_id", matchId);
                    intent.putExtra("is_score_card", true);
                    mActivity.startActivity(intent);
                }
            });
        }
    }

    /**
     * The last position is always the footer (9), whatever the cursor holds. Other positions
     * return the row's "type", and a null cursor or an out-of-range position yields 0. This moves
     * the shared feed cursor.
     */
    @Override
    public int getItemViewType(int position) {
        /*
        Cards
        0 - Match Schedule Card
        1, 2, 3 - Post Cards
        4 - My Wins
        5 - Other Wins
        6 - Post Comments
        7 - Ads
        9 - Footer
        */
        int viewType = 0;
        // For example, 3 cards give 4 items, so position 3 is the footer and positions 0 to 2 read
        // types from the cursor.
        if (position == getItemCount() - 1) {
            viewType = 9;
        } else {
            if (mCursor != null && !(position >= mCursor.getCount())) {
                mCursor.moveToPosition(position);
                viewType = mCursor.getInt(mCursor.getColumnIndex("type"));
            }
        }
        return viewType;
    }

    /**
     * Cursor rows plus one for the footer, so the result is never below 1.
     */
    @Override
    public int getItemCount() {
        int count = 0;
        if (mCursor != null)
            count = mCursor.getCount();
        return count + 1;
    }

    /**
     * A null cursor is ignored and the current one is kept. A non-null cursor triggers a full
     * refresh, which rebinds the footer to loading and then reapplies the stored response code.
     */
    public void swapCursor(Cursor cursor) {
        if (cursor != null) {
            mCursor = cursor;
            notifyDataSetChanged();
        }
    }

    /**
     * Footer holder: a progress bar, an end message and a retry row. Tapping the retry row calls
     * onRetry on the host callback.
     */
    protected class ViewHolderFooter extends RecyclerView.ViewHolder {
        public TextView footerTextView;
        public ProgressBar footerProgressBar;
        public TextView retryTextView;
        public LinearLayout retryLayout;
        public View parent;

        public ViewHolderFooter(View view) {
            super(view);
            footerTextView = (TextView) view.findViewById(R.id.footerTextView);
            footerProgressBar = (ProgressBar) view.findViewById(R.id.footerProgressBar);
            retryTextView = (TextView) view.findViewById(R.id.footerRetryTextView);
            retryLayout = (LinearLayout) view.findViewById(R.id.retryView);
            // The handler is set once when the holder is created; the callback is null-checked at
            // tap time.
            retryLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (mAdapterCallback != null)
                        mAdapterCallback.onRetry();
                }
            });
            parent = view;
        }
    }

    /**
     * Hides the progress bar and the retry row and shows the no_more_data text, but only on the
     * most recently bound footer; with none bound, it does nothing.
     */
    public void noMoreData() {
        if (mViewHolderFooter != null) {
            mViewHolderFooter.footerProgressBar.setVisibility(View.GONE);
            mViewHolderFooter.retryLayout.setVisibility(View.GONE);
            String message = mActivity.getString(R.string.no_more_data);
            if (message != null) {
                mViewHolderFooter.footerTextView.setVisibility(View.VISIBLE);
                mViewHolderFooter.footerTextView.setText(message);
            } else {
                mViewHolderFooter.footerTextView.setVisibility(View.GONE);
            }
        }
    }

    /**
     * Shows the retry row with the given message and hides the progress bar and end text on the
     * most recently bound footer.
     */
    private void onError(String message) {
        if (mViewHolderFooter != null) {
            mViewHolderFooter.footerProgressBar.setVisibility(View.GONE);
            mViewHolderFooter.footerTextView.setVisibility(View.GONE);
            mViewHolderFooter.retryLayout.setVisibility(View.VISIBLE);
            mViewHolderFooter.retryTextView.setText(message);
        }
    }

    /**
     * Maps the stored code to a footer state: 400 shows a generic error with retry, 204 shows no
     * more data, and -1 shows the no_internet message with retry. Any other code, including the
     * initial 200, leaves the footer as it is.
     */
    private void useResponseCode() {
        switch (mResponseCode) {
            case HttpURLConnection.HTTP_BAD_REQUEST: {
                onError(mActivity.getString(R.string.oops_something_went_wrong));
                break;
            }
            case HttpURLConnection.HTTP_NO_CONTENT: {
                noMoreData();
                break;
            }
            case -1: {
                onError(mActivity.getString(R.string.no_internet));
                break;
            }
            default: {
                break;
            }
        }
    }

    /**
     * Stores the code and applies it at once to the bound footer. Each later footer bind applies
     * it again, so a 204 keeps the end message after a refresh.
     */
    public void setResponseCode(int responseCode) {
        mResponseCode = responseCode;
        useResponseCode();
    }

    public void setItemClickListener(ItemClickListener itemClickListener) {
        mItemClickListener = itemClickListener;
    }

    /**
     * Passing true re-arms pagination so the next card bound near the end calls loadNextPage
     * again; passing false blocks further calls.
     */
    public void setMakeRequest(boolean requestMade) {
        mMakeRequest = requestMade;
    }

    /**
     * Host callbacks: loadNextPage is called when a card near the end is bound, and onRetry when
     * the footer's retry row is tapped.
     */
    public interface IAdapterCallback {
        void loadNextPage();

        void onRetry();
    }

    /**
     * Host callbacks for post cards: onLikeRequested gets the post id and the table URI from a
     * like tap, and showSnackBar gets a message after repeated taps on an already-liked icon.
     */
    public interface ItemClickListener {
        void onLikeRequested(String itemId, Uri contentUri);

        void showSnackBar(String message);
    }

    protected class GenericCardViewHolder extends RecyclerView.ViewHolder {
        public GenericCardViewHolder(View itemView) {
            super(itemView);
        }
    }

    /**
     * Holds the match card views, looked up once when the holder is created so each bind only sets
     * values on them.
     */
    protected class MatchCardViewHolder extends RecyclerView.ViewHolder {
        public TextView matchCardTitle;
        public TextView matchTimeText;
        public TextView matchInfoText;
        public BezelImageView team1Image;
        public TextView team1NameText;
        public BezelImageView team2Image;
        public TextView team2NameText;
        public TextView scoreCardTV;
        public TextView liveIndicator;
        public Button matchItemButton1;
        public Button matchItemButton2;

        public MatchCardViewHolder(View view) {
            super(view);
            matchCardTitle = (TextView) view.findViewById(R.id.matchCardTitle);
            // The title starts visible; onBindMatchCardViewHolder hides it when series_name is
            // null or empty.
            matchCardTitle.setVisibility(View.VISIBLE);
            matchTimeText = (TextView) view.findViewById(R.id.match_time_text);
            matchInfoText = (TextView) view.findViewById(R.id.match_info);
            team1Image = (BezelImageView) view.findViewById(R.id.team1_image);
            team1NameText = (TextView) view.findViewById(R.id.team1_name);
            team2Image = (BezelImageView) view.findViewById(R.id.team2_image);
            team2NameText = (TextView) view.findViewById(R.id.team2_name);
            scoreCardTV = (TextView) view.findViewById(R.id.viewTeamTV);
            liveIndicator = (TextView) view.findViewById(R.id.live_indicator);
            matchItemButton1 = (Button) view.findViewById(R.id.match_item_button1);
            matchItemButton2 = (Button) view.findViewById(R.id.match_item_button2);
        }
    }

    protected class ForumPostCardViewHolder extends RecyclerView.ViewHolder {
        public TextView postCardTitle;
        public ImageView userImage;
        public TextView userDisplayName;
        public TextView userPostTime;
        public TextView userPostContent;
        public ImageView userLikeImage;
        public TextView userLikeCount;
        public ImageView userCommentImage;
        public TextView userCommentCount;
        public Button viewTopicButton;

        public ForumPostCardViewHolder(View view) {
            super(view);
            postCardTitle = (TextView) view.findViewById(R.id.postCardTitle);
            postCardTitle.setVisibility(View.VISIBLE);
            userImage = (ImageView) view.findViewById(R.id.userImage);
            userDisplayName = (TextView) view.findViewById(R.id.userDisplayName);
            userPostTime = (TextView) view.findViewById(R.id.userPostTime);
            userPostContent = (TextView) view.findViewById(R.id.userPostContent);
            userLikeImage = (ImageView) view.findViewById(R.id.likeImage);
            userLikeCount = (TextView) view.findViewById(R.id.userLikes);
            userCommentImage = (ImageView) view.findViewById(R.id.commentImage);
            userCommentCount = (TextView) view.findViewById(R.id.userComments);
            viewTopicButton = (Button) view.findViewById(R.id.viewTopicButton);
            // A tap on the whole card opens comments. The post id is looked up again from the feed
            // cursor at the holder's current adapter position, so the tap follows the row shown
            // now, not the one from bind time.
            view.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    final Cursor cardsCursor = mCursor;
                    int adapterPosition = getAdapterPosition();
                    // Skips NO_POSITION (-1) and any position past the last cursor row, such as
                    // the footer index.
                    if (adapterPosition >= 0 && adapterPosition < cardsCursor.getCount()) {
                        cardsCursor.moveToPosition(adapterPosition);
                        String cardId = cardsCursor.getString(cardsCursor.getColumnIndex("card_type_id"));
                        String selection = "id = ?";
                        String[] selectionArgs = {cardId};
                        Cursor cursor = mContentResolver.query(QuaberenContract.PostCards.CONTENT_URI, null, selection, selectionArgs, null);
                        if (cursor != null && cursor.getCount() > 0) {
                            cursor.moveToFirst();
                            String postId = cursor.getString(cursor.getColumnIndex("id"));
                            Intent intent = new Intent(mActivity, CommentsActivity.class);
                            intent.putExtra("post_id", postId);
                            mActivity.startActivity(intent);
                        }
                    }
                }
            });
        }
    }

    /**
     * Views for the current user's win card; visibility and handlers are set on each bind by
     * onBindMyWinsViewHolder.
     */
    protected class MyWinCardsViewHolder extends RecyclerView.ViewHolder {
        public TextView winnerTitle;
        public TextView winnerRank;
        public TextView winnerDescription;
        public Button redeemButton;
        public Button leaderboardButton;

        public MyWinCardsViewHolder(View view) {
            super(view);
            winnerTitle = (TextView) view.findViewById(R.id.winsCardTitle);
            winnerRank = (TextView) view.findViewById(R.id.winnerRank);
            winnerDescription = (TextView) view.findViewById(R.id.winnerDescription);
            redeemButton = (Button) view.findViewById(R.id.redeemButton);
            leaderboardButton = (Button) view.findViewById(R.id.leaderboardButton);
        }
    }

    /**
     * Views for another user's win card; the image, name and team name get a shared profile
     * handler on each bind.
     */
    protected class OtherWinCardsViewHolder extends RecyclerView.ViewHolder {
        public ImageView winnerImage;
        public TextView winnerDisplayName;
        public TextView winnerTeamName;
        public TextView winnerSeriesTitle;
        public TextView winnerRank;
        public TextView winnerDescription;
        public Button viewTeamButton;
        public Button leaderboardButton;

        public OtherWinCardsViewHolder(View view) {
            super(view);
            winnerImage = (ImageView) view.findViewById(R.id.winnerImage);
            winnerDisplayName = (TextView) view.findViewById(R.id.winnerDisplayName);
            winnerTeamName = (TextView) view.findViewById(R.id.winnerTeamName);
            winnerSeriesTitle = (TextView) view.findViewById(R.id.winsCardTitle);
            winnerRank = (TextView) view.findViewById(R.id.winnerRank);
            winnerDescription = (TextView) view.findViewById(R.id.winnerDescription);
            viewTeamButton = (Button) view.findViewById(R.id.viewTeamButton);
            leaderboardButton = (Button) view.findViewById(R.id.leaderboardButton);
        }
    }

    protected class ForumCommentsCardViewHolder extends RecyclerView.ViewHolder {

        public ForumCommentsCardViewHolder(View itemView) {
            super(itemView);
        }
    }

    /**
     * Views of the native ad layout, created for type 7 rows.
     */
    protected class NativeAdsViewHolder extends RecyclerView.ViewHolder {
        public TextView adTitle;
        public ImageView adIcon;
        public TextView adBodyContent;
        public ImageView adCoverImage;
        public Button callToActionButton;
        public LinearLayout sponsoredLL;
        public CardView parent;

        public NativeAdsViewHolder(View view) {
            super(view);
            adTitle = (TextView) view.findViewById(R.id.adTitle);
            adIcon = (ImageView) view.findViewById(R.id.adIcon);
            adBodyContent = (TextView) view.findViewById(R.id.adBodyContent);
            adCoverImage = (ImageView) view.findViewById(R.id.adCover);
            callToActionButton = (Button) view.findViewById(R.id.callToActionButton);
            sponsoredLL = (LinearLayout) view.findViewById(R.id.sponsoredLL);
            parent = (CardView) view.findViewById(R.id.parentCardView);
        }
    }

    protected class CustomAdsCardViewHolder extends RecyclerView.ViewHolder {

        public CustomAdsCardViewHolder(View view) {
            super(view);
        }
    }
}
