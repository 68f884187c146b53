/*
 * Shows a fixed list of four locale options and applies the chosen one, behaving differently when
 * an intent extra marks the onboarding flow. onCreate builds the rows, marks the one matching the
 * current LocaleManager language, and records its adapter position in selectedPosition and its
 * code in initialLocale. onItemClick then moves the single selection as checkboxes are tapped. In
 * onboarding, both Done and Back go to proceedAfterSelection, which applies the locale and routes
 * onward; otherwise Done goes to confirmLanguageChange, which closes if nothing changed, or asks
 * for confirmation and then saves the language and restarts the task.
 */
package com.quaberen.ui.language

import android.annotation.SuppressLint
import android.content.Context
import android.content.Intent
import android.os.AsyncTask
import android.os.Bundle
import android.view.View
import androidx.recyclerview.widget.LinearLayoutManager
import com.quaberen.R
import com.quaberen.data.repository.UserRepository
import com.quaberen.ui.home.HomeActivity
import com.quaberen.ui.registration.LoginActivity
import com.quaberen.ui.splash.TourActivity
import com.quaberen.utils.commons.FPAdapter
import com.quaberen.utils.commons.FPDialog
import com.quaberen.utils.commons.FPMvvmActivity
import com.quaberen.utils.commons.VerticalDividerItemDecoration
import com.quaberen.utils.deeplink.AppDeepLinks
import com.quaberen.utils.locale.LocaleManager
import com.quaberen.utils.ui.ViewUtils
import com.quaberen.utils.widgets.AlertDialogHelper
import eu.davidea.flexibleadapter.common.FlexibleItemAnimator
import eu.davidea.flexibleadapter.items.AbstractFlexibleItem
import javax.inject.Inject
import kotlinx.android.synthetic.main.activity_select_language.*
import eu.davidea.flexibleadapter.FlexibleAdapter

class SelectLanguageActivity : FPMvvmActivity(), FlexibleAdapter.OnItemClickListener {

    @Inject
    lateinit var mUserRepository: UserRepository

    /**
     * Locale code selected when the screen opened; confirmLanguageChange compares against it to
     * skip the dialog when the choice is unchanged.
     */
    private var initialLocale: String? = null
    /**
     * Adapter position of the selected row; it stays 0 when no row matches the current locale, so
     * Done then acts on the first row.
     */
    private var selectedPosition: Int = 0
    private var adapter: FPAdapter? = null
    private var isFromOnboarding = false

    override fun getLayoutId(): Int = R.layout.activity_select_language
    override fun getScreenName(): String = "Select Language"

    override fun onBackPressed() {
        // During onboarding, Back commits the current selection and moves on instead of just
        // closing the screen.
        if (isFromOnboarding) {
            proceedAfterSelection()
        } else {
            super.onBackPressed()
        }
    }

    override fun onItemClick(view: View?, position: Int): Boolean {
        val item = adapter?.getItem(position)
        if (item is LanguageItem) {
            // Only taps on the checkbox view change the selection; clearing the previous row first
            // keeps at most one row marked, and tapping the already selected row clears it and
            // then sets it again.
            if (view != null && view.id == R.id.checkbox) {
                val prevItem = adapter?.getItem(selectedPosition)
                if (prevItem is LanguageItem) {
                    prevItem.selected = false
                    adapter?.notifyItemChanged(selectedPosition)
                }
                item.selected = true
                selectedPosition = position
                adapter?.notifyItemChanged(selectedPosition)
            }
        }
        return false
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val bundle = intent.extras
        // Missing extras or a missing key default to false, which means the settings flow.
        isFromOnboarding = bundle?.getBoolean(KEY_IS_FROM_ONBOARDING, false) ?: false

        // Onboarding shows the top header and hides the toolbar; the settings flow does the
        // opposite and gets a titled toolbar.
        ViewUtils.showIf(linearLayoutTop, isFromOnboarding)
        ViewUtils.hideIf(toolbar, isFromOnboarding)
        if (!isFromOnboarding) {
            setToolbar(toolbar, getString(R.string.choose_your_language), true)
        }

        buttonDone.text = getString(if (isFromOnboarding) R.string.continue_text else R.string.done)

        buttonDone.setOnClickListener {
            handleDone()
        }

        val animator = FlexibleItemAnimator()

        recyclerView.setHasFixedSize(true)
        // Change animations are off so that notifyItemChanged on checkbox toggles redraws rows in
        // place without a cross-fade.
        animator.setSupportsChangeAnimations(false)
        recyclerView.itemAnimator = animator
        recyclerView.layoutManager = LinearLayoutManager(this)
        recyclerView.addItemDecoration(VerticalDividerItemDecoration(this))

        val items: MutableList<AbstractFlexibleItem<*>> = mutableListOf()
        // Only the language part of the locale is compared, so a current locale with language "hi"
        // selects the "hi" row whatever its country.
        val language = LocaleManager.getInstance().getLocale().language
        items.add(createLanguageItem("en", "English", language))
        items.add(createLanguageItem("hi", "\u0939\u093f\u0902\u0926\u0940", language))
        items.add(createLanguageItem("gu", "\u0a97\u0ac1\u0a9c\u0ab0\u0abe\u0aa4\u0ac0", language))
        items.add(createLanguageItem("mr", "\u092e\u0930\u093e\u0920\u0940", language))

        adapter = FPAdapter(items, this, true)
        recyclerView.adapter = adapter

        // If no row matches, for example a current language of "fr", selectedPosition stays 0 and
        // initialLocale stays null, so confirmLanguageChange always shows the dialog.
        val selectedItem = items.firstOrNull { it is LanguageItem && it.selected }
        adapter?.getGlobalPositionOf(selectedItem)?.let { position ->
            if (position != -1) {
                selectedPosition = position
            }
        }
        if (selectedItem is LanguageItem)
            initialLocale = selectedItem.localeCode

        // Opening this screen in either flow counts as having chosen a language.
        if (!mPreferences.isLanguageSelected()) {
            mPreferences.setLanguageSelected(true);
        }
    }

