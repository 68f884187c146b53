/*
 * Shows the refer-and-earn screen as a list fed by ProfileViewModel, and turns taps on its rows
 * into contact syncing, WhatsApp invites, referral sharing or copying the referral code. onCreate
 * sets up three LiveData observers. Feed items replace the adapter's data set, the reference
 * object sets the toolbar title and is read again by both share paths, and the contact-sync result
 * either reloads the list or clears the syncing flag. A reload runs at creation, on
 * pull-to-refresh, on login changes and after a successful sync. Reading contacts needs
 * READ_CONTACTS and runs on the disk executor, and an invited contact is removed once the share
 * activity returns RESULT_OK.
 */
package com.quaberen.ui.profile.referandearn

import android.Manifest
import android.app.Activity
import android.app.SearchManager
import android.content.Context
import android.content.Intent
import android.graphics.Color
import android.graphics.drawable.Drawable
import android.os.Bundle
import android.view.Menu
import android.view.View
import android.widget.EditText
import android.widget.ImageView
import androidx.appcompat.widget.SearchView
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import com.bumptech.glide.Glide
import com.bumptech.glide.request.target.CustomTarget
import com.bumptech.glide.request.transition.Transition
import com.quaberen.R
import com.quaberen.models.ContactRelation
import com.quaberen.models.LoginState
import com.quaberen.ui.profile.ProfileViewModel
import com.quaberen.ui.profile.referandearn.items.ContactItem
import com.quaberen.ui.profile.referandearn.items.ContactsAccessItem
import com.quaberen.ui.profile.referandearn.items.ReferralCodeItem
import com.quaberen.utils.animation.AppExecutors
import com.quaberen.utils.animation.ContactsReader
import com.quaberen.utils.animation.FadeItemAnimator
import com.quaberen.utils.animation.ShareApp
import com.quaberen.utils.animation.ShareHelper
import com.quaberen.utils.commons.FPAdapter
import com.quaberen.utils.commons.FPMvvmActivity
import com.quaberen.utils.commons.adapter2.LoginPromptItem
import com.quaberen.utils.ui.ResourceUtils
import com.quaberen.utils.ui.isHasPermission
import com.github.florent37.inlineactivityresult.kotlin.startForResult
import com.karumi.dexter.Dexter
import com.karumi.dexter.PermissionToken
import com.karumi.dexter.listener.PermissionDeniedResponse
import com.karumi.dexter.listener.PermissionGrantedResponse
import com.karumi.dexter.listener.PermissionRequest
import com.karumi.dexter.listener.single.CompositePermissionListener
import com.karumi.dexter.listener.single.PermissionListener
import com.karumi.dexter.listener.single.SnackbarOnDeniedPermissionListener
import java.io.File
import javax.inject.Inject
import kotlinx.android.synthetic.main.activity_refer_and_earn.*
import androidx.core.content.FileProvider
import eu.davidea.flexibleadapter.FlexibleAdapter
import eu.davidea.flexibleadapter.common.FlexibleItemDecoration

/**
 * The activity is its own refresh listener and item click listener, so it is passed both to
 * swipeRefreshLayout and to FPAdapter.
 */
class ReferAndEarnActivity : FPMvvmActivity(), SwipeRefreshLayout.OnRefreshListener, FlexibleAdapter.OnItemClickListener {

    companion object {
        /**
         * Starts the screen with a plain Intent that carries no extras, because everything it
         * shows is loaded through the view model.
         */
        fun start(context: Context) {
            val intent = Intent(context, ReferAndEarnActivity::class.java)
            context.startActivity(intent)
        }
    }

    override fun getScreenName(): String
            = "Refer and Earn"
    override fun getLayoutId(): Int
            = R.layout.activity_refer_and_earn
    private lateinit var mUserViewModel: ProfileViewModel
    /**
     * Starts with no items and is filled only by updateDataSet, called from the feed observer or
     * from onRefresh when logged out.
     */
    private val mAdapter = FPAdapter(null, this)

