// Stand-in for ScaleInAnimator of the recyclerview-animators library (not served): a RecyclerView
// item animator whose added rows grow from nothing to full size and whose removed rows shrink away.
package jp.wasabeef.recyclerview.animators;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.RecyclerView;

public class ScaleInAnimator extends DefaultItemAnimator {

    /**
     * The scaling starts at once and the method returns false, so adds are not held for
     * runPendingAnimations. recyclerview-animators queues them and runs them together there.
     */
    @Override
    public boolean animateAdd(RecyclerView.ViewHolder holder) {
        final View view = holder.itemView;
        view.setScaleX(0f);
        view.setScaleY(0f);
        view.animate().scaleX(1f).scaleY(1f).setDuration(getAddDuration()).setListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                view.animate().setListener(null);
                dispatchAddFinished(holder);
            }
        }).start();
        return false;
    }

    @Override
    public boolean animateRemove(RecyclerView.ViewHolder holder) {
        final View view = holder.itemView;
        view.animate().scaleX(0f).scaleY(0f).setDuration(getRemoveDuration()).setListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                view.animate().setListener(null);
                view.setScaleX(1f);
                view.setScaleY(1f);
                dispatchRemoveFinished(holder);
            }
        }).start();
        return false;
    }

    @Override
    public void endAnimation(@NonNull RecyclerView.ViewHolder item) {
        item.itemView.animate().cancel();
        item.itemView.setScaleX(1f);
        item.itemView.setScaleY(1f);
        super.endAnimation(item);
    }
}
