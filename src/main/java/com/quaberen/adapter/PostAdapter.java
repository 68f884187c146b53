/*
 * Binds a cursor of posts to list rows under a header that shows the topic those posts belong to,
 * relying on the header and footer handling of BaseHeaderFooterAdapter. Row binding reads each
 * column by name from the cursor, while the header reads string entries from a Bundle passed in
 * through setTopicBundle. Taps on likes, comments and users either go to an ItemClickListener
 * supplied by the host or open UserProfileActivity directly. Binding a row near the end of the
 * cursor asks the IAdapterCallback for the next page once, and no further page is requested until
 * the host calls setMakeRequest(true).
 */
package com.quaberen.adapter;

import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Color;
import android.os.Bundle;
import androidx.recyclerview.widget.RecyclerView;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.quaberen.R;
import com.quaberen.pref.PreferenceHelper;
import com.quaberen.ui.UserProfileActivity;
import com.quaberen.util.Util;
import com.squareup.picasso.Callback;
import com.squareup.picasso.Picasso;

public class PostAdapter extends BaseHeaderFooterAdapter
{
    /**
     * Counts taps on the like icon of an already-liked post. It is a single adapter-wide field
     * shared by all rows, and every row bind resets it to 0, so scrolling can restart the count.
     */
    private int unlikeCount = 0;
    /**
     * Paging gate: while true, the next bind near the end of the cursor calls loadNextPage and
     * sets this to false. Only setMakeRequest can turn it back on, so at most one page is
     * requested per re-arm.
     */
    private boolean mMakeRequest=true;

    @Override
    protected void onBindHeaderViewHolder(ViewHolderHeader passedViewHolder)
    {
        // Keeps the holder so updateHeader can reach its views. The header shows whatever Bundle
        // is held at bind time, so a later setTopicBundle appears only after the header is bound
        // again.
        mHeaderViewHolder = (HeaderViewHolder) passedViewHolder;
        updateHeader();
    }


