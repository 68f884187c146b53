/*
 * Called after the button has flipped, so isLiked() already holds the new state.
 */
package com.quaberen.utils.widgets.likebutton;

/**
 * Told when the user turns a like on or off.
 */
public interface LikeButtonListener {
    void onLike(LikeButton likeButton);

    void onUnlike(LikeButton likeButton);
}
