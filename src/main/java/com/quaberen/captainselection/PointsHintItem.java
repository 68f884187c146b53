/*
 * Builds the one list row that tells the user which picks earn extra points, with its texts chosen
 * per sport. The constructor reads every string once from the given Context into five final
 * fields. bindViewHolder only copies those fields into the row's views and hides any row whose
 * hint is missing. For PUBG_FANTASY both vice-captain fields stay null, so that row is hidden when
 * the item is bound. Any Sport constant other than the four handled ones makes the constructor
 * throw.
 */
package com.quaberen.captainselection;

import android.content.Context;
import android.view.View;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.RecyclerView;

import com.quaberen.R;
import com.quaberen.ViewIds;
import com.quaberen.utils.helpers.contest.Sport;
import com.quaberen.utils.ui.ViewUtils;
import com.quaberen.utils.widgets.FPTextView;

import eu.davidea.flexibleadapter.FlexibleAdapter;
import eu.davidea.flexibleadapter.items.AbstractFlexibleItem;
import eu.davidea.flexibleadapter.items.IFlexible;
import eu.davidea.viewholders.FlexibleViewHolder;

import java.util.List;

import kotlin.NoWhenBranchMatchedException;

public final class PointsHintItem extends AbstractFlexibleItem<PointsHintItem.PointsHintViewHolder> {
    /**
     * Heading text: R.string.choose_captain_vice_captain for CRICKET, FOOTBALL and F1_FANTASY, and
     * R.string.choose_igl_and_substitute for PUBG_FANTASY.
     */
    private final String title;

    private final String captainLabel;

    /**
     * Null for PUBG_FANTASY, and so is viceCaptainHint.
     */
    private final String viceCaptainLabel;

    private final String captainHint;

    private final String viceCaptainHint;

    /**
     * Each field is set by its own switch over the same sport, so a sport added to the enum must
     * be handled in all five, or the default branch throws NoWhenBranchMatchedException. For
     * example, FOOTBALL gets labels from R.string.c and R.string.vc and both hints, while
     * PUBG_FANTASY gets R.string.igl and two null vice-captain fields.
     */
    public PointsHintItem(Context context, Sport sport) {
        // PUBG uses IGL labels and has no vice-captain
        switch (sport) {
            case CRICKET:
            case FOOTBALL:
            case F1_FANTASY:
                this.title = context.getString(R.string.choose_captain_vice_captain);
                break;
            case PUBG_FANTASY:
                this.title = context.getString(R.string.choose_igl_and_substitute);
                break;
            default:
                throw new NoWhenBranchMatchedException();
        }
        switch (sport) {
            case CRICKET:
            case FOOTBALL:
            case F1_FANTASY:
                this.captainLabel = context.getString(R.string.c);
                break;
            case PUBG_FANTASY:
                this.captainLabel = context.getString(R.string.igl);
                break;
            default:
                throw new NoWhenBranchMatchedException();
        }
        switch (sport) {
            case CRICKET:
            case FOOTBALL:
            case F1_FANTASY:
                this.viceCaptainLabel = context.getString(R.string.vc);
                break;
            case PUBG_FANTASY:
                this.viceCaptainLabel = null;
                break;
            default:
                throw new NoWhenBranchMatchedException();
        }
        switch (sport) {
            case CRICKET:
            case FOOTBALL:
            case PUBG_FANTASY:
            case F1_FANTASY:
                // All four sports share this captain hint, so captainHint is never null once an
                // item is built.
                this.captainHint = context.getString(R.string.gets_2x_points);
                break;
            default:
                throw new NoWhenBranchMatchedException();
        }
        switch (sport) {
            case CRICKET:
            case FOOTBALL:
            case F1_FANTASY:
                this.viceCaptainHint = context.getString(R.string.gets_vc_points);
                break;
            case PUBG_FANTASY:
                this.viceCaptainHint = null;
                break;
            default:
                throw new NoWhenBranchMatchedException();
        }
    }

    /**
     * Any PointsHintItem equals any other, even one built for a different sport, so equality
     * checks treat every instance as the same item.
     */
    @Override
    public boolean equals(Object other) {
        return other instanceof PointsHintItem;
    }

    @Override
    public void bindViewHolder(FlexibleAdapter<IFlexible> adapter, PointsHintViewHolder holder, int position, List<Object> payloads) {
        // Views are looked up by id on each bind because the holder keeps no view fields.
        View itemView = holder.itemView;
        FPTextView textViewTitle = itemView.findViewById(ViewIds.textViewTitle);
        textViewTitle.setText(this.title);
        FPTextView textViewCaptain = itemView.findViewById(ViewIds.textViewCaptain);
        textViewCaptain.setText(this.captainHint);
        FPTextView textViewViceCaptain = itemView.findViewById(ViewIds.textViewViceCaptain);
        textViewViceCaptain.setText(this.viceCaptainHint);
        FPTextView buttonCaptain = itemView.findViewById(ViewIds.buttonCaptain);
        buttonCaptain.setText(this.captainLabel);
        FPTextView buttonViceCaptain = itemView.findViewById(ViewIds.buttonViceCaptain);
        buttonViceCaptain.setText(this.viceCaptainLabel);
        LinearLayout linearLayoutCaptain = itemView.findViewById(ViewIds.linearLayoutCaptain);
        // The captain row hides only when its hint is empty; as the constructor stands, the hint
        // always comes from R.string.gets_2x_points.
        ViewUtils.hideIf(linearLayoutCaptain, (this.captainHint.length() == 0));
        LinearLayout linearLayoutViceCaptain = itemView.findViewById(ViewIds.linearLayoutViceCaptain);
        String str = this.viceCaptainHint;
        // The null check covers PUBG_FANTASY, whose hint is null: its row is hidden here after its
        // text views were given null above.
        ViewUtils.hideIf(linearLayoutViceCaptain, (str == null || str.length() == 0));
    }

    @Override
    public int hashCode() {
        // Constant, matching equals, which treats every instance as equal.
        return PointsHintItem.class.hashCode();
    }

    @Override
    public PointsHintViewHolder createViewHolder(View view, FlexibleAdapter<IFlexible> adapter) {
        return new PointsHintViewHolder(view, adapter);
    }

    @Override
    public int getLayoutRes() {
        return R.layout.item_points_hint;
    }

    public static final class PointsHintViewHolder extends FlexibleViewHolder {
        public PointsHintViewHolder(View view, FlexibleAdapter<?> adapter) {
            super(view, adapter);
        }
    }
}
