/*
 * Builds an expandable round row: a title, an HTML description, a coloured legend and a horizontal
 * list of child items shown in a bottom panel. The constructor turns each colour description into
 * a colour swatch followed by text in that colour. bindViewHolder fills the views, gives the
 * holder a new FPAdapter over the shared child list, and opens or closes the panel from the
 * round's expanded flag. The holder toggles that flag when the title, arrow, description or legend
 * is clicked, so the state lives in the model. Clicks inside the horizontal list go to the
 * view-all screen or to the contest details screen.
 */
package com.quaberen.ui.contestdetailsoverview.items3;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.widget.LinearLayout;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.quaberen.R;
import com.quaberen.ViewIds;
import com.quaberen.models.section.Round;
import com.quaberen.ui.contestdetailsoverview.ContestDetailsOverviewActivity;
import com.quaberen.ui.contestdetailsoverview.viewall.ViewAllCommonActivity;
import com.quaberen.utils.DrawableUtils;
import com.quaberen.utils.commons.FPAdapter;
import com.quaberen.utils.helpers.contest.SectionType;
import com.quaberen.utils.animation.HtmlUtils;
import com.quaberen.utils.ui.ViewUtils;
import com.quaberen.utils.widgets.FPTextView;
import com.quaberen.utils.widgets.text.span.SpanStyle;
import com.quaberen.utils.widgets.text.span.SpannableBuilder;

import eu.davidea.flexibleadapter.FlexibleAdapter;
import eu.davidea.flexibleadapter.items.AbstractFlexibleItem;
import eu.davidea.flexibleadapter.items.IFlexible;
import eu.davidea.viewholders.FlexibleViewHolder;

import java.util.ArrayList;
import java.util.List;

import kotlin.jvm.internal.Intrinsics;

public final class RoundItem extends AbstractFlexibleItem<RoundItem.RoundViewHolder> {

    private final Round round;
    /**
     * When true, getItemViewType returns a separate resource id, so these rows get their own view
     * type instead of the library default.
     */
    private final boolean isTournamentRounds;
    /**
     * Child items for the horizontal list. The list is kept by reference, and each bind wraps it
     * in a new adapter.
     */
    private final ArrayList<AbstractFlexibleItem<?>> items;
    /**
     * Legend built once in the constructor; it is empty when the round has no colour descriptions
     * or every entry is skipped.
     */
    private CharSequence qualifyingText;

