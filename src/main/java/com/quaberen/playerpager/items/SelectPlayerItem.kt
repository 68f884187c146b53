/*
 * Holds one player row for a FlexibleAdapter list: it shows the player's photo, points, credits,
 * team badge, position label and playing status, and a button to add or remove the player. The
 * constructor builds the badge backgrounds and the status and label texts once. bindViewHolder
 * then only chooses between them, based on the mutable selected and enabled flags. The caller must
 * call notifyItemChanged after changing a flag. filter matches search tokens against the name, and
 * bindViewHolder highlights the same search text when the adapter has a String filter.
 */
package com.quaberen.playerpager.items

import android.content.Context
import android.content.res.ColorStateList
import android.graphics.Color
import android.graphics.drawable.Drawable
import android.view.View
import androidx.core.content.ContextCompat
import androidx.core.graphics.drawable.DrawableCompat
import androidx.recyclerview.widget.RecyclerView
import com.quaberen.R
import com.quaberen.models.Player
import com.quaberen.utils.DrawableUtils
import com.quaberen.utils.PositionLabels
import com.quaberen.utils.VerticalDrawableSpan
import com.quaberen.utils.helpers.contest.Sport
import com.quaberen.utils.ui.dpToPx
import com.quaberen.utils.ui.getColorCompat
import com.quaberen.utils.ui.getDrawableCompat
import com.quaberen.utils.ui.hide
import com.quaberen.utils.ui.loadGreyScaleImage
import com.quaberen.utils.ui.loadImage
import com.quaberen.utils.ui.show
import com.quaberen.utils.widgets.text.span.SpanStyle
import com.quaberen.utils.widgets.text.span.SpannableBuilder
import eu.davidea.flexibleadapter.FlexibleAdapter
import eu.davidea.flexibleadapter.items.AbstractFlexibleItem
import eu.davidea.flexibleadapter.items.IFilterable
import eu.davidea.flexibleadapter.items.IFlexible
import eu.davidea.flexibleadapter.utils.FlexibleUtils
import eu.davidea.viewholders.FlexibleViewHolder
import kotlinx.android.synthetic.main.item_select_players.view.*
import java.util.Locale

open class SelectPlayerItem(context: Context, val player: Player, sport: Sport, private val showSelectedBy: Boolean) : AbstractFlexibleItem<SelectPlayerItem.ViewHolder>(), IFilterable<String> {

    override fun getLayoutRes(): Int {
        return R.layout.item_select_players
    }

    /**
     * When true, bindViewHolder shows the remove icon and the selected background, and loads the
     * photo in color whatever enabled is.
     */
    var selected: Boolean = false
    // The item's own flag: the row stays clickable (the library's isEnabled) when it is off.
    @set:JvmName("setPlayerEnabled")
    var enabled = true

    // The selected flag under the name the five-player tabs use.
    var isSelected: Boolean
        get() = selected
        /**
         * Renamed on the JVM because the setter generated for selected already has the signature
         * setSelected(boolean).
         */
        @JvmName("setIsSelected")
        set(value) {
            selected = value
        }

    /**
     * These five values are built once here, so binding a recycled row only assigns them.
     */
    private val selectedBackground: Drawable
    private val unselectedBackground: Drawable
    private val playerStyleText: CharSequence
    private val enabledStatus: CharSequence
    private val disabledStatus: CharSequence

