/*
 * Shows a help dialog explaining how to find a player's in-game name or player id for one of three
 * games. The images and texts are picked by the game type and a mode flag, both read from the
 * fragment arguments. The companion create writes both values into the arguments, and setupView
 * reads them back through the two getters to fill the views of the layout from getLayoutId. Any
 * game type other than FREE_FIRE or COD, including null, falls to the PUBG resources.
 */
package com.quaberen.contestdetails.items

import android.os.Bundle
import android.view.View
import com.quaberen.R
import com.quaberen.utils.commons.FPDialogFragment
import com.quaberen.utils.helpers.contest.GameType
import com.quaberen.utils.ui.loadImage
import com.quaberen.utils.widgets.FPImageView
import com.quaberen.utils.widgets.FPTextView

class FindUserDetailsDialog : FPDialogFragment() {

    /**
     * Read fresh from the arguments on each access. Returns null when there are no arguments or
     * the stored value is not a GameType, and every when below then takes its else branch.
     */
    private val gameType: GameType?
        get() = arguments?.getSerializable("game_type") as? GameType

    /**
     * Only the step 1 image is set outside the branch. Both branches set the same four other
     * views: title, step 1 text, step 2 image and step 2 text. For example, COD in name mode gets
     * the title how_to_find_your_cod_in_game_name and the step 2 image ic_cod_how_to_play.
     */
    override fun setupView(view: View) {
        view.findViewById<FPImageView>(R.id.imageViewClose).setOnClickListener { dismiss() }
        val imageViewStep1 = view.findViewById<FPImageView>(R.id.imageViewStep1)
        loadImage(imageViewStep1, when (gameType) {
            GameType.FREE_FIRE -> R.drawable.free_fire_how_to_play_5
            GameType.COD -> R.drawable.ic_cod_character_id
            else -> R.drawable.pub_g_img_3
        })
        // With no arguments, or no stored flag, this reads true, so such a dialog shows the name
        // hints.
        if (inGameNameMode) {
            val textViewStep1 = view.findViewById<FPTextView>(R.id.textViewStep1)
            textViewStep1.setText(when (gameType) {
                GameType.FREE_FIRE -> getString(R.string.in_freefire_tap_on_profile_in_top_right_corner)
                GameType.COD -> getString(R.string.in_cod_tap_on_profile_in_top_right_corner)
                else -> getString(R.string.in_pubg_tap_on_profile_in_top_right_corner)
            })
            val imageViewStep2 = view.findViewById<FPImageView>(R.id.imageViewStep2)
            loadImage(imageViewStep2, when (gameType) {
                GameType.FREE_FIRE -> R.drawable.free_fire_how_to_play_6
                GameType.COD -> R.drawable.ic_cod_how_to_play
                else -> R.drawable.pubg_username
            })
            val textViewStep2 = view.findViewById<FPTextView>(R.id.textViewStep2)
            textViewStep2.setText(when (gameType) {
                GameType.FREE_FIRE -> getString(R.string.copy_and_paste_freefire_name_hint)
                GameType.COD -> getString(R.string.copy_and_paste_cod_name_hint)
                else -> getString(R.string.copy_and_paste_pubg_name_hint)
            })
            val textViewDialogTitle = view.findViewById<FPTextView>(R.id.textViewDialogTitle)
            textViewDialogTitle.setText(when (gameType) {
                GameType.FREE_FIRE -> getString(R.string.how_to_find_your_freefire_in_game_name)
                GameType.COD -> getString(R.string.how_to_find_your_cod_in_game_name)
                else -> getString(R.string.how_to_find_your_pubg_in_game_name)
            })
        } else {
            val textViewDialogTitle = view.findViewById<FPTextView>(R.id.textViewDialogTitle)
            textViewDialogTitle.setText(when (gameType) {
                GameType.FREE_FIRE -> getString(R.string.how_to_find_freefire_id)
                GameType.COD -> getString(R.string.how_to_find_cod_id)
                else -> getString(R.string.how_to_find_pubg_id)
            })
            // Only PUBG gets an id-specific image here. FREE_FIRE and COD reuse the step 2 images
            // of name mode.
            val imageViewStep2 = view.findViewById<FPImageView>(R.id.imageViewStep2)
            loadImage(imageViewStep2, when (gameType) {
                GameType.FREE_FIRE -> R.drawable.free_fire_how_to_play_6
                GameType.COD -> R.drawable.ic_cod_how_to_play
                else -> R.drawable.pubg_char_id
            })
            val textViewStep1 = view.findViewById<FPTextView>(R.id.textViewStep1)
            textViewStep1.setText(when (gameType) {
                GameType.FREE_FIRE -> getString(R.string.in_freefire_tap_on_profile_in_top_right_corner)
                GameType.COD -> getString(R.string.in_cod_tap_on_profile_in_top_right_corner)
                else -> getString(R.string.in_pubg_tap_on_profile_in_top_right_corner)
            })
            val textViewStep2 = view.findViewById<FPTextView>(R.id.textViewStep2)
            textViewStep2.setText(getString(R.string.copy_and_paste_pubg_id_hint))
        }
    }

    // true shows the in-game name hints, false the player id hints
    private val inGameNameMode: Boolean
        get() = arguments?.getBoolean("in_game_name_mode", true) ?: true

    /**
     * Adds nothing beyond the superclass behaviour.
     */
    override fun onDestroyView() {
        super.onDestroyView()
    }

    override fun getLayoutId(): Int {
        // One layout serves all game types and both modes, and setupView changes only its images
        // and texts.
        return R.layout.dialog_find_pubg_user_details_hint
    }

    companion object {

        /**
         * Returns null when gameType is null, so callers must handle getting no dialog. A mode of
         * true selects the in-game name hints and false selects the id hints.
         */
        fun create(mode: Boolean, gameType: GameType?): FindUserDetailsDialog? {
            gameType ?: return null
            val fragment = FindUserDetailsDialog()
            // Kept in the arguments, so setupView reads these values rather than the defaults,
            // also after the system recreates the dialog.
            fragment.arguments = Bundle().apply {
                putBoolean("in_game_name_mode", mode)
                putSerializable("game_type", gameType)
            }
            return fragment
        }

    }


}