    public RoundItem(Context context, Round round, ArrayList<AbstractFlexibleItem<?>> items, boolean isTournamentRounds) {
        this.round = round;
        this.isTournamentRounds = isTournamentRounds;
        this.items = items;
        SpannableBuilder spannableBuilder = new SpannableBuilder();
        if (round.getColorDescription() != null) {
            for (Round.ColorDescription colorDescription : round.getColorDescription()) {
                // Each entry has its own try, so a malformed colour string makes Color.parseColor
                // throw and skips just that entry. The parse happens before anything is appended,
                // so no half-built entry is left, and the entries already appended stay.
                try {
                    String text = colorDescription.getText();
                    // An entry with null text is skipped entirely, swatch included.
                    if (text != null) {
                        Drawable colorDrawable = DrawableUtils.createColorDrawable(context, Color.parseColor(colorDescription.getColor()));
                        SpanStyle spanDrawable = new SpanStyle();
                        // the mask 4 leaves the boolean at its default
                        SpanStyle.setDrawable(spanDrawable, colorDrawable, 2, false, 4, null);
                        spannableBuilder.appendDrawable(spanDrawable);
                        // Two spaces separate the swatch from its label, and five spaces follow
                        // each label. Two entries therefore read swatch, label, gap, swatch,
                        // label, and end with a trailing gap.
                        spannableBuilder.append("  ");

                        SpanStyle spanTextColor = new SpanStyle();
                        spanTextColor.setColor(Color.parseColor(colorDescription.getColor()));
                        spannableBuilder.appendStyled(text, spanTextColor);

                        spannableBuilder.append("     ");
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
        this.qualifyingText = spannableBuilder.build();
    }

    public final Round getRound() {
        return round;
    }

    @Override
    public boolean equals(Object o) {
        if (o instanceof RoundItem) {
            Round otherRound = ((RoundItem) o).round;
            // Intrinsics.areEqual compares the ids with null handled, so two rounds with null ids
            // count as equal. hashCode returns one constant for the class, which keeps equal items
            // hashing alike.
            return Intrinsics.areEqual(round.getId(), otherRound.getId());
        } else {
            return false;
        }
    }

    @Override
    public int getItemViewType() {
        if (isTournamentRounds) {
            return R.id.pubg_tournament_rounds;
        }
        return super.getItemViewType();
    }

    @Override
    public void bindViewHolder(FlexibleAdapter<IFlexible> adapter, RoundViewHolder holder, int position, List<Object> payloads) {
        View itemView = holder.itemView;

        FPTextView textViewRoundTitle = itemView.findViewById(ViewIds.textViewRoundTitle);
        textViewRoundTitle.setText(round.getName());

        FPTextView textViewDescription = itemView.findViewById(ViewIds.textViewDescription);
        textViewDescription.setText(HtmlUtils.fromHtml(round.getDescription()));

        FPTextView textViewDescription2 = itemView.findViewById(ViewIds.textViewDescription);
        // Visibility follows whether the raw description is null, not whether the converted text
        // is empty.
        ViewUtils.setVisible(textViewDescription2, round.getDescription() != null);

        // A fresh adapter is made on every bind and stored on the holder, so onItemClick can read
        // the children by position. The holder itself is passed in as well.
        holder.setHorizontalAdapter(new FPAdapter(items, holder, true));

        RecyclerView recyclerViewHorizontal = itemView.findViewById(ViewIds.recyclerViewHorizontal);
        recyclerViewHorizontal.setAdapter(holder.getHorizontalAdapter());

        FPTextView textViewQualifyingText = itemView.findViewById(ViewIds.textViewQualifyingText);
        textViewQualifyingText.setText(qualifyingText);

        // The panel state comes from the round model, not from the view, so a reused row shows
        // whatever state was last set for this round. The angles 270 for open and 90 for closed
        // match the ones onClick uses.
        if (round.getExpanded()) {
            AppCompatImageView imageViewArrow = itemView.findViewById(ViewIds.imageViewArrow);
            imageViewArrow.setRotation(270);
            LinearLayout bottomLayout = itemView.findViewById(ViewIds.bottomLayout);
            bottomLayout.setVisibility(View.VISIBLE);
        } else {
            AppCompatImageView imageViewArrow = itemView.findViewById(ViewIds.imageViewArrow);
            imageViewArrow.setRotation(90);
            LinearLayout bottomLayout = itemView.findViewById(ViewIds.bottomLayout);
            bottomLayout.setVisibility(View.GONE);
        }
    }

    @Override
    public int hashCode() {
        return RoundItem.class.hashCode();
    }

    @Override
    public int getLayoutRes() {
        return R.layout.item_pubg_rounds_list;
    }

    @Override
    public RoundViewHolder createViewHolder(View view, FlexibleAdapter<IFlexible> adapter) {
        return new RoundViewHolder(view, adapter);
    }

    @Override
    public void unbindViewHolder(FlexibleAdapter<IFlexible> adapter, RoundViewHolder holder, int position) {
        if (holder != null) {
            View itemView = holder.itemView;
            if (itemView instanceof View) {
                // The horizontal adapter is dropped from both the holder and the RecyclerView, so
                // a reused row does not keep the previous round's children.
                FPTextView textViewRoundTitle = itemView.findViewById(ViewIds.textViewRoundTitle);
                ViewUtils.resetView(textViewRoundTitle);
                holder.setHorizontalAdapter(null);
                RecyclerView recyclerViewHorizontal = itemView.findViewById(ViewIds.recyclerViewHorizontal);
                recyclerViewHorizontal.setAdapter(null);
            }
        }
        super.unbindViewHolder(adapter, holder, position);
    }

    /**
     * One holder serves two roles: it is the View click listener for the expand toggle and the
     * FlexibleAdapter item-click listener for the horizontal list.
     */
    public static final class RoundViewHolder extends FlexibleViewHolder implements FlexibleAdapter.OnItemClickListener {

        private FPAdapter horizontalAdapter;

        public RoundViewHolder(View view, FlexibleAdapter<?> adapter) {
            super(view, adapter);
            // Layout manager, fixed size and the disabled item animator are set once per holder;
            // only the adapter changes from bind to bind.
            RecyclerView recyclerViewHorizontal = itemView.findViewById(ViewIds.recyclerViewHorizontal);
            recyclerViewHorizontal.setHasFixedSize(true);
            Context context = itemView.getContext();
            recyclerViewHorizontal.setLayoutManager(new LinearLayoutManager(context, RecyclerView.HORIZONTAL, false));
            recyclerViewHorizontal.setItemAnimator(null);

            FPTextView textViewQualifyingText = itemView.findViewById(ViewIds.textViewQualifyingText);
            textViewQualifyingText.setOnClickListener(this);

            FPTextView textViewDescription = itemView.findViewById(ViewIds.textViewDescription);
            textViewDescription.setOnClickListener(this);

            FPTextView textViewRoundTitle = itemView.findViewById(ViewIds.textViewRoundTitle);
            textViewRoundTitle.setOnClickListener(this);

            AppCompatImageView imageViewArrow = itemView.findViewById(ViewIds.imageViewArrow);
            imageViewArrow.setOnClickListener(this);
        }

        public final FPAdapter getHorizontalAdapter() {
            return horizontalAdapter;
        }

        public final void setHorizontalAdapter(FPAdapter horizontalAdapter) {
            this.horizontalAdapter = horizontalAdapter;
        }

        @Override
        public boolean onItemClick(View view, int position) {
            IFlexible<?> item = null;
            // horizontalAdapter is null between unbind and the next bind, and a click in that
            // window then matches neither branch and does nothing.
            if (horizontalAdapter != null) {
                item = horizontalAdapter.getItem(position);
            }
            if (item instanceof ViewAllMatchesItem) {
                ViewAllCommonActivity.Launcher launcher = ViewAllCommonActivity.LAUNCHER;
                Context context = itemView.getContext();
                // the keyboard flag stays at its default, off
                launcher.start(context, SectionType.PUBG_TOURNAMENT_ROUNDS, String.valueOf(((ViewAllMatchesItem) item).getRoundId()), false);
            } else if (item instanceof ContestItem) {
                Number contestId = ((ContestItem) item).getContest().getId();
                // A contest without an id, or a context that is not an Activity, makes the click
                // do nothing.
                if (contestId != null) {
                    int id = contestId.intValue();
                    Context context = itemView.getContext();
                    if (context instanceof Activity) {
                        ContestDetailsOverviewActivity.LAUNCHER.start((Activity) context, id);
                    }
                }
            }
            return false;
        }

        @Override
        public void onClick(View view) {
            if (view == null) {
                return;
            }
            // Any of the four header views toggles the panel; every other click goes to the
            // default FlexibleViewHolder handling.
            if (view.getId() == R.id.imageViewArrow || view.getId() == R.id.textViewRoundTitle || view.getId() == R.id.textViewDescription || view.getId() == R.id.textViewQualifyingText) {
                int position = getFlexibleAdapterPosition();
                if (position == RecyclerView.NO_POSITION) {
                    return;
                }
                IFlexible<?> item = mAdapter.getItem(position);
                if (!(item instanceof RoundItem)) {
                    return;
                }
                LinearLayout bottomLayout = itemView.findViewById(ViewIds.bottomLayout);
                // The toggle reads the live visibility of the panel, then writes the new state
                // back to the round, so the next bind shows the same state.
                if (bottomLayout.getVisibility() == View.VISIBLE) {
                    LinearLayout bottomLayout2 = itemView.findViewById(ViewIds.bottomLayout);
                    bottomLayout2.setVisibility(View.GONE);

                    AppCompatImageView imageViewArrow = itemView.findViewById(ViewIds.imageViewArrow);
                    imageViewArrow.setRotation(90);

                    ((RoundItem) item).getRound().setExpanded(false);
                } else {
                    LinearLayout bottomLayout2 = itemView.findViewById(ViewIds.bottomLayout);
                    bottomLayout2.setVisibility(View.VISIBLE);

                    AppCompatImageView imageViewArrow = itemView.findViewById(ViewIds.imageViewArrow);
                    imageViewArrow.setRotation(270);

                    ((RoundItem) item).getRound().setExpanded(true);
                }
            } else {
                super.onClick(view);
            }
        }
    }
}
