/*
 * Represents one player in a team preview list: photo, name with an optional colored online dot,
 * role text, captain or vice-captain badge and an optional close button. The constructor builds
 * the name text and picks the badge labels for the sport once. bindViewHolder applies them, plus
 * the team color, to the row, and unbindViewHolder clears the badge and name text. The view holder
 * sizes each row from the list's measured height using the sport of the adapter's first item, and
 * it registers itself as click listener for the close button and the photo.
 */
package com.quaberen.ui.teams.preview;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.core.graphics.drawable.DrawableCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.quaberen.R;
import com.quaberen.ViewIds;
import com.quaberen.models.Player;
import com.quaberen.models.Team;
import com.quaberen.utils.VerticalDrawableSpan;
import com.quaberen.utils.animation.HtmlUtils;
import com.quaberen.utils.helpers.contest.Sport;
import com.quaberen.utils.ui.ResourceUtils;
import com.quaberen.utils.ui.ViewUtils;
import com.quaberen.utils.widgets.FPImageView;
import com.quaberen.utils.widgets.text.span.SpannableBuilder;

import eu.davidea.flexibleadapter.FlexibleAdapter;
import eu.davidea.flexibleadapter.items.AbstractFlexibleItem;
import eu.davidea.flexibleadapter.items.IFlexible;
import eu.davidea.viewholders.FlexibleViewHolder;

import java.util.List;

import kotlin.NoWhenBranchMatchedException;
import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

public final class PlayerInfoItem extends AbstractFlexibleItem<PlayerInfoItem.PlayerInfoViewHolder> {

    private final Player player;

    private final Sport sport;

    /**
     * These stay null for a null sport or any sport outside the four handled below. A captain or
     * vice-captain row then shows an empty badge.
     */
    private String captainText;
    private String viceCaptainText;
    /**
     * Fixed at construction; binding only maps it to VISIBLE or GONE on the close button.
     */
    private final boolean showCloseButton;
    private final boolean online;
    private final CharSequence playerNameText;

    // Bits 8 and 0x10 of the mask pick the default values of the two flags
    public PlayerInfoItem(Context context, Player player, Sport sport, boolean showCloseButton, boolean online, int defaultsMask, DefaultConstructorMarker marker) {
        // Example: a mask of 0x18 sets both bits, giving showCloseButton true and online false
        // whatever was passed. A mask of 0 keeps both arguments.
        this(context, player, sport, (defaultsMask & 8) != 0 ? true : showCloseButton, (defaultsMask & 0x10) != 0 ? false : online);
    }

    public PlayerInfoItem(Context context, Player player, Sport sport, boolean showCloseButton) {
        // Defaults online to false, so no status dot is added to the name.
        this(context, player, sport, showCloseButton, false);
    }

    public PlayerInfoItem(Context context, Player player, Sport sport, boolean showCloseButton, boolean online) {
        this.player = player;
        this.sport = sport;
        this.showCloseButton = showCloseButton;
        this.online = online;
        SpannableBuilder playerNameBuilder = new SpannableBuilder();
        // Without the indicator drawable the name is left out as well
        buildName:
        {
            // The dot is added only when online display is requested and the player's playing flag
            // is known. A null flag adds neither dot nor space, and the name still follows.
            if (online) {
                Boolean isOnline = player.isPlaying();
                if (isOnline != null) {
                    Drawable drawable = ResourceUtils.getDrawable(context, R.drawable.ic_online);
                    if (drawable == null) {
                        break buildName;
                    }
                    // Wrapping and mutating gives this row its own drawable instance, so the tint
                    // does not change other users of the same resource.
                    Drawable mutableDrawable = DrawableCompat.wrap(drawable).mutate();
                    DrawableCompat.setTint(mutableDrawable, ResourceUtils.getColor(context, isOnline ? R.color.text_green : R.color.text_red));
                    // The same pixel size from 10 dp is used for width and height, so the dot's
                    // bounds are square.
                    int size2 = ResourceUtils.dpToPx(context, 10);
                    mutableDrawable.setBounds(0, 0, size2, size2);
                    int alignment = VerticalDrawableSpan.normalizeAlignment(2);
                    VerticalDrawableSpan span = new com.quaberen.utils.VerticalDrawableSpan(mutableDrawable, alignment);
                    playerNameBuilder.appendSpan(span);
                    playerNameBuilder.append(" ");
                }
            }
            String nameAttr = player.getDisplayName();
            if (nameAttr != null) {
                playerNameBuilder.append(nameAttr);
            }
        }
        // Built once here, so later changes to the player's name or playing flag do not reach this
        // text.
        this.playerNameText = playerNameBuilder.build();
        // The null check matters because a switch on a null enum throws NullPointerException.
        if (sport != null) {
            switch (sport) {
                case F1_FANTASY:
                    captainText = context.getString(R.string.c);
                    viceCaptainText = context.getString(R.string.vc);
                    break;
                case FOOTBALL:
                    captainText = context.getString(R.string.c);
                    viceCaptainText = context.getString(R.string.vc);
                    break;
                case CRICKET:
                    captainText = context.getString(R.string.c);
                    viceCaptainText = context.getString(R.string.vc);
                    break;
                // PUBG_FANTASY is the only sport with its own labels; the other three cases share
                // the c and vc strings.
                case PUBG_FANTASY:
                    captainText = context.getString(R.string.igl);
                    viceCaptainText = context.getString(R.string.sub);
                    break;
                default:
                    break;
            }
        }
    }

