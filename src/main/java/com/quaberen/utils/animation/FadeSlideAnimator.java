package com.quaberen.utils.animation;

import android.view.View;
import android.view.animation.Interpolator;

import androidx.recyclerview.widget.RecyclerView;

public final class FadeSlideAnimator extends eu.davidea.flexibleadapter.common.a {

  public FadeSlideAnimator(Interpolator interpolator) {
    s = interpolator;
  }

  @Override // eu.davidea.flexibleadapter.common.a
  protected void g0(RecyclerView.d0 holder, int position) {
    // Fade-in on add: the view is moved to a translation of 0 and alpha 1 over the duration from
    // l().
    f.h.l.a0 animator = f.h.l.v.d(holder.itemView);
    animator.l(0.0f);
    animator.a(1.0f);
    animator.d(l());
    animator.e(s);
    // The listener wraps the holder so the base class can complete the add animation when this
    // ends.
    animator.f(new eu.davidea.flexibleadapter.common.a.k(holder));
    animator.j();
  }

  @Override // eu.davidea.flexibleadapter.common.a
  protected void j0(RecyclerView.d0 holder, int position) {
    // On remove the view slides down by its own height while fading out over the duration from
    // o().
    f.h.l.a0 animator = f.h.l.v.d(holder.itemView);
    View itemView = holder.itemView;
    animator.l(itemView.getHeight());
    animator.a(0.0f);
    animator.d(o());
    animator.e(s);
    animator.f(new eu.davidea.flexibleadapter.common.a.l(holder));
    animator.j();
  }

  @Override // eu.davidea.flexibleadapter.common.a
  protected boolean t0(RecyclerView.d0 holder) {
    View itemView = holder.itemView;
    View itemView2 = holder.itemView;
    itemView.setTranslationY(itemView2.getHeight());
    View itemView3 = holder.itemView;
    itemView3.setAlpha(0.0f);
    return true;
  }
}