    /**
     * Fills the header from mTopicBundle, where every value is stored as a String, including
     * counts, times and the liked flag. Each field is set only when its key is present, so a
     * missing key leaves the view showing what it already had.
     */
    private void updateHeader()
    {
        // Does nothing until the header has been bound and a topic Bundle has been set, in either
        // order.
        if (mHeaderViewHolder != null && mTopicBundle != null)
        {
            final String userId = mTopicBundle.getString("user_id");
            final String topicId = mTopicBundle.getString("id");
            String title = mTopicBundle.getString("title");
            if (title != null)
            {
                mHeaderViewHolder.topicTitle.setText(title);
            }

            String description = mTopicBundle.getString("description");
            if (description != null)
            {
                // The description is rendered as HTML markup rather than as plain text.
                mHeaderViewHolder.topicDescription.setText(Html.fromHtml(description));
            }

            String userDisplayName = mTopicBundle.getString("user_display_name");
            if (userDisplayName != null)
            {
                mHeaderViewHolder.userDisplayName.setText(userDisplayName);
            }

            String time = mTopicBundle.getString("created_at");
            if (time != null)
            {
                // created_at must be a numeric string, because Long.parseLong throws
                // NumberFormatException on anything else.
                time = Util.getReadableTime(Long.parseLong(time));
                mHeaderViewHolder.userPostTime.setText(time);
            }

            String likes = mTopicBundle.getString("likes_count");
            if (likes != null)
            {
                // Starts with the active color; only the zero-like case below switches to the
                // muted secondary color.
                mHeaderViewHolder.userLikeCount.setTextColor(mContext.getResources().getColor(R.color.like_activated_color));
                int likeCount = Integer.parseInt(likes);
                // A count of 1 takes the singular word, and 0 or any other count takes the plural,
                // e.g. "1 like", "0 likes", "5 likes". Only nonzero counts get a listener that
                // opens the users who liked the topic.
                if (likeCount == 1)
                {
                    likes += " " + mContext.getString(R.string.like);
                    mHeaderViewHolder.userLikeCount.setOnClickListener(new View.OnClickListener()
                    {
                        @Override
                        public void onClick(View v)
                        {
                            if (topicId != null)
                            {
                                mItemClickListener.showTopicLikedUsers(topicId);
                            }
                        }
                    });
                }
                else if (likeCount == 0)
                {
                    likes += " " + mContext.getString(R.string.likes);
                    mHeaderViewHolder.userLikeCount.setTextColor(mContext.getResources().getColor(R.color.secondary_text));
                }
                else
                {
                    likes += " " + mContext.getString(R.string.likes);
                    mHeaderViewHolder.userLikeCount.setOnClickListener(new View.OnClickListener()
                    {
                        @Override
                        public void onClick(View v)
                        {
                            if (topicId != null)
                            {
                                mItemClickListener.showTopicLikedUsers(topicId);
                            }
                        }
                    });
                }
                mHeaderViewHolder.userLikeCount.setText(likes);
            }

            String imageUrl = mTopicBundle.getString("user_image");
            // The raw user_image value is turned into a URL by Util.getUserImageUrl. A null or
            // empty result skips loading and leaves the header image as it was.
            imageUrl = Util.getUserImageUrl(imageUrl);

            if (imageUrl != null && !imageUrl.equals(""))
            {
                // Picasso loads the image asynchronously; on failure, the placeholder person image
                // is shown instead.
                Picasso.with(mContext).load(imageUrl).into(mHeaderViewHolder.userImage, new Callback()
                {
                    @Override
                    public void onSuccess()
                    {

                    }

                    @Override
                    public void onError()
                    {

                        mHeaderViewHolder.userImage.setImageResource(R.drawable.person_image_empty);
                    }
                });
            }

            // The like icon is configured only when both the author id and the liked flag are
            // present in the Bundle.
            if (userId != null && mTopicBundle.getString("liked_by_current_user") != null)
            {
                String currentUserId = PreferenceHelper.getInstance(mContext.getApplicationContext()).getUserId();
                // Clears any listener left from an earlier header bind before deciding whether to
                // attach a new one.
                mHeaderViewHolder.userLikeImage.setOnClickListener(null);
                mHeaderViewHolder.userLikeImage.setVisibility(View.VISIBLE);
                // The signed-in user cannot like their own topic, so the icon is hidden when they
                // are the author.
                if (!currentUserId.equals(userId))
                {
                    mHeaderViewHolder.userLikeImage.setColorFilter(mContext.getResources().getColor(R.color.icon_overlay_filter));
                    // The flag counts as liked only when the string equals "true" exactly,
                    // including case.
                    boolean liked = mTopicBundle.getString("liked_by_current_user").equals(String.valueOf(true));
                    if (liked)
                    {
                        mHeaderViewHolder.userLikeImage.setColorFilter(mContext.getResources().getColor(R.color.icon_liked_overlay_filter));
                    }
                    else
                    {
                        mHeaderViewHolder.userLikeImage.setOnClickListener(new View.OnClickListener()
                        {
                            @Override
                            public void onClick(View v)
                            {
                                // Greys the icon and drops the listener immediately, so a second
                                // tap cannot send another like request before the result arrives.
                                mHeaderViewHolder.userLikeImage.setColorFilter(Color.LTGRAY);
                                mHeaderViewHolder.userLikeImage.setOnClickListener(null);

                                if (mItemClickListener != null)
                                {
                                    mItemClickListener.onTopicLikeRequested(topicId);
                                }
                            }
                        });
                    }
                }
                else
                {
                    mHeaderViewHolder.userLikeImage.setVisibility(View.GONE);
                }
            }

            // Shared by the avatar and the display name; a null author id makes the tap do
            // nothing.
            View.OnClickListener userOnClickListener = new View.OnClickListener()
            {
                @Override
                public void onClick(View v)
                {
                    if (userId != null)
                    {
                        Intent intent = new Intent(mContext, UserProfileActivity.class);
                        intent.putExtra("user_id", userId);
                        mContext.startActivity(intent);
                    }
                }
            };

            mHeaderViewHolder.userImage.setOnClickListener(userOnClickListener);
            mHeaderViewHolder.userDisplayName.setOnClickListener(userOnClickListener);
        }
    }