    public final Player getPlayer() {
        return player;
    }

    public final Sport getSport() {
        return sport;
    }

    @Override
    public PlayerInfoViewHolder createViewHolder(View view, FlexibleAdapter<IFlexible> adapter) {
        return new PlayerInfoViewHolder(view, adapter);
    }

    @Override
    public boolean equals(Object o) {
        // Identity is the player id only, and Intrinsics.areEqual treats two null ids as equal.
        if (o instanceof PlayerInfoItem) {
            return Intrinsics.areEqual(player.getId(), ((PlayerInfoItem) o).player.getId());
        }
        return false;
    }

    @Override
    public int hashCode() {
        return java.util.Objects.hashCode(player.getId());
    }

    @Override
    public void bindViewHolder(FlexibleAdapter<IFlexible> adapter, PlayerInfoViewHolder holder, int position, List<Object> payloads) {
        View itemView = holder.itemView;
        ImageView imageViewClose = itemView.findViewById(ViewIds.imageViewClose);
        imageViewClose.setVisibility(showCloseButton ? View.VISIBLE : View.GONE);
        // The captain label wins when a player is flagged as both captain and vice-captain.
        if (player.isCaptain()) {
            TextView textViewCaptain = itemView.findViewById(ViewIds.textViewCaptain);
            ViewUtils.show(textViewCaptain);
            textViewCaptain = itemView.findViewById(ViewIds.textViewCaptain);
            String captain = captainText;
            textViewCaptain.setText(captain);
        } else if (player.isViceCaptain()) {
            TextView textViewCaptain = itemView.findViewById(ViewIds.textViewCaptain);
            ViewUtils.show(textViewCaptain);
            textViewCaptain = itemView.findViewById(ViewIds.textViewCaptain);
            String captain = viceCaptainText;
            textViewCaptain.setText(captain);
        } else {
            TextView textViewCaptain = itemView.findViewById(ViewIds.textViewCaptain);
            ViewUtils.hide(textViewCaptain);
            textViewCaptain = itemView.findViewById(ViewIds.textViewCaptain);
            // Hiding and resetting keeps a recycled row from showing the previous player's badge
            // text.
            ViewUtils.reset(textViewCaptain);
        }
        FPImageView imageViewPlayer = itemView.findViewById(ViewIds.imageViewPlayer);
        imageViewPlayer.loadImage(player.getPhoto());
        TextView textViewPlayerName = itemView.findViewById(ViewIds.textViewPlayerName);
        textViewPlayerName.setText(playerNameText);
        TextView textViewPlayerStyle = itemView.findViewById(ViewIds.textViewPlayerStyle);
        // Display info is parsed as HTML, so markup in it renders as styling.
        textViewPlayerStyle.setText(HtmlUtils.fromHtml(player.getDisplayInfo()));

        Drawable drawableNameBg = ContextCompat.getDrawable(itemView.getContext(), R.drawable.player_name_bg);
        // Drawables of any other type leave the name's background untouched. mutate() keeps the
        // color change to this instance instead of every drawable loaded from the same resource.
        if (drawableNameBg instanceof GradientDrawable) {
            GradientDrawable gradientDrawable = (GradientDrawable) drawableNameBg.mutate();
            Team team = player.getTeam();
            // A player without a valid team color keeps the drawable's own color.
            String teamColor = team != null ? team.getTeamColor() : null;
            if (teamColor != null) {
                try {
                    gradientDrawable.setColor(Color.parseColor(teamColor));
                } catch (IllegalArgumentException e) {
                    // Malformed color: keep the drawable's own color.
                }
            }
            TextView textViewNameBg = itemView.findViewById(ViewIds.textViewPlayerName);
            textViewNameBg.setBackground(drawableNameBg);
        }
    }

