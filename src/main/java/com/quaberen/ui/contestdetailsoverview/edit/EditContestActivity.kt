/*
 * Lets a signed-in user edit an existing contest's caption and, for contests that are not feed
 * contests, its start date and time, then sends the change through ContestsViewModel. onCreate
 * reads the contest id from the intent, loads the contest from the view model and closes the
 * screen if the user is a guest, the id is missing or no contest is found. Feed contests get a
 * mention flow: caption tokens go to searchUsers, results come back through searchResults into the
 * adapter, and tapping a user inserts a UserMention. Other contests get date and time pickers
 * whose text the update button parses back into a start time. resultObserver reports the outcome
 * and, on success, returns RESULT_OK with the contest id; listeners and observers are detached on
 * back press and in onDestroy.
 */
package com.quaberen.ui.contestdetailsoverview.edit

import android.app.Activity
import android.app.DatePickerDialog
import android.app.TimePickerDialog
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.text.InputType
import android.view.View
import android.view.ViewGroup
import android.view.animation.AccelerateDecelerateInterpolator
import androidx.appcompat.widget.AppCompatEditText
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.quaberen.R
import com.quaberen.ViewIds
import com.quaberen.contest.detail.ContestsViewModel
import com.quaberen.models.FPModel
import com.quaberen.models.UserMention
import com.quaberen.ui.groups.search.GroupUserItem
import com.quaberen.utils.animation.FadeSlideAnimator
import com.quaberen.utils.animation.SnackbarHelper
import com.quaberen.utils.commons.FPAdapter
import com.quaberen.utils.commons.FPMvvmActivity
import com.quaberen.utils.commons.VerticalDividerItemDecoration
import com.quaberen.utils.commons.ProgressHelper.LoadingDialogs.ProgressDialogHelper
import com.quaberen.utils.helpers.contest.isFeedContest
import com.quaberen.utils.mentions.ui.MentionsEditText
import com.quaberen.utils.mentions.suggestions.interfaces.SuggestionsVisibilityManager
import com.quaberen.utils.mentions.tokenization.QueryToken
import com.quaberen.utils.mentions.tokenization.interfaces.QueryTokenReceiver
import com.quaberen.utils.mentions.tokenization.impl.WordTokenizer
import com.quaberen.utils.mentions.tokenization.impl.WordTokenizerConfig
import com.quaberen.utils.ui.hide
import com.quaberen.utils.ui.setHtmlText
import com.quaberen.utils.ui.show
import com.quaberen.utils.widgets.FPTextView
import com.google.android.material.button.MaterialButton
import eu.davidea.flexibleadapter.FlexibleAdapter.OnItemClickListener
import eu.davidea.flexibleadapter.items.AbstractFlexibleItem
import java.text.ParseException
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Date
import java.util.Locale
import timber.log.Timber

class EditContestActivity : FPMvvmActivity(), QueryTokenReceiver, SuggestionsVisibilityManager, OnItemClickListener {

    /**
     * Set from the "contest_id" extra in onCreate, where -1 stands for a missing extra; the same
     * value is sent back in the result intent after a successful edit.
     */
    private var contestId: Int? = null
    /**
     * Holds the user suggestions. The recycler view, suggestionsObserver and onItemClick all share
     * this one instance.
     */
    private val adapter = FPAdapter()
    private lateinit var contestsViewModel: ContestsViewModel
    /**
     * Input type captured when suggestions are disabled so it can be restored later; while it is
     * still null, re-enabling falls back to the multi-line flag.
     */
    private var savedInputType: Int? = null

    // Turns off keyboard suggestions while the mention list is shown and restores the previous input type afterwards
    private fun setCaptionInputDisabled(disable: Boolean) {
        val start = findViewById<MentionsEditText>(ViewIds.editTextCaption).selectionStart
        val end = findViewById<MentionsEditText>(ViewIds.editTextCaption).selectionEnd
        // With no cursor in the caption, both disabling and restoring are skipped, so the saved
        // type stays as it was.
        if (start == -1 || end == -1)
            return
        if (disable) {
            // Only the disable path saves the type. setSuggestionsVisible acts only on a real
            // change of visibility, which keeps a second disable from replacing the saved type
            // with the no-suggestions flag.
            savedInputType = findViewById<MentionsEditText>(ViewIds.editTextCaption).inputType
        }
        // setRawInputType changes the input type without replacing the field's key listener.
        findViewById<MentionsEditText>(ViewIds.editTextCaption).setRawInputType(
            if (disable)
                InputType.TYPE_TEXT_FLAG_NO_SUGGESTIONS
            else
                savedInputType ?: InputType.TYPE_TEXT_FLAG_MULTI_LINE
        )
        // Puts back the selection read before the input type changed, so the cursor stays where
        // the user was typing.
        findViewById<MentionsEditText>(ViewIds.editTextCaption).setSelection(start, end)
    }