    init {
        val selectedColor = player.team?.teamColor
        // Color.parseColor throws on a malformed color string; a player without a team or team
        // color gets the grey badge color instead.
        selectedBackground = DrawableUtils.roundedBackground(context, selectedColor?.let { Color.parseColor(it) } ?: context.getColorCompat(R.color.secondary_text), 0, context.dpToPx(4), 0)
        // Uses the same grey as the fallback for a team with no color; bindViewHolder uses this
        // badge whenever enabled is false.
        unselectedBackground = DrawableUtils.roundedBackground(context, context.getColorCompat(R.color.secondary_text), 0, context.dpToPx(4), 0)
        // isPlaying has three states: null leaves both status texts empty and bindViewHolder hides
        // the status view, while true or false gives a dot plus a label.
        val playing = player.isPlaying
        enabledStatus = SpannableBuilder().apply {
            if (playing != null) {
                val statusIcon = context.getDrawableCompat(R.drawable.ic_online)
                if (statusIcon != null) {
                    // mutate gives this drawable its own state, so the tint does not carry over to
                    // other drawables loaded from ic_online.
                    val icon = DrawableCompat.wrap(statusIcon).mutate()
                    DrawableCompat.setTint(icon, context.getColorCompat(if (playing) R.color.text_green else R.color.text_red))
                    // A drawable has empty bounds until they are set, so the dot is given an 8dp
                    // square.
                    val sizeIcon = context.dpToPx(8)
                    icon.setBounds(0, 0, sizeIcon, sizeIcon)
                    appendSpan(VerticalDrawableSpan(icon, VerticalDrawableSpan.normalizeAlignment(2)))
                    append(" ")
                }
                // The label color matches the dot: green for playing, red for not playing.
                if (playing) appendStyled(context.getString(R.string.playing), SpanStyle().apply { foregroundColor(context.getColorCompat(R.color.text_green)) }) else appendStyled(context.getString(R.string.not_playing), SpanStyle().apply { foregroundColor(context.getColorCompat(R.color.text_red)) })
            }
        }.build()
        // Same dot and label as enabledStatus, but both in secondary_text grey, for rows whose
        // enabled flag is off.
        disabledStatus = SpannableBuilder().apply {
            if (playing != null) {
                val statusIcon = context.getDrawableCompat(R.drawable.ic_online)
                if (statusIcon != null) {
                    val icon = DrawableCompat.wrap(statusIcon).mutate()
                    DrawableCompat.setTint(icon, context.getColorCompat(R.color.secondary_text))
                    val sizeIcon = context.dpToPx(8)
                    icon.setBounds(0, 0, sizeIcon, sizeIcon)
                    appendSpan(VerticalDrawableSpan(icon, VerticalDrawableSpan.normalizeAlignment(2)))
                    append(" ")
                }
                val status = if (playing) context.getString(R.string.playing) else context.getString(R.string.not_playing)
                appendStyled(status, SpanStyle().apply { foregroundColor(context.getColorCompat(R.color.secondary_text)) })
            }
        }.build()
        // For PUBG_FANTASY the team name comes first, followed directly by the position label with
        // no separator. If the label lookup returns null and there is no team name, the text stays
        // empty.
        playerStyleText = SpannableBuilder().apply {
            if (sport == Sport.PUBG_FANTASY)
                player.team?.nameAttr?.let {
                    append(it)
                }
            player.style?.let {
                val playerStyle = it.toInt()
                PositionLabels.INSTANCE.positionLabel(playerStyle)?.let { positionText ->
                    append(positionText)
                }
            }
        }.build()
    }

    override fun equals(other: Any?): Boolean {
        // Equality uses only the player id and also matches a bare Player, so the adapter can look
        // up an item by its Player. hashCode uses the player id alone too.
        return if (other is SelectPlayerItem) player.id == other.player.id else if (other is Player) player.id == other.id else false
    }


