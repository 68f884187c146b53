/*
 * Builds the list row for one user team in a contest screen. The constructor turns the team's
 * players into styled text according to the contest type. A PUBG contest gets one comma-separated
 * line plus a substitute. Four other types get two columns with an online dot, a bold name, a
 * position label and, for championships, team name and value. bindViewHolder copies that text, the
 * captain data and the joined or selected state into the row. The ViewHolder wires the edit, share
 * and copy buttons; a share opens a bottom sheet and captures the card image on a background
 * thread.
 */
package com.quaberen.contest;

import android.app.Activity;
import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.drawable.Drawable;
import android.os.AsyncTask;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.content.ContextCompat;
import androidx.core.graphics.drawable.DrawableCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.quaberen.R;
import com.quaberen.ViewIds;
import com.quaberen.models.Captain;
import com.quaberen.models.Player;
import com.quaberen.models.UserTeam;
import com.quaberen.ui.contests.share.ShareTeamBottomSheet;
import com.quaberen.utils.PositionLabels;
import com.quaberen.utils.VerticalDrawableSpan;
import com.quaberen.utils.animation.ScrollDirections;
import com.quaberen.utils.commons.FPActivity;
import com.quaberen.utils.helpers.contest.ContestType;
import com.quaberen.utils.screenshot.ScreenshotCapture;
import com.quaberen.utils.screenshot.ScreenshotHelper;
import com.quaberen.utils.ui.ImageLoadersKt;
import com.quaberen.utils.ui.ResourceUtils;
import com.quaberen.utils.ui.ViewUtils;
import com.quaberen.utils.widgets.CircleImageView;
import com.quaberen.utils.widgets.FPImageView;
import com.quaberen.utils.widgets.text.span.SpanStyle;
import com.quaberen.utils.widgets.text.span.SpannableBuilder;
import com.google.android.material.card.MaterialCardView;

import eu.davidea.flexibleadapter.FlexibleAdapter;
import eu.davidea.flexibleadapter.items.AbstractSectionableItem;
import eu.davidea.flexibleadapter.items.IFlexible;
import eu.davidea.flexibleadapter.items.IHeader;
import eu.davidea.viewholders.FlexibleViewHolder;

import java.util.List;
import java.util.Objects;

import kotlin.collections.CollectionsKt;
import kotlin.jvm.internal.DefaultConstructorMarker;

public final class UserTeamItem extends AbstractSectionableItem<UserTeamItem.ViewHolder, IHeader<?>> {

    private final UserTeam userTeam;
    private final ContestType contestType;
    private final boolean selectable;
    /**
     * One dp converted to pixels once per item, used as the card stroke width at every bind.
     */
    private final int strokeWidth;
    /**
     * Label shown above the captain; the PUBG branch replaces both labels and sets the vice
     * captain label to null.
     */
    private String captainText;
    private String viceCaptainText;
    private boolean copyVisible;
    /**
     * A snapshot taken at construction, while bindViewHolder re-reads isContestJoinedWithTeam for
     * the background and stroke colours.
     */
    private boolean notJoined;
    /**
     * Filled only for PUBG contests; the start and end texts are filled only for the four other
     * listed types. A null or other contest type leaves all three null, and bind then hides all
     * three views.
     */
    private CharSequence playersNameText;
    private CharSequence endPlayersText;
    private CharSequence startPlayersText;
    /**
     * Starts false and changes only through setSelected; it is read when the row is bound.
     */
    private boolean selected;

    // Default-argument constructor: bit 8 defaults selectable to false, bit 16 the header to null.
    public UserTeamItem(Context context, UserTeam userTeam, ContestType contestType, boolean selectable, IHeader<?> selectedFilterItem, int mask, DefaultConstructorMarker marker) {
        this(context, userTeam, contestType, (mask & 8) != 0 ? false : selectable, (mask & 16) != 0 ? null : selectedFilterItem);
    }

