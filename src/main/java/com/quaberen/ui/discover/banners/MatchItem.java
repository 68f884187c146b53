/*
 * Builds one discover-list row from a match, a series or a PUBG card, using only the first of
 * these that is non-null. The constructor does all the text work up front: it composes a styled
 * title with SpannableBuilder, including icons fetched synchronously through Glide, and formats
 * the prize line and the fans and contests line. bindViewHolder only copies those three
 * precomputed values into the row. equals and hashCode key on the same source-specific identity,
 * so the adapter can recognise an item again after an update.
 */
package com.quaberen.ui.discover.banners;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.quaberen.R;
import com.quaberen.ViewIds;
import com.quaberen.models.Match;
import com.quaberen.models.PubgCard;
import com.quaberen.models.Series;
import com.quaberen.models.Team;
import com.quaberen.utils.ui.ResourceUtils;
import com.quaberen.utils.widgets.FPTextView;
import com.quaberen.utils.widgets.text.span.SpanStyle;
import com.quaberen.utils.widgets.text.span.SpannableBuilder;

import eu.davidea.flexibleadapter.FlexibleAdapter;
import eu.davidea.flexibleadapter.items.AbstractFlexibleItem;
import eu.davidea.flexibleadapter.items.IFlexible;
import eu.davidea.viewholders.FlexibleViewHolder;

import java.util.List;
import java.util.Objects;

public final class MatchItem extends AbstractFlexibleItem<MatchItem.MatchViewHolder> {

    /**
     * The constructor, equals and hashCode all pick among these three in the same order: match
     * first, then series, then pubgCard.
     */
    private final Match match;
    private final PubgCard pubgCard;
    private final Series series;
    private final Context context;
    /**
     * These three texts are computed once in the constructor and afterwards only read by
     * bindViewHolder.
     */
    private String fansText;
    private String prizeText;
    private CharSequence titleText;

    public MatchItem(Match match, Series series, PubgCard pubgCard, Context context) {
        super();
        this.match = match;
        this.series = series;
        this.pubgCard = pubgCard;
        this.context = context;
        // Counts start at zero, so a source with missing figures still renders "0" in its texts.
        int fansPlaying = 0;
        int contestsCount = 0;
        int totalPrizes = 0;
        SpannableBuilder builder = new SpannableBuilder();
        // 14sp converted to pixels, used as both the width and the height requested from Glide for
        // every inline icon.
        int fontSize = ResourceUtils.spToPx(context, 14);
        if (match != null) {
            Team team1 = match.getTeam1();
            if (team1 != null) {
                addTeam(team1, fontSize, builder);
                // The separator is only added after team1, so a match with only team2 shows that
                // team alone, without "vs".
                builder.append("  " + context.getString(R.string.vs) + "  ");
            }
            Team team2 = match.getTeam2();
            if (team2 != null) {
                addTeam(team2, fontSize, builder);
            }
            String matchStage = match.getMatchStage();
            if (matchStage != null) {
                // For a stage of "Final" this appends " (Final)" in normal weight at 0.8 scale,
                // after the team names.
                String text = " (" + matchStage + ")";
                SpanStyle style = new SpanStyle();
                style.setFontStyle(SpanStyle.FontStyle.NORMAL);
                style.setScale(0.8f);
                builder.appendStyled(text, style);
            }
            Number fansPlayingNumber = match.getFansPlaying();
            // intValue drops any fraction, so a value of 12.9 shows as 12.
            if (fansPlayingNumber != null) fansPlaying = fansPlayingNumber.intValue();
            Number contestsNumber = match.getContestsCount();
            if (contestsNumber != null) contestsCount = contestsNumber.intValue();
            Number prizesNumber = match.getTotalPrizes();
            if (prizesNumber != null) totalPrizes = prizesNumber.intValue();
        } else if (series != null) {
            if (series.getName() != null) {
                builder.append(series.getName());
            }
            if (series.getFansPlaying() != null) fansPlaying = series.getFansPlaying();
            if (series.getContestsCount() != null) contestsCount = series.getContestsCount();
            if (series.getTotalPrizes() != null) totalPrizes = series.getTotalPrizes();
        } else if (pubgCard != null) {
            String name = pubgCard.getName();
            if (name != null) {
                Drawable drawable;
                // The blocking get() declares checked exceptions; they are rethrown unchanged.
                try {
                    // The Glide get() blocks the calling thread until the image loads, so this
                    // constructor belongs on a background thread.
                    drawable = Glide.with(context)
                            .asDrawable()
                            .load(R.drawable.ic_pub_g_assets)
                            .submit(fontSize, fontSize)
                            .get();
                } catch (Throwable thrown) {
                    // rethrow never returns. The throw keyword only lets the compiler see that
                    // drawable is always assigned past this block.
                    throw rethrow(thrown);
                }
                SpanStyle image = new SpanStyle();
                // Passes 2 and leaves the remaining parameter at its Kotlin default.
                SpanStyle.setImage$default(image, drawable, 2, false, 4, null);
                builder.appendSpan(image);
                builder.append("  ");
                builder.append(name);
            }
            if (pubgCard.getFansPlaying() != null) fansPlaying = pubgCard.getFansPlaying().intValue();
            if (pubgCard.getContestsCount() != null) contestsCount = pubgCard.getContestsCount().intValue();
            if (pubgCard.getTotalPrizes() != null) totalPrizes = pubgCard.getTotalPrizes().intValue();
        }
        titleText = builder.build();
        // With totalPrizes 5000 this yields "5000+ " followed by the prizes string.
        prizeText = totalPrizes + "+ " + context.getString(R.string.prizes);
        // With 120 fans and 3 contests this yields "120 <fans_playing>  |  3 <contest>", where
        // each bracketed name is the matching string resource.
        fansText = fansPlaying + " " + context.getString(R.string.fans_playing) + "  |  " + contestsCount + " " + context.getString(R.string.contest);
    }

