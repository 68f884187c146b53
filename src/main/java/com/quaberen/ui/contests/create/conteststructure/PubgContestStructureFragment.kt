/*
 * Builds the contest-structure step of contest creation. It reads the map, mode and start time
 * already chosen in the shared view model and shows them in the header. It then collects the
 * contest size, the entry fee and a per-kill value, and checks the size against ranges that depend
 * on the contest type and whether squad entry is on. Valid input is written back to the view model
 * as a PubgContestStructure before moving to the prize structure screen. The squad checkbox drives
 * onCheckedChanged, which relabels the inputs and rebuilds both rows of suggestion buttons.
 */
package com.quaberen.ui.contests.create.conteststructure

import android.view.LayoutInflater
import android.widget.CompoundButton
import androidx.navigation.fragment.findNavController
import androidx.navigation.fragment.navArgs
import com.quaberen.R
import com.quaberen.ui.contests.create.BaseCreateContestFragment
import com.quaberen.ui.contests.create.GameMaps
import com.quaberen.ui.contests.create.models.PubgContestStructure
import com.quaberen.utils.animation.KeyboardUtils
import com.quaberen.utils.commons.FPDialog
import com.quaberen.utils.helpers.contest.ContestType
import com.quaberen.utils.ui.hideIf
import com.quaberen.utils.ui.showIf
import com.quaberen.utils.widgets.text.span.SpanStyle
import com.quaberen.utils.widgets.text.span.SpannableBuilder
import com.google.android.material.button.MaterialButton
import kotlinx.android.synthetic.main.fragment_pubg_contest_structure.*
import java.text.MessageFormat
import java.text.SimpleDateFormat
import java.util.Locale

/**
 * The fragment is its own checked-change listener, so toggling checkboxSquadEntry routes straight
 * into onCheckedChanged below.
 */
