/*
 * Builds a chat-list item for a group message that shares a user's fantasy team, placed under a
 * DateHeaderItem section. The constructor does the heavy work once and stores the results in final
 * fields. It pulls the team from the message, decides the sport, and builds the comma-separated
 * players line. For PUBG it adds a substitute line, and it picks captain and vice-captain photos,
 * falling back from the jersey photo to the matching player's photo. It also chooses the captain
 * labels per sport. bindViewHolder then copies these fields, plus the live captain names and
 * sender name, into the views. Item identity comes from identifierKey alone.
 */
package com.quaberen.ui.groups.messages.items;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.Space;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.quaberen.R;
import com.quaberen.ViewIds;
import com.quaberen.models.Captain;
import com.quaberen.models.GroupMessage;
import com.quaberen.models.Player;
import com.quaberen.models.User;
import com.quaberen.models.UserTeam;
import com.quaberen.utils.helpers.contest.ContestHelper;
import com.quaberen.utils.helpers.contest.Sport;
import com.quaberen.utils.ui.ImageLoadersKt;
import com.quaberen.utils.ui.ResourceUtils;
import com.quaberen.utils.ui.ViewUtils;
import com.quaberen.utils.widgets.CircleImageView;
import com.quaberen.utils.widgets.FPTextView;
import com.quaberen.utils.widgets.text.span.SpanStyle;
import com.quaberen.utils.widgets.text.span.SpannableBuilder;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

import java.util.Iterator;
import java.util.List;

import kotlin.NoWhenBranchMatchedException;
import kotlin.jvm.internal.Intrinsics;
import kotlin.Unit;
import kotlin.collections.CollectionsKt;
import eu.davidea.flexibleadapter.FlexibleAdapter;
import eu.davidea.flexibleadapter.items.AbstractSectionableItem;
import eu.davidea.flexibleadapter.items.IFlexible;
import eu.davidea.viewholders.FlexibleViewHolder;

