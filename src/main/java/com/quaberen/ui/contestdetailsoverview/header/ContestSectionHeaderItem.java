/*
 * Builds the collapsible header row for one section of a contest details list. The constructor
 * works out three values once from the section, its section type and the contest: a legend text,
 * an optional compare icon and a section icon. bindViewHolder copies these into the row's views
 * each time the row is shown, and unbindViewHolder clears the title and the image. The legend is a
 * span of color swatches, each followed by a colored label. It is built from the section's color
 * descriptions, or from one fixed "already joined" entry when the current user's teams section has
 * none. Equality and hashing use only the section type.
 */
package com.quaberen.ui.contestdetailsoverview.header;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.quaberen.R;
import com.quaberen.ViewIds;
import com.quaberen.models.Contest;
import com.quaberen.models.section.Round;
import com.quaberen.models.section.Section;
import com.quaberen.utils.DrawableUtils;
import com.quaberen.utils.helpers.contest.ContestType;
import com.quaberen.utils.helpers.contest.SectionType;
import com.quaberen.utils.ui.ResourceUtils;
import com.quaberen.utils.ui.ViewUtils;
import com.quaberen.utils.widgets.FPImageView;
import com.quaberen.utils.widgets.FPTextView;
import com.quaberen.utils.widgets.text.span.SpanStyle;
import com.quaberen.utils.widgets.text.span.SpannableBuilder;

import eu.davidea.flexibleadapter.items.IFlexible;
import eu.davidea.flexibleadapter.items.ISectionable;
import eu.davidea.flexibleadapter.items.AbstractExpandableHeaderItem;
import eu.davidea.flexibleadapter.FlexibleAdapter;
import eu.davidea.viewholders.ExpandableViewHolder;

import java.util.List;

import kotlin.NoWhenBranchMatchedException;
import kotlin.jvm.internal.Intrinsics;

public class ContestSectionHeaderItem extends AbstractExpandableHeaderItem<ContestSectionHeaderItem.ViewHolder, ISectionable<?, ?>> {
    /**
     * Drawable resource for the leading image; 0 means the image is hidden when bound.
     */
    private final int iconRes;
    /**
     * Drawable resource for the trailing compare icon, or null to hide that icon; only a MEMBERS
     * section in a contest that allows compare gets a value.
     */
    private final Integer compareIcon;
    /**
     * Legend built once in the constructor; when it is empty, bindViewHolder hides the description
     * view.
     */
    private final CharSequence description;
    private final Section section;
    private final SectionType sectionType;