class PubgContestStructureFragment : BaseCreateContestFragment(),
    CompoundButton.OnCheckedChangeListener {

    private val navArgs: PubgContestStructureFragmentArgs by navArgs()

    override fun onViewCreated() {
        // Runs before the listener is attached, to set the player-mode labels and fill the
        // suggestion rows. Through populatePlayerSuggestions it also fills the size field with the
        // last suggestion, which the warehouse branch below may then overwrite.
        onCheckedChanged(null, false)
        ivBack.setOnClickListener {
            // Pops back to selectMapFragment with inclusive set to false, so the map screen stays
            // on the stack and is shown again.
            findNavController().popBackStack(R.id.selectMapFragment, false)
        }
        // Read once here; if it is null the header texts stay unset and the size field keeps its
        // default enabled state, and the map checks in the button handler treat null as not
        // warehouse.
        val mapStructure = viewModel.pubgMapStructure.value
        if (mapStructure != null) {
            val mapNameSpan = SpannableBuilder()
            mapNameSpan.add(getString(R.string.map))
            mapNameSpan.addParagraph()
            mapNameSpan.addWithStyle(
                mapStructure.map.mapName(),
                SpanStyle().apply {
                    fontStyle(SpanStyle.FontStyle.BOLD)
                    relSize(1.2f)
                }
            )
            textViewMapTitle.text = mapNameSpan.build()

            val pubgModeSpan = SpannableBuilder()
            pubgModeSpan.add(getString(R.string.type))
            pubgModeSpan.addParagraph()
            pubgModeSpan.addWithStyle(
                mapStructure.typeName,
                SpanStyle().apply {
                    fontStyle(SpanStyle.FontStyle.BOLD)
                    relSize(1.2f)
                }
            )
            textViewMapType.text = pubgModeSpan.build()

            // The pattern puts the day-month-year on one line and the 24-hour hour:minute on the
            // next, because the literal newline in the pattern is copied into the output.
            val time = SimpleDateFormat(
                "dd-MM-yyyy\nHH:mm",
                Locale.getDefault()
            ).format(mapStructure.dateTime)
            val contestTimeSpan = SpannableBuilder()
            contestTimeSpan.add(getString(R.string.time))
            contestTimeSpan.addParagraph()
            contestTimeSpan.addWithStyle(
                time,
                SpanStyle().apply {
                    fontStyle(SpanStyle.FontStyle.BOLD)
                    relSize(1.2f)
                }
            )
            textViewDate.text = contestTimeSpan.build()

            // Warehouse contests have a fixed size that cannot be edited
            if (mapStructure.map == GameMaps.WAREHOUSE) {
                // Setting "8" here comes after the initial onCheckedChanged call, so it replaces
                // the default suggestion already written into the field.
                editTextContestSize.apply {
                    isEnabled = false
                    setText("8")
                }
            } else {
                editTextContestSize.apply {
                    isEnabled = true
                }
            }
            // Squad entry is offered only when typeId is 3 and the map is not the warehouse;
            // otherwise the wrapper is hidden.
            wrapperSquadEntry.showIf(
                mapStructure.typeId == 3 && mapStructure.map != GameMaps.WAREHOUSE
            )

            // The per-kill input is hidden for the warehouse map, but its text is still read on
            // Next and falls back to 0 if blank.
            wrapperPerKill.hideIf(
                mapStructure.map == GameMaps.WAREHOUSE
            )
            ivInfo.setOnClickListener {
                FPDialog.Builder()
                    .setTitle(getString(R.string.info))
                    .setMessage(getString(R.string.pubg_structure_info))
                    .show(requireActivity())
            }
        }
        btnNext.setOnClickListener {

            activity?.let {
                KeyboardUtils.hideKeyboard(it)
            }
            // All three inputs are trimmed first, so surrounding spaces never fail the numeric
            // checks.
            val players = editTextContestSize.text.toString().trim()
            val entryFeesPerPlayer = editTextEntryFees.text.toString().trim()
            val reserve = editTextPerKill.text.toString().trim()
            // Warehouse contests skip size validation entirely, relying on the disabled field
            // holding "8".
            if (mapStructure?.map != GameMaps.WAREHOUSE) {
                // Allowed sizes, inclusive: PUBG and BGMI take 5–25 squads or 20–100 players,
                // PUBG_LITE 3–15 or 12–60, FREE_FIRE 3–12 or 12–48. Any other type does no size
                // check. For example, 4 squads in PUBG fails the lower bound and shows the
                // squad-size snackbar.
                when (navArgs.contestType) {
                    ContestType.PUBG, ContestType.BGMI -> {
                        if (checkboxSquadEntry.isChecked) {
                            // Text that is not a whole number in int range, such as "5a", is
                            // rejected with the snackbar before toInt() is called.
                            if (players.isEmpty() || players.toIntOrNull() == null || players.toInt() < 5 || players.toInt() > 25) {
                                showSnackBar(getString(R.string.invalid_pubg_contest_squad_size))
                                return@setOnClickListener
                            }
                        } else {
                            if (players.isEmpty() || players.toIntOrNull() == null || players.toInt() < 20 || players.toInt() > 100) {
                                showSnackBar(getString(R.string.invalid_pubg_contest_size))
                                return@setOnClickListener
                            }
                        }
                    }
                    ContestType.PUBG_LITE -> {
                        if (checkboxSquadEntry.isChecked) {
                            if (players.isEmpty() || players.toIntOrNull() == null || players.toInt() < 3 || players.toInt() > 15) {
                                showSnackBar(getString(R.string.invalid_pubg_lite_contest_squad_size))
                                return@setOnClickListener
                            }
                        } else {
                            if (players.isEmpty() || players.toIntOrNull() == null || players.toInt() < 12 || players.toInt() > 60) {
                                showSnackBar(getString(R.string.invalid_pubg_lite_contest_size))
                                return@setOnClickListener
                            }
                        }
                    }
                    ContestType.FREE_FIRE -> {
                        if (checkboxSquadEntry.isChecked) {
                            if (players.isEmpty() || players.toIntOrNull() == null || players.toInt() < 3 || players.toInt() > 12) {
                                showSnackBar(getString(R.string.invalid_free_fire_contest_squad_size))
                                return@setOnClickListener
                            }
                        } else {
                            if (players.isEmpty() || players.toIntOrNull() == null || players.toInt() < 12 || players.toInt() > 48) {
                                showSnackBar(getString(R.string.invalid_free_fire_contest_size))
                                return@setOnClickListener
                            }
                        }
                    }
                    else -> {
                    }
                }
            }
            // The fee must be a whole number from 0 to 5000 inclusive, so "0" passes and "5001" is
            // rejected. This check applies to every map and contest type.
            if (entryFeesPerPlayer.isEmpty() || entryFeesPerPlayer.toIntOrNull() == null || entryFeesPerPlayer.toInt() < 0 || entryFeesPerPlayer.toInt() > 5000) {
                showSnackBar(getString(R.string.invalid_entry_fee))
                return@setOnClickListener
            }
            // The squad flag is stored with the numbers, so the size and fee mean per squad when
            // it is true and per player when it is false.
            val pubgContestStructure = PubgContestStructure(
                players.toInt(),
                entryFeesPerPlayer.toInt(),
                reserve.toIntOrNull() ?: 0,
                checkboxSquadEntry.isChecked
            )
            // The structure is stored on the shared view model before navigating, because the
            // navigation action carries only the contest type.
            viewModel.pubgContestStructure.value = pubgContestStructure
            findNavController().navigate(
                PrizeStructureDirectionsAlt.actionPrizeStructure(navArgs.contestType)
            )
        }
        // Attached after the manual call above, so the initial setup runs once and later runs
        // happen only on real toggles.
        checkboxSquadEntry.setOnCheckedChangeListener(this)
    }

    /**
     * The labels use the isChecked parameter, while the two populate methods read
     * checkboxSquadEntry.isChecked directly. On the initial call both are false.
     */
    override fun onCheckedChanged(buttonView: CompoundButton?, isChecked: Boolean) {
        if (isChecked) {
            textViewContestSize.text = getString(R.string.number_of_squads)
            textViewEntryFees.text = getString(R.string.entry_fees_per_squad)
        } else {
            textViewContestSize.text = getString(R.string.number_of_players)
            textViewEntryFees.text = getString(R.string.entry_fees_per_player)
        }
        populatePlayerSuggestions()
        populateEntryFees()
    }

    /**
     * Picks the suggestion array from the contest type and the squad state. Types outside the
     * three handled groups get an empty array, which leaves the size field untouched and shows no
     * buttons.
     */
    private fun getPlayerNames(): Array<String> {
        return when (navArgs.contestType) {
            ContestType.PUBG, ContestType.BGMI -> {
                if (checkboxSquadEntry.isChecked) {
                    resources.getStringArray(R.array.array_pubg_squad_players)
                } else {
                    resources.getStringArray(R.array.array_pubg_players)
                }
            }
            ContestType.PUBG_LITE -> {
                if (checkboxSquadEntry.isChecked) {
                    resources.getStringArray(R.array.array_pubg_lite_squad_players)
                } else {
                    resources.getStringArray(R.array.array_pubg_lite_players)
                }
            }
            ContestType.FREE_FIRE -> {
                if (checkboxSquadEntry.isChecked) {
                    resources.getStringArray(R.array.array_free_fire_squad_players)
                } else {
                    resources.getStringArray(R.array.array_free_fire_players)
                }
            }
            else -> arrayOf()
        }
    }

    private fun populatePlayerSuggestions() {
        val layoutInflater = LayoutInflater.from(context)
        val array = getPlayerNames()

        // The last array entry becomes the field's value on every toggle, replacing whatever the
        // user had typed.
        array.let {
            if (it.isNotEmpty())
                editTextContestSize.setText(it[it.size - 1])
        }
        // Clearing first keeps repeated toggles from stacking duplicate buttons.
        llSuggestionPlayers.removeAllViews()
        array.forEach { item ->
            val materialButton = layoutInflater.inflate(
                R.layout.layout_input_suggestion,
                llSuggestionPlayers,
                false
            ) as MaterialButton
            materialButton.apply {
                text = item
                // On the warehouse map the buttons are still shown, but they get no click handler,
                // so the fixed size cannot be changed through them.
                if (viewModel.pubgMapStructure.value?.map != GameMaps.WAREHOUSE) {
                    setOnClickListener {
                        editTextContestSize.setText(item)
                    }
                }
            }
            llSuggestionPlayers.addView(materialButton)
        }
    }

    private fun populateEntryFees() {
        val layoutInflater = LayoutInflater.from(context)
        // Fee suggestions depend only on the squad state, not on the contest type.
        val array = if (checkboxSquadEntry.isChecked) resources.getStringArray(
            R.array.array_pubg_squad_entry_fees
        )
        else resources.getStringArray(
            R.array.array_pubg_entry_fees
        )
        llSuggestionEntryFees.removeAllViews()
        array.forEach { item ->
            val materialButton = layoutInflater.inflate(
                R.layout.layout_input_suggestion,
                llSuggestionPlayers,
                false
            ) as MaterialButton
            materialButton.apply {
                // The button label shows the amount after a rupee sign, but the click writes the
                // bare item into the field so that it still parses as an integer.
                text = MessageFormat.format("\u20B9 {0}", item)
                setOnClickListener {
                    editTextEntryFees.setText(item)
                }
            }
            llSuggestionEntryFees.addView(materialButton)
        }
    }

    /**
     * This layout supplies the synthetic view references used throughout the fragment.
     */
    override fun getLayoutId(): Int = R.layout.fragment_pubg_contest_structure

    override fun getScreenName(): String = "Add PubG Contest Structure"

}
