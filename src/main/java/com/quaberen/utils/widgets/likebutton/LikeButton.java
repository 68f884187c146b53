/*
 * The liked flag is the only state. Both setLiked and clicks go through updateIcon, which picks
 * the filled or outline heart and mirrors the flag in the selected state for state-list tints. The
 * view is its own click listener, registered in the three-argument constructor that the other two
 * chain to.
 */
package com.quaberen.utils.widgets.likebutton;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import androidx.appcompat.widget.AppCompatImageView;

import com.quaberen.R;

/**
 * Heart that the user taps to like or unlike: each tap flips the state, shows the filled or the
 * empty heart and tells the listener.
 */
public class LikeButton extends AppCompatImageView implements View.OnClickListener {
    private boolean liked;
    private LikeButtonListener likeListener;

    public LikeButton(Context context) {
        this(context, null);
    }

    public LikeButton(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public LikeButton(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // Another setOnClickListener call would replace this listener and stop the toggling.
        setOnClickListener(this);
        updateIcon();
    }

    public boolean isLiked() {
        return liked;
    }

    /**
     * Sets the state shown without telling the listener, as when a list row is bound.
     */
    public void setLiked(boolean liked) {
        this.liked = liked;
        updateIcon();
    }

    public void setOnLikeListener(LikeButtonListener likeListener) {
        this.likeListener = likeListener;
    }

    @Override
    public void onClick(View view) {
        if (!isEnabled()) return;
        // The state changes before the callback, so the listener reads the new value from
        // isLiked().
        setLiked(!liked);
        if (likeListener != null) {
            if (liked) {
                likeListener.onLike(this);
            } else {
                likeListener.onUnlike(this);
            }
        }
    }

    private void updateIcon() {
        setImageResource(liked ? R.drawable.ic_heart_fill : R.drawable.ic_heart);
        setSelected(liked);
    }
}
