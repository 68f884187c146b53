/*
 * Screen for setting a single-match contest's size, entry fee and multiple-team option before
 * moving on to the prize structure. On view creation it leaves for the match picker when no match
 * id was passed, observes the match from the viewModel to show teams, series and stage, and fills
 * two rows of suggestion buttons that write preset values into the inputs. A TextWatcher on the
 * size field shows the multiple-team checkbox only for sizes above 5. Next validates both fields,
 * saves a SingleMatchContestStructure through the viewModel, and navigates with the contest type
 * taken from the arguments.
 */
package com.quaberen.ui.contests.create.conteststructure

import android.annotation.SuppressLint
import android.text.Editable
import android.text.TextWatcher
import android.view.LayoutInflater
import android.view.View
import android.widget.LinearLayout
import android.widget.TextView
import androidx.appcompat.widget.AppCompatCheckBox
import androidx.appcompat.widget.AppCompatEditText
import androidx.appcompat.widget.AppCompatImageView
import androidx.navigation.fragment.findNavController
import androidx.navigation.fragment.navArgs
import com.quaberen.R
import com.quaberen.ui.contests.create.BaseCreateContestFragment
import com.quaberen.ui.contests.create.models.SingleMatchContestStructure
import com.quaberen.utils.animation.KeyboardUtils
import com.quaberen.utils.ui.ViewUtils
import com.quaberen.utils.widgets.CircleImageView
import com.quaberen.utils.widgets.FPTextView
import com.google.android.material.button.MaterialButton
import java.text.MessageFormat

class SingleMatchContestStructureFragment : BaseCreateContestFragment() {

    /**
     * Navigation arguments: a matchId of -1 is handled as no match chosen, and contestType is
     * forwarded to the prize structure step.
     */
    private val args by navArgs<SingleMatchContestStructureFragmentArgs>()
    override fun getScreenName() = "Add Daily Match Contest Structure"
    override fun getLayoutId() = R.layout.fragment_single_match_contest_structure

    /**
     * Kept in a field so that the same instance can be removed from the size input in
     * onDestroyView.
     */
    private val contestSizeWatcher = ContestSizeWatcher()

    /**
     * Clears linearContestSize first so a repeated call doesn't stack duplicate buttons, then adds
     * one button per string in the size array. Tapping a button puts that exact string into the
     * size field, which triggers contestSizeWatcher.
     */
    private fun setupContestSizeSuggestions(layoutInflater: LayoutInflater) {
        val values = resources.getStringArray(R.array.array_championship_contest_size)

        val optionViews = requireView().findViewById<LinearLayout>(R.id.linearContestSize)
        optionViews.removeAllViews()
        for (value in values) {
            val suggestion = layoutInflater.inflate(R.layout.layout_input_suggestion, requireView().findViewById(R.id.linearContestSize), false) as MaterialButton
            suggestion.text = value
            suggestion.setOnClickListener {
                requireView().findViewById<AppCompatEditText>(R.id.editTextContestSize).setText(value)
            }
            requireView().findViewById<LinearLayout>(R.id.linearContestSize).addView(suggestion)
        }
        requireView().findViewById<AppCompatEditText>(R.id.editTextContestSize).addTextChangedListener(contestSizeWatcher)
    }

    /**
     * Follows the same pattern for fees: the button label gets a currency symbol prefix through
     * MessageFormat, but the click writes only the bare value, so the field stays numeric and
     * parses in the Next handler.
     */
    private fun setupEntryFeeSuggestions(layoutInflater: LayoutInflater) {
        val values = resources.getStringArray(R.array.array_championship_entry_fees)

        val optionViews = requireView().findViewById<LinearLayout>(R.id.linearEntryFee)
        optionViews.removeAllViews()
        for (value in values) {
            val suggestion = layoutInflater.inflate(R.layout.layout_input_suggestion, requireView().findViewById(R.id.linearContestSize), false) as MaterialButton
            suggestion.text = MessageFormat.format("\u20b9 {0}", value)
            suggestion.setOnClickListener {
                requireView().findViewById<AppCompatEditText>(R.id.editTextEntryFees).setText(value)
            }
            requireView().findViewById<LinearLayout>(R.id.linearEntryFee).addView(suggestion)
        }
    }

