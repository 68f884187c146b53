/*
 * Turns a Contest and the Section list sent with it into the ordered FlexibleAdapter item list for
 * a contest detail screen. It also formats the short texts and icon used on contest cards: title,
 * description, member count, start countdown and match status. Nearly every public builder first
 * resolves a ContestType through ContestHelper.getContestTypeFromContest and branches on it, so an
 * unresolved type yields null, an empty list or "" instead of an item. buildContestDetailItems is
 * the main path: it appends fixed header rows, then walks the sections in order, parses each
 * section name into a SectionType and hands the section to one private builder. Each builder wraps
 * its rows under a ContestSectionHeaderItem or returns null when its data is empty. The class
 * keeps no state, and its countdown formatters read System.currentTimeMillis on every call, so
 * their output depends on when they run.
 */
package com.quaberen.utils.helpers.contest;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.text.SpannedString;

import androidx.annotation.DrawableRes;
import androidx.core.content.ContextCompat;

import com.quaberen.R;
import com.quaberen.contestdetails.items.GameDetailsItem;
import com.quaberen.contestdetails.items.PubgRoomDetailsItem;
import com.quaberen.contestdetails.items.SquadItem;
import com.quaberen.contestdetails.items.TournamentGameDetailsItem;
import com.quaberen.contest.squad.items.TeamManagerItem;
import com.quaberen.contest.squad.items.expandable.ExpandableSquadItem;
import com.quaberen.contest.squad.items.expandable.TeamHeaderItem;
import com.quaberen.contest.squad.items.pubg.PubgHeaderItem;
import com.quaberen.contest.squad.items.pubg.SquadPlayerItem;
import com.quaberen.contestdetails.ui.pager.header.ContestTypeHeaderItem;
import com.quaberen.contestdetails.ui.pager.header.MemberItem;
import com.quaberen.contest.prizes.HeaderItem;
import com.quaberen.contest.prizes.PrizeItem;
import com.quaberen.contest.item.ContestDetailsItem;
import com.quaberen.contest.item.ContestImageItem;
import com.quaberen.contest.AuctionPlayersItem;
import com.quaberen.contest.UserTeamItem;
import com.quaberen.models.Contest;
import com.quaberen.models.ContestMember;
import com.quaberen.models.Match;
import com.quaberen.models.Player;
import com.quaberen.models.Prize;
import com.quaberen.models.SquadDetails;
import com.quaberen.models.SquadPlayer;
import com.quaberen.models.SquadPlayerInfo;
import com.quaberen.models.User;
import com.quaberen.models.UserTeam;
import com.quaberen.models.Video;
import com.quaberen.models.section.Round;
import com.quaberen.models.section.Section;
import com.quaberen.ui.contestdetailsoverview.items.ContestResultItem;
import com.quaberen.ui.contestdetailsoverview.items.ContestVideoItem;
import com.quaberen.ui.contestdetailsoverview.items.HorizontalListItem;
import com.quaberen.ui.contestdetailsoverview.items.ImageDescriptionItem;
import com.quaberen.ui.contestdetailsoverview.items.InviteCodeItem;
import com.quaberen.ui.contestdetailsoverview.items.SimpleTextItem;
import com.quaberen.ui.contestdetailsoverview.items.ViewAllItem;
import com.quaberen.ui.contestdetailsoverview.items2.ContestTitleItem;
import com.quaberen.ui.contestdetailsoverview.items2.ContestUserDetailsItem;
import com.quaberen.ui.contestdetailsoverview.items.review.ReviewItem;
import com.quaberen.ui.contestdetailsoverview.items3.ContestItem;
import com.quaberen.ui.contestdetailsoverview.items3.ContestTimeItem;
import com.quaberen.ui.contestdetailsoverview.items3.RoundItem;
import com.quaberen.ui.contestdetailsoverview.items3.ViewAllMatchesItem;
import com.quaberen.ui.contestdetailsoverview.rules.ContestRulesItem;
import com.quaberen.ui.contestdetailsoverview.rules.ReadAllRulesItem;
import com.quaberen.ui.contestdetailsoverview.header.ContestSectionHeaderItem;
import com.quaberen.ui.contestdetailsoverview.header.ContestSectionLinkItem;
import com.quaberen.ui.contestdetailsoverview.items.attachments.AddAttachmentItem;
import com.quaberen.ui.contestdetailsoverview.items.attachments.AttachmentItem;
import com.quaberen.ui.contestdetailsoverview.items.attachments.AttachmentListItem;
import com.quaberen.ui.contestdetailsoverview.winner.ContestWinnerItem;
import com.quaberen.ui.contests.create.feeds.item.ContestFeedItem;
import com.quaberen.ui.contests.home.ContestFinishedItem;
import com.quaberen.ui.contests.home.items.AuctionGameDetailsItem;
import com.quaberen.ui.contests.home.items.ChampionshipGameDetailsItem;
import com.quaberen.ui.contests.home.items.ContestTagItem;
import com.quaberen.ui.contests.join.GameAccountItem;
import com.quaberen.utils.animation.DateFormatter;
import com.quaberen.utils.animation.HtmlUtils;
import com.quaberen.utils.commons.FPActivity;
import com.quaberen.utils.preferences.FantasyPreferences;
import com.quaberen.utils.ui.ResourceUtils;
import com.quaberen.utils.widgets.text.span.SpanStyle;
import com.quaberen.utils.widgets.text.span.SpannableBuilder;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

import eu.davidea.flexibleadapter.items.AbstractExpandableHeaderItem;
import eu.davidea.flexibleadapter.items.AbstractFlexibleItem;
import kotlin.NoWhenBranchMatchedException;
import kotlin.collections.CollectionsKt;
import kotlin.jvm.internal.Intrinsics;
import kotlin.text.Regex;

public final class ContestDetailsBuilder {
    /**
     * The only instance, since the constructor is private and the class final. Every member except
     * buildContestResultSection is static, and buildContestDetailItems reaches that one instance
     * method through this field.
     */
    public static final ContestDetailsBuilder shared = new ContestDetailsBuilder();

    private ContestDetailsBuilder() {

    }