    /**
     * Appends an optional flag icon, then a space and the bold team name. A failed flag load is
     * only printed, unlike the PUBG icon, so the title continues without the flag. A null flag URL
     * skips the load entirely.
     */
    private void addTeam(Team team, int fontSize, SpannableBuilder builder) {
        String flagPhoto = team.getFlagPhoto();
        if (flagPhoto != null) {
            try {
                Drawable result = Glide.with(context)
                        .asDrawable()
                        .load(flagPhoto)
                        .submit(fontSize, fontSize)
                        .get();
                SpanStyle image = new SpanStyle();
                SpanStyle.setImage$default(image, result, 2, false, 4, null);
                builder.appendSpan(image);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        String name = team.getNameAttr();
        if (name != null) {
            builder.append(" ");
            SpanStyle bold = new SpanStyle();
            bold.setFontStyle(SpanStyle.FontStyle.BOLD);
            builder.appendStyled(name, bold);
        }
    }

    @Override
    public boolean equals(Object other) {
        // Only this item's first non-null source decides the result. An item holding a match is
        // compared by match id alone, and a series item by slug alone, even if the other item also
        // carries other sources.
        if (other instanceof MatchItem) {
            Match localMatch = this.match;
            if (localMatch != null) {
                return ((MatchItem) other).match != null && Objects.equals(localMatch.getId(), ((MatchItem) other).match.getId());
            }
            Series localSeries = this.series;
            if (localSeries != null) {
                return ((MatchItem) other).series != null && Objects.equals(localSeries.getSlug(), ((MatchItem) other).series.getSlug());
            }
            PubgCard pubgCard = this.pubgCard;
            if (pubgCard != null) {
                String name = ((MatchItem) other).pubgCard != null ? ((MatchItem) other).pubgCard.getName() : null;
                return Objects.equals(name, pubgCard.getName());
            }
        }
        return false;
    }

    @Override
    public int hashCode() {
        // Hashes the same key that equals compares: match id, else series slug, else PUBG card name.
        if (match != null) return Objects.hashCode(match.getId());
        if (series != null) return Objects.hashCode(series.getSlug());
        if (pubgCard != null) return Objects.hashCode(pubgCard.getName());
        // An item with no source hashes to 0.
        return 0;
    }

    @Override
    public MatchItem.MatchViewHolder createViewHolder(View view, FlexibleAdapter<IFlexible> adapter) {
        return new MatchItem.MatchViewHolder(view, adapter);
    }

    @Override
    public void bindViewHolder(FlexibleAdapter<IFlexible> adapter, MatchItem.MatchViewHolder holder, int position, List<Object> payloads) {
        View itemView = holder.itemView;
        FPTextView textViewTitle = itemView.findViewById(ViewIds.textViewTitle);
        textViewTitle.setText(titleText);
        FPTextView textViewFans = itemView.findViewById(ViewIds.textViewFans);
        textViewFans.setText(fansText);
        FPTextView textViewPrize = itemView.findViewById(ViewIds.textViewPrize);
        textViewPrize.setText(prizeText);
    }

    public final Match getMatch() {
        return match;
    }

    public final PubgCard getPubgCard() {
        return pubgCard;
    }

    public final Series getSeries() {
        return series;
    }

    @Override
    public int getLayoutRes() {
        // The layout must contain the three text views that bindViewHolder looks up by id.
        return R.layout.item_discover_match;
    }

    /**
     * Erasure turns the cast to T into a no-op, so the original throwable is rethrown unchanged.
     * Because T is inferred as an unchecked type at the call site, the caller need not declare
     * checked exceptions. The RuntimeException return type lets the caller write throw
     * rethrow(...).
     */
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        throw (T) thrown;
    }

    public static final class MatchViewHolder extends FlexibleViewHolder {

        public MatchViewHolder(View view, FlexibleAdapter<?> adapter) {
            super(view, adapter);
        }
    }
}
