/*
 * Holds one decoded server answer as plain private fields with getters. A caller reads only the
 * keys its call returns and must treat every other object field as null. The two primitive
 * booleans default to false, so an answer without success reads as a failure and one without
 * show_buy_creator_pass reads as hiding the pass offer. Only contest and message have setters, so
 * a caller can replace those two after decoding. PopUpDetails is the shape of the two pop-up keys.
 */
package com.quaberen.models;

import com.quaberen.models.auction.Bid;
import com.quaberen.models.auction.Manager;
import com.quaberen.models.auction.Point;
import com.quaberen.models.section.Round;
import com.quaberen.models.section.Section;

import java.util.List;

/**
 * The envelope of every server answer: each call fills the keys it returns and leaves the others
 * null. Read with Gson's LOWER_CASE_WITH_UNDERSCORES naming, so contestMembers comes from
 * contest_members.
 */
public class FPModel {
    /**
     * Primitive, so a missing success key decodes as false.
     */
    private boolean success;
    private String message;
    /**
     * Comes from a separate key, message_html; an answer may carry message, this, both or neither.
     */
    private String messageHtml;
    private User user;
    /**
     * user and users, contest and contests, and the other singular and list pairs are separate
     * keys, so an answer can fill one of a pair and leave the other null.
     */
    private List<User> users;
    private Contest contest;
    private List<Contest> contests;
    /**
     * The three contest member lists are separate keys and are filled independently.
     */
    private List<ContestMember> contestMembers;
    private List<ContestMember> currentUserMembers;
    private List<ContestMember> contestMembersFollowers;
    private List<Prize> prizes;
    private PrizeStructure prizeStructure;
    private List<PrizeStructure> prizeStructures;
    /**
     * Three separate bid lists; one answer may fill any of them.
     */
    private List<Bid> bids;
    private List<Bid> successBids;
    private List<Bid> activeBids;
    private Manager manager;
    private List<PlayerScore> playerScores;
    private List<ClaimRefund> claimRefunds;
    private Match match;
    private List<Match> matches;
    private List<Series> series;
    private SeriesPhase seriesPhase;
    private List<Player> players;
    private Player player;
    private UserTeam userTeam;
    /**
     * Same type as userTeam, under its own key, copy_user_team.
     */
    private UserTeam copyUserTeam;
    private UserTeam classicTeam;
    private List<UserTeam> userTeams;
    private List<UserTeam> classicTeams;
    private List<ClassicTeamScore> classicTeamScores;
    private ClassicTeamScore classicTeamScore;
    private List<Post> posts;
    private Post post;
    /**
     * A comment decodes with the Post shape, under the key comment.
     */
    private Post comment;
    private List<Group> groups;
    private Group group;
    private List<GroupMessage> groupMessages;
    private GroupMessage groupMessage;
    private List<GroupMember> groupMembers;
    private List<Leaderboard> leaderboards;
    private List<Section> sections;
    private List<Game> games;
    /**
     * User.GameAccount is nested in User; gameAccount and suggestions reuse the same type.
     */
    private List<User.GameAccount> gameAccounts;
    private User.GameAccount gameAccount;
    private List<ScratchCard> scratchCards;
    private List<CreateTeamFilters> filters;
    /**
     * A list despite the singular name, read from the key passbook.
     */
    private List<Passbook> passbook;
    private List<Banner> banners;
    /**
     * Also a list, read from horizontal_banner.
     */
    private List<HorizontalBanner> horizontalBanner;
    private SquadDetails squadDetails;
    private Video video;
    private UserCredit userCredit;
    private List<UserCredit> userCredits;
    /**
     * Decoded from bhim_upis.
     */
    private List<User.BhimUpi> bhimUpis;
    private List<RedemptionType> redemptionTypes;
    /** The partner programme page, as partner_program.json answers it. */
    private PartnerProgram partnerProgram;
    private List<Redemption> redemptions;
    private Reference reference;
    private List<Notification> notifications;
    private List<Review> reviews;
    private PubgCard pubgCard;
    /**
     * Money values here are kept as the server's strings; a caller must parse them, and an absent
     * key gives null, not zero.
     */
    private String currentBalance;
    private String charges;
    /**
     * addAmount and amount come from separate keys, add_amount and amount.
     */
    private String addAmount;
    private String amount;
    private String entryFee;
    private String buyCreatorPassUrl;
    /**
     * Under the class's naming this field reads step3pop_up_details: a digit starts no new word,
     * so no underscore follows the 3.
     */
    private PopUpDetails step3popUpDetails;
    private ContactData friendsContacts;
    private ContactData otherContacts;
    private Section.Attachment attachment;
    /**
     * Suggested accounts share the GameAccount shape with gameAccounts but come from their own
     * key, suggestions.
     */
    private List<User.GameAccount> suggestions;
    /**
     * Decoded from game_account_slug.
     */
    private String gameAccountSlug;
    /**
     * Likewise read from step1pop_up_details.
     */
    private PopUpDetails step1popUpDetails;
    /**
     * Same SquadDetails type as squadDetails, from the key squad_team.
     */
    private SquadDetails squadTeam;
    private EmptyState emptyState;
    /**
     * A player list under unsold_players, kept apart from players.
     */
    private List<Player> unsoldPlayers;
    private List<Point> points;
    private String prizeInfo;
    private String extraPrizesHtml;
    /**
     * Round comes from the section package, the same package as Section and the type of
     * attachment.
     */
    private Round pubgRound;
    /**
     * Referred to by its fully qualified name because it is not imported.
     */
    private com.quaberen.models.tounament.PubgTournament pubgTournament;
    private Leaderboard leaderboard;
    private PlayerScore playerScore;
    private ScratchCard scratchCard;
    /**
     * Boxed, so an absent key gives null; unboxing it to int without a check throws
     * NullPointerException.
     */
    private Integer totalRewardCoins;
    private Integer totalRewardBalance;
    // Creating a contest: the popup code of a refused creation, the charges of the billing step,
    // the platform's commission and the note on confirmed prizes of the prize step.
    private String popup;
    /**
     * totalCharges has the same BillingCharge shape but comes from its own key.
     */
    private List<BillingCharge> allCharges;
    private BillingCharge totalCharges;
    /**
     * Decoded from saving_text_html.
     */
    private String savingTextHtml;
    /**
     * Primitive like success, so an absent key means false.
     */
    private boolean showBuyCreatorPass;
    /**
     * Boxed, so this is null when the answer has no commission_percent.
     */
    private Double commissionPercent;
    /**
     * Null when the prize step's answer omits the key.
     */
    private ConfirmedPrizeDepositInfo confirmedPrizeDepositInfo;

