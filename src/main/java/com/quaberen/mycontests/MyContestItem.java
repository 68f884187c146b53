/*
 * Renders one contest in a FlexibleAdapter list and runs the countdown to its start. The
 * constructor builds the title, status, "by" user and spots texts once, plus nested rows: a
 * contest-type header followed by one member row per user contest member. bindViewHolder installs
 * those rows in the holder's teams list and fills the prize, fee, winners, spots, title, user and
 * icon views. It then calls updateTimeStatus, which either draws a status badge or, inside a
 * ContestAdapter with no status text, starts a ContestCountdownTimer. The timer is kept on the
 * ContestViewHolder and in the adapter's map by contest id; unbindViewHolder cancels it, removes
 * the map entry, hides the views and releases the nested adapter.
 */
package com.quaberen.mycontests;

import android.content.Context;
import android.graphics.Color;
import android.os.CountDownTimer;
import android.view.View;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.quaberen.R;
import com.quaberen.ViewIds;
import com.quaberen.models.Contest;
import com.quaberen.models.ContestMember;
import com.quaberen.models.User;
import com.quaberen.contestdetails.ui.pager.header.ContestTypeHeaderItem;
import com.quaberen.contestdetails.ui.pager.header.MemberItem;
import com.quaberen.utils.DrawableUtils;
import com.quaberen.utils.commons.ContestAdapter;
import com.quaberen.utils.commons.FPAdapter;
import com.quaberen.utils.helpers.contest.ContestDetailsBuilder;
import com.quaberen.utils.helpers.contest.ContestHelper;
import com.quaberen.utils.helpers.contest.ContestType;
import com.quaberen.utils.ui.ImageLoadersKt;
import com.quaberen.utils.ui.ResourceUtils;
import com.quaberen.utils.ui.ViewUtils;
import com.quaberen.utils.widgets.FPImageView;
import com.quaberen.utils.widgets.text.span.SpanStyle;
import com.quaberen.utils.widgets.text.span.SpannableBuilder;
import com.quaberen.utils.widgets.recyclerview.DisabledRecyclerView;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;
import eu.davidea.flexibleadapter.FlexibleAdapter;
import eu.davidea.flexibleadapter.common.FlexibleItemDecoration;
import eu.davidea.flexibleadapter.items.AbstractFlexibleItem;
import eu.davidea.flexibleadapter.items.IFlexible;
import eu.davidea.viewholders.FlexibleViewHolder;
import timber.log.Timber;

public final class MyContestItem extends AbstractFlexibleItem<MyContestItem.ContestViewHolder> {
    /**
     * Kept for the values read fresh on each bind (prize, fee, winners, icon, status colour) and
     * for the id used by equals, hashCode and the adapter's timer map.
     */
    private final Contest contest;
    private final CharSequence titleText;
    /**
     * When the adapter is a ContestAdapter, null selects the countdown path in updateTimeStatus;
     * otherwise this is the badge text.
     */
    private final CharSequence statusText;
    /**
     * Rows for the nested teams list: a ContestTypeHeaderItem first, then one MemberItem per user
     * contest member, or no rows at all.
     */
    private final ArrayList<AbstractFlexibleItem<?>> items;
    private final CharSequence userText;
    /**
     * Assigned only in the constructor in this class, like the final text fields.
     */
    private CharSequence spotsText;

