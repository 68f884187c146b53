/*
 * Builds one contest row for a FlexibleAdapter list. The constructor does the costly work once: it
 * formats the start date and time into a styled header and picks a background drawable.
 * bindViewHolder then copies these into the row, along with a fill percentage, the spots-left text
 * and the title. Items compare and hash by contest id. The view holder wires a share icon that
 * finds the bound item by adapter position, opens a share dialog for its contest and, when the
 * host is an FPActivity, tracks the share. unbindViewHolder clears the time and spots-left texts
 * before the row is reused.
 */
package com.quaberen.ui.contestdetailsoverview.items3;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ProgressBar;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.quaberen.R;
import com.quaberen.ViewIds;
import com.quaberen.models.Contest;
import com.quaberen.ui.contests.share.ShareContestDialog;
import com.quaberen.utils.animation.DateFormatter;
import com.quaberen.utils.DrawableUtils;
import com.quaberen.utils.commons.FPActivity;
import com.quaberen.utils.ui.ViewUtils;
import com.quaberen.utils.widgets.FPImageView;
import com.quaberen.utils.widgets.FPTextView;
import com.quaberen.utils.widgets.text.span.SpanStyle;
import com.quaberen.utils.widgets.text.span.SpannableBuilder;

import eu.davidea.flexibleadapter.FlexibleAdapter;
import eu.davidea.flexibleadapter.items.AbstractFlexibleItem;
import eu.davidea.flexibleadapter.items.IFlexible;
import eu.davidea.viewholders.FlexibleViewHolder;

import java.util.List;
import java.util.Objects;

import kotlin.jvm.internal.Intrinsics;

public final class ContestItem extends AbstractFlexibleItem<ContestItem.ContestViewHolder> {

    private final Contest contest;
    /**
     * Styled header built once in the constructor: the ordinal date, then the start time drawn 1.3
     * times larger. It is an empty build when the contest has no start time.
     */
    private CharSequence headerText;
    /**
     * Row background. It stays null when the contest has no round colour or no colour details, and
     * binding then sets a null background on the frame, which removes any background there.
     */
    private Drawable background;

    public ContestItem(Context context, Contest contest) {
        this.contest = contest;
        SpannableBuilder builder = new SpannableBuilder();
        Number startTime = contest.getStartTimeInMillis();
        // Without a start time the builder gets no text at all, neither date nor time.
        if (startTime != null) {
            long startTimeMillis = startTime.longValue();
            String text = DateFormatter.formatDateWithOrdinal(startTimeMillis);
            // A null date string skips only the date part; the time is still appended after it.
            if (text != null) {
                builder.appendText(text);
            }
            String time = DateFormatter.formatTime(startTimeMillis);
            SpanStyle spanStyle = new SpanStyle();
            spanStyle.setRelativeSize(1.3f);
            builder.appendStyled(time, spanStyle);
        }
        this.headerText = builder.build();
        Contest.RoundContestColor roundContestColor = contest.getRoundContestColor();
        if (roundContestColor != null) {
            Contest.SlotsColor details = roundContestColor.getDetails();
            if (details != null) {
                // The gradient is used only when both the fill and the border colour are present;
                // otherwise the fixed rounds drawable is used. Color.parseColor throws
                // IllegalArgumentException on a malformed colour string, and nothing here catches
                // it, so the constructor throws as well.
                if (details.getBrcolor() != null && details.getBgcolor() != null) {
                    // the mask 24 leaves the last two arguments at their defaults
                    this.background = DrawableUtils.createGradientDrawable(context, Color.parseColor(details.getBgcolor()), Color.parseColor(details.getBrcolor()), 0.0f, 0, 24, null);
                } else {
                    this.background = ContextCompat.getDrawable(context, R.drawable.pubg_contest_rounds_bg);
                }
            }
        }
    }

    public final Contest getContest() {
        return contest;
    }

    @Override
    public boolean equals(Object o) {
        if (o instanceof ContestItem) {
            Contest otherContest = ((ContestItem) o).contest;
            // Equality uses only the contest id. hashCode uses the same id, so two items
            // that are equal here hash the same.
            return Intrinsics.areEqual(contest.getId(), otherContest.getId());
        } else {
            return false;
        }
    }