    /**
     * Named getSuccess rather than isSuccess; returns false for any answer without the key.
     */
    public boolean getSuccess() {
        return success;
    }

    public String getMessage() {
        return message;
    }

    public String getMessageHtml() {
        return messageHtml;
    }

    /**
     * Each getter returns its field as decoded, with no default, so callers must check for null.
     */
    public User getUser() {
        return user;
    }

    public List<User> getUsers() {
        return users;
    }

    /**
     * Returns whatever setContest last stored, or the decoded value if setContest was never
     * called.
     */
    public Contest getContest() {
        return contest;
    }

    /**
     * One of the two setters: it lets a caller attach a contest to an answer that lacked one or
     * had another.
     */
    public void setContest(Contest contest) {
        this.contest = contest;
    }

    public List<Contest> getContests() {
        return contests;
    }

    public List<ContestMember> getContestMembers() {
        return contestMembers;
    }

    public List<ContestMember> getCurrentUserMembers() {
        return currentUserMembers;
    }

    public List<ContestMember> getContestMembersFollowers() {
        return contestMembersFollowers;
    }

    public List<Prize> getPrizes() {
        return prizes;
    }

    public PrizeStructure getPrizeStructure() {
        return prizeStructure;
    }

    public List<PrizeStructure> getPrizeStructures() {
        return prizeStructures;
    }

    public List<Bid> getBids() {
        return bids;
    }

    public List<Bid> getSuccessBids() {
        return successBids;
    }

    public List<Bid> getActiveBids() {
        return activeBids;
    }

    public Manager getManager() {
        return manager;
    }

    public List<PlayerScore> getPlayerScores() {
        return playerScores;
    }

    public List<ClaimRefund> getClaimRefunds() {
        return claimRefunds;
    }

    public Match getMatch() {
        return match;
    }

    public List<Match> getMatches() {
        return matches;
    }

    public List<Series> getSeries() {
        return series;
    }

    public SeriesPhase getSeriesPhase() {
        return seriesPhase;
    }

    public List<Player> getPlayers() {
        return players;
    }

    public Player getPlayer() {
        return player;
    }

    public UserTeam getUserTeam() {
        return userTeam;
    }

    public UserTeam getCopyUserTeam() {
        return copyUserTeam;
    }

    public UserTeam getClassicTeam() {
        return classicTeam;
    }

    public List<UserTeam> getUserTeams() {
        return userTeams;
    }

    public List<UserTeam> getClassicTeams() {
        return classicTeams;
    }

    public List<ClassicTeamScore> getClassicTeamScores() {
        return classicTeamScores;
    }

    public ClassicTeamScore getClassicTeamScore() {
        return classicTeamScore;
    }

    public List<Post> getPosts() {
        return posts;
    }

    public Post getPost() {
        return post;
    }

    public Post getComment() {
        return comment;
    }

    public List<Group> getGroups() {
        return groups;
    }

    public Group getGroup() {
        return group;
    }

    public List<GroupMessage> getGroupMessages() {
        return groupMessages;
    }

    public GroupMessage getGroupMessage() {
        return groupMessage;
    }

    public List<GroupMember> getGroupMembers() {
        return groupMembers;
    }