public final class TeamMessageItem extends AbstractSectionableItem<com.quaberen.ui.groups.messages.items.TeamMessageItem.TeamMessageViewHolder, com.quaberen.ui.groups.messages.items.DateHeaderItem> {
    /**
     * The captain badge text, chosen per sport in the constructor; PUBG uses the igl string
     * instead of c.
     */
    private final String captainLabel;
    private final String captainPhoto;
    private final String groupKey;
    /**
     * May be null when the team or its match is missing; the label switches treat null like the
     * default captain/vice-captain case.
     */
    private final Sport sport;
    /**
     * Null for PUBG, where the vice-captain block is hidden during binding.
     */
    private final String viceCaptainLabel;
    private final String viceCaptainPhoto;
    private final GroupMessage groupMessage;
    /**
     * The only field used by equals and hashCode, so two items with the same key are treated as
     * one even if their messages differ.
     */
    private final String identifierKey;
    /**
     * Built once here so binding does no string work; for PUBG it may hold a second, styled
     * substitute line.
     */
    private final CharSequence playersText;
    private final boolean received;
    private final UserTeam userTeam;
    /**
     * context is used only during construction, to read strings and colors, and is not kept;
     * groupKey may be null and is only stored for getGroupKey.
     */
    public TeamMessageItem(@NotNull Context context, @NotNull String identifierKey, @NotNull GroupMessage groupMessage, boolean received, @Nullable String groupKey, @NotNull DateHeaderItem dateHeaderItem) {
        super(dateHeaderItem);
        Captain captain;
        Captain viceCaptain;
        String string;
        Intrinsics.checkNotNullParameter(context, "context");
        Intrinsics.checkNotNullParameter(identifierKey, "identifierKey");
        Intrinsics.checkNotNullParameter(groupMessage, "groupMessage");
        Intrinsics.checkNotNullParameter(dateHeaderItem, "dateHeaderItem");
        this.identifierKey = identifierKey;
        this.groupMessage = groupMessage;
        this.received = received;
        this.groupKey = groupKey;
        GroupMessage.Messageable messageable = this.groupMessage.getMessageable();
        // userTeam stays null when the message has no messageable, and every later step checks it
        // before use.
        this.userTeam = messageable != null ? messageable.getUserTeam() : null;
        // A null match is passed when there is no team, so the result may be null; later code
        // handles a null sport.
        this.sport = ContestHelper.getSportFromMatch(this.userTeam != null ? this.userTeam.getMatch() : null);
        SpannableBuilder buildingPlayers = new SpannableBuilder();
        if (this.userTeam != null) {
            List<Player> teamPlayers = this.userTeam.getTeamPlayers();
            if (teamPlayers != null) {
                // lastIndex is taken by position in the list. For players A, B and C it gives "A,
                // B,  C", with no separator after the last name.
                int lastIndex = CollectionsKt.getLastIndex(teamPlayers);
                Iterable teamPlayers1 = this.userTeam.getTeamPlayers();
                if (teamPlayers1 != null) {
                    int index = 0;
                    for (Object o : teamPlayers1) {
                        int next = index + 1;
                        // index can only go negative after int overflow past Integer.MAX_VALUE
                        // elements; throwIndexOverflow raises the exception, and throw null only
                        // satisfies the compiler.
                        if (index < 0) {
                            CollectionsKt.throwIndexOverflow();
                            throw null;
                        }
                        String displayName = ((Player) o).getDisplayName();
                        // Players with a null display name are skipped entirely. The separator
                        // check still compares against the last list position, so a null name in
                        // the last position leaves the separator after the previous name in place.
                        if (displayName != null) {
                            buildingPlayers.append(displayName);
                            if (lastIndex != index) {
                                buildingPlayers.append(",  ");
                            }
                        }
                        index = next;
                    }
                }
                // PUBG teams show the vice-captain as the substitute
                if (Sport.PUBG_FANTASY == this.sport) {
                    // Reads the team again from the message rather than from this.userTeam; both
                    // come from the same messageable.
                    GroupMessage.Messageable messageable1 = this.groupMessage.getMessageable();
                    if (messageable1 != null) {
                        UserTeam userTeam = messageable1.getUserTeam();
                        if (userTeam != null) {
                            viceCaptain = userTeam.getViceCaptain();
                            if (viceCaptain != null) {
                                String displayName = viceCaptain.getDisplayName();
                                if (displayName != null) {
                                    // The substitute goes on its own line after the players. Only
                                    // its label and the following ":  " are tinted with
                                    // secondary_text, and the name is appended unstyled, giving
                                    // for example "A,  B", then "<substitute label>:  D" on the
                                    // next line.
                                    buildingPlayers.appendLine();
                                    string = context.getString(R.string.substitute) + ":  ";
                                    SpanStyle viceCaptainStyle = new SpanStyle();
                                    viceCaptainStyle.setColor(ContextCompat.getColor(context, R.color.secondary_text));
                                    buildingPlayers.appendStyled(string, viceCaptainStyle);
                                    buildingPlayers.append(displayName);
                                }
                            }
                        }
                    }
                }
            }
        }
        Unit unit = Unit.INSTANCE;
        // The players text is built even when there is no team or no players, giving empty text in
        // that case.
        this.playersText = buildingPlayers.build();
        // The captain's own jersey photo is preferred; the player-list lookup below runs only when
        // this is null.
        if (this.userTeam != null && (captain = this.userTeam.getCaptain()) != null) {
            string = captain.getJerseyPhoto();
        } else {
            string = null;
        }
        // Without a jersey photo, use the photo of the player who is captain
        if (string == null) {
            if (this.userTeam != null) {
                Iterable teamPlayers2 = this.userTeam.getTeamPlayers();
                if (teamPlayers2 != null) {
                    // Finds the first player whose id equals the captain's id. areEqual treats two
                    // nulls as equal, so if the captain or its id is null, a player with a null id
                    // would match.
                    Iterator iterator = teamPlayers2.iterator();
                    Object match;
                    while (true) {
                        if (iterator.hasNext()) {
                            Object next = iterator.next();
                            Integer id = ((Player) next).getId();
                            Captain captainRes = this.userTeam.getCaptain();
                            if (Intrinsics.areEqual(id, captainRes != null ? captainRes.getId() : null)) {
                                match = next;
                                break;
                            }
                        } else {
                            match = null;
                            break;
                        }
                    }
                    Player player = (Player) match;
                    if (player != null) {
                        string = player.getPhoto();
                    } else {
                        string = null;
                    }
                }
            }
        }
        // Still null when no jersey photo exists and no matching player is found; loadImage then
        // receives null.
        this.captainPhoto = string;
        // Same two-step lookup as for the captain, this time keyed on the vice-captain.
        if (this.userTeam != null && (viceCaptain = this.userTeam.getViceCaptain()) != null) {
            string = viceCaptain.getJerseyPhoto();
        } else {
            string = null;
        }
        // Without a jersey photo, use the photo of the player who is vice-captain
        if (string == null) {
            if (this.userTeam != null) {
                Iterable teamPlayers3 = this.userTeam.getTeamPlayers();
                if (teamPlayers3 != null) {
                    Iterator iterator = teamPlayers3.iterator();
                    Object match;
                    while (true) {
                        if (iterator.hasNext()) {
                            Object next = iterator.next();
                            Integer id = ((Player) next).getId();
                            Captain captainRes = this.userTeam.getViceCaptain();
                            if (Intrinsics.areEqual(id, captainRes != null ? captainRes.getId() : null)) {
                                match = next;
                                break;
                            }
                        } else {
                            match = null;
                            break;
                        }
                    }
                    Player player = (Player) match;
                    if (player != null) {
                        string = player.getPhoto();
                    } else {
                        string = null;
                    }
                }
            }
        }
        // May be null in the same cases as captainPhoto.
        this.viceCaptainPhoto = string;
        Sport sportCurr = this.sport;
        if (sportCurr != null) {
            // Cricket, football and F1 use the c string, PUBG uses igl, and a null sport also
            // falls back to c.
            switch (sportCurr) {
                case CRICKET:
                    string = context.getString(R.string.c);
                    break;
                case FOOTBALL:
                    string = context.getString(R.string.c);
                    break;
                case PUBG_FANTASY:
                    string = context.getString(R.string.igl);
                    break;
                case F1_FANTASY:
                    string = context.getString(R.string.c);
                    break;
                default:
                    // Any Sport constant not listed here reaches this branch, so adding a sport
                    // without extending both switches makes the constructor throw.
                    throw new NoWhenBranchMatchedException();
            }
        } else {
            string = context.getString(R.string.c);
        }
        this.captainLabel = string;
        Sport sportCurr1 = this.sport;
        if (sportCurr1 != null) {
            switch (sportCurr1) {
                case CRICKET:
                    string = context.getString(R.string.vc);
                    break;
                case FOOTBALL:
                    string = context.getString(R.string.vc);
                    break;
                case PUBG_FANTASY:
                    // PUBG has no vice-captain badge; its vice-captain appears as the substitute
                    // line instead.
                    string = null;
                    break;
                case F1_FANTASY:
                    string = context.getString(R.string.vc);
                    break;
                default:
                    throw new NoWhenBranchMatchedException();
            }
        } else {
            string = context.getString(R.string.vc);
        }
        this.viceCaptainLabel = string;
    }