    public UserTeamItem(Context context, UserTeam userTeam, ContestType contestType, boolean selectable, IHeader<?> selectedFilterItem) {
        super(selectedFilterItem);
        this.userTeam = userTeam;
        this.contestType = contestType;
        this.selectable = selectable;
        strokeWidth = ResourceUtils.dpToPx(context, 1);
        captainText = context.getString(R.string.c);
        viceCaptainText = context.getString(R.string.vc);
        this.copyVisible = true;
        this.notJoined = !userTeam.isContestJoinedWithTeam();
        // A null contest type skips all text building but still gets the default captain labels
        // and a visible copy button.
        if (contestType != null) {

            switch (contestType) {
                case DAILY_PUBG_CONTEST: {
                    SpannableBuilder spannableBuilder = new SpannableBuilder();
                    if (userTeam.getTeamPlayers() != null) {
                        int i = 0;
                        for (Player player : userTeam.getTeamPlayers()) {
                            if (player.getDisplayName() != null) {
                                spannableBuilder.append(player.getDisplayName());
                                // The separator is left off only after the last index. For players
                                // A, B, C this gives "A,  B,  C". The counter advances even for
                                // players with no name.
                                if (userTeam.getTeamPlayers() == null || i != CollectionsKt.getLastIndex(userTeam.getTeamPlayers()))
                                    spannableBuilder.append(",  ");
                            }
                            i++;
                        }
                    }
                    // PUBG teams use a different captain label and no vice captain label, and bind
                    // hides the vice captain row for them.
                    captainText = context.getString(R.string.igl);
                    viceCaptainText = null;
                    if (userTeam.getViceCaptain() != null) {
                        String viceCaptainString = userTeam.getViceCaptain().getDisplayName();
                        if (viceCaptainString != null) {
                            // The substitute is the vice captain's name, written after a
                            // secondary-colour label. No separator is added between the last
                            // player name and that label.
                            spannableBuilder.resetStyle();
                            String substituteString = context.getString(R.string.substitute) + ":  ";
                            SpanStyle substituteStyle = new SpanStyle();
                            substituteStyle.setColor(ContextCompat.getColor(context, R.color.secondary_text));
                            spannableBuilder.appendStyled(substituteString, substituteStyle);
                            spannableBuilder.append(viceCaptainString);
                        }
                    }
                    playersNameText = spannableBuilder.build();


                    break;
                }
                case DAILY_CONTEST:
                case CHAMPIONSHIP_CONTEST:
                case DAILY_FOOTBALL_CONTEST:
                case DAILY_F1_CONTEST: {
                    playersNameText = null;
                    SpannableBuilder startPlayers = new SpannableBuilder();
                    SpannableBuilder endPlayers = new SpannableBuilder();
                    List<Player> teamPlayerList = userTeam.getTeamPlayers();
                    int size = teamPlayerList != null ? teamPlayerList.size() : 0;
                    // the first half (rounded up) goes to the start column, the rest to the end column
                    int middle = size == 0 ? 0 : size % 2 != 0 ? (size + 1) / 2 : size / 2;
                    if (userTeam.getTeamPlayers() != null) {
                        int i = 0;
                        for (Object obj : userTeam.getTeamPlayers()) {
                            Player player = ((Player) obj);
                            if (player.getDisplayName() != null) {
                                // i counts every player, including those with null names, so a
                                // skipped player still uses a slot. With five players middle is 3:
                                // indices 0 to 2 go to the start column and 3 and 4 to the end
                                // column. With four players the split is 2 and 2.
                                if (i < middle) {
                                    // Each entry is the optional online dot, the bold name, then "
                                    // (label)" at 80% size in the secondary colour.
                                    addOnlineIndicator(context, player, startPlayers);
                                    SpanStyle spanStyle = new SpanStyle();
                                    spanStyle.setFontStyle(SpanStyle.FontStyle.BOLD);
                                    startPlayers.appendStyled(player.getDisplayName(), spanStyle);
                                    String positionString = " (" + PositionLabels.INSTANCE.positionLabel(player.getStyle()) + ")";
                                    spanStyle = new SpanStyle();
                                    spanStyle.setRelativeSize(.8f);
                                    spanStyle.setColor(ResourceUtils.getColor(context, R.color.secondary_text));
                                    startPlayers.appendStyledText(positionString, spanStyle);
                                    // Championship entries also get the team name and " - " in
                                    // small secondary text, then the player's value.
                                    if (com.quaberen.utils.helpers.contest.ContestType.CHAMPIONSHIP_CONTEST == this.contestType) {
                                        if (player.getTeam() != null) {
                                            String teamName = player.getTeam().getNameAttr();
                                            if (teamName != null) {
                                                spanStyle = new SpanStyle();
                                                spanStyle.setRelativeSize(.8f);
                                                spanStyle.setColor(ResourceUtils.getColor(context, R.color.secondary_text));
                                                startPlayers.appendStyled(teamName, spanStyle);
                                                spanStyle = new SpanStyle();
                                                spanStyle.setRelativeSize(.8f);
                                                spanStyle.setColor(ResourceUtils.getColor(context, R.color.secondary_text));
                                                startPlayers.appendStyled(" - ", spanStyle);
                                            }
                                        }
                                        Number value = player.getValue();
                                        if (value != null) {
                                            spanStyle = new SpanStyle();
                                            spanStyle.setRelativeSize(.8f);
                                            spanStyle.setColor(ResourceUtils.getColor(context, R.color.secondary_text));
                                            // The value is always printed as a double, so an
                                            // integer value of 8 shows as "8.0".
                                            startPlayers.appendStyled(String.valueOf(value.doubleValue()), spanStyle);
                                        }
                                        // Resets the style after the championship extras so the
                                        // next player's segments start from a fresh style.
                                        startPlayers.resetStyle();
                                    }

                                } else {
                                    // Same layout as the start column, written into the end column
                                    // builder.
                                    addOnlineIndicator(context, player, endPlayers);
                                    SpanStyle spanStyle = new SpanStyle();
                                    spanStyle.setFontStyle(SpanStyle.FontStyle.BOLD);
                                    endPlayers.appendStyled(player.getDisplayName(), spanStyle);
                                    String positionString = " (" + PositionLabels.INSTANCE.positionLabel(player.getStyle()) + ")";
                                    spanStyle = new SpanStyle();
                                    spanStyle.setRelativeSize(.8f);
                                    spanStyle.setColor(ResourceUtils.getColor(context, R.color.secondary_text));
                                    endPlayers.appendStyledText(positionString, spanStyle);
                                    if (com.quaberen.utils.helpers.contest.ContestType.CHAMPIONSHIP_CONTEST == this.contestType) {
                                        if (player.getTeam() != null) {
                                            String teamName = player.getTeam().getNameAttr();
                                            if (teamName != null) {
                                                spanStyle = new SpanStyle();
                                                spanStyle.setRelativeSize(.8f);
                                                spanStyle.setColor(ResourceUtils.getColor(context, R.color.secondary_text));
                                                endPlayers.appendStyled(teamName, spanStyle);
                                                spanStyle = new SpanStyle();
                                                spanStyle.setRelativeSize(.8f);
                                                spanStyle.setColor(ResourceUtils.getColor(context, R.color.secondary_text));
                                                endPlayers.appendStyled(" - ", spanStyle);
                                            }
                                        }
                                        Number value = player.getValue();
                                        if (value != null) {
                                            spanStyle = new SpanStyle();
                                            spanStyle.setRelativeSize(.8f);
                                            spanStyle.setColor(ResourceUtils.getColor(context, R.color.secondary_text));
                                            endPlayers.appendStyled(String.valueOf(value.doubleValue()), spanStyle);
                                        }
                                        endPlayers.resetStyle();
                                    }
                                }
                            }
                            i++;
                        }
                    }
                    this.endPlayersText = endPlayers.build();
                    this.startPlayersText = startPlayers.build();
                }
            }
        }

        // Applies after the switch, so the copy button is hidden for championship teams whatever
        // branch ran.
        if (com.quaberen.utils.helpers.contest.ContestType.CHAMPIONSHIP_CONTEST == this.contestType) {
            this.copyVisible = false;
        }
    }