    /**
     * The title, status, user and spots texts are built once here, so later changes to the Contest
     * object do not reach them until a new item is created. bindViewHolder reads the other numbers
     * afresh on each bind.
     */
    public MyContestItem(Context context, Contest contest) {
        super();
        this.contest = contest;
        titleText = ContestDetailsBuilder.buildContestTitle(contest, context);

        statusText = ContestDetailsBuilder.formatTimeLeftOnDark(context, contest);
        items = new ArrayList<>();
        SpannableBuilder builder = new SpannableBuilder();
        builder.append(context.getString(R.string.by) + " ");
        User user = contest.getUser();
        // With no user or no username, String.valueOf turns the null into the text "null", which
        // is then shown in bold accent colour after the "by" string.
        String username = String.valueOf(user != null ? user.getUsername() : null);
        SpanStyle span2 = new SpanStyle();
        span2.setFontStyle(SpanStyle.FontStyle.BOLD);
        span2.setColor(ResourceUtils.getColor(context, R.color.colorAccent));
        builder.append(username, span2);
        userText = builder.build();

        // The spots text reads count / limit; for example, 12 members with a limit of 50 gives "12
        // / 50", with only "12" in text_red.
        SpannableBuilder builder2 = new SpannableBuilder();
        String text = String.valueOf(contest.getMembersCount());
        SpanStyle span = new SpanStyle();
        span.setColor(ContextCompat.getColor(context, R.color.text_red));
        builder2.append(text, span);
        builder2.append(" / ");

        builder2.append(String.valueOf(contest.getMembersLimit()));
        spotsText = builder2.build();
        Iterable<ContestMember> userContestMembers = contest.getUserContestMembers();
        int i = 0;
        if (userContestMembers != null) {
            for (ContestMember contestMember : userContestMembers) {
                // index counts every member, so the last-member flag is true only for the final
                // one: with three members the indices are 0, 1 and 2, and only 2 equals size minus
                // one.
                int index = i++;
                ContestType type = ContestHelper.getContestTypeFromContest(this.contest);
                // When the contest type cannot be resolved, no MemberItem is added, the list stays
                // empty and the header is skipped too.
                if (type != null) {
                    List<ContestMember> members = this.contest.getUserContestMembers();
                    items.add(new MemberItem(context, contestMember, type, true, this.contest, members != null && index == members.size() - 1, false, null));
                }
            }
        }
        // The header goes to position 0 only when at least one member row exists, so the nested
        // list is either empty or starts with the header.
        if (!items.isEmpty()) {
            ContestType type = ContestHelper.getContestTypeFromContest(this.contest);
            if (type != null) {
                items.add(0, new ContestTypeHeaderItem(type, null));
            }
        }

    }

    /**
     * The holder's previous timer is cancelled first; otherwise a recycled holder would keep an
     * older countdown writing into the same label.
     */
    private final void startCountdown(ContestAdapter adapter, ContestViewHolder holder) {
        View itemView = holder.itemView;
        CountDownTimer oldTime = holder.getTimer();
        if (oldTime != null) {
            oldTime.cancel();
        }

        // Milliseconds from now until contest start. A start 90,000 ms ahead gives a 90 s
        // countdown ticking once per second; a start in the past gives a negative value.
        Long startTime = (contest.getStartTimeInMillis() != null) ? contest.getStartTimeInMillis() - System.currentTimeMillis() : null;

        // With no start time, the label is hidden with the plain tick styling and no new timer is
        // created.
        if (startTime == null) {
            TextView textViewTime = itemView.findViewById(ViewIds.textViewTime);
            ViewUtils.hide(textViewTime);
            TextView timeView = itemView.findViewById(ViewIds.textViewTime);
            Context context = itemView.getContext();
            timeView.setTextColor(ResourceUtils.getColor(context, R.color.time_left));
            TextView textViewTime3 = itemView.findViewById(ViewIds.textViewTime);
            textViewTime3.setBackground(null);
        } else {
            CountDownTimer timer = new ContestCountdownTimer(itemView, startTime, startTime, 1000L, this, holder, adapter);
            holder.setTimer(timer);
            holder.getTimer().start();
            if (contest.getId() != null) {
                int contestId = contest.getId();
                // The running timer is also registered in the adapter's map under the contest id,
                // and unbindViewHolder removes that entry. A contest without an id gets no entry.
                adapter.getMSparseArrayTimer().put(contestId, holder.getTimer());
            }
        }
    }

