/*
 * Binds each recent-post row of a cursor into a card showing the topic title, author, content,
 * time, and like and comment counts. Taps on the card open the liked-users, comments, profile and
 * topic screens. The like icon is hidden on the current user's own posts. On another user's
 * unliked post, a tap greys the icon, drops its listener and passes the post id to the
 * ItemClickListener. On an already liked post, taps only now and then pass a random message to
 * showSnackBar. Binding a row within the last five of the cursor asks the adapter callback for the
 * next page once, and setMakeRequest(true) re-arms that request.
 */
package com.quaberen.adapter;

import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Color;
import androidx.recyclerview.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.quaberen.R;
import com.quaberen.pref.PreferenceHelper;
import com.quaberen.ui.CommentsActivity;
import com.quaberen.ui.LikedUsersActivity;
import com.quaberen.ui.UserProfileActivity;
import com.quaberen.ui.ViewTopicActivity;
import com.quaberen.util.Util;
import com.squareup.picasso.Callback;
import com.squareup.picasso.Picasso;

public class RecentPostsAdapter extends BaseHeaderFooterAdapter {
    /**
     * May stay null; every use is null-checked, so without a listener a like tap still greys the
     * icon but sends nothing.
     */
    private ItemClickListener mItemClickListener;
    /**
     * Paging gate: cleared when a next-page request is made, so later binds do not repeat it until
     * setMakeRequest(true) is called.
     */
    private boolean mMakeRequest = true;
    /**
     * Counts taps on liked icons across all rows of the adapter, not per post, and is reset to 0
     * each time a snackbar message is passed on.
     */
    private int unlikeCount = 0;

    public interface ItemClickListener {
        void onLikeRequested(String postId);
        void showSnackBar(String text);
    }

    public RecentPostsAdapter(Context context, Cursor c, IAdapterCallback adapterCallback) {
        super(context, c, false, adapterCallback);
    }

    @Override
    protected String getNoMoreDataText() {
        return null;
    }

    @Override
    protected void onBindHeaderViewHolder(ViewHolderHeader passedViewHolder) {

    }

    @Override
    protected ViewHolderHeader getHeaderViewHolder(ViewGroup parent) {
        return null;
    }