    /**
     * Adds a 6 dp dot only when isPlaying is known: green when true, red when false. A null value
     * or a missing drawable adds nothing.
     */
    private void addOnlineIndicator(Context context, Player player, SpannableBuilder teamBuilder) {
        boolean isPlaying;
        if (player.isPlaying() != null) {
            isPlaying = player.isPlaying();

            Drawable drawableOnline = ResourceUtils.getDrawable(context, R.drawable.ic_online);
            if (drawableOnline != null) {
                // The drawable is wrapped and mutated before tinting so the tint applies only to
                // this copy and not to other users of the same resource.
                drawableOnline = DrawableCompat.wrap(drawableOnline).mutate();
                DrawableCompat.setTint(drawableOnline, ResourceUtils.getColor(context, isPlaying ? R.color.text_green : R.color.text_red));
                int size = ResourceUtils.dpToPx(context, 6);
                drawableOnline.setBounds(0, 0, size, size);
                teamBuilder.appendSpan(new VerticalDrawableSpan(drawableOnline, VerticalDrawableSpan.normalizeAlignment(2)));
                // The trailing space separates the dot from the name that follows it.
                teamBuilder.append(" ");
            }
        }
    }


    @Override
    public int getLayoutRes() {
        return R.layout.item_user_team;
    }