    /**
     * Callbacks the host implements for actions the adapter does not perform itself. Both
     * like-request paths check mItemClickListener for null first, but the other calls do not, so a
     * listener should be set before rows can be tapped.
     */
    public interface ItemClickListener
    {
        void showComments(String postId);

        void showPostLikedUsers(String postId);

        void showTopicLikedUsers(String topicId);

        void onLikeRequested(String postId);

        void onTopicLikeRequested(String topicId);

        void showSnackBar(String message);
    }

    private ItemClickListener mItemClickListener;
    private HeaderViewHolder mHeaderViewHolder;
    private Bundle mTopicBundle;

    /**
     * setShowHeaderWhenEmpty(true) keeps the topic header visible even when the cursor holds no
     * posts.
     */
    public PostAdapter(Context context, Cursor cursor, IAdapterCallback callback)
    {
        super(context, cursor, true, callback);
        setShowHeaderWhenEmpty(true);
    }

    @Override
    protected ViewHolderHeader getHeaderViewHolder(ViewGroup parent)
    {
        View itemView = LayoutInflater.
                from(parent.getContext()).
                inflate(R.layout.header_post_list, parent, false);

        HeaderViewHolder vh = new HeaderViewHolder(itemView);
        return vh;
    }

    @Override
    protected String getNoMoreDataText()
    {
        // Text for the footer shown once paging has no more posts to load.
        return mContext.getString(R.string.no_more_posts);
    }