    private fun getCaptionCursorLine(): Int {
        val start = findViewById<MentionsEditText>(ViewIds.editTextCaption).selectionStart
        val layout = findViewById<MentionsEditText>(ViewIds.editTextCaption).layout
        return if (layout == null || start == -1)
            -1
        else
            layout.getLineForOffset(start)
    }

    private fun setupDatePicker(context: Context) {
        // Shared by the dialog listener and the click handler, so reopening the picker starts at
        // the last chosen day. It starts at the current moment, not at the contest's stored start.
        val myCalendar = Calendar.getInstance()
        val date =
            DatePickerDialog.OnDateSetListener { _, year, monthOfYear, dayOfMonth ->
                myCalendar.set(Calendar.YEAR, year)
                myCalendar.set(Calendar.MONTH, monthOfYear)
                myCalendar.set(Calendar.DAY_OF_MONTH, dayOfMonth)
                val fpEditText = findViewById<AppCompatEditText>(ViewIds.editTextDate)
                // The pattern must match the date part of "dd-MM-yyyy HH:mm" used by the update
                // button. The picker's month is zero-based, so monthOfYear 2 is written as "03".
                val dateFormat = SimpleDateFormat("dd-MM-yyyy", Locale.getDefault())
                fpEditText.setText(dateFormat.format(myCalendar.time))
            }
        findViewById<AppCompatEditText>(ViewIds.editTextDate).setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View?) {
                val mDatePicker = DatePickerDialog(
                    context, R.style.PickerDialogTheme, date, myCalendar
                        .get(Calendar.YEAR), myCalendar.get(Calendar.MONTH),
                    myCalendar.get(Calendar.DAY_OF_MONTH)
                )
                val datePicker = mDatePicker.datePicker
                val today = Calendar.getInstance()
                // Days before today cannot be picked.
                datePicker.minDate = today.timeInMillis
                mDatePicker.show()
            }
        })
    }

    private fun setupTimePicker(context: Context) {
        val myCalendar = Calendar.getInstance()
        // Keeps its own calendar, separate from the date picker's, and writes the time as 24-hour
        // "HH:mm", e.g. hour 14 and minute 5 become "14:05", which the update button parses
        // together with the date.
        val time = TimePickerDialog.OnTimeSetListener { view, hourOfDay, minute ->
            myCalendar.set(Calendar.HOUR_OF_DAY, hourOfDay)
            myCalendar.set(Calendar.MINUTE, minute)
            val fpEditText = findViewById<AppCompatEditText>(ViewIds.editTextTime)
            val dateFormat = SimpleDateFormat("HH:mm", Locale.getDefault())
            fpEditText.setText(dateFormat.format(myCalendar.time))
        }
        findViewById<AppCompatEditText>(ViewIds.editTextTime).setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View?) {
                // The final false shows the dialog in 12-hour mode, but the text written back is
                // still 24-hour.
                TimePickerDialog(
                    context, R.style.PickerDialogTheme, time, myCalendar.get(Calendar.HOUR_OF_DAY),
                    myCalendar.get(Calendar.MINUTE), false
                ).show()
            }
        })
    }

    /**
     * Called only for feed contests. The caption reports query tokens and suggestion visibility to
     * this activity, and the recycler view shows the shared adapter as the suggestion list.
     */
    private fun setupMentions() {
        val tokenizerConfig = WordTokenizerConfig.Builder().build()
        findViewById<MentionsEditText>(ViewIds.editTextCaption).setTokenizer(WordTokenizer(tokenizerConfig))

        findViewById<MentionsEditText>(ViewIds.editTextCaption).setQueryTokenReceiver(this)
        findViewById<MentionsEditText>(ViewIds.editTextCaption).setSuggestionsVisibilityManager(this)
        findViewById<MentionsEditText>(ViewIds.editTextCaption).setAvoidPrefixOnTap(true)

        // Routes taps on suggestion rows to onItemClick.
        adapter.addListener(this)
        findViewById<RecyclerView>(ViewIds.recyclerView).apply {
            layoutManager = LinearLayoutManager(this@EditContestActivity)
            addItemDecoration(VerticalDividerItemDecoration(this@EditContestActivity))
            itemAnimator = FadeSlideAnimator(AccelerateDecelerateInterpolator())
            adapter = this@EditContestActivity.adapter
        }
    }

    /**
     * A valid token with keywords starts an asynchronous user search whose results arrive through
     * suggestionsObserver. Any other token hides the list. The same single bucket name is returned
     * in both cases.
     */
    fun onQueryReceived(queryToken: QueryToken): List<String> {
        val buckets = listOf("users-bucket")
        if (queryToken.isValid) {
            val keywords = queryToken.keywords
            if (keywords.isNotEmpty()) {
                contestsViewModel.searchUsers(queryToken.keywords)
                return buckets
            }
        }
        setSuggestionsVisible(false)
        return buckets
    }

    override fun onQueryTokenReceived(queryToken: QueryToken): List<String> = onQueryReceived(queryToken)

    override fun displaySuggestions(display: Boolean) = setSuggestionsVisible(display)

    /**
     * Acts only when the requested state differs from the current one and the caption and adapter
     * are present, so repeated calls with the same value change nothing.
     */
    fun setSuggestionsVisible(displayed: Boolean) {
        Timber.e(displayed.toString())
        if (displayed != isSuggestionsVisible() && findViewById<MentionsEditText?>(ViewIds.editTextCaption) != null && findViewById<RecyclerView>(ViewIds.recyclerView).adapter != null) {
            if (displayed) {
                // While suggestions show, the caption is capped at 5 lines to leave room for the
                // list; hiding raises the cap back to 15.
                if (findViewById<MentionsEditText>(ViewIds.editTextCaption).maxLines != 5) {
                    findViewById<MentionsEditText>(ViewIds.editTextCaption).maxLines = 5
                }

                setCaptionInputDisabled(true)
                findViewById<ViewGroup>(ViewIds.recyclerView).visibility = View.VISIBLE
                findViewById<MentionsEditText>(ViewIds.editTextCaption).isVerticalScrollBarEnabled = false
                // Scrolls the caption to the cursor's line so the text being typed stays in view
                // above the list. With no layout the method returns after the list is already
                // visible.
                val line = getCaptionCursorLine()
                val layout = findViewById<MentionsEditText>(ViewIds.editTextCaption).layout ?: return
                findViewById<MentionsEditText>(ViewIds.editTextCaption).scrollTo(
                    0,
                    layout.getLineTop(line)
                )
            } else {
                if (findViewById<MentionsEditText>(ViewIds.editTextCaption).maxLines != 15) {
                    findViewById<MentionsEditText>(ViewIds.editTextCaption).maxLines = 15
                }
                setCaptionInputDisabled(false)
                findViewById<ViewGroup>(ViewIds.recyclerView).visibility = View.GONE
                findViewById<MentionsEditText>(ViewIds.editTextCaption).isVerticalScrollBarEnabled = true
            }
        }
    }

    /**
     * The recycler view's visibility is the only record of whether suggestions are shown.
     */
    override fun isSuggestionsVisible(): Boolean {
        return findViewById<ViewGroup>(ViewIds.recyclerView).visibility == View.VISIBLE
    }

    /**
     * Items that are not GroupUserItem are ignored. A chosen user is turned into a mention at the
     * cursor, then the list is cleared and hidden. The result is false in every path, and
     * exceptions are printed and swallowed.
     */
    override fun onItemClick(view: View?, position: Int): Boolean {
        try {
            val item = adapter.getItem(position)
            when (item) {
                null -> return false
                !is GroupUserItem -> return false
            }
            val mention = UserMention(item.user.image, item.user.username, item.user.fullName,
                item.user.slug)
            findViewById<MentionsEditText>(ViewIds.editTextCaption).insertMention(mention)
            adapter.clear()
            setSuggestionsVisible(false)
        } catch (e: java.lang.Exception) {
            e.printStackTrace()
        }
        return false
    }

    /**
     * Null updates are ignored. An empty result clears and hides the list, and a non-empty one
     * replaces the adapter's data and shows it.
     */
    private val suggestionsObserver = object : Observer<List<AbstractFlexibleItem<*>>> {
        override fun onChanged(items: List<AbstractFlexibleItem<*>>?) {
            if (items == null)
                return
            when {
                items.isEmpty() -> {
                    adapter.clear()
                    setSuggestionsVisible(false)
                }
                else -> {
                    adapter.updateDataSet(items, true)
                    setSuggestionsVisible(true)
                }
            }
        }
    }

    /**
     * Runs from both onBackPressed and onDestroy, so it can run twice. Exceptions are printed and
     * swallowed so the caller still reaches its super call.
     */
    private fun unregisterObservers() {
        try {
            contestsViewModel.updateContestResource.removeObserver(resultObserver)
            contestsViewModel.searchResults.removeObserver(suggestionsObserver)
            adapter.removeListener(this)
            findViewById<MentionsEditText>(ViewIds.editTextCaption).setQueryTokenReceiver(null)
            findViewById<MentionsEditText>(ViewIds.editTextCaption).setSuggestionsVisibilityManager(null)
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    override fun onBackPressed() {
        unregisterObservers()
        super.onBackPressed()
    }

    /**
     * While loading, it shows the progress dialog and stops. Otherwise it hides the dialog and
     * shows a snackbar; only a successful result finishes the screen, and only once the snackbar
     * is dismissed, so after a failure the user stays on the form.
     */
    private val resultObserver = object : Observer<com.quaberen.data.Resource<FPModel?>> {
        override fun onChanged(t: com.quaberen.data.Resource<FPModel?>?) {
            if (t == null)
                return
            if (t.isLoading) {
                ProgressDialogHelper.setLoading(this@EditContestActivity, true)
                return
            }
            ProgressDialogHelper.setLoading(this@EditContestActivity, false)
            // The message is taken in order from the response data, then the resource, then a
            // string chosen by success. For example, with no data and no message, a success shows
            // contest_edited.
            SnackbarHelper.showSnackbarWithCallback(
                findViewById(android.R.id.content),
                t.data?.message ?: t.message ?: if (t.isSuccess)
                    getString(R.string.contest_edited)
                else
                    getString(R.string.something_went_wrong),
                object : SnackbarHelper.SnackbarCallback {
                    override fun onDismissed(event: Int) {
                        if (t.isSuccess) {
                            // Uses the same "contest_id" key that start puts into the launching
                            // intent.
                            val data = Intent().apply {
                                putExtra("contest_id", contestId)
                            }
                            setResult(Activity.RESULT_OK, data)
                            finish()
                        }
                    }
                },
                -1
            )
        }
    }

    override fun getLayoutId(): Int {
        return R.layout.activity_edit_contest
    }

    override fun getScreenName(): String? {
        return "Edit Contest"
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The view model is created before the guard checks below, so contestsViewModel is set
        // even when the screen closes early.
        contestsViewModel = ViewModelProvider(
            this,
            mViewModelFactory
        ).get(ContestsViewModel::class.java)
        setToolbar(findViewById(ViewIds.toolbar), getString(R.string.edit_contest))
        if (mPreferences.isGuestUser) {
            finish()
            return
        }
        // Missing extras give -1, which the next check treats as no contest and closes the screen.
        contestId = intent.extras?.getInt("contest_id", -1) ?: -1
        if (contestId == null || contestId == -1) {
            finish()
            return
        }
        val contest = contestId?.let { contestsViewModel.getContestById(it) }

        if (contest == null) {
            finish()
            return
        }
        findViewById<MentionsEditText>(ViewIds.editTextCaption).setHtmlText(contest.topic?.descriptionHtml)
        // This flag decides the mode for the whole screen: mentions for feed contests, date and
        // time fields otherwise.
        val isFeedSubsContest = isFeedContest(contest)
        try {
            if (isFeedSubsContest) {
                findViewById<AppCompatEditText>(ViewIds.editTextDate).hide()
                findViewById<AppCompatEditText>(ViewIds.editTextTime).hide()
                findViewById<FPTextView>(ViewIds.textViewSelectDate).hide()
                findViewById<FPTextView>(ViewIds.textViewSelectTime).hide()
                setupMentions()
            } else {
                findViewById<AppCompatEditText>(ViewIds.editTextDate).show()
                findViewById<AppCompatEditText>(ViewIds.editTextTime).show()
                findViewById<FPTextView>(ViewIds.textViewSelectDate).show()
                findViewById<FPTextView>(ViewIds.textViewSelectTime).show()
                // The stored start is written in the same two patterns the pickers use, so
                // untouched fields parse back to the same minute.
                findViewById<AppCompatEditText>(ViewIds.editTextDate).setText(
                    SimpleDateFormat(
                        "dd-MM-yyyy",
                        Locale.getDefault()
                    ).format(contest.startTimeInMillis)
                )
                findViewById<AppCompatEditText>(ViewIds.editTextTime).setText(
                    SimpleDateFormat(
                        "HH:mm", Locale.getDefault()
                    ).format(contest.startTimeInMillis)
                )

            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
        // Pickers are attached outside the try block, so they are set up even if filling the
        // fields failed.
        if (!isFeedSubsContest) {
            setupDatePicker(this)
            setupTimePicker(this)
        }
        // Both observers are bound to this activity's lifecycle and are also removed by hand in
        // unregisterObservers.
        contestsViewModel.updateContestResource.observe(this, resultObserver)
        contestsViewModel.searchResults.observe(this, suggestionsObserver)
        findViewById<MaterialButton>(ViewIds.buttonUpdate).setOnClickListener {
            val topic = findViewById<MentionsEditText>(ViewIds.editTextCaption).text.toString().trim()
            val date = findViewById<AppCompatEditText>(ViewIds.editTextDate).text.toString().trim()
            val time = findViewById<AppCompatEditText>(ViewIds.editTextTime).text.toString().trim()

            var startInMillis: Date? = null
            if (!isFeedSubsContest) {
                // For contests that are not feed contests, both fields are required before
                // parsing.
                if (date.isEmpty() || time.isEmpty()) {
                    showSnackBar(getString(R.string.enter_pubg_contest_time))
                    return@setOnClickListener
                }
                // Joins date and time with one space to match the pattern. Text that does not fit
                // gives null, and the user is asked for a valid date.
                startInMillis = try {
                    SimpleDateFormat("dd-MM-yyyy HH:mm", Locale.getDefault())
                        .parse("$date $time")
                } catch (e: ParseException) {
                    null
                }

                if (startInMillis == null) {
                    showSnackBar(getString(R.string.enter_valid_date))
                    return@setOnClickListener
                }
            }
            // Nothing is sent when the contest has no id. Feed contests send 0 as the start, and
            // each contest type asks for its own list of response fields.
            contest.id?.let { contestId ->
                contestsViewModel.updateContest(
                    contestId = contestId,
                    topic = topic,
                    startInMillis = startInMillis?.time ?: 0,
                    queryParams = if (isFeedSubsContest)
                        "is_allowed_to_delete,is_allowed_to_edit,id,contest_type,created_at_in_millis,is_liked_by_current_user,feed_tag,thumbnail_image_large,status,user{slug,image,username,profile_status,verified_account},topic{description_html,,views_count,posts_count,likes_count},sharing_info_app"
                    else
                        "max_entries_allowed,start_time_str,contest_icon,members_left_text,prize_amount_text,title,status,discount_info,not_allowed_reason,coins_for_discount,coin_discount_value,coin_discount_info,is_allowed_to_enter_room_details,thumbnail_image_large,joining_btn_info,id,contest_tags,contest_type,contest_access,view_count,comments_count,start_time_in_millis,end_time_in_millis,entry_fee,members_count,members_limit,prize_amount,winner_count,created_at_in_millis,contest_details,eventable_id,event_details,is_liked_by_current_user,new_user_contest_members,invite_code,sharing_info_app,user{slug,image,username,profile_status,ratings,verified_account},topic{description_html,views_count,posts_count,likes_count},feed_tag"
                )
            }
        }
    }

    /**
     * Detaches listeners and observers here as well, for exits that do not go through
     * onBackPressed.
     */
    override fun onDestroy() {
        unregisterObservers()
        super.onDestroy()
    }

    companion object {
        /**
         * Opens the editor for a result with request code 217; on success the caller receives
         * RESULT_OK and the "contest_id" extra.
         */
        fun start(context: Activity, contestId: Int) {
            val intent = Intent(context, EditContestActivity::class.java).apply {
                putExtra("contest_id", contestId)
            }
            context.startActivityForResult(intent, 217)
        }
    }
}