    @Override
    public UserTeamItem.ViewHolder createViewHolder(View view, FlexibleAdapter<IFlexible> adapter) {
        // selectable reaches the holder only at creation; that is where the checkbox is removed
        // and the layout widened.
        return new UserTeamItem.ViewHolder(view, adapter, selectable);
    }

    @Override
    public boolean equals(Object o) {
        // Two items are equal when their team ids are equal, with null ids matching each other,
        // and the hash comes from the team id as well.
        return o instanceof UserTeamItem && kotlin.jvm.internal.Intrinsics.areEqual(((UserTeamItem) o).userTeam.getId(), userTeam.getId());
    }

    @Override
    public int hashCode() {
        // The hash uses the same team id as equals, so a null id hashes to 0 for every item that
        // has one.
        return Objects.hashCode(this.userTeam.getId());
    }

    @Override
    public void bindViewHolder(FlexibleAdapter<IFlexible> adapter, ViewHolder holder, int position, List<Object> payloads) {
        // Returns without binding when there is no holder or item view.
        View view = holder != null ? holder.itemView : null;
        if (view == null)
            return;
        // Without a team number the row shows a generic team label; otherwise the number is
        // formatted into a string resource.
        if (userTeam.getTeamNo() == null) {
            TextView textViewTeamName = view.findViewById(ViewIds.textViewTeamName);
            textViewTeamName.setText(view.getContext().getString(R.string.team));
        } else {
            TextView textViewTeamName = view.findViewById(ViewIds.textViewTeamName);
            textViewTeamName.setText(view.getContext().getString(R.string.team_name_, userTeam.getTeamNo()));
        }
        ConstraintLayout constraintLayoutContent = view.findViewById(ViewIds.constraintLayoutContent);
        // Joined teams get a highlighted background and stroke colour; other teams get a
        // transparent background and a white stroke.
        constraintLayoutContent.setBackgroundColor(userTeam.isContestJoinedWithTeam() ? ResourceUtils.getColor((view.getContext()), R.color.user_team_joined_bg) : ResourceUtils.getColor((view.getContext()), R.color.transparent));

        MaterialCardView cardView = view.findViewById(ViewIds.cardView);
        cardView.setStrokeWidth(strokeWidth);
        cardView = view.findViewById(ViewIds.cardView);
        cardView.setStrokeColor(userTeam.isContestJoinedWithTeam() ? ResourceUtils.getColor(view.getContext(), R.color.user_team_joined_stroke) : ResourceUtils.getColor(view.getContext(), R.color.white));

        CircleImageView imageViewCaptain = view.findViewById(ViewIds.imageViewCaptain);
        Captain captain = userTeam.getCaptain();
        // A missing captain or vice captain passes null to the image view and the name text.
        imageViewCaptain.setImage(captain != null ? captain.getJerseyPhoto() : null);
        CircleImageView imageViewViceCaptain = view.findViewById(ViewIds.imageViewViceCaptain);
        captain = userTeam.getViceCaptain();
        imageViewViceCaptain.setImage(captain != null ? captain.getJerseyPhoto() : null);

        TextView textView = view.findViewById(ViewIds.textViewViceCaptainName);
        Captain pojo = userTeam.getViceCaptain();
        textView.setText(pojo != null ? pojo.getDisplayName() : null);

        textView = view.findViewById(ViewIds.textViewCaptainName);
        pojo = userTeam.getCaptain();
        textView.setText(pojo != null ? pojo.getDisplayName() : null);

        FPImageView imageView = view.findViewById(ViewIds.imageViewEdit);
        Boolean isCurrentUserAllowedToEdit = userTeam.isCurrentUserAllowedToEdit();
        // A null edit permission counts as false, so the edit button is shown only on an explicit
        // true.
        ViewUtils.setVisible(imageView, isCurrentUserAllowedToEdit != null ? isCurrentUserAllowedToEdit : false);
        textView = view.findViewById(ViewIds.textViewCaptain);
        textView.setText(captainText);
        textView = view.findViewById(ViewIds.textViewViceCaptain);
        textView.setText(viceCaptainText);

        RelativeLayout viceCaptainLayout = view.findViewById(ViewIds.relativeLayoutViceCaptain);
        // Both the vice captain row and its name are hidden for PUBG contests and shown for every
        // other type.
        ViewUtils.setHidden(viceCaptainLayout, ContestType.DAILY_PUBG_CONTEST == contestType);
        textView = view.findViewById(ViewIds.textViewViceCaptainName);
        ViewUtils.setHidden(textView, ContestType.DAILY_PUBG_CONTEST == contestType);


        // Share is hidden for championship teams and shown otherwise. Both branches set it because
        // recycled views may come from either state.
        if (ContestType.CHAMPIONSHIP_CONTEST == contestType) {
            imageView = view.findViewById(ViewIds.imageViewShare);
            ViewUtils.hide(imageView);
        } else {
            imageView = view.findViewById(ViewIds.imageViewShare);
            ViewUtils.show(imageView);
        }

        textView = view.findViewById(ViewIds.textViewPlayersEnd);
        textView.setText(endPlayersText);
        textView = view.findViewById(ViewIds.textViewPlayersStart);
        textView.setText(startPlayersText);
        textView = view.findViewById(ViewIds.textViewPlayersName);
        textView.setText(playersNameText);

        textView = view.findViewById(ViewIds.textViewPlayersName);
        // Each player text view is hidden when its text is null or empty, so only the views the
        // constructor filled for this contest type appear.
        boolean isHidden = playersNameText == null || playersNameText.length() == 0;
        ViewUtils.setHidden(textView, isHidden);
        TextView startPlayers = view.findViewById(ViewIds.textViewPlayersStart);
        isHidden = startPlayersText == null || startPlayersText.length() == 0;
        ViewUtils.setHidden(startPlayers, isHidden);
        textView = view.findViewById(ViewIds.textViewPlayersEnd);
        isHidden = endPlayersText == null || endPlayersText.length() == 0;
        ViewUtils.setHidden(textView, isHidden);
        imageView = view.findViewById(ViewIds.imageViewCopy);
        ViewUtils.setVisible(imageView, copyVisible);

        imageView = view.findViewById(ViewIds.checkboxSelection);
        // The icon shows the current selected flag, so a change made through setSelected appears
        // only after the row is bound again.
        ImageLoadersKt.loadImage(imageView, selected ? R.drawable.ic_checked : R.drawable.ic_radio_button_unchecked);
        ImageView checkboxSelection = view.findViewById(ViewIds.checkboxSelection);
        ColorStateList tint = null;
        // Teams joined at construction get a divider-coloured tint. Others get a null tint, which
        // clears any tint left on a recycled view.
        if (!notJoined) {
            tint = ColorStateList.valueOf(ResourceUtils.getColor(view.getContext(), R.color.divider));
        }
        checkboxSelection.setImageTintList(tint);
    }