    @Override
    protected void onBindChildViewHolder(RecyclerView.ViewHolder passedViewHolder, final Cursor cursor) {
        // The cast holds because getItemViewHolder builds this ViewHolder for every child row.
        final ViewHolder viewHolder = (ViewHolder) passedViewHolder;

        viewHolder.postCardTitle.setText(mContext.getString(R.string.posted_in)+": " + cursor.getString(
                cursor.getColumnIndex("topic_title")));
        // Holders are recycled, so a listener left from an earlier bind is cleared; the title is
        // never clickable here.
        viewHolder.postCardTitle.setOnClickListener(null);
        viewHolder.userDisplayName.setText(cursor.getString(
                cursor.getColumnIndex("user_display_name")));
        viewHolder.userPostContent.setText(cursor.getString(
                cursor.getColumnIndex("content")).trim());
        String postTime = cursor.getString(
                cursor.getColumnIndex("created_at"));
        // created_at is text holding a number of type long; a non-numeric or null value makes
        // Long.parseLong throw NumberFormatException.
        viewHolder.userPostTime.setText(Util.getReadableTime(Long.parseLong(postTime)));
        final String postId = cursor.getString(
                cursor.getColumnIndex("id"));
        // Only the branches for one or more likes set a listener, so the reset keeps zero-like
        // rows from inheriting one from a recycled holder.
        viewHolder.userLikeCount.setOnClickListener(null);
        int likeCount = cursor.getInt(
                cursor.getColumnIndex("likes_count"));
        String likes = String.valueOf(likeCount);
        // The activated colour is the default; only the zero-like branch replaces it with the
        // secondary text colour.
        viewHolder.userLikeCount.setTextColor(
                mContext.getResources().getColor(R.color.like_activated_color));
        // Examples: 1 gives "1" plus the singular word and is clickable; 0 gives the plural, grey
        // and not clickable; 5 gives the plural and is clickable.
        if(likeCount == 1) {
            likes += " "+mContext.getString(R.string.like);
            viewHolder.userLikeCount.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent(mContext, LikedUsersActivity.class);
                    intent.putExtra("post_id", postId);
                    mContext.startActivity(intent);
                }
            });
        } else if (likeCount == 0) {
            likes += " " + mContext.getString(R.string.likes);
            viewHolder.userLikeCount.setTextColor(mContext.getResources().getColor(R.color.secondary_text));
        } else {
            likes += " "+mContext.getString(R.string.likes);
            viewHolder.userLikeCount.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent(mContext, LikedUsersActivity.class);
                    intent.putExtra("post_id", postId);
                    mContext.startActivity(intent);
                }
            });
        }
        viewHolder.userLikeCount.setText(likes);
        final String userId = cursor.getString(
                cursor.getColumnIndex("user_id"));

        // The current user's id from preferences is compared with the post's author to decide
        // whether the like icon is shown.
        String currentUserId = PreferenceHelper.getInstance(mContext.getApplicationContext()).getUserId();

        // users cannot like their own posts
        viewHolder.userLikeImage.setOnClickListener(null);
        // Reset to VISIBLE because own-post rows set GONE and the holder may be reused for another
        // user's post.
        viewHolder.userLikeImage.setVisibility(View.VISIBLE);
        // userId comes straight from the cursor; a null value would throw here.
        if(!userId.equals(currentUserId)) {
            viewHolder.userLikeImage.setColorFilter(
                    mContext.getResources().getColor(R.color.icon_overlay_filter));
            // The flag is stored as text and counts as liked only when it equals "true" exactly.
            String likedByCurrentUser = cursor.getString(
                    cursor.getColumnIndex("liked_by_current_user"));
            if (likedByCurrentUser.equals(String.valueOf(true))) {
                viewHolder.userLikeImage.setColorFilter(
                        mContext.getResources().getColor(R.color.icon_liked_overlay_filter));
                viewHolder.userLikeImage.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // This tap does not unlike. The threshold is redrawn on each tap: random
                        // is 0..99 and divideBy is random % 7 + 2, so 2..8. For example, random 45
                        // gives 45 % 7 = 3, so divideBy is 5, and a message shows only once
                        // unlikeCount is at least 5. The first tap never shows one, and the eighth
                        // always does.
                        unlikeCount++;
                        int random = ((int)(Math.random()*100));
                        int divideBy = (random % 7)+2;
                        if(unlikeCount >= divideBy) {
                            unlikeCount = 0;
                            String[] array = mContext.getResources().getStringArray(R.array.unlike_array);
                            // The modulo keeps the index inside the array; an empty array would
                            // make it throw ArithmeticException.
                            int index = (((int)(Math.random()*99)) % array.length);
                            if(mItemClickListener != null) {
                                mItemClickListener.showSnackBar(array[index]);
                            }
                        }
                    }
                });
            } else {
                viewHolder.userLikeImage.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Greying the icon and removing its own listener stops a second tap from
                        // sending another like request until the row is bound again.
                        viewHolder.userLikeImage.setColorFilter(Color.LTGRAY);
                        viewHolder.userLikeImage.setOnClickListener(null);
                        if(mItemClickListener != null) {
                            mItemClickListener.onLikeRequested(postId);
                        }
                    }
                });
            }
        } else {
            viewHolder.userLikeImage.setVisibility(View.GONE);
        }

        // Only exactly 1 uses the singular word; 0 and larger counts use the plural.
        int commentsCount = cursor.getInt(
                cursor.getColumnIndex("comments_count"));
        String comments = String.valueOf(commentsCount);
        if(commentsCount == 1) {
            comments += " "+mContext.getString(R.string.comment);
        } else {
            comments += " "+mContext.getString(R.string.comments);
        }
        viewHolder.userCommentCount.setText(comments);
        // One listener is shared by the comment icon and the count text, so both open the same
        // comments screen.
        View.OnClickListener commentsOnClickListener = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(mContext, CommentsActivity.class);
                intent.putExtra("post_id", postId);
                mContext.startActivity(intent);
            }
        };
        viewHolder.userCommentImage.setOnClickListener(commentsOnClickListener);
        viewHolder.userCommentCount.setOnClickListener(commentsOnClickListener);

        final String userImageURL = Util.getUserImageUrl(
                cursor.getString(cursor.getColumnIndex("user_image")));

        // For a null or empty URL any pending load is cancelled and the placeholder image is set;
        // on a failed load the placeholder image is set instead.
        if (userImageURL != null && !userImageURL.equals("")) {
            Picasso.with(mContext)
                    .load(userImageURL)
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
            Picasso.with(mContext).cancelRequest(viewHolder.userImage);
            viewHolder.userImage.setImageResource(R.drawable.person_image_empty);
        }

        // Shared by avatar and display name; both open the author's profile.
        View.OnClickListener userOnClickListener = new View.OnClickListener() {
            @Override public void onClick(View v) {
                Intent intent = new Intent(mContext, UserProfileActivity.class);
                intent.putExtra("user_id", userId);
                mContext.startActivity(intent);
            }
        };

        viewHolder.userImage.setOnClickListener(userOnClickListener);
        viewHolder.userDisplayName.setOnClickListener(userOnClickListener);


        final String topicId = cursor.getString(
                cursor.getColumnIndex("topic_id"));
        viewHolder.viewTopicButton.setOnClickListener(new View.OnClickListener() {
            @Override public void onClick(View v) {
                Intent intent = new Intent(mContext, ViewTopicActivity.class);
                intent.putExtra("topic_id", topicId);
                mContext.startActivity(intent);
            }
        });

        // Ask the parent for the next page when nearing the end of the list.
        int position = getCursor().getPosition();
        // Example: with 20 rows, binding position 15 or later triggers the request. With fewer
        // than 5 rows, count - 5 is negative, so the first bound row triggers it.
        if(mAdapterCallback != null
                && position >= getCursor().getCount() - 5
                && mMakeRequest) {
            mMakeRequest = false;
            mAdapterCallback.loadNextPage();
        }
    }

    @Override
    protected RecyclerView.ViewHolder getItemViewHolder(ViewGroup parent) {
        // attachToRoot is false because RecyclerView attaches the item view itself.
        final View itemView = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.list_item_posts_cards, parent, false);

        final ViewHolder viewHolder = new ViewHolder(itemView);

        return viewHolder;

    }

    /**
     * Despite the parameter name, true re-enables the next-page request and false blocks it.
     */
    public void setMakeRequest(boolean requestMade) {
        mMakeRequest = requestMade;
    }

    public void setItemClickListener(ItemClickListener itemClickListener) {
        mItemClickListener = itemClickListener;
    }

    /**
     * Caches the card's child views once per inflated item, so binding does no view lookups.
     */
    protected class ViewHolder extends RecyclerView.ViewHolder {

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

        public ViewHolder(View view) {
            super(view);
            postCardTitle = (TextView) view.findViewById(R.id.postCardTitle);
            // The title is forced visible for every card this adapter creates.
            postCardTitle.setVisibility(View.VISIBLE);
            userImage =  (ImageView) view.findViewById(R.id.userImage);
            userDisplayName = (TextView) view.findViewById(R.id.userDisplayName);
            userPostTime = (TextView)  view.findViewById(R.id.userPostTime);
            userPostContent = (TextView)  view.findViewById(R.id.userPostContent);
            userLikeImage = (ImageView)  view.findViewById(R.id.likeImage);
            userLikeCount = (TextView)  view.findViewById(R.id.userLikes);
            userCommentImage = (ImageView)  view.findViewById(R.id.commentImage);
            userCommentCount = (TextView)  view.findViewById(R.id.userComments);
            viewTopicButton = (Button) view.findViewById(R.id.viewTopicButton);
            // Clicks on the card itself do nothing
            view.setOnClickListener(new View.OnClickListener() {
                @Override public void onClick(View v) {
                }
            });
        }
    }
}
