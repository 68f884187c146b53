/*
 * Renders one game account as a card in a FlexibleAdapter list. The adapter inflates
 * item_profile_game_account and builds a GameAccountViewHolder, which sizes the card and wires its
 * two icon clicks. It then calls bindViewHolder to fill the background, status icon, logo and text
 * fields from the account. Identity rests on the slug alone, so two items with the same slug count
 * as the same entry even if their other fields differ.
 */
package com.quaberen.ui.profile.gameaccount

import android.content.Context
import android.content.res.ColorStateList
import android.graphics.Color
import android.graphics.Point
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import android.widget.FrameLayout
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.RecyclerView
import com.quaberen.R
import com.quaberen.models.User
import com.quaberen.utils.DrawableUtils
import com.quaberen.utils.ui.ResourceUtils
import com.quaberen.utils.ui.loadContestIcon
import com.quaberen.utils.widgets.FPImageView
import com.quaberen.utils.widgets.FPTextView
import eu.davidea.flexibleadapter.FlexibleAdapter
import eu.davidea.flexibleadapter.items.AbstractFlexibleItem
import eu.davidea.flexibleadapter.items.IFlexible
import eu.davidea.viewholders.FlexibleViewHolder

class GameAccountItem constructor(var gameAccount: User.GameAccount, private val hideMore: Boolean) : AbstractFlexibleItem<GameAccountItem.GameAccountViewHolder>() {

    override fun equals(other: Any?): Boolean {
        // gameAccount is a var, so swapping in an account with another slug changes this item's
        // equality and hash while it sits in a list.
        return if (other is GameAccountItem) gameAccount.slug == other.gameAccount.slug else false
    }

    override fun bindViewHolder(adapter: FlexibleAdapter<IFlexible<RecyclerView.ViewHolder>>?, holder: GameAccountViewHolder, position: Int, payloads: MutableList<Any?>?) {
        val itemView = holder.itemView

        val context = itemView.context

        val constraintLayout = itemView.findViewById<ConstraintLayout>(R.id.constraintLayout)

        // A null bgColor falls back to the white text colour. Any other string goes to
        // Color.parseColor, which accepts forms such as "#RRGGBB" and throws
        // IllegalArgumentException otherwise.
        val color = if (gameAccount.bgColor == null) ResourceUtils.color(context, R.color.text_white) else Color.parseColor(gameAccount.bgColor)
        val color2 = ResourceUtils.color(context, R.color.transparent)
        // The 4 dp corner radius is converted to pixels for this device's density.
        constraintLayout.background = DrawableUtils.roundedBackground(context, color, color2, ResourceUtils.dpToPx(context, 4))

        val fpImageViewState = itemView.findViewById<FPImageView>(R.id.imageViewState)
        // Each branch sets both drawable and tint because holders are recycled, and anything left
        // unset would carry over from the row bound before.
        when (gameAccount.status) {
            "approved" -> {
                fpImageViewState.loadDrawable(R.drawable.ic_shield)
                fpImageViewState.imageTintList = null
            }
            "rejected" -> {
                fpImageViewState.loadDrawable(R.drawable.ic_block)
                fpImageViewState.imageTintList = ColorStateList.valueOf(ResourceUtils.color(context, R.color.text_red))
            }
            "pending" -> {
                fpImageViewState.loadDrawable(R.drawable.ic_access_time)
                fpImageViewState.imageTintList = ColorStateList.valueOf(ResourceUtils.color(context, R.color.text_white))
            }
            else -> {
                fpImageViewState.setImageDrawable(null)
                fpImageViewState.imageTintList = null
            }
        }

        val fpImageViewLogo = itemView.findViewById<FPImageView>(R.id.imageViewLogo)
        fpImageViewLogo.loadContestIcon(gameAccount.icon)

        val textViewGameName = itemView.findViewById<FPTextView>(R.id.textViewGameName)
        textViewGameName.text = gameAccount.gameName

        val textViewCharId = itemView.findViewById<FPTextView>(R.id.textViewCharId)
        // A null or empty value shows "-" so the field is never blank, and the in-game name below
        // follows the same rule.
        textViewCharId.text = if (gameAccount.characterId.isNullOrEmpty()) "-" else gameAccount.characterId

        val textViewInGameName = itemView.findViewById<FPTextView>(R.id.textViewInGameName)
        textViewInGameName.text = if (gameAccount.inGameName.isNullOrEmpty()) "-" else gameAccount.inGameName

        val imageViewEdit = itemView.findViewById<FPImageView>(R.id.imageViewEdit)
        imageViewEdit.visibility = if (gameAccount.isAllowedEdit) View.VISIBLE else View.GONE

        val imageViewMore = itemView.findViewById<FPImageView>(R.id.imageViewMore)
        imageViewMore.visibility = if (hideMore) View.GONE else View.VISIBLE
    }

    /**
     * Hashes the slug only, matching equals, so equal items always have the same hash.
     */
    override fun hashCode(): Int {
        return gameAccount.slug.hashCode()
    }

    override fun createViewHolder(view: View?, adapter: FlexibleAdapter<IFlexible<RecyclerView.ViewHolder>>?): GameAccountViewHolder {
        return GameAccountViewHolder(view, adapter)
    }

    override fun getLayoutRes(): Int {
        return R.layout.item_profile_game_account
    }

    class GameAccountViewHolder(view: View?, adapter: FlexibleAdapter<out IFlexible<*>>?) : FlexibleViewHolder(view, adapter) {

        init {
            // The width is read from the default display once, when the holder is created, not on
            // each bind.
            val wm = itemView.context.getSystemService(Context.WINDOW_SERVICE) as WindowManager
            val display = wm.defaultDisplay
            val size = Point()
            display.getSize(size)
            // Integer math truncates, so a 1080 px wide screen gives 1080 * 40 / 100 = 432 px.
            val cementWallWidthPx = size.x * 40 / 100 // 40% of screen width
            // These FrameLayout params replace those from inflation. The margins are raw pixels,
            // not dp.
            itemView.layoutParams = FrameLayout.LayoutParams(cementWallWidthPx, ViewGroup.LayoutParams.WRAP_CONTENT).apply {
                marginStart = 20
                marginEnd = 20
            }

            // Both icons use the holder itself as their listener, so their taps go through
            // FlexibleViewHolder's onClick handling.
            itemView.findViewById<FPImageView>(R.id.imageViewEdit).setOnClickListener(this)
            itemView.findViewById<FPImageView>(R.id.imageViewMore).setOnClickListener(this)
        }
    }
}
