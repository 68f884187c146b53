/*
 * Fills the map spinner according to the contest type and the match-type spinner from a string
 * array. One Calendar holds the chosen start moment and is shared by the pickers, the date label
 * and the Next button. Next refuses a time that is not in the future. Otherwise it saves the map,
 * the numbered match type, its label and the start time as a PubgMapStructure in the shared view
 * model. It then navigates on with the contest type.
 */
package com.quaberen.ui.contests.create.selectmap

import android.app.DatePickerDialog
import android.app.TimePickerDialog
import android.text.format.DateFormat
import android.widget.ArrayAdapter
import androidx.appcompat.widget.AppCompatSpinner
import androidx.core.os.bundleOf
import androidx.navigation.fragment.findNavController
import androidx.navigation.fragment.navArgs
import com.quaberen.R
import com.quaberen.ui.contests.create.BaseCreateContestFragment
import com.quaberen.ui.contests.create.GameMaps
import com.quaberen.ui.contests.create.models.PubgMapStructure
import com.quaberen.utils.helpers.contest.ContestType
import com.quaberen.utils.widgets.FPTextView
import com.google.android.material.button.MaterialButton
import java.util.Calendar

/**
 * First step of a PUBG, Free Fire or Call of Duty contest: the map of the game, solo, duo or
 * squad, and when the match starts; then on to the contest structure.
 */
class SelectMapFragment : BaseCreateContestFragment() {

    private val args by navArgs<SelectMapFragmentArgs>()
    /**
     * Read and changed by both pickers, the label and Next; it lives only as long as this fragment
     * instance.
     */
    private val startTime = Calendar.getInstance()

    override fun getScreenName() = "Select Map"
    override fun getLayoutId() = R.layout.fragment_select_map

    override fun onViewCreated() {
        // Any contest type other than the three listed gets the five-map list.
        val maps = when (args.contestType) {
            ContestType.PUBG_LITE_CONTEST -> listOf(GameMaps.VARENGA, GameMaps.GOLDEN_WOODS)
            ContestType.FREE_FIRE_CONTEST -> listOf(GameMaps.BERMUDA)
            ContestType.CALL_OF_DUTY_CONTEST -> listOf(GameMaps.CLASSIC_BR)
            else -> listOf(GameMaps.ERANGEL, GameMaps.MIRAMAR, GameMaps.VIKENDI, GameMaps.SANHOK, GameMaps.WAREHOUSE)
        }
        val spinnerMap = requireView().findViewById<AppCompatSpinner>(R.id.spinnerMap)
        spinnerMap.adapter = ArrayAdapter(requireContext(), android.R.layout.simple_spinner_dropdown_item, maps)
        val types = resources.getStringArray(R.array.array_pubg_match_types)
        val spinnerType = requireView().findViewById<AppCompatSpinner>(R.id.spinnerType)
        spinnerType.adapter = ArrayAdapter(requireContext(), android.R.layout.simple_spinner_dropdown_item, types)

        // The match starts an hour from now unless another time is picked
        viewModel.pubgMapStructure.value?.let { startTime.timeInMillis = it.dateTime }
                ?: startTime.add(Calendar.HOUR_OF_DAY, 1)
        val textViewDate = requireView().findViewById<FPTextView>(R.id.textViewDate)
        showTime(textViewDate)
        textViewDate.setOnClickListener {
            // The date picker opens on the current start day and then opens the time picker; the
            // hour and minute stay as before until the second dialog sets them.
            DatePickerDialog(requireContext(), { _, year, month, day ->
                startTime.set(year, month, day)
                TimePickerDialog(requireContext(), { _, hour, minute ->
                    startTime.set(Calendar.HOUR_OF_DAY, hour)
                    startTime.set(Calendar.MINUTE, minute)
                    showTime(textViewDate)
                }, startTime.get(Calendar.HOUR_OF_DAY), startTime.get(Calendar.MINUTE), DateFormat.is24HourFormat(requireContext())).show()
            }, startTime.get(Calendar.YEAR), startTime.get(Calendar.MONTH), startTime.get(Calendar.DAY_OF_MONTH)).show()
        }

        requireView().findViewById<MaterialButton>(R.id.buttonNext).setOnClickListener {
            // The time is checked against the clock when Next is pressed, so a time that was in
            // the future when picked may already be refused.
            if (startTime.timeInMillis <= System.currentTimeMillis()) {
                showSnackBar(getString(R.string.invalid_start_time))
                return@setOnClickListener
            }
            // The saved number is one more than the spinner position: the first entry of the array
            // is stored as 1, with types[0] as its label.
            val typeIndex = spinnerType.selectedItemPosition
            // maps and types are the same lists given to the spinner adapters, so the selected
            // positions index them directly.
            viewModel.pubgMapStructure.value = PubgMapStructure(maps[spinnerMap.selectedItemPosition], typeIndex + 1,
                    types[typeIndex], startTime.timeInMillis)
            findNavController().navigate(R.id.action_pubg_structure, bundleOf("contest_type" to args.contestType))
        }
    }

    private fun showTime(textView: FPTextView) {
        // Always uses a 12-hour clock with AM/PM, whatever the picker's 24-hour setting: 14:05
        // shows as 02:05 PM.
        textView.text = DateFormat.format("dd MMM yyyy, hh:mm a", startTime)
    }
}