    override fun onViewCreated() {
        // -1 is the value treated as no match selected. The user is sent back to
        // selectMatchFragment, which stays on the stack because inclusive is false.
        if (args.matchId == -1) {
            showSnackBar(getString(R.string.please_select_valid_match))
            findNavController().popBackStack(R.id.selectMatchFragment, false)
        }
        bindMatchDetails()
        val layoutInflater = LayoutInflater.from(context)
        setupContestSizeSuggestions(layoutInflater)
        setupEntryFeeSuggestions(layoutInflater)

        requireView().findViewById<MaterialButton>(R.id.buttonNext).setOnClickListener {
            activity?.let { activity -> KeyboardUtils.hideKeyboard(activity) }
            val strContestSize = requireView().findViewById<AppCompatEditText>(R.id.editTextContestSize).text.toString().trim()
            val strEntryFee = requireView().findViewById<AppCompatEditText>(R.id.editTextEntryFees).text.toString().trim()
            // The size must be between 2 and 5000 inclusive. Text that is not a whole number in
            // int range is rejected.
            if (strContestSize.isEmpty() || strContestSize.toIntOrNull() == null || strContestSize.toInt() < 2 || strContestSize.toInt() > 5000) {
                showSnackBar(getString(R.string.invalid_contest_size))
                return@setOnClickListener
            }
            // Entry fee accepts 0 through 5000 inclusive, so a free contest passes. For example,
            // "0" passes, while "5001" or "12.5" shows invalid_entry_fee.
            if (strEntryFee.isEmpty() || strEntryFee.toIntOrNull() == null || strEntryFee.toInt() < 0 || strEntryFee.toInt() > 5000) {
                showSnackBar(getString(R.string.invalid_entry_fee))
                return@setOnClickListener
            }
            val contestSize = strContestSize.toInt()
            val entryFee = strEntryFee.toInt()
            // The checkbox state is read here. The watcher unchecks it whenever the size drops to
            // 5 or below, so a box checked for a larger size is not carried over.
            val singleMatchContestStructure = SingleMatchContestStructure(contestSize, entryFee,requireView().findViewById<AppCompatCheckBox>(R.id.checkboxMultipleTeam).isChecked)
            viewModel.saveStructure(singleMatchContestStructure)
            // Saving happens before navigate, and the contest type from this screen's arguments is
            // passed on unchanged.
            val directions = PrizeStructureDirectionsLegacy.create(args.contestType)
            findNavController().navigate(directions)
        }
    }

    @SuppressLint("SetTextI18n")
    private fun bindMatchDetails() {
        // Each emitted match rewrites the header. A missing team hides its name and clears its
        // flag image, so images from an earlier match don't remain.
        viewModel.match.observe(viewLifecycleOwner) {
            val team1 = it.team1
            if (team1 != null) {
                requireView().findViewById<FPTextView>(R.id.textViewTeam1).visibility = View.VISIBLE
                requireView().findViewById<FPTextView>(R.id.textViewTeam1).text = team1.nameAttr
                requireView().findViewById<CircleImageView>(R.id.imageViewTeam1).setImageUrl(team1.flagPhoto)
            } else {
                ViewUtils.hide(requireView().findViewById<FPTextView>(R.id.textViewTeam1))
                requireView().findViewById<CircleImageView>(R.id.imageViewTeam1).clear()
            }
            val team2 = it.team2
            if (team2 != null) {
                requireView().findViewById<FPTextView>(R.id.textViewTeam2).visibility = View.VISIBLE
                requireView().findViewById<FPTextView>(R.id.textViewTeam2).text = team2.nameAttr
                requireView().findViewById<CircleImageView>(R.id.imageViewTeam2).setImageUrl(team2.flagPhoto)
            } else {
                ViewUtils.hide(requireView().findViewById<FPTextView>(R.id.textViewTeam2))
                requireView().findViewById<CircleImageView>(R.id.imageViewTeam2).clear()
            }
            // series is nullable; when it is absent the text is set to null, which leaves the view
            // empty.
            requireView().findViewById<TextView>(R.id.textViewSeriesName).text = it.series?.name
            requireView().findViewById<TextView>(R.id.textViewMatchStage).text = "(" + it.matchStage + ")"

        }
        viewModel.loadMatch(args.matchId)

        // The close icon returns to selectMatchFragment the same way an invalid match id does.
        requireView().findViewById<AppCompatImageView>(R.id.imageViewCross).setOnClickListener {
            findNavController().popBackStack(R.id.selectMatchFragment, false)
        }
    }

    override fun onDestroyView() {
        // Detaches the watcher before the view goes away, so the watcher no longer refers to this
        // fragment's views.
        requireView().findViewById<AppCompatEditText>(R.id.editTextContestSize).removeTextChangedListener(contestSizeWatcher)
        super.onDestroyView()
    }

    private inner class ContestSizeWatcher : TextWatcher {
        /**
         * Empty or non-numeric text makes toInt throw, which is caught and printed, and the
         * checkbox is left as it was. For example, 6 shows the checkbox, while 5 hides and
         * unchecks it.
         */
        override fun afterTextChanged(editable: Editable?) {
            editable ?: return
            try {
                val contestSize = editable.toString().toInt()
                if (contestSize > 5) {
                    requireView().findViewById<AppCompatCheckBox>(R.id.checkboxMultipleTeam).visibility = View.VISIBLE
                } else {
                    requireView().findViewById<AppCompatCheckBox>(R.id.checkboxMultipleTeam).visibility = View.GONE
                    requireView().findViewById<AppCompatCheckBox>(R.id.checkboxMultipleTeam).isChecked = false
                }
            } catch (e: Exception) {
                e.printStackTrace()
            }

        }

        /**
         * Only afterTextChanged matters; these two callbacks are required by TextWatcher and do
         * nothing.
         */
        override fun beforeTextChanged(charSequence: CharSequence?, start: Int, count: Int, after: Int) {

        }

        override fun onTextChanged(charSequence: CharSequence?, start: Int, before: Int, count: Int) {

        }
    }
}