    @Override
    public boolean equals(Object other) {
        // Equality uses only identifierKey, matching hashCode.
        return (other instanceof TeamMessageItem) && Intrinsics.areEqual(identifierKey, ((TeamMessageItem) other).identifierKey);
    }

    @Override
    public void bindViewHolder(@NotNull FlexibleAdapter<IFlexible> adapter, @Nullable com.quaberen.ui.groups.messages.items.TeamMessageItem.TeamMessageViewHolder holder, int position, @NotNull List<Object> payloads) {
        TextView textView;
        Drawable drawable;
        if (holder != null) {
            View containerView = holder.itemView;
            if (containerView != null) {
                Space space = (Space) containerView.findViewById(ViewIds.spaceEnd);
                Intrinsics.checkNotNullExpressionValue(space, "spaceEnd");
                // Received messages show the end spacer and sent ones the start spacer, which
                // pushes the bubble to one side of the row.
                ViewUtils.setVisible(space, this.received);
                Space spaceStart = (Space) containerView.findViewById(ViewIds.spaceStart);
                Intrinsics.checkNotNullExpressionValue(spaceStart, "spaceStart");
                ViewUtils.setVisible(spaceStart, !this.received);
                // Without a team number the plain team string is shown; otherwise team_name_ is
                // formatted with the number. userTeam is known to be non-null in the else branch,
                // because a non-null teamNo came from it.
                if ((this.userTeam != null ? this.userTeam.getTeamNo() : null) == null) {
                    textView = (FPTextView) containerView.findViewById(ViewIds.textViewTeamName);
                    Intrinsics.checkNotNullExpressionValue(textView, "textViewTeamName");
                    textView.setText(containerView.getContext().getString(R.string.team));
                } else {
                    textView = (FPTextView) containerView.findViewById(ViewIds.textViewTeamName);
                    Intrinsics.checkNotNullExpressionValue(textView, "textViewTeamName");
                    textView.setText(containerView.getContext().getString(R.string.team_name_, this.userTeam.getTeamNo()));
                }
                CircleImageView circleImageView = (CircleImageView) containerView.findViewById(ViewIds.imageViewCaptain);
                Intrinsics.checkNotNullExpressionValue(circleImageView, "imageViewCaptain");
                // Photos may be null, and they are handed to loadImage as they are.
                ImageLoadersKt.loadImage(circleImageView, this.captainPhoto);
                circleImageView = (CircleImageView) containerView.findViewById(ViewIds.imageViewViceCaptain);
                Intrinsics.checkNotNullExpressionValue(circleImageView, "imageViewViceCaptain");
                ImageLoadersKt.loadImage(circleImageView, this.viceCaptainPhoto);
                textView = (FPTextView) containerView.findViewById(ViewIds.textViewPlayersName);
                Intrinsics.checkNotNullExpressionValue(textView, "textViewPlayersName");
                textView.setText(this.playersText);
                // The vice-captain name is set for every sport, including PUBG, where the view is
                // hidden a few steps later.
                textView = (FPTextView) containerView.findViewById(ViewIds.textViewViceCaptainName);
                Intrinsics.checkNotNullExpressionValue(textView, "textViewViceCaptainName");
                Captain captain2;
                if (this.userTeam != null) {
                    captain2 = this.userTeam.getViceCaptain();
                } else {
                    captain2 = null;
                }
                // setText(null) shows empty text, so a missing team or vice-captain clears any
                // name left in a recycled view.
                textView.setText(captain2 != null ? captain2.getDisplayName() : null);
                textView = (FPTextView) containerView.findViewById(ViewIds.textViewCaptainName);
                Intrinsics.checkNotNullExpressionValue(textView, "textViewCaptainName");
                if (this.userTeam != null) {
                    captain2 = this.userTeam.getCaptain();
                } else {
                    captain2 = null;
                }
                textView.setText(captain2 != null ? captain2.getDisplayName() : null);
                textView = (FPTextView) containerView.findViewById(ViewIds.textViewCaptain);
                Intrinsics.checkNotNullExpressionValue(textView, "textViewCaptain");
                textView.setText(this.captainLabel);
                textView = (FPTextView) containerView.findViewById(ViewIds.textViewViceCaptain);
                Intrinsics.checkNotNullExpressionValue(textView, "textViewViceCaptain");
                textView.setText(this.viceCaptainLabel);
                RelativeLayout relativeLayout = (RelativeLayout) containerView.findViewById(ViewIds.relativeLayoutViceCaptain);
                Intrinsics.checkNotNullExpressionValue(relativeLayout, "relativeLayoutViceCaptain");
                // The vice-captain block and name are hidden for PUBG, which shows the substitute
                // line added in the constructor instead.
                ViewUtils.showIf(relativeLayout, Sport.PUBG_FANTASY != this.sport);
                FPTextView textView2 = (FPTextView) containerView.findViewById(ViewIds.textViewViceCaptainName);
                Intrinsics.checkNotNullExpressionValue(textView2, "textViewViceCaptainName");
                ViewUtils.showIf(textView2, Sport.PUBG_FANTASY != this.sport);
                // Despite the id name constraintLayout, the view is cast to LinearLayout, so the
                // layout must declare it as that type.
                LinearLayout linearLayout = (LinearLayout) containerView.findViewById(ViewIds.constraintLayout);
                Intrinsics.checkNotNullExpressionValue(linearLayout, "constraintLayout");
                // Received and sent messages get different bubble backgrounds; the choice is made
                // on every bind, so a recycled view always matches this item.
                if (this.received) {
                    Context context = containerView.getContext();
                    Intrinsics.checkNotNullExpressionValue(context, "context");
                    drawable = ResourceUtils.getDrawable(context, R.drawable.received_text_message_bg);
                } else {
                    Context context = containerView.getContext();
                    Intrinsics.checkNotNullExpressionValue(context, "context");
                    drawable = ResourceUtils.getDrawable(context, R.drawable.sent_text_message_bg);
                }
                linearLayout.setBackground(drawable);
                textView = (FPTextView) containerView.findViewById(ViewIds.textViewUserName);
                Intrinsics.checkNotNullExpressionValue(textView, "textViewUserName");
                User contestUser = this.groupMessage.getUser();
                // Shows the sender's username, or empty text when the message has no user.
                textView.setText(contestUser != null ? contestUser.getUsername() : null);
            }
        }
    }

    @Override
    public int hashCode() {
        // Hash uses only identifierKey, the same field that equals compares.
        return this.identifierKey.hashCode();
    }

    /**
     * Returns the nullable group key given to the constructor, unchanged.
     */
    public final String getGroupKey() {
        return this.groupKey;
    }

    @Override
    public int getLayoutRes() {
        return R.layout.item_group_team;
    }

    /**
     * Null when the message carried no team.
     */
    public final UserTeam getUserTeam() {
        return this.userTeam;
    }

    @Override
    public com.quaberen.ui.groups.messages.items.TeamMessageItem.TeamMessageViewHolder createViewHolder(View view, FlexibleAdapter adapter) {
        // Unlike DateHeaderItem, this does not null-check view and adapter before building the
        // holder.
        return new TeamMessageViewHolder(view, adapter);
    }


    public static final class TeamMessageViewHolder extends FlexibleViewHolder {
        /**
         * Uses the two-argument FlexibleViewHolder constructor, unlike the header holder, which
         * passes true as a third argument.
         */
        public TeamMessageViewHolder(@NotNull View itemView, @NotNull FlexibleAdapter<? extends IFlexible<?>> adapter) {
            super(itemView, adapter);
        }
    }
}