    public List<Leaderboard> getLeaderboards() {
        return leaderboards;
    }

    public List<Section> getSections() {
        return sections;
    }

    public List<Game> getGames() {
        return games;
    }

    public List<User.GameAccount> getGameAccounts() {
        return gameAccounts;
    }

    public User.GameAccount getGameAccount() {
        return gameAccount;
    }

    public List<ScratchCard> getScratchCards() {
        return scratchCards;
    }

    public List<CreateTeamFilters> getFilters() {
        return filters;
    }

    public List<Passbook> getPassbook() {
        return passbook;
    }

    public List<Banner> getBanners() {
        return banners;
    }

    public List<HorizontalBanner> getHorizontalBanner() {
        return horizontalBanner;
    }

    public SquadDetails getSquadDetails() {
        return squadDetails;
    }

    public Video getVideo() {
        return video;
    }

    public UserCredit getUserCredit() {
        return userCredit;
    }

    public PartnerProgram getPartnerProgram() {
        return partnerProgram;
    }

    public List<UserCredit> getUserCredits() {
        return userCredits;
    }

    public List<User.BhimUpi> getBhimUpis() {
        return bhimUpis;
    }

    public List<RedemptionType> getRedemptionTypes() {
        return redemptionTypes;
    }

    public List<Redemption> getRedemptions() {
        return redemptions;
    }

    public Reference getReference() {
        return reference;
    }

    public List<Notification> getNotifications() {
        return notifications;
    }

    public List<Review> getReviews() {
        return reviews;
    }

    public PubgCard getPubgCard() {
        return pubgCard;
    }

    public String getCurrentBalance() {
        return currentBalance;
    }

    public String getCharges() {
        return charges;
    }

    public String getAddAmount() {
        return addAmount;
    }

    public String getAmount() {
        return amount;
    }

    public String getEntryFee() {
        return entryFee;
    }

    public String getBuyCreatorPassUrl() {
        return buyCreatorPassUrl;
    }

    public PopUpDetails getStep3popUpDetails() {
        return step3popUpDetails;
    }

    public ContactData getFriendsContacts() {
        return friendsContacts;
    }

    public ContactData getOtherContacts() {
        return otherContacts;
    }

    public Section.Attachment getAttachment() {
        return attachment;
    }

    public List<User.GameAccount> getSuggestions() {
        return suggestions;
    }

    public String getGameAccountSlug() {
        return gameAccountSlug;
    }

    public PopUpDetails getStep1popUpDetails() {
        return step1popUpDetails;
    }

    public SquadDetails getSquadTeam() {
        return squadTeam;
    }

    public EmptyState getEmptyState() {
        return emptyState;
    }

    public List<Player> getUnsoldPlayers() {
        return unsoldPlayers;
    }

    public List<Point> getPoints() {
        return points;
    }

    public String getPrizeInfo() {
        return prizeInfo;
    }

    public String getExtraPrizesHtml() {
        return extraPrizesHtml;
    }

    public Round getPubgRound() {
        return pubgRound;
    }

    public com.quaberen.models.tounament.PubgTournament getPubgTournament() {
        return pubgTournament;
    }

    public Leaderboard getLeaderboard() {
        return leaderboard;
    }

    public PlayerScore getPlayerScore() {
        return playerScore;
    }

    public ScratchCard getScratchCard() {
        return scratchCard;
    }

    public Integer getTotalRewardCoins() {
        return totalRewardCoins;
    }

    public Integer getTotalRewardBalance() {
        return totalRewardBalance;
    }

    /**
     * The other setter; it replaces message only and leaves messageHtml as decoded.
     */
    public void setMessage(String message) {
        this.message = message;
    }

    /**
     * Null when the answer carries no popup key.
     */
    public String getPopup() {
        return popup;
    }

    /**
     * Null, not an empty list, when the answer has no all_charges key.
     */
    public List<BillingCharge> getAllCharges() {
        return allCharges;
    }

    public BillingCharge getTotalCharges() {
        return totalCharges;
    }

    public String getSavingTextHtml() {
        return savingTextHtml;
    }

    /**
     * Returns false both when the server sends false and when the key is missing.
     */
    public boolean getShowBuyCreatorPass() {
        return showBuyCreatorPass;
    }

    /**
     * Null when absent; check before unboxing to a double.
     */
    public Double getCommissionPercent() {
        return commissionPercent;
    }

    public ConfirmedPrizeDepositInfo getConfirmedPrizeDepositInfo() {
        return confirmedPrizeDepositInfo;
    }


    /**
     * The text and picture of a step's pop-up in the game account verification.
     */
    public static class PopUpDetails {
        /**
         * All four fields are strings and each is null when the pop-up omits it; image is kept as
         * text, not decoded.
         */
        private String title;
        private String description;
        private String image;
        private String terms;

        public String getTitle() {
            return title;
        }

        public String getDescription() {
            return description;
        }

        public String getImage() {
            return image;
        }

        public String getTerms() {
            return terms;
        }
    }
}
