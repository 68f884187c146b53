/*
 * Animates RecyclerView item additions and removals as fades on top of FlexibleItemAnimator.
 * Before an add runs, preAnimateAddImpl makes the view fully transparent, and animateAddImpl then
 * fades it up to full opacity. Removals fade the view down to zero. Both animations take their
 * duration from the base class and use mInterpolator, and they hand the holder to the base class's
 * default add and remove listeners.
 */
package com.quaberen.utils.animation;

import android.view.View;
import android.view.animation.Interpolator;

import androidx.core.view.ViewCompat;
import androidx.core.view.ViewPropertyAnimatorCompat;
import androidx.recyclerview.widget.RecyclerView;

import eu.davidea.flexibleadapter.common.FlexibleItemAnimator;

public class FadeItemAnimator extends FlexibleItemAnimator {

    public FadeItemAnimator() {
    }

    @Override
    protected void animateAddImpl(RecyclerView.ViewHolder holder, int index) {
        ViewPropertyAnimatorCompat animatorCompat = ViewCompat.animate(holder.itemView);
        animatorCompat.alpha(1.0F);
        animatorCompat.setDuration(this.getAddDuration());
        animatorCompat.setInterpolator(this.mInterpolator);
        // The default listener is given the holder so that the base class can finish its
        // bookkeeping for this add when the fade ends.
        animatorCompat.setListener(new DefaultAddVpaListener(holder));
        animatorCompat.start();
    }

    @Override
    protected void animateRemoveImpl(RecyclerView.ViewHolder holder, int index) {
        ViewPropertyAnimatorCompat animatorCompat = ViewCompat.animate(holder.itemView);
        animatorCompat.alpha(0.0F);
        animatorCompat.setDuration(this.getRemoveDuration());
        animatorCompat.setInterpolator(this.mInterpolator);
        animatorCompat.setListener(new DefaultRemoveVpaListener(holder));
        animatorCompat.start();
    }

    @Override
    protected boolean preAnimateAddImpl(RecyclerView.ViewHolder holder) {
        View itemView = holder.itemView;
        itemView.setAlpha(0.0F);
        return true;
    }

    public FadeItemAnimator(Interpolator interpolator) {
        super();
        // Replaces the interpolator after super() has set up the animator, so both the add fade
        // and the remove fade follow the given curve.
        this.mInterpolator = interpolator;
    }
}