    /**
     * Binds one post row from the cursor, which is already positioned on that row. Because holders
     * are recycled, listeners and visibility are reset before being set again; otherwise a row
     * could keep the click action of an earlier post.
     */
    @Override
    protected void onBindChildViewHolder(RecyclerView.ViewHolder passedViewHolder, Cursor cursor)
    {
        final ViewHolder viewHolder = (ViewHolder) passedViewHolder;

        // Each bind of any row restarts the shared tap count.
        unlikeCount = 0;
        viewHolder.userDisplayName.setText(cursor.getString(cursor.getColumnIndex("user_display_name")));

        // content is trimmed so that leading or trailing whitespace does not add blank space to
        // the row.
        viewHolder.userPostContent.setText(cursor.getString(cursor.getColumnIndex("content")).trim());

        String postTime = cursor.getString(cursor.getColumnIndex("created_at"));
        viewHolder.userPostTime.setText(Util.getReadableTime(Long.parseLong(postTime)));

        final String postId = cursor.getString(cursor.getColumnIndex("id"));

        // Zero-like rows get no listener, so any listener from a previous post must be cleared
        // here.
        viewHolder.userLikeCount.setOnClickListener(null);
        int likeCount = cursor.getInt(cursor.getColumnIndex("likes_count"));
        String likes = String.valueOf(likeCount);
        viewHolder.userLikeCount.setTextColor(mContext.getResources().getColor(R.color.like_activated_color));
        // Uses the same wording and color rules as the header: 1 gives "1 like" plus a listener,
        // and 0 gives "0 likes" in the secondary color with no listener.
        if (likeCount == 1)
        {
            likes += " " + mContext.getString(R.string.like);
            viewHolder.userLikeCount.setOnClickListener(new View.OnClickListener()
            {
                @Override
                public void onClick(View v)
                {
                    mItemClickListener.showPostLikedUsers(postId);
                }
            });
        }
        else if (likeCount == 0)
        {
            viewHolder.userLikeCount.setTextColor(mContext.getResources().getColor(R.color.secondary_text));
            likes += " " + mContext.getString(R.string.likes);
        }
        else
        {
            likes += " " + mContext.getString(R.string.likes);
            viewHolder.userLikeCount.setOnClickListener(new View.OnClickListener()
            {
                @Override
                public void onClick(View v)
                {
                    mItemClickListener.showPostLikedUsers(postId);
                }
            });
        }
        viewHolder.userLikeCount.setText(likes);

        final String userId = cursor.getString(cursor.getColumnIndex("user_id"));
        String currentUserId = PreferenceHelper.getInstance(mContext.getApplicationContext()).getUserId();
        viewHolder.userLikeImage.setOnClickListener(null);
        viewHolder.userLikeImage.setVisibility(View.VISIBLE);
        // The row's author id comes from the user_id column; the like icon is hidden on rows
        // written by the signed-in user.
        if (!userId.equals(currentUserId))
        {
            viewHolder.userLikeImage.setColorFilter(mContext.getResources().getColor(R.color.icon_overlay_filter));
            boolean liked = cursor.getString(cursor.getColumnIndex("liked_by_current_user"))
                    .equals(String.valueOf(true));
            // A liked post stays liked: tapping again never sends a request and only counts taps
            // toward the random message below.
            if (liked)
            {
                viewHolder.userLikeImage.setColorFilter(mContext.getResources().getColor(R.color.icon_liked_overlay_filter));
                viewHolder.userLikeImage.setOnClickListener(new View.OnClickListener()
                {
                    @Override
                    public void onClick(View v)
                    {
                        // Posts can't be unliked; after a random number of taps show a random message
                        unlikeCount++;
                        // Each tap draws a fresh threshold. Math.random()*100 gives 0..99, % 7
                        // gives 0..6, and + 2 gives 2..8. For example, with unlikeCount 3 and a
                        // draw of 35, 35 % 7 + 2 = 2, and 3 >= 2 shows the message.
                        int random = (int) (Math.random() * 100);
                        random = random % 7 + 2;

                        if(unlikeCount>=random){
                            unlikeCount=0;
                            String[] unlikeArray=mContext.getResources().getStringArray(R.array.unlike_array);
                            // Draws from 0..98 and reduces it modulo the array length, which keeps
                            // the index inside the message array.
                            random = ((int) (Math.random() * 99 ))%unlikeArray.length ;
                            mItemClickListener.showSnackBar(unlikeArray[random]);
                        }
                    }
                });
            }
            else
            {
                // Tapping greys the icon and removes this listener before calling onLikeRequested,
                // so one bind sends at most one like request.
                viewHolder.userLikeImage.setOnClickListener(new View.OnClickListener()
                {
                    @Override
                    public void onClick(View v)
                    {
                        viewHolder.userLikeImage.setColorFilter(Color.LTGRAY);
                        viewHolder.userLikeImage.setOnClickListener(null);

                        if (mItemClickListener != null)
                        {
                            mItemClickListener.onLikeRequested(postId);
                        }
                    }
                });
            }
        }
        else
        {
            viewHolder.userLikeImage.setVisibility(View.GONE);
        }

        int commentsCount = cursor.getInt(cursor.getColumnIndex("comments_count"));
        String comments = String.valueOf(commentsCount);
        // Only a count of exactly 1 uses the singular word; 0 reads "0 comments".
        if (commentsCount == 1)
        {
            comments += " " + mContext.getString(R.string.comment);
        }
        else
        {
            comments += " " + mContext.getString(R.string.comments);
        }

        viewHolder.userCommentCount.setText(comments);
        // The comment icon and the comment count both open the comments for this row's post.
        View.OnClickListener commentsOnClickListener = new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                mItemClickListener.showComments(postId);
            }
        };

        viewHolder.userCommentImage.setOnClickListener(commentsOnClickListener);
        viewHolder.userCommentCount.setOnClickListener(commentsOnClickListener);

        String imageUrl = Util.getUserImageUrl(cursor.getString(cursor.getColumnIndex("user_image")));

        if (imageUrl != null && !imageUrl.equals(""))
        {
            Picasso.with(mContext).load(imageUrl).into(viewHolder.userImage, new Callback()
            {
                @Override
                public void onSuccess()
                {

                }

                @Override
                public void onError()
                {

                    viewHolder.userImage.setImageResource(R.drawable.person_image_empty);
                }
            });
        }
        else
        {
            // Cancels any load Picasso still has running into this recycled view, so an image
            // requested for an earlier row cannot arrive after the placeholder is set.
            Picasso.with(mContext).cancelRequest(viewHolder.userImage);
            viewHolder.userImage.setImageResource(R.drawable.person_image_empty);
        }

        View.OnClickListener userOnClickListener = new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                Intent intent = new Intent(mContext, UserProfileActivity.class);
                intent.putExtra("user_id", userId);
                mContext.startActivity(intent);
            }
        };

        viewHolder.userImage.setOnClickListener(userOnClickListener);
        viewHolder.userDisplayName.setOnClickListener(userOnClickListener);
        // Page trigger: position is the cursor row being bound, and the next page is requested
        // once any of the last five rows is bound. With 20 rows, binding row 15 (20 - 5) fires it.
        int position = getCursor().getPosition();
        if (mAdapterCallback != null && position >= getCursor().getCount() - 5 && mMakeRequest)
        {
            mMakeRequest = false;
            mAdapterCallback.loadNextPage();
        }
    }

    @Override
    protected RecyclerView.ViewHolder getItemViewHolder(ViewGroup parent)
    {
        View itemView = LayoutInflater.
                from(parent.getContext()).
                inflate(R.layout.list_item_posts, parent, false);

        ViewHolder vh = new ViewHolder(itemView);
        return vh;
    }

    /**
     * Passing true re-arms the near-end page request; passing false stops further requests.
     */
    public void setMakeRequest(boolean requestMade){
        mMakeRequest=requestMade;
    }

    /**
     * Only stores the Bundle; the header redraws from it on its next bind.
     */
    public void setTopicBundle(Bundle topicBundle)
    {
        mTopicBundle = topicBundle;
    }

    public void setItemClickListener(ItemClickListener itemClickListener)
    {
        mItemClickListener = itemClickListener;
    }

    /**
     * Holds the views of one post row. A tap anywhere on the item view opens the comments of its
     * post.
     */
    protected class ViewHolder extends RecyclerView.ViewHolder
    {
        public ImageView userImage;
        public TextView userDisplayName;
        public TextView userPostTime;
        public TextView userPostContent;
        public ImageView userLikeImage;
        public TextView userLikeCount;
        public ImageView userCommentImage;
        public TextView userCommentCount;

        public ViewHolder(View view)
        {
            super(view);

            userImage = (ImageView) view.findViewById(R.id.userImage);
            userDisplayName = (TextView) view.findViewById(R.id.userDisplayName);

            userPostTime = (TextView) view.findViewById(R.id.userPostTime);
            userPostContent = (TextView) view.findViewById(R.id.userPostContent);

            userLikeImage = (ImageView) view.findViewById(R.id.likeImage);
            userLikeCount = (TextView) view.findViewById(R.id.userLikes);

            userCommentImage = (ImageView) view.findViewById(R.id.commentImage);
            userCommentCount = (TextView) view.findViewById(R.id.userComments);

            view.setOnClickListener(new View.OnClickListener()
            {
                @Override
                public void onClick(View v)
                {
                    // Reads from the cursor at tap time rather than from a value captured at bind,
                    // so it uses the row at the holder's current adapter position.
                    Cursor cursor = getCursor();
                    int position = getAdapterPosition();
                    // Adapter positions are shifted by one for the header
                    --position;
                    if (position >= 0 && position < cursor.getCount())
                    {
                        // Moves the adapter's shared cursor, so any later code that reads it
                        // without repositioning sees this row.
                        cursor.moveToPosition(position);
                        String postId = cursor.getString(cursor.getColumnIndex("id"));
                        mItemClickListener.showComments(postId);
                    }
                }
            });
        }
    }

    /**
     * Holds the topic header views that updateHeader fills.
     */
    protected class HeaderViewHolder extends ViewHolderHeader
    {
        public TextView topicTitle;
        public TextView topicDescription;
        public ImageView userImage;
        public TextView userDisplayName;
        public TextView userPostTime;
        public ImageView userLikeImage;
        public TextView userLikeCount;

        public HeaderViewHolder(View itemView)
        {
            super(itemView);

            topicTitle = (TextView) itemView.findViewById(R.id.topicTitle);
            topicDescription = (TextView) itemView.findViewById(R.id.topicDescription);
            userImage = (ImageView) itemView.findViewById(R.id.userImage);
            userDisplayName = (TextView) itemView.findViewById(R.id.userDisplayName);
            userPostTime = (TextView) itemView.findViewById(R.id.userPostTime);
            userLikeImage = (ImageView) itemView.findViewById(R.id.likeImage);
            userLikeCount = (TextView) itemView.findViewById(R.id.userLikes);
        }
    }
}