    /**
     * The label is first made visible, undoing any earlier hide. A countdown starts only for a
     * ContestAdapter with no status text; every other case shows the status text as a badge.
     */
    private final void updateTimeStatus(FlexibleAdapter<?> adapter, ContestViewHolder holder) {
        View itemView = holder.itemView;
        itemView.findViewById(ViewIds.textViewTime).setVisibility(View.VISIBLE);
        if (adapter instanceof ContestAdapter) {
            if (statusText == null) {
                ContestAdapter fpAdapter = (ContestAdapter) adapter;
                startCountdown(fpAdapter, holder);
            } else {
                int color;
                if (contest.getStatus() != null && contest.getStatus().getColor() != null) {
                    String status = contest.getStatus().getColor();
                    color = Color.parseColor(status);
                } else {
                    Context context = itemView.getContext();
                    color = ResourceUtils.getColor(context, R.color.time_left);
                }
                // Logs the colour int and the status text at error level on every bind that takes
                // this branch.
                Timber.e("-> " + color + "\t " + statusText, new Object[0]);


                TextView timeView = holder.itemView.findViewById(ViewIds.textViewTime);
                Context context = itemView.getContext();
                timeView.setTextColor(ResourceUtils.getColor(context, R.color.text_white));

                TextView textViewTime3 = holder.itemView.findViewById(ViewIds.textViewTime);
                // Draws the badge as white text on a rounded background, built with the status
                // colour for both colour arguments, 4 dp and 1 dp.
                textViewTime3.setBackground(DrawableUtils.createRoundedBackground(itemView.getContext(), color, color, ResourceUtils.dpToPx(itemView.getContext(), 4), ResourceUtils.dpToPx(itemView.getContext(), 1)));
                TextView textViewTime2 = holder.itemView.findViewById(ViewIds.textViewTime);
                textViewTime2.setText(statusText);
            }
        } else {
            // Other adapters never run a countdown: the badge is drawn even when statusText is
            // null, and the label then shows no text.
            int color;
            if (contest.getStatus() != null && contest.getStatus().getColor() != null) {
                String status = contest.getStatus().getColor();
                color = Color.parseColor(status);
            } else {
                Context context = itemView.getContext();
                color = ResourceUtils.getColor(context, R.color.time_left);
            }
            Timber.e("-> " + color + "\t " + statusText, new Object[0]);


            TextView timeView = holder.itemView.findViewById(ViewIds.textViewTime);
            Context context = itemView.getContext();
            timeView.setTextColor(ResourceUtils.getColor(context, R.color.text_white));


            TextView textViewTime3 = holder.itemView.findViewById(ViewIds.textViewTime);
            textViewTime3.setBackground(DrawableUtils.createRoundedBackground(itemView.getContext(), color, color, ResourceUtils.dpToPx(itemView.getContext(), 4), ResourceUtils.dpToPx(itemView.getContext(), 1)));
            TextView textViewTime2 = holder.itemView.findViewById(ViewIds.textViewTime);
            textViewTime2.setText(statusText);
        }
    }

    @Override
    public boolean equals(Object other) {
        // Identity is the contest id alone; Objects.equals makes two items whose ids are both null
        // equal.
        if (other instanceof MyContestItem) {
            return Objects.equals(contest.getId(), ((MyContestItem) other).contest.getId());
        }
        return false;
    }

    /**
     * Runs setAdapterItems first, then fills every row label and makes it visible again, since
     * unbindViewHolder hides them. The time label is set last, through updateTimeStatus.
     */
    @Override
    public void bindViewHolder(FlexibleAdapter<IFlexible> adapter, ContestViewHolder holder, int position, List<Object> payloads) {
        View itemView = holder.itemView;
        // A new FPAdapter is created on each bind; unbindViewHolder clears and detaches the
        // previous one through releaseAdapter.
        holder.setAdapterItems(items);

        TextView textViewPrizePool = itemView.findViewById(ViewIds.textViewPrizePool);
        Context context = itemView.getContext();
        // formatCurrency receives the amount as a string from String.valueOf.
        textViewPrizePool.setText(ResourceUtils.formatCurrency(context, String.valueOf(contest.getPrizeAmount())));
        textViewPrizePool.setVisibility(View.VISIBLE);

        TextView textViewEntryFee2 = itemView.findViewById(ViewIds.textViewEntryFee);
        Context context2 = itemView.getContext();
        textViewEntryFee2.setText(ResourceUtils.formatCurrency(context2, String.valueOf(contest.getEntryFee())));
        textViewEntryFee2.setVisibility(View.VISIBLE);

        TextView textViewWinners = itemView.findViewById(ViewIds.textViewWinners);
        textViewWinners.setText(String.valueOf(contest.getWinnerCount()));
        textViewWinners.setVisibility(View.VISIBLE);

        TextView textViewSpots2 = itemView.findViewById(ViewIds.textViewSpots);
        textViewSpots2.setText(spotsText);
        textViewSpots2.setVisibility(View.VISIBLE);

        TextView textViewContestTitle2 = itemView.findViewById(ViewIds.textViewContestTitle);
        textViewContestTitle2.setText(titleText);
        textViewContestTitle2.setVisibility(View.VISIBLE);

        TextView textViewUser = itemView.findViewById(ViewIds.textViewUser);
        textViewUser.setText(userText);
        textViewUser.setVisibility(View.VISIBLE);
        FPImageView imageViewIcon2 = itemView.findViewById(ViewIds.imageViewIcon);
        ImageLoadersKt.loadContestIcon(imageViewIcon2, contest.getContestIcon());
        updateTimeStatus(adapter, holder);
    }

    @Override
    public int hashCode() {
        // Hashes the contest id, the field equals compares. Keep the two consistent if either one
        // changes.
        return Objects.hashCode(contest.getId());
    }

    @Override
    public ContestViewHolder createViewHolder(View view, FlexibleAdapter<IFlexible> adapter) {
        return new ContestViewHolder(view, adapter);
    }