    public ContestSectionHeaderItem(Context context, Contest contest, ContestType contestType, SectionType sectionType, Section section) {
        super();
        Intrinsics.checkNotNullParameter(context, "context");
        Intrinsics.checkNotNullParameter(contest, "contest");
        Intrinsics.checkNotNullParameter(contestType, "contestType");
        Intrinsics.checkNotNullParameter(sectionType, "sectionType");
        Intrinsics.checkNotNullParameter(section, "section");

        this.sectionType = sectionType;
        this.section = section;
        SpannableBuilder builder = new SpannableBuilder();
        List<Round.ColorDescription> colorDescription = section.getColorDescription();

        // The fixed legend is used only for CURRENT_USER_USER_TEAMS with a null or empty list. A
        // non-empty list for that type goes to the loop below. A null list for any other type
        // leaves the builder empty, so the description is hidden.
        if (SectionType.CURRENT_USER_USER_TEAMS == sectionType && (colorDescription == null || colorDescription.isEmpty())) {
            Drawable drawable = DrawableUtils.createColorDrawable(context, ResourceUtils.getColor(context, R.color.user_team_joined_stroke));
            SpanStyle imageStyle = new SpanStyle();
            // The third argument is left at its default (mask 4).
            SpanStyle.image$default(imageStyle, drawable, 2, false, 4, null);
            builder.appendImage(imageStyle);
            // Each entry is laid out as swatch, two spaces, label, five spaces, so several entries
            // sit one after another on the same line and the last one keeps trailing spaces.
            builder.appendText("  ");

            String description = context.getString(R.string.your_teams_already_joined_contests);
            Intrinsics.checkNotNullExpressionValue(description, "context.getString(R.stri…_already_joined_contests)");
            SpanStyle textStyle = new SpanStyle();
            textStyle.textColor(ResourceUtils.getColor(context, R.color.user_team_joined_stroke));
            builder.appendStyled(description, textStyle);
            builder.appendText("     ");

        } else if (colorDescription != null) {
            // Entries keep the list's order; an entry whose text is null is skipped without a
            // swatch.
            for (Round.ColorDescription colorItem : colorDescription) {
                // The try covers one entry at a time. If Color.parseColor rejects a color string
                // and throws IllegalArgumentException, only that entry is dropped, and entries
                // already appended stay in the legend.
                try {
                    String text = colorItem.getText();
                    if (text != null) {
                        Drawable drawable = DrawableUtils.createColorDrawable(context, Color.parseColor(colorItem.getColor()));
                        SpanStyle imageStyle = new SpanStyle();
                        SpanStyle.image$default(imageStyle, drawable, 2, false, 4, null);
                        builder.appendImage(imageStyle);
                        builder.appendText("  ");

                        SpanStyle textStyle = new SpanStyle();
                        textStyle.textColor(Color.parseColor(colorItem.getColor()));
                        builder.appendStyled(text, textStyle);
                        builder.appendText("     ");
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
        this.description = builder.build();

        // Only MEMBERS can carry a compare icon. Any section type not listed here throws
        // NoWhenBranchMatchedException, so a new SectionType value must be added here and in
        // defaultIconRes.
        switch (this.sectionType) {
            case MEMBERS:
                this.compareIcon = contest.isCompareAllowed() ? R.drawable.ic_compare : null;
                break;
            case ROOM_DETAILS:
            case RULES:
            case PRIZES:
            case TEXT_LINK:
            case IMAGE_LINK:
            case COMMENTS:
            case PUBG_TOURNAMENT_ROUNDS:
            case RATING:
            case VIDEOS:
            case UPLOAD_RESULT:
            case CONTEST_RESULT:
            case SQUAD_TEAMS:
            case CONTEST_INVITE_CODE:
            case CURRENT_USER_PUBG_MEMBERS:
            case CURRENT_USER_USER_TEAMS:
            case CURRENT_USER_CLASSIC_TEAMS:
            case CURRENT_USER_AUCTION_TEAM:
            case CURRENT_USER_SQUAD_TEAM:
            case USER_WINNER:
            case CURRENT_USER_FREE_FIRE_MEMBERS:
                this.compareIcon = null;
                break;
            default:
                throw new NoWhenBranchMatchedException();
        }

        // A known icon key picks its drawable whatever the section type, and a null or unknown key
        // falls back to defaultIconRes. For example, "rules-icon" gives ic_rules, while "foo" on a
        // COMMENTS section gives ic_comment_section.
        if (this.section.getIcon() == null) {
            this.iconRes = defaultIconRes(contestType);

        } else {
            String icon = this.section.getIcon();
            // getIcon is read a second time, and a null result here also falls back to
            // defaultIconRes.
            if (icon != null) {
                switch (icon) {
                    case "stats-icon":
                        this.iconRes = R.drawable.ic_leaderboard_colored;
                        break;
                    case "rules-icon":
                        this.iconRes = R.drawable.ic_rules;
                        break;
                    case "members-icon":
                        this.iconRes = R.drawable.ic_member;
                        break;
                    case "users-icon":
                        this.iconRes = R.drawable.ic_multi_users;
                        break;
                    case "game2-icon":
                        this.iconRes = R.drawable.ic_gaming_consule_mweb;
                        break;
                    case "prizes2-icon":
                        this.iconRes = R.drawable.ic_winners;
                        break;
                    case "pubg2-icon":
                        this.iconRes = R.drawable.ic_pub_g_syellow_bg;
                        break;
                    case "squad-icon":
                        this.iconRes = R.drawable.ic_pub_g_squad;
                        break;
                    case "rating-icon":
                        this.iconRes = R.drawable.ic_star_ratings;
                        break;
                    case "help-icon":
                        this.iconRes = R.drawable.ic_icon_support;
                        break;
                    default:
                        this.iconRes = defaultIconRes(contestType);
                        break;
                }

            } else {
                this.iconRes = defaultIconRes(contestType);
            }
        }
    }

    // Icon picked by section type when the section names none; 0 means no icon.
    private int defaultIconRes(ContestType contestType) {
        int res = 0;
        switch (this.sectionType) {
            case MEMBERS:
            case SQUAD_TEAMS:
                res = R.drawable.ic_member;
                break;
            case ROOM_DETAILS:
                res = R.drawable.ic_pub_g_sblue_bg;
                break;
            case RULES:
                res = R.drawable.ic_rules;
                break;
            case PRIZES:
            case USER_WINNER:
                res = R.drawable.ic_winners;
                break;
            case TEXT_LINK:
                // TEXT_LINK has no break outside the if. In a PUBG contest it gets the yellow PUBG
                // icon; in any other contest type it falls through to the group below and gets 0,
                // so the image is hidden.
                if (ContestType.PUBG_CONTEST == contestType) {
                    res = R.drawable.ic_pub_g_syellow_bg;
                    break;
                }
            case IMAGE_LINK:
            case PUBG_TOURNAMENT_ROUNDS:
            case UPLOAD_RESULT:
            case CONTEST_RESULT:
            case CONTEST_INVITE_CODE:
                res = 0;
                break;
            case COMMENTS:
                res = R.drawable.ic_comment_section;
                break;
            case RATING:
                res = R.drawable.ic_star_ratings;
                break;
            case VIDEOS:
                res = R.drawable.ic_videos;
                break;
            case CURRENT_USER_PUBG_MEMBERS:
                // Here the icon depends on the contest type: PUBG contests show the squad icon and
                // all others show the member icon.
                res = contestType == ContestType.PUBG_CONTEST ? R.drawable.ic_pub_g_squad : R.drawable.ic_member;
                break;
            case CURRENT_USER_USER_TEAMS:
            case CURRENT_USER_CLASSIC_TEAMS:
            case CURRENT_USER_AUCTION_TEAM:
            case CURRENT_USER_FREE_FIRE_MEMBERS:
            case CURRENT_USER_SQUAD_TEAM:
                res = R.drawable.ic_pub_g_squad;
                break;
            // Any section type not listed throws, the same as in the constructor's compare-icon
            // switch.
            default:
                throw new NoWhenBranchMatchedException();
        }
        return res;
    }

    @Override
    public int getLayoutRes() {
        return R.layout.item_contest_section_header;
    }

    @Override
    public boolean equals(Object other) {
        // Equality looks only at section type, as hashCode does.
        if (other instanceof ContestSectionHeaderItem) {
            return sectionType == ((ContestSectionHeaderItem) other).sectionType;
        }
        return false;
    }

    @Override
    public int hashCode() {
        // Because only the section type is hashed, two headers of the same type but with different
        // sections hash alike and compare equal.
        return this.sectionType.hashCode();
    }

    @Override
    public void bindViewHolder(FlexibleAdapter<IFlexible> adapter, ContestSectionHeaderItem.ViewHolder holder, int position, List<Object> payloads) {
        Intrinsics.checkNotNullParameter(holder, "holder");
        TextView textView = holder.itemView.findViewById(ViewIds.textView);
        Intrinsics.checkNotNullExpressionValue(textView, "textView");
        textView.setText(this.section.getTitle());

        // The icon is loaded only for a nonzero resource. The next lines hide the image view when
        // iconRes is 0, so a recycled row does not show a stale icon.
        if (this.iconRes != 0) {
            ((FPImageView) holder.itemView.findViewById(ViewIds.imageView)).loadImage(this.iconRes);
        }

        FPImageView imageView = holder.itemView.findViewById(ViewIds.imageView);
        Intrinsics.checkNotNullExpressionValue(imageView, "imageView");
        ViewUtils.setGone(imageView, this.iconRes == 0);

        FPImageView imageViewIcon = holder.itemView.findViewById(ViewIds.imageViewIcon);
        Intrinsics.checkNotNullExpressionValue(imageViewIcon, "imageViewIcon");
        // Visibility follows compareIcon, and the next line passes compareIcon to loadImage even
        // when it is null.
        ViewUtils.setVisible(imageViewIcon, this.compareIcon != null);

        ((FPImageView) holder.itemView.findViewById(ViewIds.imageViewIcon)).loadImage(this.compareIcon);

        TextView textViewDescription = holder.itemView.findViewById(ViewIds.textViewDescription);
        Intrinsics.checkNotNullExpressionValue(textViewDescription, "textViewDescription");
        textViewDescription.setText(this.description);

        TextView descriptionView = holder.itemView.findViewById(ViewIds.textViewDescription);
        Intrinsics.checkNotNullExpressionValue(descriptionView, "textViewDescription");
        // The description view is gone when the legend has no characters, as for most sections
        // without color descriptions.
        ViewUtils.setGone(descriptionView, !(this.description.length() != 0));
    }

    @Override
    public ContestSectionHeaderItem.ViewHolder createViewHolder(View view, FlexibleAdapter<IFlexible> adapter) {
        return new ViewHolder(view, adapter);
    }

    public final Section getSection() {
        return section;
    }

    public final SectionType getSectionType() {
        return sectionType;
    }

    @Override
    public void unbindViewHolder(FlexibleAdapter<IFlexible> adapter, ContestSectionHeaderItem.ViewHolder holder, int position) {
        // The null checks guard the view cleanup; the base unbind below is still called in every
        // case.
        if (holder != null && holder.itemView != null) {
            FPTextView textView = holder.itemView.findViewById(ViewIds.textView);
            Intrinsics.checkNotNullExpressionValue(textView, "textView");
            ViewUtils.reset(textView);

            ((FPImageView) holder.itemView.findViewById(ViewIds.imageView)).clearImage();
        }
        super.unbindViewHolder(adapter, holder, position);
    }

    /**
     * The view holder registers itself as the click listener of the compare icon, so taps on that
     * icon go through the holder's click handling.
     */
    public static final class ViewHolder extends ExpandableViewHolder {
        public ViewHolder(View view, FlexibleAdapter<?> adapter) {
            super(view, adapter);

            View itemView = this.itemView;
            Intrinsics.checkNotNullExpressionValue(itemView, "itemView");
            itemView.findViewById(ViewIds.imageViewIcon).setOnClickListener(this);
        }

        @Override
        protected boolean isViewCollapsibleOnClick() {
            return false;
        }

    }
}
