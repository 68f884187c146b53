/*
 * Shows a post followed by its comments: a header row filled from a Bundle of post fields, then
 * one row per comment cursor row, each with like counts, a like button and author links. Header
 * content needs both the bound header holder and the bundle. updateHeader therefore runs from both
 * onBindHeaderViewHolder and setPostBundle, and whichever comes last fills the header. Taps on
 * like counts and like buttons go to an ItemClickListener, while author images and names open
 * UserProfileActivity. Binding a row near the end of the cursor asks the adapter callback for
 * another page, once, until setMakeRequest(true) rearms it.
 */
package com.quaberen.adapter;

import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Color;
import android.os.Bundle;
import androidx.recyclerview.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.quaberen.R;
import com.quaberen.pref.PreferenceHelper;
import com.quaberen.ui.UserProfileActivity;
import com.quaberen.util.Util;
import com.squareup.picasso.Callback;
import com.squareup.picasso.Picasso;

public class CommentsAdapter extends BaseHeaderFooterAdapter
{

    /**
     * Last header holder bound, kept so setPostBundle can refresh the header without a rebind.
     */
    private HeaderViewHolder mHeaderViewHolder;
    /**
     * Post fields read by key in updateHeader. Every value is read with getString, so counts,
     * times and flags must be stored as strings.
     */
    private Bundle mPostBundle;
    private ItemClickListener mItemClickListener;
    /**
     * Pagination gate: cleared when a page is requested and set again only through setMakeRequest.
     */
    private boolean mMakeRequest = true;

    public CommentsAdapter(Context context, Cursor cursor, IAdapterCallback adapterCallback)
    {
        super(context, cursor, true, adapterCallback);
        setShowHeaderWhenEmpty(true);
    }

    @Override
    protected void onBindHeaderViewHolder(ViewHolderHeader passedViewHolder)
    {
        mHeaderViewHolder = (HeaderViewHolder) passedViewHolder;
        updateHeader();
    }