    private fun createLanguageItem(localeCode: String, language: String, currentLanguage: String): LanguageItem {
        val item = LanguageItem(localeCode, language)
        if (currentLanguage == localeCode) {
            item.selected = true
        }
        return item
    }

    private fun handleDone() {
        if (isFromOnboarding) {
            proceedAfterSelection()
        } else {
            confirmLanguageChange()
        }
    }

    @SuppressLint("CheckResult")
    private fun confirmLanguageChange() {
        // If no LanguageItem is at selectedPosition, the listener is detached and the screen
        // closes with no change.
        val item = adapter?.getItem(selectedPosition) as? LanguageItem ?: run {
            adapter?.removeListener(this)
            finish()
            return
        }
        if (initialLocale == item.localeCode) {
            adapter?.removeListener(this)
            finish()
        } else {
            val positiveAction = object : AlertDialogHelper.DialogCallback {
                override fun onPositiveClick(requestCode: Int) {
                    // The repository update runs on a background thread, and the local locale
                    // change below does not wait for it.
                    AsyncTask.execute {
                        mUserRepository.setUserLanguage(item.localeCode)
                                .subscribe({ }, { })
                    }
                    LocaleManager.getInstance().setLocale(this@SelectLanguageActivity, item.localeCode, "IN")
                    adapter?.removeListener(this@SelectLanguageActivity)
                    val i = AppDeepLinks.startProfile(this@SelectLanguageActivity)
                    // Clearing the task means the profile screen starts fresh, and no activity
                    // built under the previous locale stays on the back stack.
                    i.flags = Intent.FLAG_ACTIVITY_CLEAR_TOP or Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK
                    startActivity(i)
                }

                override fun onNegativeClick(requestCode: Int) {

                }
            }
            val dialog = FPDialog.Builder()
                    .setMessage(getString(R.string.change_language_alert, item.language))
                    .setNegative("Cancel")
                    .setPositive("Okay")
                    .setTitle("Alert!")
                    .callback(positiveAction)
                    .show()
            showFPDialog(dialog)
        }
    }

    private fun proceedAfterSelection() {
        // If no LanguageItem is at selectedPosition, nothing happens and the screen stays open.
        val item = adapter?.getItem(selectedPosition) as? LanguageItem ?: return
        val locale = item.localeCode
        LocaleManager.getInstance().setLocale(this, locale, "IN")
        adapter?.removeListener(this)
        // Onboarding continues to the tour, home or login screen
        if (mPreferences.shouldShowTour()) {
            TourActivity.start(this)
        } else if (mPreferences.isLoggedIn()) {
            HomeActivity.start(this)
        } else {
            LoginActivity.start(this)
        }

        finish()
    }

    companion object {
        private const val KEY_IS_FROM_ONBOARDING = "is_from_onboarding"

        /**
         * Callers pass true from onboarding and false from settings; this flag picks every branch
         * above.
         */
        fun start(context: Context, isFromOnboarding: Boolean) {
            val intent = Intent(context, SelectLanguageActivity::class.java)
                    .putExtra(KEY_IS_FROM_ONBOARDING, isFromOnboarding)
            context.startActivity(intent)
        }
    }
}