    public UserTeam getUserTeam() {
        return userTeam;
    }

    public boolean isNotJoined() {
        return notJoined;
    }

    public boolean isSelected() {
        return selected;
    }

    /**
     * Only stores the flag; the adapter must rebind the row for the checkbox icon to change.
     */
    public void setSelected(boolean selected) {
        this.selected = selected;
    }

    public static final class ViewHolder extends FlexibleViewHolder {

        public ViewHolder(View view, FlexibleAdapter<?> adapter, boolean selectable) {
            super(view, adapter);
            View itemView = this.itemView;
            FPImageView imageViewEdit = itemView.findViewById(ViewIds.imageViewEdit);
            // The holder itself is the click listener for the edit, share and copy buttons, so all
            // three clicks arrive in onClick.
            imageViewEdit.setOnClickListener(this);
            View itemView2 = this.itemView;
            FPImageView imageViewShare = itemView2.findViewById(ViewIds.imageViewShare);
            imageViewShare.setOnClickListener(this);
            View itemView3 = this.itemView;
            FPImageView imageViewCopy = itemView3.findViewById(ViewIds.imageViewCopy);
            imageViewCopy.setOnClickListener(this);
            // A non-selectable row removes the checkbox and lets the content layout wrap its
            // width, with a minimum of 320 dp.
            if (!selectable) {
                View itemView4 = this.itemView;
                FPImageView checkBox = itemView4.findViewById(ViewIds.checkboxSelection);
                ViewUtils.setGone(checkBox);
                View itemView5 = this.itemView;
                LinearLayout linearLayout = itemView5.findViewById(ViewIds.linearLayout);
                // The layout params are changed and then set back on the view so the new width
                // takes effect.
                ViewGroup.LayoutParams layoutParams = linearLayout.getLayoutParams();
                layoutParams.width = ViewGroup.LayoutParams.WRAP_CONTENT;
                View itemView6 = this.itemView;
                linearLayout = itemView6.findViewById(ViewIds.linearLayout);
                linearLayout.setLayoutParams(layoutParams);

                View itemView7 = this.itemView;
                linearLayout = itemView7.findViewById(ViewIds.linearLayout);
                Context context = this.itemView.getContext();
                linearLayout.setMinimumWidth(ResourceUtils.dpToPx(context, 320));
            }
        }