    /**
     * Recycled views keep old state, so each view property below is set on every branch.
     */
    override fun bindViewHolder(adapter: FlexibleAdapter<IFlexible<RecyclerView.ViewHolder>>?, holder: ViewHolder, position: Int, payloads: MutableList<Any>?) {
        with(holder.itemView) {

            // selected takes priority: a selected row always shows the red remove icon, even when
            // enabled is false.
            if (selected) {
                buttonAddRemove.setImageDrawable(ContextCompat.getDrawable(context, R.drawable.ic_remove_circle))
                buttonAddRemove.imageTintList = ColorStateList.valueOf(Color.parseColor("#d50000"))
                setBackgroundColor(ContextCompat.getColor(context, R.color.player_selected_bg))
            } else {
                buttonAddRemove.setImageDrawable(ContextCompat.getDrawable(context, R.drawable.ic_add_circle))
                if (!enabled) buttonAddRemove.imageTintList = ColorStateList.valueOf(context.getColorCompat(R.color.secondary_text))
                else buttonAddRemove.imageTintList = ColorStateList.valueOf(Color.parseColor("#EF5350"))
                setBackgroundColor(ContextCompat.getColor(context, R.color.player_unselected_bg))

            }

            if (player.photo.isNullOrEmpty()) {
                imageViewPlayer.setImageDrawable(ContextCompat.getDrawable(context, R.mipmap.ic_launcher))
            } else {
                // The photo is grey-scale only when the row is both disabled and unselected.
                if (enabled || selected) {
                    imageViewPlayer.loadImage(player.photo)
                } else {
                    imageViewPlayer.loadGreyScaleImage(player.photo)
                }
            }
            textViewPoints.text = player.lastSeriesScore.toString()
            textViewCredits.text = player.value.toString()
            textViewSelectedBy.text = player.matchStats?.selectedBy
            // The selectedBy text is assigned even when the view is hidden, so it is already
            // current if showSelectedBy is used.
            if (showSelectedBy) textViewSelectedBy.show()
            else textViewSelectedBy.hide()
            textViewPlayerStyle.text = playerStyleText
            // While the adapter is filtering by String, the matched text in the name is drawn in
            // colorAccent; otherwise the plain name is shown.
            if (adapter != null && adapter.hasFilter()) {
                val filter = adapter.getFilter(String::class.java)
                if (filter == null) {
                    textViewPlayerName.text = player.name
                } else FlexibleUtils.highlightText(textViewPlayerName, player.name, filter, context.getColorCompat(R.color.colorAccent))
            } else textViewPlayerName.text = player.name

            textViewTeamName.text = player.team?.nameAttr
            // The team color badge is tied to enabled, not to selected.
            textViewTeamName.background = if (enabled) selectedBackground else unselectedBackground
            // Disabled rows are dimmed to half opacity, on top of the grey icon, badge and status.
            constraintLayoutParent.alpha = if (enabled) 1f else .5f

            if (player.isPlaying != null)
                textViewPlayingStatus.show()
            else textViewPlayingStatus.hide()

            textViewPlayingStatus.text = if (enabled) enabledStatus else disabledStatus
        }
    }

    override fun hashCode(): Int {
        return player.id.hashCode()
    }

    /**
     * The adapter is passed on so the ViewHolder's info-icon listener can reach
     * mItemClickListener.
     */
    override fun createViewHolder(view: View, adapter: FlexibleAdapter<IFlexible<RecyclerView.ViewHolder>>?): ViewHolder {
        return ViewHolder(view, adapter)
    }

    /**
     * Splits on runs of commas and spaces: "ab, cd" gives tokens "ab" and "cd". A leading
     * separator yields an empty token, which is skipped. The method returns true as soon as one
     * token occurs in the lowercased name. A null constraint or a null name returns false.
     */
    override fun filter(constraint: String?): Boolean {
        if (constraint != null)
            for (s in constraint.split("([, ]+)".toRegex())) {
                if (s.isEmpty()) continue
                player.name?.lowercase(Locale.getDefault())?.contains(s)?.let { result ->
                    if (result) return true
                }
            }
        return false
    }

    class ViewHolder(view: View, adapter: FlexibleAdapter<out IFlexible<*>>?) : FlexibleViewHolder(view, adapter) {

        init {
            // Forwards clicks to the adapter's item click listener
            itemView.imageViewInfo.setOnClickListener { view ->
                val position = flexibleAdapterPosition
                // NO_POSITION is returned while the item is detached or its position is pending,
                // so the click is dropped.
                if (position != RecyclerView.NO_POSITION) {
                    val adapter = mAdapter
                    if (adapter != null && adapter.mItemClickListener != null) {
                        // The info icon, not the row, is passed as the view, so the shared
                        // onItemClick receives the same position either way.
                        adapter.mItemClickListener!!.onItemClick(view, position)
                    }
                }
            }
        }
    }

    override fun toString(): String {
        // Used as the item's text form. A player without a name falls back to a fixed message.
        return player.name ?: "Player name is not available"
    }


}