    @Override
    public void unbindViewHolder(FlexibleAdapter<IFlexible> adapter, PlayerInfoViewHolder holder, int position) {
        // The null checks let unbinding proceed on a holder with missing views. The superclass
        // call runs in every case.
        if (holder != null) {
            View itemView = holder.itemView;
            if (itemView != null) {
                if (itemView.findViewById(ViewIds.textViewCaptain) != null) {
                    TextView textView = itemView.findViewById(ViewIds.textViewCaptain);
                    ViewUtils.reset(textView);
                }
                if (itemView.findViewById(ViewIds.textViewPlayerName) != null) {
                    TextView textView = itemView.findViewById(ViewIds.textViewPlayerName);
                    ViewUtils.reset(textView);
                }
            }
        }
        super.unbindViewHolder((FlexibleAdapter) adapter, holder, position);
    }

    @Override
    public int getLayoutRes() {
        return R.layout.item_player_info;
    }

    public static final class PlayerInfoViewHolder extends FlexibleViewHolder {
        public PlayerInfoViewHolder(View view, FlexibleAdapter<?> adapter) {
            super(view, adapter);
            // Reads item 0 rather than this row's item, so every row is sized by the first item's
            // sport. When that item is not a PlayerInfoItem, the row keeps the height from its
            // layout file.
            IFlexible item = mAdapter.getItem(0);
            if (item instanceof PlayerInfoItem) {
                Sport sport1 = ((PlayerInfoItem) item).getSport();
                // Number of rows that share the list's height for this sport
                double divideBy = -1.0;
                // A null sport leaves divideBy at -1 and skips the resize. A non-null sport
                // outside the four cases throws.
                if (sport1 != null) {
                    switch (sport1) {
                        case F1_FANTASY:
                            divideBy = 4.0;
                            break;
                        case FOOTBALL:
                            divideBy = 5.0;
                            break;
                        case CRICKET:
                            divideBy = 4.0;
                            break;
                        case PUBG_FANTASY:
                            divideBy = 3.0;
                            break;
                        default:
                            throw new NoWhenBranchMatchedException();
                    }
                }
                if (divideBy != -1.0) {
                    // -2 equals ViewGroup.LayoutParams.WRAP_CONTENT, used when there is no adapter
                    // or no attached RecyclerView.
                    int heightMeasurementValue = -2;
                    if (adapter != null) {
                        RecyclerView recyclerView = adapter.getRecyclerView();
                        if (recyclerView != null) {
                            // Example: a list measured at 1,000 px with FOOTBALL gives 1,000 / 5 =
                            // 200 px per row. A list not yet measured reports 0, giving rows of 0
                            // px.
                            heightMeasurementValue = (int) (recyclerView.getMeasuredHeight() / divideBy);
                        }
                    }
                    // New FrameLayout params replace whatever params the inflated row had,
                    // including any margins.
                    ViewGroup.LayoutParams layoutParams = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, heightMeasurementValue);
                    View itemView = this.itemView;
                    itemView.setLayoutParams(layoutParams);
                }
            }
            View itemView = this.itemView;
            FPImageView imageViewClose = itemView.findViewById(ViewIds.imageViewClose);
            // Both the close button and the photo send their clicks to this holder's onClick
            // inherited from FlexibleViewHolder.
            imageViewClose.setOnClickListener(this);
            itemView = this.itemView;
            FPImageView imageViewPlayer = itemView.findViewById(ViewIds.imageViewPlayer);
            imageViewPlayer.setOnClickListener(this);
        }
    }
}