        @Override
        public void onClick(View view) {
            if (view != null) {
                if (R.id.imageViewShare == view.getId()) {
                    int position = getFlexibleAdapterPosition();
                    // Ignores the share click when the holder no longer has an adapter position.
                    if (position == RecyclerView.NO_POSITION) return;
                    IFlexible data = mAdapter.getItem(position);
                    if (data instanceof UserTeamItem) {
                        // The sheet is told whether the team belongs to a championship contest.
                        ShareTeamBottomSheet sheet = ShareTeamBottomSheet.companion.newInstance(((UserTeamItem) data).getUserTeam(), com.quaberen.utils.helpers.contest.ContestType.CHAMPIONSHIP_CONTEST == ((UserTeamItem) data).contestType);
                        Context context = view.getContext();
                        // The sheet and the capture run only when the view's context is an
                        // FPActivity; any other context drops the click.
                        if (context instanceof FPActivity) {
                            sheet.show(((FPActivity) context).getSupportFragmentManager(), sheet.getTag());
                            // capture the team card in the background and hand the image to the share sheet
                            AsyncTask.execute(new Runnable() {
                                @Override
                                public final void run() {
                                    ScreenshotCapture sc = ScreenshotHelper.ScreenshotFactory.create((Activity) context);
                                    View itemView = ViewHolder.this.itemView;
                                    sc.setView(itemView);
                                    sc.setQuality(ScrollDirections.ImageQuality.HIGH);
                                    // The sheet is already showing when this runs, so it receives
                                    // the image file later, from the background thread.
                                    sheet.setImageFile(sc.createFile());
                                }
                            });
                        }
                    }
                    // Returns so a share click does not also reach the base handler.
                    return;
                }
            }
            // Edit, copy and other clicks go to the base FlexibleViewHolder handling.
            super.onClick(view);
        }


    }
}
