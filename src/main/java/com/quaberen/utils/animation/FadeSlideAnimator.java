package com.quaberen.utils.animation;

import android.view.View;
import android.view.animation.Interpolator;

import androidx.core.view.ViewCompat;
import androidx.core.view.ViewPropertyAnimatorCompat;
import androidx.recyclerview.widget.RecyclerView;
import eu.davidea.flexibleadapter.common.FlexibleItemAnimator;

public final class FadeSlideAnimator extends FlexibleItemAnimator {

  public FadeSlideAnimator(Interpolator interpolator) {
    mInterpolator = interpolator;
  }

  @Override // FlexibleItemAnimator
  protected void animateAddImpl(RecyclerView.ViewHolder holder, int position) {
    // Fade-in on add: the view is moved to a translation of 0 and alpha 1 over the duration from
    // getAddDuration().
    ViewPropertyAnimatorCompat animator = ViewCompat.animate(holder.itemView);
    animator.translationY(0.0f);
    animator.alpha(1.0f);
    animator.setDuration(getAddDuration());
    animator.setInterpolator(mInterpolator);
    // The listener wraps the holder so the base class can complete the add animation when this
    // ends.
    animator.setListener(new FlexibleItemAnimator.DefaultAddVpaListener(holder));
    animator.start();
  }

  @Override // FlexibleItemAnimator
  protected void animateRemoveImpl(RecyclerView.ViewHolder holder, int position) {
    // On remove the view slides down by its own height while fading out over the duration from
    // getRemoveDuration().
    ViewPropertyAnimatorCompat animator = ViewCompat.animate(holder.itemView);
    View itemView = holder.itemView;
    animator.translationY(itemView.getHeight());
    animator.alpha(0.0f);
    animator.setDuration(getRemoveDuration());
    animator.setInterpolator(mInterpolator);
    animator.setListener(new FlexibleItemAnimator.DefaultRemoveVpaListener(holder));
    animator.start();
  }

  @Override // FlexibleItemAnimator
  protected boolean preAnimateAddImpl(RecyclerView.ViewHolder holder) {
    View itemView = holder.itemView;
    View itemView2 = holder.itemView;
    itemView.setTranslationY(itemView2.getHeight());
    View itemView3 = holder.itemView;
    itemView3.setAlpha(0.0f);
    return true;
  }
}