    @Override
    protected ViewHolderHeader getHeaderViewHolder(ViewGroup parent)
    {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.header_comment_list, parent, false);
        HeaderViewHolder viewHolder = new HeaderViewHolder(view);
        return viewHolder;
    }

    private void updateHeader()
    {
        // Does nothing until both the holder and the bundle exist. Each missing field leaves its
        // view as it was.
        if (mHeaderViewHolder != null && mPostBundle != null)
        {
            final String userId = mPostBundle.getString("user_id");
            final String postId = mPostBundle.getString("id");

            String topicDescription = mPostBundle.getString("content");
            if (topicDescription != null)
            {
                mHeaderViewHolder.topicDescription.setText(topicDescription);
            }

            String userDisplayName = mPostBundle.getString("user_display_name");
            if (userDisplayName != null)
            {
                mHeaderViewHolder.userDisplayName.setText(userDisplayName);
            }

            String userPostTime = mPostBundle.getString("created_at");
            if (userPostTime != null)
            {
                // created_at must hold a number, since Long.parseLong throws NumberFormatException
                // otherwise; Util.getReadableTime formats it for display.
                userPostTime = Util.getReadableTime(Long.parseLong(userPostTime));
                mHeaderViewHolder.userPostTime.setText(userPostTime);
            }

            String userLikes = mPostBundle.getString("likes_count");
            if (userLikes != null)
            {
                // The active color is set first, and only the zero case swaps it for the secondary
                // text color.
                mHeaderViewHolder.userLikeCount.setTextColor(mContext.getResources().getColor(R.color.like_activated_color));
                int likeCount = Integer.parseInt(userLikes);
                // A count of 1 gets the singular string and a tap that shows the likers. A count
                // of 0 gets the plural string and the secondary color, with no listener set. Any
                // other count, such as 5, gets the plural string and the likers tap. A non-numeric
                // value makes parseInt throw.
                if (likeCount == 1)
                {
                    userLikes = userLikes + " " + mContext.getString(R.string.like);
                    mHeaderViewHolder.userLikeCount.setOnClickListener(
                            new View.OnClickListener()
                            {
                                @Override
                                public void onClick(View v)
                                {
                                    if (postId != null)
                                    {
                                        mItemClickListener.showPostLikedUsers(postId);
                                    }
                                }
                            });
                }
                else if (likeCount == 0)
                {
                    userLikes = userLikes + " " + mContext.getString(R.string.likes);
                    mHeaderViewHolder.userLikeCount.setTextColor(mContext.getResources().getColor(R.color.secondary_text));
                }
                else
                {
                    userLikes = userLikes + " " + mContext.getString(R.string.likes);
                    mHeaderViewHolder.userLikeCount.setOnClickListener(
                            new View.OnClickListener()
                            {
                                @Override
                                public void onClick(View v)
                                {
                                    if (postId != null)
                                    {
                                        mItemClickListener.showPostLikedUsers(postId);
                                    }
                                }
                            });
                }
                mHeaderViewHolder.userLikeCount.setText(userLikes);
            }

            String userImageUrl = mPostBundle.getString("user_image");
            // The load starts only when Util.getUserImageUrl returns a non-empty string, and a
            // failed load shows the empty-person drawable.
            userImageUrl = Util.getUserImageUrl(userImageUrl);
            if (userImageUrl != null && !userImageUrl.equals(""))
            {
                Picasso.with(mContext).
                        load(userImageUrl).
                        into(mHeaderViewHolder.userImage, new Callback()
                        {
                            @Override
                            public void onSuccess()
                            {
                                //TODO no need to do anything, leave it for now
                            }

                            @Override
                            public void onError()
                            {
                                mHeaderViewHolder.userImage.setImageResource(R.drawable.person_image_empty);
                            }
                        });
            }

            // The like button is handled only when the post author id and the liked flag are both
            // present.
            if (userId != null)
            {
                String likedByCurrentUser = mPostBundle.getString("liked_by_current_user");
                if (likedByCurrentUser != null)
                {
                    String userid = PreferenceHelper.getInstance(mContext.getApplicationContext()).getUserId();
                    // The header holder is reused across updates, so the old listener is dropped
                    // and the button shown again before the current state is applied.
                    mHeaderViewHolder.userLikeImage.setOnClickListener(null);
                    mHeaderViewHolder.userLikeImage.setVisibility(View.VISIBLE);

                    // When the saved current user id equals the post's author id, the button is
                    // hidden. Otherwise it is tinted, and a post that is already liked gets the
                    // liked tint and no tap handler.
                    if (!userid.equals(userId))
                    {
                        mHeaderViewHolder.userLikeImage.setColorFilter(mContext.getResources().getColor(R.color.icon_overlay_filter));
                        // The flag counts as liked only when it is exactly the string "true".
                        boolean isLikedByCurrentUser = likedByCurrentUser.equals(String.valueOf(true));
                        if (isLikedByCurrentUser)
                        {
                            mHeaderViewHolder.userLikeImage.setColorFilter(mContext.getResources().getColor(R.color.icon_liked_overlay_filter));
                        }
                        else
                        {
                            mHeaderViewHolder.userLikeImage.setOnClickListener(
                                    new View.OnClickListener()
                                    {
                                        @Override
                                        public void onClick(View v)
                                        {
                                            // The button is greyed and its listener removed before
                                            // the callback, so a second tap cannot send another
                                            // like request for this bind.
                                            mHeaderViewHolder.userLikeImage.setColorFilter(Color.LTGRAY);
                                            mHeaderViewHolder.userLikeImage.setOnClickListener(null);

                                            if (mItemClickListener != null)
                                            {
                                                mItemClickListener.onPostLikeRequested(postId);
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
            }

            // One listener is shared by the author image and name, and it does nothing when the
            // post has no user_id.
            View.OnClickListener onClickListener = new View.OnClickListener()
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

            mHeaderViewHolder.userImage.setOnClickListener(onClickListener);
            mHeaderViewHolder.userDisplayName.setOnClickListener(onClickListener);
        }
    }

    @Override
    protected String getNoMoreDataText()
    {
        return null;
    }

    @Override
    protected void onBindChildViewHolder(RecyclerView.ViewHolder passedViewHolder, Cursor cursor)
    {
        final ViewHolder viewHolder = (ViewHolder) passedViewHolder;

        String userDisplayName = cursor.getString(cursor.getColumnIndex("user_display_name"));
        viewHolder.userDisplayName.setText(userDisplayName);

        String commentContent = cursor.getString(cursor.getColumnIndex("content"));
        // Leading and trailing whitespace of the comment is trimmed before display.
        viewHolder.userCommentContent.setText(commentContent.trim());

        String userCommentTime = cursor.getString(cursor.getColumnIndex("created_at"));
        // created_at is parsed as a long, so a non-numeric value throws NumberFormatException.
        viewHolder.userCommentTime.setText(Util.getReadableTime(Long.parseLong(userCommentTime)));

        final String commentId = cursor.getString(cursor.getColumnIndex("id"));
        int likeCount = cursor.getInt(cursor.getColumnIndex("likes_count"));
        String userLikes = String.valueOf(likeCount);

        // A recycled holder may carry a listener from an earlier comment. Clearing it first leaves
        // a zero count untappable.
        viewHolder.userLikeCount.setOnClickListener(null);

        viewHolder.userLikeCount.setTextColor(mContext.getResources().getColor(R.color.like_activated_color));
        // Same wording and color rules as the header. One like is singular and tappable, 0 is
        // plural in the secondary text color with no listener, and more are plural and tappable.
        if (likeCount == 1)
        {
            userLikes = userLikes + " " + mContext.getString(R.string.like);
            viewHolder.userLikeCount.setOnClickListener(
                    new View.OnClickListener()
                    {
                        @Override
                        public void onClick(View v)
                        {
                            mItemClickListener.showCommentLikedUsers(commentId);
                        }
                    });
        }
        else if (likeCount == 0)
        {
            viewHolder.userLikeCount.setTextColor(mContext.getResources().getColor(R.color.secondary_text));
            userLikes = userLikes + " " + mContext.getString(R.string.likes);
        }
        else
        {
            userLikes = userLikes + " " + mContext.getString(R.string.likes);
            viewHolder.userLikeCount.setOnClickListener(
                    new View.OnClickListener()
                    {
                        @Override
                        public void onClick(View v)
                        {
                            mItemClickListener.showCommentLikedUsers(commentId);
                        }
                    });
        }

        viewHolder.userLikeCount.setText(userLikes);

        final String userId = cursor.getString(cursor.getColumnIndex("user_id"));

        String cUserId = PreferenceHelper.getInstance(mContext.getApplicationContext()).getUserId();
        viewHolder.userLikeImage.setOnClickListener(null);
        // Visibility is reset because an earlier bind of this holder to the user's own comment hid
        // the like button and dot divider.
        viewHolder.userLikeImage.setVisibility(View.VISIBLE);
        viewHolder.dotDivider.setVisibility(View.VISIBLE);

        // The comment author's id is compared with the saved current user id. For the user's own
        // comments, both the like button and the dot divider are hidden.
        if (!userId.equals(cUserId))
        {
            viewHolder.userLikeImage.setColorFilter(mContext.getResources().getColor(R.color.icon_overlay_filter));
            String isLikedByCurrentUser = cursor.getString(cursor.getColumnIndex("liked_by_current_user"));
            // Only the exact string "true" counts as liked, and a liked comment gets the liked
            // tint and no tap handler.
            boolean isLiked = isLikedByCurrentUser.equals(String.valueOf(true));
            if (isLiked)
            {
                viewHolder.userLikeImage.setColorFilter(mContext.getResources().getColor(R.color.icon_liked_overlay_filter));
            }
            else
            {
                viewHolder.userLikeImage.setOnClickListener(
                        new View.OnClickListener()
                        {
                            @Override
                            public void onClick(View v)
                            {
                                // Tapping greys the button and removes the listener before calling
                                // onLikeRequested, so one bind sends at most one like request.
                                viewHolder.userLikeImage.setColorFilter(Color.LTGRAY);
                                viewHolder.userLikeImage.setOnClickListener(null);

                                if (mItemClickListener != null)
                                {
                                    mItemClickListener.onLikeRequested(commentId);
                                }
                            }
                        });
            }
        }
        else
        {
            viewHolder.userLikeImage.setVisibility(View.GONE);
            viewHolder.dotDivider.setVisibility(View.GONE);
        }

        String userImageUrl = cursor.getString(cursor.getColumnIndex("user_image"));
        userImageUrl = Util.getUserImageUrl(userImageUrl);
        // The load starts only for a non-empty URL, and a failed load falls back to the
        // empty-person drawable.
        if (userImageUrl != null && !userImageUrl.equals(""))
        {
            Picasso.with(mContext).
                    load(userImageUrl).
                    into(viewHolder.userImage, new Callback()
                    {
                        @Override
                        public void onSuccess()
                        {
                            //TODO no need to do anything, leave it for now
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
            // Cancelling the pending load keeps an image still loading for this holder's previous
            // comment from replacing the placeholder.
            Picasso.with(mContext).cancelRequest(viewHolder.userImage);
            viewHolder.userImage.setImageResource(R.drawable.person_image_empty);
        }

        View.OnClickListener onClickListener = new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                // Opens the comment author's profile, from either the image or the name.
                Intent intent = new Intent(mContext, UserProfileActivity.class);
                intent.putExtra("user_id", userId);
                mContext.startActivity(intent);
            }
        };

        viewHolder.userImage.setOnClickListener(onClickListener);
        viewHolder.userDisplayName.setOnClickListener(onClickListener);

        // Load the next page when binding one of the last five items
        int position = getCursor().getPosition();
        // With 20 rows, binding positions 15 to 19 qualifies. The first such bind clears
        // mMakeRequest and calls loadNextPage, and later binds do nothing until
        // setMakeRequest(true). Without a callback, no page is requested.
        if (mAdapterCallback != null)
        {
            if (position >= getCursor().getCount() - 5 && mMakeRequest)
            {
                mMakeRequest = false;
                mAdapterCallback.loadNextPage();
            }
        }
    }

    @Override
    protected RecyclerView.ViewHolder getItemViewHolder(ViewGroup parent)
    {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.list_item_comments, parent, false);
        ViewHolder viewHolder = new ViewHolder(view);
        return viewHolder;
    }

    /**
     * Row holder for list_item_comments. dotDivider is hidden together with the like button on the
     * user's own comments.
     */
    protected class ViewHolder extends RecyclerView.ViewHolder
    {
        public ImageView userImage, userLikeImage;
        public TextView userDisplayName, userCommentContent, userCommentTime, userLikeCount;
        public View divider;
        public LinearLayout dotDivider;

        public ViewHolder(View view)
        {
            super(view);
            userImage = (ImageView) view.findViewById(R.id.userImage);
            userDisplayName = (TextView) view.findViewById(R.id.userDisplayName);
            userCommentContent = (TextView) view.findViewById(R.id.userCommentContent);
            userCommentTime = (TextView) view.findViewById(R.id.userCommentTime);
            userLikeImage = (ImageView) view.findViewById(R.id.likeImage);
            userLikeCount = (TextView) view.findViewById(R.id.userLikes);
            divider = view.findViewById(R.id.divider);
            dotDivider = (LinearLayout) view.findViewById(R.id.dotDivider);
        }
    }

    /**
     * Header holder for header_comment_list. It has no dot divider, so only the like button is
     * hidden on the user's own post.
     */
    protected class HeaderViewHolder extends BaseHeaderFooterAdapter.ViewHolderHeader
    {
        public ImageView userImage, userLikeImage;
        public TextView topicDescription;
        public TextView userDisplayName, userPostTime, userLikeCount;

        public HeaderViewHolder(View itemView)
        {
            super(itemView);
            topicDescription = (TextView) itemView.findViewById(R.id.topicDescription);
            userImage = (ImageView) itemView.findViewById(R.id.userImage);
            userDisplayName = (TextView) itemView.findViewById(R.id.userDisplayName);
            userPostTime = (TextView) itemView.findViewById(R.id.userPostTime);
            userLikeImage = (ImageView) itemView.findViewById(R.id.likeImage);
            userLikeCount = (TextView) itemView.findViewById(R.id.userLikes);
        }
    }

    /**
     * Passing true lets the next bind within the last five rows request a page again, and passing
     * false blocks requests.
     */
    public void setMakeRequest(boolean request)
    {
        mMakeRequest = request;
    }

    /**
     * Refreshes the header at once if a header holder has been bound. Otherwise the values appear
     * at the next header bind.
     */
    public void setPostBundle(Bundle bundle)
    {
        mPostBundle = bundle;
        updateHeader();
    }

    public void setItemClickListener(ItemClickListener itemClickListener)
    {
        mItemClickListener = itemClickListener;
    }

    /**
     * Receives like actions. The two post methods are called from the header and the two comment
     * methods from rows, each with the id of that post or comment.
     */
    public interface ItemClickListener
    {
        void showPostLikedUsers(String postId);

        void onPostLikeRequested(String postId);

        void showCommentLikedUsers(String commentId);

        void onLikeRequested(String commentId);
    }
}