    /**
     * Logs the event with the contest's analytics bundle only when the context is an FPActivity,
     * because the analytics helper, screen name and user slug all come from that activity. Any
     * other context returns without logging. Any exception from building the bundle or logging is
     * printed and swallowed, so a caller never sees a failure from tracking.
     */
    public static void trackEvent(@NotNull Context context, @NotNull Contest contest, @NotNull String event) {
        try {
            if (!(context instanceof FPActivity)) return;
            ((FPActivity) context).getMAnalyticsHelper().logEvent(event, ContestHelper.getContestAnalyticsBundle(contest), ((FPActivity) context).getScreenName(), ((FPActivity) context).getMPreferences().getUserSlug());
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    /**
     * Returns null unless the section has at least one attachment. Otherwise each attachment
     * becomes one ContestResultItem, kept in attachment order, inside a single horizontal list
     * under a CONTEST_RESULT header. Unlike the other section builders this is an instance method,
     * so the main builder calls it through shared.
     */
    @Nullable
    private final AbstractExpandableHeaderItem<?, ?> buildContestResultSection(@NotNull Context context, @NotNull Contest contest, @NotNull ContestType contestType, @NotNull Section section) {
        if (section.getAttachments() == null || section.getAttachments().isEmpty())
            return null;
        ContestSectionHeaderItem root = new ContestSectionHeaderItem(context, contest, contestType, SectionType.CONTEST_RESULT, section);
        ArrayList<AbstractFlexibleItem<?>> items = new ArrayList<>();
        for (Section.Attachment attachment : section.getAttachments()) {
            items.add(new ContestResultItem(attachment));
        }
        // The horizontal list is the header's only sub item, so expanding the header shows one
        // scrolling row of results rather than one row per attachment.
        root.addSubItem(new HorizontalListItem(SectionType.CONTEST_RESULT, items, null, null, 12, null));
        return root;
    }

    /**
     * Gathers every team-like entry of one section into a single horizontal row. The order is the
     * current user's memberships first, then user teams, then classic teams, then one
     * auction-players item. sectionType decides how each membership renders:
     * CURRENT_USER_SQUAD_TEAM builds a SquadItem from the memberable, and every other type builds
     * a GameAccountItem. Memberships without a memberable, and game memberships without an
     * account, add nothing. The five team section types in buildContestDetailItems all share this
     * method.
     */
    @Nullable
    private static final AbstractExpandableHeaderItem<?, ?> buildTeamsSection(@NotNull Context context, @NotNull Contest contest, @NotNull ContestType contestType, @NotNull Section section, @NotNull SectionType sectionType) {
        ArrayList<AbstractFlexibleItem<?>> items = new ArrayList<>();
        if (section.getCurrentUserMembers() != null) {
            for (ContestMember item : section.getCurrentUserMembers()) {
                ContestMember.ContestMemberable contestMemberable = item.getContestMemberable();
                if (contestMemberable != null) {
                    if (SectionType.CURRENT_USER_SQUAD_TEAM == sectionType) {
                        List<SquadPlayer> squadPlayers = contestMemberable.getSquadPlayers();
                        // players stays null when the memberable has no squad players, so
                        // SquadDetails receives null rather than an empty list; when players exist
                        // they are copied into a new ArrayList before being passed on.
                        ArrayList<SquadPlayer> players = null;
                        if (squadPlayers != null) {
                            players = new ArrayList<>();
                            players.addAll(squadPlayers);
                        }
                        SquadDetails squadDetails = new SquadDetails(contestMemberable.getId(), contestMemberable.getSlot(), contestMemberable.getTeamName(), contestMemberable.getTeamLogo(), players);
                        items.add(new SquadItem(context, squadDetails));
                    } else {
                        User.GameAccount gameAccount = contestMemberable.getGameAccount();
                        if (gameAccount != null) {
                            gameAccount.setAllowedEdit(true);
                            GameAccountItem item1 = new GameAccountItem(contestMemberable.getGameAccount(), false, null);
                            // The item's position is set to the memberable id, not to the item's
                            // index within the horizontal list.
                            item1.setPosition(contestMemberable.getId());
                            items.add(item1);
                        }
                    }
                }
            }
        }
        if (section.getUserTeams() != null) {
            for (UserTeam userTeam : section.getUserTeams()) {
                // User teams and classic teams go through the same addTeamItem, so both get their
                // captain and vice-captain jersey photos filled in before being wrapped.
                addTeamItem(context, userTeam, items, contestType);
            }
        }
        if (section.getClassicTeams() != null) {
            for (UserTeam userTeam : section.getClassicTeams()) {
                addTeamItem(context, userTeam, items, contestType);
            }
        }
        // A non-null players list, even an empty one, adds exactly one AuctionPlayersItem for the
        // whole list, not one item per player.
        if (section.getPlayers() != null) {
            items.add(new AuctionPlayersItem(context, section.getPlayers(), null, 4, null));
        }
        // The header is created only after this check, so a section with no usable memberships,
        // teams or players returns null and the main builder adds nothing for it.
        if (items.isEmpty()) return null;
        ContestSectionHeaderItem root = new ContestSectionHeaderItem(context, contest, contestType, sectionType, section);
        root.addSubItem(new HorizontalListItem(sectionType, items, null, null, 12, null));
        return root;
    }

    /**
     * Shows a preview of at most three members below a contest-type header row, then a
     * ViewAllItem. Returns null when the member list is null or empty, so no empty Members header
     * appears. The ViewAllItem is added even when every member already fits in the preview.
     */
    @Nullable
    private static final AbstractExpandableHeaderItem<?, ?> buildMembersSection(@NotNull Context context, @NotNull ContestType contestType, @NotNull Section section, @NotNull Contest contest) {
        if (section.getMembers() == null || section.getMembers().isEmpty())
            return null;
        ContestSectionHeaderItem root = new ContestSectionHeaderItem(context, contest, contestType, SectionType.MEMBERS, section);
        root.addSubItem(new ContestTypeHeaderItem(contestType, null));
        int index = 0;
        for (ContestMember member : section.getMembers()) {
            // index runs 0, 1, 2 and the loop stops on reaching 3, which is what caps the preview
            // at three rows.
            if (index > 2) break;
            // isEnd marks the last row drawn. That is the list's last member when there are three
            // or fewer, else the third. With 2 members getLastIndex is 1, so the row at index 1 is
            // the end; with 5 members the row at index 2 is the end.
            boolean isEnd = index == CollectionsKt.getLastIndex(section.getMembers()) || index == 2;
            root.addSubItem(new MemberItem(context, member, contestType, false, contest, isEnd, false, null));
            index++;
        }
        // This ViewAllItem is given the header as its parent, while the prizes and squad variants
        // pass null.
        root.addSubItem(new ViewAllItem(SectionType.MEMBERS, context.getString(R.string.members), root));
        return root;
    }

    /**
     * Previews at most three prizes under a header, using the same cap and end-row rule as the
     * members preview. The rows are an optional note, a column header row, the prize rows, then a
     * ViewAllItem. Returns null for a null or empty prize list.
     */
    @Nullable
    private static final AbstractExpandableHeaderItem<?, ?> buildPrizesSection(@NotNull Context context, @NotNull Contest contest, @NotNull ContestType contestType, @NotNull Section section) {
        if (section.getPrizes() == null || section.getPrizes().isEmpty())
            return null;
        ContestSectionHeaderItem root = new ContestSectionHeaderItem(context, contest, contestType, SectionType.PRIZES, section);
        CharSequence prizeInfo = section.getPrizeInfo();
        // The note row appears only for a non-empty prize info. It reads a bold "Note: " in
        // primary-text colour, followed by the info text in secondary-text colour, both built into
        // one spannable.
        if (!(prizeInfo == null || prizeInfo.length() == 0)) {
            SpannableBuilder spannableBuilder = new SpannableBuilder();
            SpanStyle primarySpanStyle = new SpanStyle();
            primarySpanStyle.setFontStyle(SpanStyle.FontStyle.BOLD);
            primarySpanStyle.setTextColor(ResourceUtils.getColor(context, R.color.primary_text));
            spannableBuilder.appendStyled("Note: ", primarySpanStyle);
            SpanStyle secondarySpanStyle = new SpanStyle();
            secondarySpanStyle.setTextColor(ResourceUtils.getColor(context, R.color.secondary_text));
            spannableBuilder.appendStyled(section.getPrizeInfo(), secondarySpanStyle);
            root.addSubItem(new SimpleTextItem(spannableBuilder.build(), null));
        }
        // The column header row is added after the optional note and before the first prize, so
        // the note always sits above the table.
        root.addSubItem(new HeaderItem(null));
        int index = 0;
        for (Prize prize : section.getPrizes()) {
            if (index > 2) break;
            // With one prize, getLastIndex is 0, so the only row is marked as the end; with four
            // prizes, the third row (index 2) is marked and the fourth is never drawn.
            boolean isEnd = index == CollectionsKt.getLastIndex(section.getPrizes()) || index == 2;
            root.addSubItem(new PrizeItem(prize, isEnd, null));
            index++;
        }
        root.addSubItem(new ViewAllItem(SectionType.PRIZES, context.getString(R.string.prizes), null));
        return root;
    }

    /**
     * Never returns null and does not check the section's data, so a ROOM_DETAILS section always
     * produces a header. The header holds one room-details item, which is told at build time
     * whether the room details may be entered, from contest.isAllowedToEnterRoomDetails.
     */
    @NotNull
    private static final AbstractExpandableHeaderItem<?, ?> buildRoomDetailsSection(@NotNull Context context, @NotNull Contest contest, @NotNull ContestType contestType, @NotNull Section section) {
        ContestSectionHeaderItem root = new ContestSectionHeaderItem(context, contest, contestType, SectionType.ROOM_DETAILS, section);
        root.addSubItem(new PubgRoomDetailsItem(context, section, contest.isAllowedToEnterRoomDetails(), null));
        return root;
    }

    /**
     * Unlike the other section builders, this appends RoundItem rows straight into the top-level
     * list, with no section header, one row per round that ends up with any content.
     */
    private static final void addRoundSections(@NotNull Context context, @NotNull Section section, ArrayList<AbstractFlexibleItem<?>> contestDetailsItems) {
        if (section.getRounds() != null) {
            int index = 0;
            for (Round _round : section.getRounds()) {
                ArrayList<AbstractFlexibleItem<?>> items = new ArrayList<>();
                if (_round.getLimitedContests() != null) {
                    for (Contest contest : _round.getLimitedContests()) {
                        // Contests joined by the current user are inserted at the front and the
                        // others appended, so joined contests come first. Because each joined
                        // contest goes to index 0, their relative order is reversed. For limited
                        // contests A (not joined), B (joined) and C (joined), the row order is C,
                        // B, A.
                        if (contest.isJoinedByCurrentUser()) {
                            items.add(0, new ContestItem(context, contest));
                        } else {
                            items.add(new ContestItem(context, contest));
                        }
                    }
                }
                // A view-more row follows the contests only when the round asks for it and has a
                // non-null id, since the item needs the id as an int.
                if (_round.getShowViewMore()) {
                    Number id = _round.getId();
                    if (id != null) {
                        items.add(new ViewAllMatchesItem(id.intValue()));
                    }
                }
                // A round with no contests and no view-more row is skipped. index still advances
                // at the bottom, so isLast is measured against the full rounds list. If the final
                // round is skipped, no RoundItem receives isLast true.
                if (!items.isEmpty()) {
                    boolean isLast = false;
                    if (index == CollectionsKt.getLastIndex(section.getRounds())) {
                        isLast = true;
                    }
                    contestDetailsItems.add(new RoundItem(context, _round, items, isLast));
                }
                index++;
            }
        }
    }

    /**
     * The first two rules become rows directly under the header. Every later rule is collected
     * into a ReadAllRulesItem, which receives the total rule count and the hidden rows. Returns
     * null when there are no rules.
     */
    @Nullable
    private static final AbstractExpandableHeaderItem<?, ?> buildRulesSection(@NotNull Context context, @NotNull Contest contest, @NotNull Section section, @NotNull ContestType contestType) {
        if (section.getRules() == null || section.getRules().isEmpty())
            return null;
        ContestSectionHeaderItem root = new ContestSectionHeaderItem(context, contest, contestType, SectionType.RULES, section);
        section.getRules();
        ArrayList<AbstractFlexibleItem<?>> items = new ArrayList<>();
        int index = 0;
        for (String rule : section.getRules()) {
            // Removes every literal "<div>" and "</div>" from the rule text with two regex
            // replacements, leaving any other markup untouched. For example, "<div>No bots</div>"
            // becomes "No bots".
            String tempRule = new Regex("<div>").replace(rule, "");
            String finalRule = new Regex("</div>").replace(tempRule, "");
            // Indexes 0 and 1 go to the header and index 2 onward goes to the hidden list. Five
            // rules therefore show two rows and one read-all item that holds three rows and is
            // given the count 5.
            if (index > 1) {
                items.add(new ContestRulesItem(finalRule, null, 2, null));
            } else {
                root.addSubItem(new ContestRulesItem(finalRule, root));
            }
            index++;
        }
        // The read-all item is added only when there are hidden rules, so a section with one or
        // two rules shows just those rows.
        if (!items.isEmpty()) {
            ReadAllRulesItem actionItem = new ReadAllRulesItem(section.getRules().size(), root);
            actionItem.updateRulesItems(items);
            root.addSubItem(actionItem);
        }
        return root.getSubItemsCount() > 0 ? root : null;
    }

    /**
     * Builds one expandable item per member, under a team header row, followed by a ViewAllItem.
     * There is no three-row cap here, so every member of the section is added. Each member item
     * holds its squad players, preceded by a team-manager row and a header row when the member's
     * data allows. Returns null when there are no members.
     */
    @Nullable
    private static final AbstractExpandableHeaderItem<?, ?> buildSquadTeamsSection(@NotNull Context context, @NotNull Contest contest, @NotNull ContestType contestType, @NotNull Section section, @NotNull FantasyPreferences preferences) {
        if (section.getMembers() == null || section.getMembers().isEmpty())
            return null;
        ContestSectionHeaderItem root = new ContestSectionHeaderItem(context, contest, contestType, SectionType.SQUAD_TEAMS, section);
        root.addSubItem(new TeamHeaderItem(root));
        for (ContestMember member : section.getMembers()) {
            boolean isCurrentUser = false;
            // The current user is found by comparing the stored user slug with the member's user
            // slug. Intrinsics.areEqual treats two nulls as equal. An exception while reading the
            // preferences is printed and leaves the flag false.
            try {
                isCurrentUser = Intrinsics.areEqual(preferences.getUserSlug(), member.getUser() == null ? null : member.getUser().getSlug());
            } catch (Exception e) {
                e.printStackTrace();
            }
            ExpandableSquadItem expandableSquadItem = new ExpandableSquadItem(context, member, isCurrentUser, root);
            List<eu.davidea.flexibleadapter.items.AbstractSectionableItem<?, ?>> subItems = new ArrayList<>();
            if (member.getContestMemberable() != null && member.getContestMemberable().getSquadPlayersInfo() != null) {
                for (SquadPlayerInfo squadPlayer : member.getContestMemberable().getSquadPlayersInfo()) {
                    // Every player row gets the same current-user flag as its member item, and
                    // that item as its parent.
                    subItems.add(new SquadPlayerItem(squadPlayer, isCurrentUser, expandableSquadItem));
                }
            }
            // The two header rows are added only when the memberable has a non-empty players-info
            // list and a non-null id, because both rows take that id as an int.
            if (member.getContestMemberable() != null && member.getContestMemberable().getSquadPlayersInfo() != null && !member.getContestMemberable().getSquadPlayersInfo().isEmpty()) {
                if (member.getContestMemberable() != null) {
                    Number contestMemberableId = member.getContestMemberable().getId();
                    if (contestMemberableId != null) {
                        if (!subItems.isEmpty()) {
                            // Both header rows are inserted at index 0, so the one inserted second
                            // ends up first. The final order is the team-manager row, then the
                            // header row, then the players. The manager row is skipped when the
                            // member has no user.
                            subItems.add(0, new PubgHeaderItem(contestMemberableId.intValue(), isCurrentUser, expandableSquadItem));
                        }
                        if (member.getUser() != null) {
                            subItems.add(0, new TeamManagerItem(contestMemberableId.intValue(), member.getUser(), isCurrentUser, expandableSquadItem));
                        }
                    }
                }
            }
            // The finished sub item list is attached to the expandable item before the item is
            // added to root, so the item already has its children when it joins the header.
            expandableSquadItem.addSubItems(0, subItems);
            root.addSubItem(expandableSquadItem);
        }
        root.addSubItem(new ViewAllItem(SectionType.SQUAD_TEAMS, context.getString(R.string.squads), null));
        return root;
    }

    /**
     * Always returns a header: an add-attachment row first, then one list item holding an
     * AttachmentItem for each existing attachment. A null attachment list gives an empty list
     * item, so the upload row shows even before anything is uploaded.
     */
    @NotNull
    private static final AbstractExpandableHeaderItem<?, ?> buildUploadResultSection(@NotNull Context context, @NotNull Contest contest, @NotNull ContestType contestType, @NotNull Section section) {
        ContestSectionHeaderItem root = new ContestSectionHeaderItem(context, contest, contestType, SectionType.UPLOAD_RESULT, section);
        root.addSubItem(new AddAttachmentItem(root));
        ArrayList<AbstractFlexibleItem<?>> items = new ArrayList<>();
        if (section.getAttachments() != null) {
            for (Section.Attachment attachment : section.getAttachments()) {
                items.add(new AttachmentItem(attachment));
            }
        }
        root.addSubItem(new AttachmentListItem(section, items, root));
        return root;
    }

    /**
     * Before wrapping the team, copies the photo of the player whose id matches the captain, and
     * of the one matching the vice-captain, onto that role as its jersey photo. This changes the
     * UserTeam passed in. For example, a captain with id 7 and a team player with id 7 and photo P
     * give the captain jersey photo P. A team with no player list keeps its jersey photos as they
     * were, and the item is appended in every case.
     */
    private static final void addTeamItem(@NotNull Context context, @NotNull UserTeam userTeam, @NotNull ArrayList<AbstractFlexibleItem<?>> items, @NotNull ContestType contestType) {
        Integer captainId = userTeam.getCaptain() == null ? null : userTeam.getCaptain().getId();
        Integer vCaptainId = userTeam.getViceCaptain() == null ? null : userTeam.getViceCaptain().getId();
        if (userTeam.getTeamPlayers() != null) {
            for (Player teamPlayer : userTeam.getTeamPlayers()) {
                if (captainId != null && Intrinsics.areEqual(teamPlayer.getId(), captainId) && userTeam.getCaptain() != null) {
                    userTeam.getCaptain().setJerseyPhoto(teamPlayer.getPhoto());
                }
                if (vCaptainId != null && Intrinsics.areEqual(teamPlayer.getId(), vCaptainId) && userTeam.getViceCaptain() != null) {
                    userTeam.getViceCaptain().setJerseyPhoto(teamPlayer.getPhoto());
                }
            }
        }
        items.add(new UserTeamItem(context, userTeam, contestType, false, null, 24, null));
    }

    /**
     * Puts one ContestVideoItem per video into a horizontal list, which also carries the section's
     * description HTML. Returns null for a null or empty video list.
     */
    @Nullable
    private static final AbstractExpandableHeaderItem<?, ?> buildVideosSection(@NotNull Context context, @NotNull Contest contest, @NotNull ContestType contestType, @NotNull Section section) {
        if (section.getVideos() == null || section.getVideos().isEmpty())
            return null;
        ContestSectionHeaderItem root = new ContestSectionHeaderItem(context, contest, contestType, SectionType.VIDEOS, section);
        ArrayList<AbstractFlexibleItem<?>> items = new ArrayList<>();
        for (Video video : section.getVideos()) {
            items.add(new ContestVideoItem(video));
        }
        root.addSubItem(new HorizontalListItem(SectionType.VIDEOS, items, section.getDescriptionHtml(), null, 8, null));
        return root;
    }

    /**
     * Marked nullable, but every call returns a header with one winner item. That item receives
     * both the contest and the section, and its content comes from them.
     */
    @Nullable
    private static final AbstractExpandableHeaderItem<?, ?> buildUserWinnerSection(@NotNull Context context, @NotNull Contest contest, @NotNull ContestType contestType, @NotNull Section section) {
        ContestSectionHeaderItem root = new ContestSectionHeaderItem(context, contest, contestType, SectionType.USER_WINNER, section);
        root.addSubItem(new ContestWinnerItem(contest, section, root));
        return root;
    }

    /**
     * Returns null when the contest type cannot be resolved or when building the item throws; quiz
     * and feed types get a feed item, all others a contest header item.
     */
    @Nullable
    public static AbstractFlexibleItem<?> createContestHeaderItem(@NotNull Context context, @NotNull Contest contest, @NotNull List<Integer> viewsToHide) {
        // A ContestType not named in either case group reaches default, which throws. The catch
        // below turns that throw, and any exception from an item constructor, into a null return.
        try {
            ContestType contestType = ContestHelper.getContestTypeFromContest(contest);
            if (contestType == null) return null;
            AbstractFlexibleItem<?> item;
            switch (contestType) {
                case CRICKET_PRACTICE_CONTEST_TYPE:
                case CRICKET_MULTI_WINNERS_CONTEST:
                case CRICKET_WINNER_TAKE_ALL_CONTEST:
                case CRICKET_OTHER_CONTEST:
                case FOOTBALL_PRACTICE_CONTEST:
                case FOOTBALL_MULTI_WINNERS_CONTEST:
                case FOOTBALL_WINNER_TAKE_ALL_CONTEST:
                case FOOTBALL_OTHER_CONTEST:
                case PUBG_PRACTICE_CONTEST:
                case PUBG_CONTEST:
                case PUBG_ROUND:
                case CHAMPIONSHIP_CONTEST:
                case AUCTION_CONTEST:
                case PUBG_TOURNAMENT:
                case PUBG_LITE_CONTEST:
                case FREE_FIRE_CONTEST:
                case CALL_OF_DUTY_CONTEST:
                case PASS_GO_CONTEST:
                case FOOTBALL_WINNER_MARKET_CONTEST:
                case CRICKET_WINNER_MARKET_CONTEST:
                case FANTASY_FOOTBALL_CONTEST:
                case FANTASY_CRICKET_CONTEST:
                case DAILY_CONTEST:
                case DAILY_FOOTBALL_CONTEST:
                case DAILY_F1_CONTEST:
                case DAILY_PUBG_CONTEST:
                    item = new com.quaberen.contest.item.ContestItem(context, contest, contestType, viewsToHide);
                    break;
                case YOGI_QUIZ_CONTEST:
                case WORLD_CUP_QUIZ_CONTEST:
                case IPL_QUIZ_CONTEST:
                case OTHER_SPORTS_QUIZ_CONTEST:
                case OTHER_TOPICS_QUIZ_CONTEST:
                case FOOTBALL_QUIZ_CONTEST:
                case GENERAL_FEED_CONTEST:
                case MATCH_UPDATE_FEED_CONTEST:
                case PLAYER_UPDATE_FEED_CONTEST:
                case TEAM_CREATION_ADVICE_FEED_CONTEST:
                case RATE_MY_TEAM_FEED_CONTEST:
                case ASK_FEED_CONTEST:
                    item = new ContestFeedItem(contest, viewsToHide);
                    break;
                default:
                    throw new NoWhenBranchMatchedException();
            }
            return item;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * Builds the full detail list in a fixed order: cover row, title, a finished-or-details card,
     * tags, type-specific game details, the user-details row, then one entry per recognised
     * section in the order the sections arrive. Each section is built inside its own try, so a
     * section that throws is printed and skipped while the rest still render. preferences supplies
     * the user image here and the user slug for squad sections.
     */
    @NotNull
    public static ArrayList<AbstractFlexibleItem<?>> buildContestDetailItems(@NotNull Context context, @NotNull Contest contest, @NotNull List<Section> sections, @NotNull FantasyPreferences preferences) {
        ArrayList<AbstractFlexibleItem<?>> contestDetailsItems = new ArrayList<>();
        ContestType contestType = ContestHelper.getContestTypeFromContest(contest);
        // An unresolved type returns before any row is added, including the title, so the caller
        // receives an empty list.
        if (contestType == null) return new ArrayList<>();
        // a contest without a start time counts as already started
        boolean isContestLocked = contest.getStartTimeInMillis() == null || contest.getStartTimeInMillis() <= System.currentTimeMillis();
        String contestImageLink = contest.getThumbnailImageLarge();
        // The cover row exists only when a large thumbnail link is set. For the PUBG_ROUND type
        // that link only gates the row, and a ContestTimeItem is shown instead of the image.
        if (contestImageLink != null) {
            if (ContestType.PUBG_ROUND == contestType) {
                contestDetailsItems.add(new ContestTimeItem(contest));
            } else {
                contestDetailsItems.add(new ContestImageItem(contestImageLink));
            }
        }
        contestDetailsItems.add(new ContestTitleItem(contest, context));

        // A contest that has started, or has no start time, gets the finished card; a future one
        // gets the details card. A start one minute ago gives the finished card, and one an hour
        // ahead gives the details card.
        if (isContestLocked) {
            contestDetailsItems.add(new ContestFinishedItem(context, contest, true));
        } else {
            contestDetailsItems.add(new ContestDetailsItem(context, contest, true));
        }
        if (contest.getContestTags() != null) {
            // Each tag becomes its own row, in the order the contest lists them.
            for (Contest.ContestTag tag : contest.getContestTags()) {
                contestDetailsItems.add(new ContestTagItem(tag));
            }
        }
        // Auction and championship contests each add their own details row, but only when the
        // contest carries details; every other type adds none here.
        if (ContestType.AUCTION_CONTEST == contestType) {
            if (contest.getContestDetails() != null) {
                contestDetailsItems.add(new AuctionGameDetailsItem(contest.getContestDetails()));
            }
        } else if (ContestType.CHAMPIONSHIP_CONTEST == contestType) {
            if (contest.getContestDetails() != null) {
                contestDetailsItems.add(new ChampionshipGameDetailsItem(contest.getContestDetails()));
            }
        }
        // The five listed game types get a GameDetailsItem and the tournament type a
        // TournamentGameDetailsItem. No other type gets either row, and this choice does not
        // depend on the auction or championship rows above.
        if (ContestType.PUBG_CONTEST == contestType || ContestType.PUBG_ROUND == contestType || ContestType.PUBG_LITE_CONTEST == contestType || ContestType.FREE_FIRE_CONTEST == contestType || ContestType.CALL_OF_DUTY_CONTEST == contestType) {
            contestDetailsItems.add(new GameDetailsItem(context, contest));
        } else if (ContestType.PUBG_TOURNAMENT == contestType) {
            contestDetailsItems.add(new TournamentGameDetailsItem(context, contest));
        }
        contestDetailsItems.add(new ContestUserDetailsItem(context, contest, preferences.getUserImage()));
        for (Section section : sections) {
            try {
                // A section name that does not parse to a SectionType is skipped. Two sections of
                // the same type each produce their own entry, in order.
                SectionType sectionType = ContestHelper.parseSectionType(section.getName());
                if (sectionType == null) {
                    continue;
                }
                // There is no default branch, so a parsed type without a case here adds nothing to
                // the list.
                switch (sectionType) {
                    case CONTEST_INVITE_CODE:
                        String inviteCode = section.getInviteCode();
                        // The invite-code header is added only for a non-null code, with a single
                        // code row under it.
                        if (inviteCode != null) {
                            ContestSectionHeaderItem inviteCodeRoot = new ContestSectionHeaderItem(context, contest, contestType, SectionType.CONTEST_INVITE_CODE, section);
                            inviteCodeRoot.addSubItem(new InviteCodeItem(inviteCode, inviteCodeRoot));
                            contestDetailsItems.add(inviteCodeRoot);
                        }
                        break;
                    case CURRENT_USER_SQUAD_TEAM:
                    case PICKED_SQUAD_TEAM:
                    case CURRENT_USER_CLASSIC_TEAMS:
                    case PICKED_FORMATION_TEAM:
                    case CURRENT_USER_AUCTION_TEAM:
                        // All five team section types share buildTeamsSection, which uses
                        // sectionType to choose squad rows or game-account rows.
                        AbstractExpandableHeaderItem<?, ?> item = buildTeamsSection(context, contest, contestType, section, sectionType);
                        if (item != null) {
                            contestDetailsItems.add(item);
                        }
                        break;
                    case MEMBERS:
                        item = buildMembersSection(context, contestType, section, contest);
                        if (item != null) {
                            contestDetailsItems.add(item);
                        }
                        break;
                    case SQUAD_TEAMS:
                        item = buildSquadTeamsSection(context, contest, contestType, section, preferences);
                        if (item != null) {
                            contestDetailsItems.add(item);
                        }
                        break;
                    case RULES:
                        item = buildRulesSection(context, contest, section, contestType);
                        if (item != null) {
                            contestDetailsItems.add(item);
                        }
                        break;
                    case PRIZES:
                        item = buildPrizesSection(context, contest, contestType, section);
                        if (item != null) {
                            contestDetailsItems.add(item);
                        }
                        break;
                    case LINK_HEADER:
                        // A link header is added as given, with no data check and no child rows.
                        contestDetailsItems.add(new ContestSectionLinkItem(context, contest, contestType, section));
                        break;
                    case IMAGE_LINK:
                        String image = section.getImage();
                        // The image-link header needs an image. The absolute link and the
                        // description HTML are passed to the row as they are, even when null.
                        if (image != null) {
                            ContestSectionHeaderItem root = new ContestSectionHeaderItem(context, contest, contestType, SectionType.IMAGE_LINK, section);
                            root.addSubItem(new ImageDescriptionItem(image, section.getAbsoluteLink(), section.getDescriptionHtml(), root));
                            contestDetailsItems.add(root);
                        }
                        break;
                    case ROOM_DETAILS:
                        // Added without a null check because buildRoomDetailsSection always
                        // returns a header.
                        contestDetailsItems.add(buildRoomDetailsSection(context, contest, contestType, section));
                        break;
                    case RATING:
                        // The rating header is created first but added to the list only when the
                        // section carries a rating.
                        ContestSectionHeaderItem rateReviewRoot = new ContestSectionHeaderItem(context, contest, contestType, SectionType.RATING, section);
                        Section.Rating rating = section.getRating();
                        if (rating != null) {
                            rateReviewRoot.addSubItem(new ReviewItem(rating, rateReviewRoot));
                            contestDetailsItems.add(rateReviewRoot);
                        }
                        break;
                    case VIDEOS:
                        item = buildVideosSection(context, contest, contestType, section);
                        if (item != null) {
                            contestDetailsItems.add(item);
                        }
                        break;
                    case UPLOAD_RESULT:
                        item = buildUploadResultSection(context, contest, contestType, section);
                        if (item != null) {
                            contestDetailsItems.add(item);
                        }
                        break;
                    case ROUNDS:
                        // ROUNDS is the only case that writes several rows straight into the list
                        // instead of returning one header item.
                        addRoundSections(context, section, contestDetailsItems);
                        break;
                    case CONTEST_RESULT:
                        // buildContestResultSection is an instance method, so it is called through
                        // the shared instance.
                        item = shared.buildContestResultSection(context, contest, contestType, section);
                        if (item != null) {
                            contestDetailsItems.add(item);
                        }
                        break;
                    case USER_WINNER:
                        item = buildUserWinnerSection(context, contest, contestType, section);
                        if (item != null) {
                            contestDetailsItems.add(item);
                        }
                        break;
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return contestDetailsItems;
    }

    /**
     * Returns "" for quiz and feed types, unresolved types and on any exception; fantasy, daily and
     * cricket/football types get team flags, names and series, others the bold title.
     */
    @NotNull
    public static final CharSequence buildContestTitle(@NotNull Contest contest, @NotNull Context context) {
        // The whole body sits in one try. Any exception from any branch, including default's
        // throw, ends in the catch below and returns "".
        try {
            ContestType contestType = ContestHelper.getContestTypeFromContest(contest);
            if (contestType == null) {
                return "";
            }
            switch (contestType) {
                case CRICKET_PRACTICE_CONTEST_TYPE:
                case CRICKET_MULTI_WINNERS_CONTEST:
                case CRICKET_WINNER_TAKE_ALL_CONTEST:
                case CRICKET_OTHER_CONTEST:
                case FOOTBALL_PRACTICE_CONTEST:
                case FOOTBALL_MULTI_WINNERS_CONTEST:
                case FOOTBALL_WINNER_TAKE_ALL_CONTEST:
                case FOOTBALL_OTHER_CONTEST:
                case FOOTBALL_WINNER_MARKET_CONTEST:
                case CRICKET_WINNER_MARKET_CONTEST:
                case FANTASY_FOOTBALL_CONTEST:
                case FANTASY_CRICKET_CONTEST:
                case DAILY_CONTEST:
                case DAILY_FOOTBALL_CONTEST:
                case DAILY_F1_CONTEST:
                case DAILY_PUBG_CONTEST:
                    SpannableBuilder spannableBuilder = new SpannableBuilder();
                    // Flag icons are 15 dp squares, converted to pixels for the device's density
                    // before loading.
                    int iconSize = ResourceUtils.dpToPx(context, 15);
                    if (contest.getEventDetails() != null && contest.getEventDetails().getTeam1() != null && contest.getEventDetails().getTeam1().getFlagPhoto() != null) {
                        try {
                            // Glide's submit(...).get() waits on the calling thread until the
                            // circle-cropped image loads or fails. Glide rejects that wait on the
                            // main thread, and any load failure is caught just below, so only this
                            // flag is left out and the names still appear.
                            Drawable flagDrawable = com.bumptech.glide.Glide.with(context)
                                    .asDrawable()
                                    .load(contest.getEventDetails().getTeam1().getFlagPhoto())
                                    .circleCrop()
                                    .submit(iconSize, iconSize)
                                    .get();
                            SpanStyle flagImage = new SpanStyle();
                            flagImage.setImage(flagDrawable, 1, true);
                            spannableBuilder.appendImage(flagImage);
                        } catch (Exception ex) {
                            ex.printStackTrace();
                        }
                    }
                    if (contest.getEventDetails() != null && contest.getEventDetails().getTeam1() != null && contest.getEventDetails().getTeam1().getNameAttr() != null) {
                        SpanStyle teamSpanStyle = new SpanStyle();
                        teamSpanStyle.setFontStyle(SpanStyle.FontStyle.BOLD);
                        teamSpanStyle.setAlignment(SpanStyle.ImageAlignment.CENTER);
                        // Team 1's name is followed by the spaced "vs" separator, so the separator
                        // appears only when team 1 has a name. A team named Lions gives " Lions
                        // vs    ", and the next append continues on the same line.
                        spannableBuilder.appendStyled(" " + contest.getEventDetails().getTeam1().getNameAttr() + "   vs    ", teamSpanStyle);
                    }
                    if (contest.getEventDetails() != null) {
                        // Team 2's flag and name are read only when event details exist, and each
                        // is added on its own, so either one can appear without the other.
                        String flagPhoto = contest.getEventDetails().getTeam2() == null ? null : contest.getEventDetails().getTeam2().getFlagPhoto();
                        if (flagPhoto != null) {
                            try {
                                Drawable flagDrawable = com.bumptech.glide.Glide.with(context)
                                        .asDrawable()
                                        .load(flagPhoto)
                                        .circleCrop()
                                        .submit(iconSize, iconSize)
                                        .get();
                                SpanStyle flagImage = new SpanStyle();
                                flagImage.setImage(flagDrawable, 1, true);
                                spannableBuilder.appendImage(flagImage);
                            } catch (Exception ex) {
                                ex.printStackTrace();
                            }
                        }
                        String teamName = contest.getEventDetails().getTeam2() == null ? null : contest.getEventDetails().getTeam2().getNameAttr();
                        if (teamName != null) {
                            SpanStyle teamSpanStyle = new SpanStyle();
                            teamSpanStyle.setFontStyle(SpanStyle.FontStyle.BOLD);
                            teamSpanStyle.setAlignment(SpanStyle.ImageAlignment.CENTER);
                            spannableBuilder.appendStyled(" " + teamName, teamSpanStyle);
                        }
                    }
                    // The series name starts a new line at 0.9 relative size. The match stage is
                    // appended in parentheses at 0.7 size, and only when the series name is
                    // present. Series "Cup" with stage "Final" gives "Cup (Final)" on the second
                    // line.
                    if (contest.getEventDetails() != null && contest.getEventDetails().getSeries() != null && contest.getEventDetails().getSeries().getName() != null) {
                        spannableBuilder.appendNewLine();
                        SpanStyle seriesSpanStyle = new SpanStyle();
                        seriesSpanStyle.setFontStyle(SpanStyle.FontStyle.NORMAL);
                        seriesSpanStyle.setRelativeSize(0.9f);
                        spannableBuilder.appendStyled(contest.getEventDetails().getSeries().getName(), seriesSpanStyle);
                        if (contest.getEventDetails() != null && contest.getEventDetails().getMatchStage() != null) {
                            SpanStyle matchSpanStyle = new SpanStyle();
                            matchSpanStyle.setFontStyle(SpanStyle.FontStyle.NORMAL);
                            matchSpanStyle.setRelativeSize(0.7f);
                            spannableBuilder.appendStyled(" (" + contest.getEventDetails().getMatchStage() + ")", matchSpanStyle);
                        }
                    }
                    // The built spannable is turned into an immutable SpannedString before
                    // returning, so callers cannot change its spans.
                    SpannedString text = SpannedString.valueOf(spannableBuilder.build());
                    return text;
                case PUBG_PRACTICE_CONTEST:
                case PUBG_CONTEST:
                case PUBG_ROUND:
                case CHAMPIONSHIP_CONTEST:
                case AUCTION_CONTEST:
                case PUBG_TOURNAMENT:
                case PUBG_LITE_CONTEST:
                case FREE_FIRE_CONTEST:
                case CALL_OF_DUTY_CONTEST:
                case PASS_GO_CONTEST:
                    // These types show only the contest title in bold. A null title becomes an
                    // empty bold span instead of throwing.
                    SpannableBuilder b = new SpannableBuilder();
                    String title = contest.getTitle();
                    if (title == null) {
                        title = "";
                    }
                    SpanStyle titleStyle = new SpanStyle();
                    titleStyle.setFontStyle(SpanStyle.FontStyle.BOLD);
                    b.appendStyled(title, titleStyle);
                    return b.build();
                case YOGI_QUIZ_CONTEST:
                case WORLD_CUP_QUIZ_CONTEST:
                case IPL_QUIZ_CONTEST:
                case OTHER_SPORTS_QUIZ_CONTEST:
                case OTHER_TOPICS_QUIZ_CONTEST:
                case FOOTBALL_QUIZ_CONTEST:
                case GENERAL_FEED_CONTEST:
                case MATCH_UPDATE_FEED_CONTEST:
                case PLAYER_UPDATE_FEED_CONTEST:
                case TEAM_CREATION_ADVICE_FEED_CONTEST:
                case RATE_MY_TEAM_FEED_CONTEST:
                case ASK_FEED_CONTEST:
                    return "";
                default:
                    throw new NoWhenBranchMatchedException();
            }
        } catch (Exception e) {
            e.printStackTrace();
            return "";
        }
    }

    /**
     * Produces the username in bold black, a space, then the topic description as plain text in
     * comment_text colour. Returns "" when the description is null or empty, even if a username
     * exists. With a description but no username, the result starts with the single space.
     */
    @NotNull
    public static final CharSequence buildContestDescription(@NotNull Context context, @NotNull Contest contest) {
        SpannableBuilder builder = new SpannableBuilder();
        String username = contest.getUser() == null ? null : contest.getUser().getUsername();
        String description = contest.getTopic() == null ? null : contest.getTopic().getDescriptionHtml();
        if (!(description == null || description.length() == 0)) {
            if (!(username == null || username.length() == 0)) {
                SpanStyle creatorSpanStyle = new SpanStyle();
                creatorSpanStyle.setFontStyle(SpanStyle.FontStyle.BOLD);
                creatorSpanStyle.setTextColor(ContextCompat.getColor(context, R.color.black));
                builder.appendStyled(username, creatorSpanStyle);
            }
            builder.appendText(" ");

            // HtmlUtils.fromHtml followed by toString drops every markup span, so bold or links in
            // the topic HTML become plain text coloured by one span.
            String descriptionPlainText = HtmlUtils.fromHtml(description).toString();
            SpanStyle descriptionSpanStyle = new SpanStyle();
            descriptionSpanStyle.setTextColor(ContextCompat.getColor(context, R.color.comment_text));
            builder.appendStyled(descriptionPlainText, descriptionSpanStyle);
            return builder.build();
        }
        return "";
    }

    /**
     * Returns null when the match has no start time. A past start shows the match status text, or
     * "Locked" when there is none. A future start shows nothing under one whole day, days and
     * hours at exactly one day, and a days count beyond that.
     */
    @Nullable
    public static final CharSequence formatMatchStatus(@NotNull Match match) {
        CharSequence result = null;
        if (match.getEventStartTimeInMillis() != null) {
            long startTime = match.getEventStartTimeInMillis().longValue();
            // The comparison is strict, so a start time equal to now falls into the countdown
            // branch, where the day count is 0 and the result stays null.
            if (startTime < System.currentTimeMillis()) {
                if (match.getMatchStatus() != null) {
                    SpannableBuilder builder = new SpannableBuilder();
                    builder.appendText(match.getMatchStatus());
                    result = builder.build();
                } else {
                    result = "Locked";
                }
            } else {
                // toDays truncates toward zero, so 23 hours left gives 0, 36 hours gives 1 and 49
                // hours gives 2.
                long diff = TimeUnit.MILLISECONDS.toDays(startTime - System.currentTimeMillis());
                // Each pair of bounds is an equality test: this branch is a day count of exactly 0
                // and the next one exactly 1.
                if (0 <= diff && 0 >= diff) {
                    // less than a day left: nothing is shown
                } else if (1 <= diff && 1 >= diff) {
                    SpannableBuilder builder = new SpannableBuilder();
                    builder.appendText(DateFormatter.getDaysAndHoursUntil(startTime));
                    result = builder.build();
                } else {
                    SpannableBuilder builder = new SpannableBuilder();
                    builder.appendText(DateFormatter.getDaysUntil(startTime));
                    result = builder.build();
                }
            }
        }
        return result;
    }

    /**
     * Maps a contest type to its card icon. Returns 0 for the types that have no icon, and 0 is
     * never a valid Android resource id, so callers must treat it as no drawable. A type not named
     * in any case throws NoWhenBranchMatchedException, with no catch here, unlike the title and
     * header builders.
     */
    @DrawableRes
    public static final int getContestIconRes(@NotNull ContestType contestType) {
        switch (contestType) {
            case CRICKET_PRACTICE_CONTEST_TYPE:
            case CRICKET_MULTI_WINNERS_CONTEST:
            case CRICKET_WINNER_TAKE_ALL_CONTEST:
            case CRICKET_WINNER_MARKET_CONTEST:
            case CRICKET_OTHER_CONTEST:
                return R.drawable.ic_cricket_ball;
            case FOOTBALL_PRACTICE_CONTEST:
            case FOOTBALL_MULTI_WINNERS_CONTEST:
            case FOOTBALL_WINNER_TAKE_ALL_CONTEST:
            case FOOTBALL_WINNER_MARKET_CONTEST:
            case FOOTBALL_OTHER_CONTEST:
                return R.drawable.ic_trophy;
            case PUBG_PRACTICE_CONTEST:
            case PUBG_CONTEST:
            case PUBG_ROUND:
            case PUBG_LITE_CONTEST:
            case FREE_FIRE_CONTEST:
            case CALL_OF_DUTY_CONTEST:
                return R.drawable.ic_pub_g_assets;
            case CHAMPIONSHIP_CONTEST:
            case AUCTION_CONTEST:
            case PUBG_TOURNAMENT:
            case PASS_GO_CONTEST:
            case YOGI_QUIZ_CONTEST:
            case WORLD_CUP_QUIZ_CONTEST:
            case IPL_QUIZ_CONTEST:
            case OTHER_SPORTS_QUIZ_CONTEST:
            case OTHER_TOPICS_QUIZ_CONTEST:
            case FOOTBALL_QUIZ_CONTEST:
            case GENERAL_FEED_CONTEST:
            case MATCH_UPDATE_FEED_CONTEST:
            case PLAYER_UPDATE_FEED_CONTEST:
            case TEAM_CREATION_ADVICE_FEED_CONTEST:
            case RATE_MY_TEAM_FEED_CONTEST:
            case ASK_FEED_CONTEST:
                return 0;
            case FANTASY_FOOTBALL_CONTEST:
            case FANTASY_CRICKET_CONTEST:
            case DAILY_CONTEST:
            case DAILY_FOOTBALL_CONTEST:
            case DAILY_F1_CONTEST:
            case DAILY_PUBG_CONTEST:
                return R.drawable.ic_law;
            default:
                throw new NoWhenBranchMatchedException();
        }
    }

    /**
     * Formats "count / limit": the count in red at 1.2 times size, then " / " and the limit in
     * secondary-text colour. Returns null when the contest has no member limit. The limit's unit
     * depends on the type and resolves to the team plural, the player plural or nothing. For a
     * team-unit type, a count of 12 and a limit of 50 give 12, then " / " and the team plural
     * resource for quantity 50.
     */
    @Nullable
    public static final CharSequence formatMembersCount(@NotNull Context context, @NotNull Contest contest) {
        SpannableBuilder b = new SpannableBuilder();
        Integer membersCount = contest.getMembersCount();
        Number memberLimit = contest.getMembersLimit();
        CharSequence result = null;
        if (memberLimit != null) {
            String limit = "";
            int membersLimit = memberLimit.intValue();
            ContestType contestType = ContestHelper.getContestTypeFromContest(contest);
            if (contestType == null) {
                // An unresolved contest type falls back to the team plural rather than returning
                // null.
                limit = context.getResources().getQuantityString(R.plurals.team, membersLimit, membersLimit);
            } else {
                switch (contestType) {
                    case CRICKET_PRACTICE_CONTEST_TYPE:
                    case CRICKET_WINNER_TAKE_ALL_CONTEST:
                    case CRICKET_WINNER_MARKET_CONTEST:
                    case FOOTBALL_PRACTICE_CONTEST:
                    case FOOTBALL_WINNER_TAKE_ALL_CONTEST:
                    case FOOTBALL_WINNER_MARKET_CONTEST:
                        limit = context.getResources().getQuantityString(R.plurals.team, membersLimit, membersLimit);
                        break;
                    case CRICKET_MULTI_WINNERS_CONTEST:
                    case CRICKET_OTHER_CONTEST:
                    case FOOTBALL_MULTI_WINNERS_CONTEST:
                    case FOOTBALL_OTHER_CONTEST:
                    case PUBG_PRACTICE_CONTEST:
                    case PUBG_CONTEST:
                    case PUBG_ROUND:
                    case PUBG_LITE_CONTEST:
                    case FREE_FIRE_CONTEST:
                    case CALL_OF_DUTY_CONTEST:
                    case PASS_GO_CONTEST:
                        limit = context.getResources().getQuantityString(R.plurals.player, membersLimit, membersLimit);
                        break;
                    case CHAMPIONSHIP_CONTEST:
                    case AUCTION_CONTEST:
                    case PUBG_TOURNAMENT:
                    case YOGI_QUIZ_CONTEST:
                    case WORLD_CUP_QUIZ_CONTEST:
                    case IPL_QUIZ_CONTEST:
                    case OTHER_SPORTS_QUIZ_CONTEST:
                    case OTHER_TOPICS_QUIZ_CONTEST:
                    case FOOTBALL_QUIZ_CONTEST:
                    case GENERAL_FEED_CONTEST:
                    case MATCH_UPDATE_FEED_CONTEST:
                    case PLAYER_UPDATE_FEED_CONTEST:
                    case TEAM_CREATION_ADVICE_FEED_CONTEST:
                    case RATE_MY_TEAM_FEED_CONTEST:
                    case ASK_FEED_CONTEST:
                        // These types leave the limit text empty, so the output is just the count
                        // followed by " / ".
                        break;
                    case FANTASY_FOOTBALL_CONTEST:
                    case FANTASY_CRICKET_CONTEST:
                    case DAILY_CONTEST:
                    case DAILY_FOOTBALL_CONTEST:
                    case DAILY_F1_CONTEST:
                    case DAILY_PUBG_CONTEST:
                        // The fantasy and daily types also leave the limit empty, giving the same
                        // count-and-slash output as the group above.
                        break;
                    default:
                        throw new NoWhenBranchMatchedException();
                }
            }
            SpanStyle membersCountSpanStyle = new SpanStyle();
            membersCountSpanStyle.setTextColor(ContextCompat.getColor(context, R.color.text_red));
            membersCountSpanStyle.setRelativeSize(1.2f);
            b.appendStyled(String.valueOf(membersCount), membersCountSpanStyle);

            SpanStyle limitSpanStyle = new SpanStyle();
            limitSpanStyle.setTextColor(ContextCompat.getColor(context, R.color.secondary_text));
            b.appendStyled(" / " + limit, limitSpanStyle);
            result = b.build();
        }
        return result;
    }

    /**
     * Returns null when the contest has no start time. A started contest shows its status text in
     * the status colour, or "Locked" when there is no status text. A future start follows the same
     * 0, 1 and more-day rules as formatMatchStatus. When prefix is false, a bold primary-text
     * starting_in label is added ahead of the countdown.
     */
    @Nullable
    public static final CharSequence formatTimeLeft(@NotNull Context context, @NotNull Contest contest, boolean prefix) {
        CharSequence timeLeft = null;
        if (contest.getStartTimeInMillis() != null) {
            Long startTime = contest.getStartTimeInMillis();
            // The comparison is strict, so a start exactly now goes to the countdown branch and,
            // with a day count of 0, returns null.
            if (startTime < System.currentTimeMillis()) {
                if (contest.getStatus() != null && contest.getStatus().getText() != null) {
                    SpannableBuilder builder = new SpannableBuilder();
                    SpanStyle spanStyle = new SpanStyle();
                    // The status colour string, when present, is parsed with Color.parseColor. A
                    // string it cannot parse throws IllegalArgumentException out of this method,
                    // since nothing here catches it. Without a colour string, the time_left
                    // resource is used.
                    spanStyle.setTextColor(contest.getStatus() == null || contest.getStatus().getColor() == null ? ResourceUtils.getColor(context, R.color.time_left) : Color.parseColor(contest.getStatus() == null ? null : contest.getStatus().getColor()));
                    builder.appendStyled(contest.getStatus().getText(), spanStyle);
                    timeLeft = builder.build();
                } else {
                    timeLeft = "Locked";
                }
            } else {
                long diff = TimeUnit.MILLISECONDS.toDays(startTime - System.currentTimeMillis());
                if (0 <= diff && 0 >= diff) {
                    // less than a day left: nothing is shown
                } else if (1 <= diff && 1 >= diff) {
                    SpannableBuilder builder = new SpannableBuilder();
                    // The label is built once per branch. Both countdown branches take the same
                    // prefix rule and the same colour rule, and differ only in which DateFormatter
                    // text follows.
                    if (!prefix) {
                        String startingIn = context.getString(R.string.starting_in);
                        SpanStyle leftTextStyle = new SpanStyle();
                        leftTextStyle.setTextColor(ResourceUtils.getColor(context, R.color.primary_text));
                        leftTextStyle.setFontStyle(SpanStyle.FontStyle.BOLD);
                        builder.appendStyledLine(startingIn, leftTextStyle);
                    }
                    // At exactly one whole day left, the text comes from getDaysAndHoursUntil; at
                    // two or more days, from getDaysUntil.
                    String hoursLeft = DateFormatter.getDaysAndHoursUntil(startTime);
                    SpanStyle timeLeftSpanStyle = new SpanStyle();
                    timeLeftSpanStyle.setTextColor(contest.getStatus() == null || contest.getStatus().getColor() == null ? ResourceUtils.getColor(context, R.color.time_left) : Color.parseColor(contest.getStatus() == null ? null : contest.getStatus().getColor()));
                    builder.appendStyled(hoursLeft, timeLeftSpanStyle);
                    timeLeft = builder.build();
                } else {
                    SpannableBuilder builder = new SpannableBuilder();
                    if (!prefix) {
                        String startingIn = context.getString(R.string.starting_in);
                        SpanStyle leftTextStyle = new SpanStyle();
                        leftTextStyle.setTextColor(ResourceUtils.getColor(context, R.color.primary_text));
                        leftTextStyle.setFontStyle(SpanStyle.FontStyle.BOLD);
                        builder.appendStyledLine(startingIn, leftTextStyle);
                    }
                    String timeLeftText = DateFormatter.getDaysUntil(startTime);
                    SpanStyle timeLeftSpanStyle = new SpanStyle();
                    timeLeftSpanStyle.setTextColor(contest.getStatus() == null || contest.getStatus().getColor() == null ? ResourceUtils.getColor(context, R.color.time_left) : Color.parseColor(contest.getStatus() == null ? null : contest.getStatus().getColor()));
                    builder.appendStyled(timeLeftText, timeLeftSpanStyle);
                    timeLeft = builder.build();
                }
            }
        }
        return timeLeft;
    }

    /**
     * Uses the same timing rules as formatTimeLeft, but every span is white for dark backgrounds.
     * It never adds the starting_in label and ignores the status colour. The started branch reads
     * only the status text, so a missing status falls back to "Locked".
     */
    @Nullable
    public static final CharSequence formatTimeLeftOnDark(@NotNull Context context, @NotNull Contest contest) {
        CharSequence timeLeft = null;
        if (contest.getStartTimeInMillis() != null) {
            long startTime = contest.getStartTimeInMillis().longValue();
            if (startTime < System.currentTimeMillis()) {
                String statusText = contest.getStatus() == null ? null : contest.getStatus().getText();
                if (statusText != null) {
                    SpannableBuilder builder = new SpannableBuilder();
                    SpanStyle spanStyle = new SpanStyle();
                    spanStyle.setTextColor(ResourceUtils.getColor(context, R.color.text_white));
                    builder.appendStyled(statusText, spanStyle);
                    timeLeft = builder.build();
                } else {
                    timeLeft = "Locked";
                }
            } else {
                // The same truncating day count: 47 hours ahead gives 1 and uses the
                // days-and-hours text, while 48 hours gives 2 and uses the days-only text.
                long diff = TimeUnit.MILLISECONDS.toDays(startTime - System.currentTimeMillis());
                if (0 <= diff && 0 >= diff) {
                    // less than a day left: nothing is shown
                } else if (1 <= diff && 1 >= diff) {
                    SpannableBuilder builder = new SpannableBuilder();
                    String hoursLeft = DateFormatter.getDaysAndHoursUntil(startTime);
                    SpanStyle timeLeftSpanStyle = new SpanStyle();
                    timeLeftSpanStyle.setTextColor(ResourceUtils.getColor(context, R.color.text_white));
                    builder.appendStyled(hoursLeft, timeLeftSpanStyle);
                    timeLeft = builder.build();
                } else {
                    SpannableBuilder builder = new SpannableBuilder();
                    String timeLeftText = DateFormatter.getDaysUntil(startTime);
                    SpanStyle timeLeftSpanStyle = new SpanStyle();
                    timeLeftSpanStyle.setTextColor(ResourceUtils.getColor(context, R.color.text_white));
                    builder.appendStyled(timeLeftText, timeLeftSpanStyle);
                    timeLeft = builder.build();
                }
            }
        }
        return timeLeft;
    }

    /**
     * The list row of one contest: a feed card for a feed contest, else a contest card. Null when
     * the contest type is unknown.
     */
    @Nullable
    public static AbstractFlexibleItem<?> buildContestItem(@NotNull Context context, @NotNull Contest contest) {
        // Whether a feed card is used comes from ContestHelper.isFeedContest, not from the
        // resolved type, which only the contest card needs. Both cards get a new, empty list of
        // views to hide.
        ContestType contestType = ContestHelper.getContestTypeFromContest(contest);
        if (contestType == null) return null;
        if (ContestHelper.isFeedContest(contest)) {
            return new com.quaberen.ui.contests.create.feeds.item.ContestFeedItem(contest, new ArrayList<Integer>());
        }
        return new com.quaberen.contest.item.ContestItem(context, contest, contestType, new ArrayList<Integer>());
    }

    /**
     * Despite its name, this two-argument overload returns a single list row, not the detail list,
     * by delegating to buildContestItem. The four-argument overload above builds the full detail
     * screen.
     */
    @Nullable
    public static AbstractFlexibleItem<?> buildContestDetailItems(@NotNull Context context, @NotNull Contest contest) {
        return buildContestItem(context, contest);
    }
}