    @Override
    public int getLayoutRes() {
        return R.layout.item_my_contests;
    }

    public final Contest getContest() {
        return contest;
    }

    /**
     * Cleanup order: the nested adapter is released, the row labels are hidden and the icon
     * cleared. Then the timer is cancelled and dropped from the holder, and its entry in the
     * ContestAdapter map is removed before the base class runs.
     */
    @Override
    public void unbindViewHolder(FlexibleAdapter<IFlexible> adapter, ContestViewHolder holder, int position) {
        if (holder != null) {
            holder.releaseAdapter();
        }
        if (holder != null) {
            View itemView = holder.itemView;
            if (itemView != null) {
                TextView textViewPrizePool = itemView.findViewById(ViewIds.textViewPrizePool);
                ViewUtils.hide(textViewPrizePool);
                TextView textViewEntryFee = itemView.findViewById(ViewIds.textViewEntryFee);
                ViewUtils.hide(textViewEntryFee);
                TextView textViewWinners = itemView.findViewById(ViewIds.textViewWinners);
                ViewUtils.hide(textViewWinners);
                TextView textViewSpots = itemView.findViewById(ViewIds.textViewSpots);
                ViewUtils.hide(textViewSpots);
                TextView textViewContestTitle = itemView.findViewById(ViewIds.textViewContestTitle);
                ViewUtils.hide(textViewContestTitle);
                TextView textViewUser = itemView.findViewById(ViewIds.textViewUser);
                ViewUtils.hide(textViewUser);
                ((FPImageView) itemView.findViewById(ViewIds.imageViewIcon)).clearImage();
                // Cancelling stops pending ticks and the finish, so this contest's countdown does
                // not overwrite a reused row.
                if (holder.getTimer() != null) {
                    holder.getTimer().cancel();
                }
                holder.setTimer(null);
                if ((Object) adapter instanceof com.quaberen.utils.commons.ContestAdapter) {
                    if (contest.getId() != null) {
                        int contestId = contest.getId();
                        // Any exception from removing the map entry is printed and swallowed, so
                        // the base unbind still runs.
                        try {
                            ((com.quaberen.utils.commons.ContestAdapter) (Object) adapter).getMSparseArrayTimer().remove(contestId);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                }
            }
        }
        super.unbindViewHolder(adapter, holder, position);
    }

    /**
     * Per-row state that outlives a single bind: the countdown timer, which startCountdown and
     * unbindViewHolder cancel, and the nested adapter for the teams list.
     */
    public static final class ContestViewHolder extends FlexibleViewHolder {
        private CountDownTimer timer;
        private FPAdapter adapter;

        public final CountDownTimer getTimer() {
            return timer;
        }

        /**
         * Clears the current nested adapter if there is one, then detaches the teams list's
         * adapter and drops the reference. With no adapter, only the detach and reset run.
         */
        public final void releaseAdapter() {
            if (adapter != null) {
                adapter.clear();
            }
            DisabledRecyclerView recyclerView = itemView.findViewById(ViewIds.recyclerViewTeams);
            recyclerView.setAdapter(null);
            adapter = null;
        }

        public final void setTimer(CountDownTimer timer) {
            this.timer = timer;
        }

        /**
         * Replaces the adapter reference without clearing the previous one, so releaseAdapter has
         * to run between binds, as unbindViewHolder does.
         */
        public final void setAdapterItems(ArrayList<AbstractFlexibleItem<?>> items) {
            adapter = new FPAdapter(items);
            DisabledRecyclerView recyclerView = itemView.findViewById(ViewIds.recyclerViewTeams);
            recyclerView.setAdapter(adapter);
        }

        /**
         * This setup runs once per holder. Clicks on the user label go through the holder's own
         * click handling. The teams list gets a vertical LinearLayoutManager and dividers between
         * rows, with none after the last row.
         */
        public ContestViewHolder(View view, FlexibleAdapter<?> mAdapter) {
            super(view, mAdapter);
            itemView.findViewById(ViewIds.textViewUser).setOnClickListener(this);
            RecyclerView recyclerView = itemView.findViewById(ViewIds.recyclerViewTeams);
            Context context = itemView.getContext();
            recyclerView.setLayoutManager(new LinearLayoutManager(context));
            Context context2 = itemView.getContext();
            FlexibleItemDecoration divider = new FlexibleItemDecoration(context2);
            divider.withDivider(R.drawable.divider_item_bg);
            divider.withDrawDividerOnLastItem(false);
            recyclerView.addItemDecoration(divider);
        }
    }
}