    @Inject
    lateinit var mAppExecutors: AppExecutors

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The view model must exist before the observers below are registered and before the first
        // onRefresh call.
        mUserViewModel = ViewModelProvider(this, mViewModelFactory).get(ProfileViewModel::class.java)
        setToolbar(toolbar, getString(R.string.refer_and_earn), true)
        swipeRefreshLayout.setOnRefreshListener(this)
        recyclerView.layoutManager = LinearLayoutManager(this)
        recyclerView.itemAnimator = FadeItemAnimator()
        val dividerItemDecoration = FlexibleItemDecoration(this)
        // The divider is drawn only between rows built from the item_contact layout.
        dividerItemDecoration.withDivider(R.drawable.divider_item_bg, R.layout.item_contact)
        recyclerView.addItemDecoration(dividerItemDecoration)
        recyclerView.adapter = mAdapter
        mUserViewModel.feedItemsLiveData.observe(this, Observer {
            if (it == null) return@Observer
            // updateDataSet replaces the whole list rather than merging it. The spinner is cleared
            // again in case a pull happened while the load was running.
            mAdapter.updateDataSet(it)
            swipeRefreshLayout.isRefreshing = false

        })
        mUserViewModel.referenceLiveData.observe(this, Observer {
            if (it == null) return@Observer
            toolbar.title = it.title
        })
        mUserViewModel.contactsSyncLiveData.observe(this, Observer {
            if (it == null) return@Observer
            // Loading states are ignored. Success reloads the list, and failure resets the
            // isSyncing flag that syncContacts set on the access rows.
            if (it.isLoading()) return@Observer
            if (it.isSuccess()) {
                onRefresh()
            } else {
                updateSyncingItems(false)
            }
        })
        // Runs the first load, which shows either the referral data or the login prompt.
        onRefresh()
    }

    override fun onCreateOptionsMenu(menu: Menu?): Boolean {
        menuInflater.inflate(R.menu.menu_refer_earn, menu)
        menu?.findItem(R.id.action_search)?.let { menuItem ->
            val searchView = menuItem.actionView as SearchView
            // With no width cap, the expanded search view can span the whole toolbar.
            searchView.maxWidth = Integer.MAX_VALUE
            searchView.setOnCloseListener {
                recyclerView.scrollToPosition(0)
                // Returning false keeps SearchView's default close behaviour after the list has
                // scrolled back to the top.
                false
            }
            (searchView.findViewById<View>(R.id.search_src_text) as EditText).hint = getString(R.string.search)
            searchView.findViewById<View>(R.id.search_plate).setBackgroundColor(ResourceUtils.getColorCompat(this, R.color.transparent))
            searchView.findViewById<ImageView>(R.id.search_button).setColorFilter(Color.BLACK)
            searchView.setOnQueryTextListener(object : SearchView.OnQueryTextListener {
                override fun onQueryTextSubmit(query: String?): Boolean {
                    return false
                }

                override fun onQueryTextChange(newText: String?): Boolean {
                    // Filters on every keystroke, so submitting adds nothing, and returning false
                    // leaves the default handling in place.
                    applySearchFilter(newText)
                    return false
                }
            })
            val searchManager = getSystemService(Context.SEARCH_SERVICE) as SearchManager
            // Binds the view to this activity's searchable configuration.
            searchView.setSearchableInfo(searchManager.getSearchableInfo(componentName))
        }
        return super.onCreateOptionsMenu(menu)
    }

    override fun onLoginStateChanged(loginState: LoginState) {
        super.onLoginStateChanged(loginState)
        // Reloads so the list matches the new state: referral data when logged in, the login
        // prompt when not.
        onRefresh()
    }

    /**
     * When the permission is already held, the sync starts at once. Otherwise Dexter asks for it,
     * and the composite listener does two things: the snackbar listener reports a denial with a
     * settings button, and the anonymous listener syncs only on grant. Its rationale and denial
     * callbacks are empty.
     */
    private fun requestContactsPermission() {
        val READ_CONTACTS = Manifest.permission.READ_CONTACTS
        if (!isHasPermission(READ_CONTACTS)) {
            val dialogPermissionListener = SnackbarOnDeniedPermissionListener.Builder.with(rootView,
                    R.string.contacts_permission_denied_feedback)
                    .withOpenSettingsButton(R.string.permission_rationale_settings_button_text)
                    .build()
            val permissionListener = CompositePermissionListener(object : PermissionListener {
                override fun onPermissionRationaleShouldBeShown(request: PermissionRequest?, token: PermissionToken) {

                }

                override fun onPermissionDenied(response: PermissionDeniedResponse?) {

                }

                override fun onPermissionGranted(response: PermissionGrantedResponse?) {
                    syncContacts()
                }

            }, dialogPermissionListener)
            Dexter.withActivity(this)
                    .withPermission(READ_CONTACTS)
                    .withListener(permissionListener)
                    .check()
        } else {
            syncContacts()
        }
    }

    /**
     * Quietly does nothing if the reference, the contact's mobile number or referralTextApp is
     * null. Glide downloads referralImage to a File. On success the invite carries the image, and
     * on load failure or a thrown exception it falls back to text only. Each path passes
     * relation.id so the contact can be removed afterwards.
     */
    private fun inviteContact(relation: ContactRelation) {
        val reference = mUserViewModel.referenceLiveData.value ?: return
        val mobileNo = relation.contact?.mobile_no ?: return
        val message = reference.referralTextApp ?: return
        try {
            Glide.with(this)
                    .asFile()
                    .load(reference.referralImage)
                    .into(object : CustomTarget<File>() {
                        override fun onLoadCleared(placeholder: Drawable?) {

                        }

                        override fun onResourceReady(file: File, transition: Transition<in File>?) {
                            shareReferral(message, mobileNo, relation.id, file)
                        }

                        override fun onLoadFailed(errorDrawable: Drawable?) {
                            super.onLoadFailed(errorDrawable)
                            shareReferral(message, mobileNo, relation.id)
                        }

                    })
        } catch (ex: Exception) {
            ex.printStackTrace()
            shareReferral(message, mobileNo, relation.id)
        }
    }

    /**
     * Uses the same download-with-fallback pattern as inviteContact, but hands off to
     * ShareHelper.share with the file or null instead of a WhatsApp chat. Nothing is removed
     * afterwards.
     */
    private fun shareReferralImage() {
        val reference = mUserViewModel.referenceLiveData.value ?: return
        val message = reference.referralTextApp ?: return
        try {
            Glide.with(this)
                    .asFile()
                    .load(reference.referralImage)
                    .into(object : CustomTarget<File>() {
                        override fun onLoadCleared(placeholder: Drawable?) {

                        }

                        override fun onResourceReady(file: File, transition: Transition<in File>?) {
                            ShareHelper.share(this@ReferAndEarnActivity, message, file)
                        }

                        override fun onLoadFailed(errorDrawable: Drawable?) {
                            super.onLoadFailed(errorDrawable)
                            ShareHelper.share(this@ReferAndEarnActivity, message, null)
                        }

                    })
        } catch (ex: Exception) {
            ex.printStackTrace()
            ShareHelper.share(this@ReferAndEarnActivity, message, null)
        }
    }

    /**
     * Builds an ACTION_SEND intent limited to the WhatsApp package. Any exception while building
     * or starting it is logged and shown as a generic snackbar. An empty mobileNo makes
     * substring(1) throw, so it ends up here too.
     */
    private fun shareReferral(message: String, mobileNo: String, relationId: Int, file: File? = null) {
        try {
            val sendIntent = Intent()
            sendIntent.action = Intent.ACTION_SEND
            sendIntent.setPackage(ShareApp.WHATSAPP.packageName)
            sendIntent.putExtra(Intent.EXTRA_TEXT, message)
            // Opens the chat with this contact directly, skipping the number's first character
            sendIntent.putExtra("jid", mobileNo.substring(1) + "@s.whatsapp.net")
            if (file != null) {
                sendIntent.type = "image/*"
                sendIntent.putExtra(
                        Intent.EXTRA_STREAM,
                        FileProvider.getUriForFile(this, getString(R.string.FILE_PROVIDER), file))
                sendIntent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION)
            } else {
                sendIntent.type = "text/plain"
            }
            startForResult(sendIntent) {
                // Once the share went through, the contact no longer needs an invite
                if (it.resultCode == Activity.RESULT_OK) {
                    mUserViewModel.removeContact(relationId)
                }
            }
        } catch (ex: Exception) {
            ex.printStackTrace()
            showSnackBar(getString(R.string.something_went_wrong))
        }
    }

    /**
     * The syncing flag is set on the main thread first. Then the contacts are read and uploaded on
     * the disk executor, and the outcome comes back through contactsSyncLiveData.
     */
    private fun syncContacts() {
        updateSyncingItems(true)
        mAppExecutors.diskIO().execute {
            val contacts = ContactsReader.readContacts(this@ReferAndEarnActivity)
            mUserViewModel.uploadContacts(contacts)
        }
    }

    /**
     * Walks the adapter's current items and changes only ContactsAccessItem rows. updateItem is
     * needed so those rows rebind and show the new flag.
     */
    private fun updateSyncingItems(syncing: Boolean) {
        mAdapter.currentItems.forEach {
            if (it is ContactsAccessItem) {
                it.getSyncState().isSyncing = syncing
                mAdapter.updateItem(it)
            }
        }
    }

    override fun onRefresh() {
        // The spinner is cleared at once. When logged in, new data arrives later through
        // feedItemsLiveData.
        swipeRefreshLayout.isRefreshing = false
        if (mPreferences.isLoggedIn()) {
            mUserViewModel.loadReferAndEarn()
        } else {
            // Logged out, the list is replaced by a single login prompt item.
            mAdapter.updateDataSet(listOf(LoginPromptItem(41)))
        }
    }

    fun applySearchFilter(newFilter: String?) {
        // hasNewFilter skips filtering again when the text matches the current filter, for example
        // when the same query arrives twice.
        if (mAdapter.hasNewFilter(newFilter)) {
            mAdapter.setFilter(newFilter)
            mAdapter.filterItems()
        }
    }

    /**
     * Acts on the item type together with the id of the clicked view, so one row can hold several
     * targets. Taps anywhere else in a row do nothing. Returning false means FlexibleAdapter does
     * not activate the item.
     */
    override fun onItemClick(view: View, position: Int): Boolean {
        val item = mAdapter.getItem(position)
        when (item) {
            is ContactsAccessItem -> {
                if (view.id == R.id.buttonAllowAccess) {
                    requestContactsPermission()
                }
            }
            is ContactItem -> {
                if (view.id == R.id.buttonContact) {
                    val relation = item.contactRelation
                    inviteContact(relation)
                }
            }
            is ReferralCodeItem -> {
                if (view.id == R.id.buttonCopy) {
                    val code = item.getReference().referenceCode
                    // The code is copied only if the reference has one.
                    if (code != null) {
                        ResourceUtils.copyToClipboard(this, code)
                    }
                } else if (view.id == R.id.imageViewWhatsapp) {
                    shareReferralImage()
                }
            }
        }
        return false
    }

}