    @Override
    @SuppressLint("SetTextI18n")
    public void bindViewHolder(FlexibleAdapter<IFlexible> adapter, ContestViewHolder holder, int position, List<Object> payloads) {
        View itemView = holder.itemView;
        FPTextView textViewTime = itemView.findViewById(ViewIds.textViewTime);
        textViewTime.setText(this.headerText);
        ProgressBar progressBar = itemView.findViewById(ViewIds.progressBar);
        // A null members count or a null limit also leaves the progress at 0. The integer division
        // truncates, so 1 member out of a limit of 3 gives 33.
        Integer totalSpots = contest.getMembersCount();
        Integer limit = contest.getMembersLimit();
        int progress = 0;
        if (totalSpots != null && limit != null && limit.intValue() != 0) {
            // Gives a whole-number percentage, for example 37 members out of a limit of 50 gives
            // 74. A limit of 0 leaves the progress at 0.
            progress = totalSpots.intValue() * 100 / limit.intValue();
        }
        // More members than the limit gives a value above 100; ProgressBar clamps any value to its
        // maximum.
        progressBar.setProgress(progress);
        FPTextView textViewSpotsLeft = itemView.findViewById(ViewIds.textViewSpotsLeft);
        textViewSpotsLeft.setText(contest.getMembersLeftText());
        FPTextView textViewTitle = itemView.findViewById(ViewIds.textViewTitle);
        textViewTitle.setText(contest.getTitle());
        FrameLayout frameLayout = itemView.findViewById(ViewIds.frameLayout);
        // Set on every bind, so a reused row never keeps the background of the contest it showed
        // before.
        frameLayout.setBackground(background);
    }

    @Override
    public int hashCode() {
        return Objects.hashCode(contest.getId());
    }

    @Override
    public int getLayoutRes() {
        return R.layout.item_pubg_round_contest;
    }

    @Override
    public ContestViewHolder createViewHolder(View view, FlexibleAdapter<IFlexible> adapter) {
        return new ContestViewHolder(view, adapter);
    }

    @Override
    public void unbindViewHolder(FlexibleAdapter<IFlexible> adapter, ContestViewHolder holder, int position) {
        // Only the time and spots-left texts are reset here; the title, progress and background
        // are overwritten on the next bind anyway.
        if (holder != null) {
            View itemView = holder.itemView;
            if (itemView instanceof View) {
                FPTextView textViewTime = itemView.findViewById(ViewIds.textViewTime);
                ViewUtils.resetView(textViewTime);
                FPTextView textViewSpotsLeft = itemView.findViewById(ViewIds.textViewSpotsLeft);
                ViewUtils.resetView(textViewSpotsLeft);
            }
        }
        super.unbindViewHolder(adapter, holder, position);
    }

    /**
     * The share listener is set once per holder rather than on each bind, so it resolves its item
     * from the current adapter position at click time.
     */
    public static final class ContestViewHolder extends FlexibleViewHolder {

        public ContestViewHolder(View view, FlexibleAdapter<?> adapter) {
            super(view, adapter);
            FPImageView imageViewShare = itemView.findViewById(ViewIds.imageViewShare);
            imageViewShare.setOnClickListener(new View.OnClickListener() {
                @Override
                public final void onClick(View clickedView) {
                    int position = getFlexibleAdapterPosition();
                    // NO_POSITION means the holder has no current adapter position, for example
                    // while its row is being removed, so the click is ignored.
                    if (position == RecyclerView.NO_POSITION) {
                        return;
                    }
                    IFlexible<?> item = mAdapter.getItem(position);
                    if (!(item instanceof ContestItem)) {
                        return;
                    }
                    // the context comes from the holder's view, not the clicked one
                    Context context = null;
                    if (view != null) {
                        context = view.getContext();
                    }
                    // Showing the dialog needs a support FragmentManager, so a context that is not
                    // an AppCompatActivity makes the click do nothing.
                    if (context instanceof AppCompatActivity) {
                        ShareContestDialog shareDialog = ShareContestDialog.Companion.newInstance(((ContestItem) item).getContest());
                        shareDialog.show(((AppCompatActivity) context).getSupportFragmentManager(), shareDialog.getTag());
                        // Tracking runs only after the dialog is shown, and only when the host
                        // activity is an FPActivity that can supply its screen name.
                        if (context instanceof FPActivity) {
                            ((FPActivity) context).getMWebEngageHelper().trackContest(((FPActivity) context).getScreenName(), ((ContestItem) item).getContest());
                        }
                    }
                }
            });
        }
    }
}
