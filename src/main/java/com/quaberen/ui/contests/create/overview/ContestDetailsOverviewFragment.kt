/*
 * Collects the access level, caption and optional cover image for a new contest, then moves on to
 * billing. The continue button posts a ContestDetailsOverview to viewModel and then navigates,
 * forwarding the contestType it received as a nav argument. The image comes from
 * ImagePickerActivity under request code 100 and returns through onActivityResult into imageUri.
 * The add/remove icon's rotation tracks that state: 45 degrees while an image is set and 0 when
 * there is none.
 */
package com.quaberen.ui.contests.create.overview

import android.annotation.SuppressLint
import android.app.Activity
import android.content.Intent
import android.net.Uri
import android.view.MotionEvent
import android.view.View
import android.widget.ArrayAdapter
import androidx.appcompat.widget.AppCompatEditText
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatSpinner
import androidx.navigation.fragment.findNavController
import androidx.navigation.fragment.navArgs
import com.quaberen.R
import com.quaberen.ViewIds
import com.quaberen.ui.contests.create.BaseCreateContestFragment
import com.quaberen.ui.contests.create.ContestAccess
import com.quaberen.ui.contests.create.models.ContestDetailsOverview
import com.quaberen.utils.animation.AppExecutors
import com.quaberen.utils.helpers.contest.ContestType
import com.quaberen.utils.imagepicker.ImagePickerActivity
import com.quaberen.utils.widgets.RatioFrameLayout
import com.google.android.material.button.MaterialButton
import javax.inject.Inject

class ContestDetailsOverviewFragment : BaseCreateContestFragment() {
    override fun getLayoutId(): Int = R.layout.fragment_contest_details_overview

    override fun getScreenName(): String = "Create Contest Overview"

    private val args by navArgs<ContestDetailsOverviewFragmentArgs>()
    /**
     * A null value means no image is chosen. It is set only by a successful pick that returns a
     * non-null uri. It is cleared by the remove tap or by any non-OK picker result, and it is
     * passed as it stands, possibly null, when continue is pressed.
     */
    private var imageUri: Uri? = null

    @Inject
    lateinit var viewModelFactory: AppExecutors

    // Keeps the scrolling parent from stealing touches while the caption field is being touched
    private object ParentTouchInterceptor : View.OnTouchListener {
        override fun onTouch(v: View, event: MotionEvent): Boolean {
            // The call goes to the grandparent, so it assumes the caption field sits exactly two
            // levels below the scrolling container. Interception is disallowed on every event and
            // is re-allowed only on ACTION_UP.
            v.parent.parent.requestDisallowInterceptTouchEvent(true)
            with(event) {
                when (action and MotionEvent.ACTION_MASK) {
                    MotionEvent.ACTION_UP ->
                        v.parent.parent.requestDisallowInterceptTouchEvent(false)
                }
            }
            // Returning false leaves the event unconsumed, so the EditText still handles it for
            // cursor placement and its own scrolling.
            return false
        }
    }

    @SuppressLint("ClickableViewAccessibility")
    override fun onViewCreated() {
        // Daily and daily football contests offer only the private option, while every other type
        // uses the full contest_type array.
        val spinnerOptions = if(ContestType.DAILY_CONTEST == args.contestType ||
            ContestType.DAILY_FOOTBALL_CONTEST == args.contestType)
        arrayOf(
                getString(R.string._private)
        ) else
            resources.getStringArray(R.array.contest_type)

        val dataAdapter = ArrayAdapter(
            requireContext(),
            android.R.layout.simple_spinner_item,
            spinnerOptions
        )
        dataAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item)
        requireView().findViewById<AppCompatSpinner>(ViewIds.spinnerContestType).adapter = dataAdapter
        requireView().findViewById<MaterialButton>(ViewIds.buttonContinue).setOnClickListener {
            val spinner = requireView().findViewById<AppCompatSpinner>(ViewIds.spinnerContestType)
            // Access is decided by comparing the selected label's text with the _public string.
            // Any other label, including the single private entry for daily contests, yields
            // PRIVATE.
            val access = if (dataAdapter.getItem(spinner.selectedItemPosition) == getString(R.string._public)) {
                ContestAccess.PUBLIC
            } else
                ContestAccess.PRIVATE
            // The caption is trimmed before posting. postValue delivers the value to observers
            // asynchronously, and the navigation on the next line does not wait for that delivery.
            viewModel.getContestDetailsOverview().postValue(ContestDetailsOverview(access, requireView().findViewById<AppCompatEditText>(ViewIds.editTextCaption).text.toString().trim(), imageUri))
            findNavController().navigate(ContestBillingDirections.createBillingAction(args.contestType))
        }
        requireView().findViewById<AppCompatImageView>(ViewIds.imageViewAddRemove).setOnClickListener {
            // The same icon toggles between two actions: it opens the picker when no image is set,
            // and it removes the image when one is set.
            if (imageUri == null)
                launchImagePicker()
            else {
                imageUri = null
                requireView().findViewById<AppCompatImageView>(ViewIds.imageViewContestImage).setImageURI(imageUri)
                requireView().findViewById<AppCompatImageView>(ViewIds.imageViewAddRemove).rotation = 0F
            }
        }

        // Tapping the image area always opens the picker, even with an image already set. A
        // successful pick then replaces the current image.
        requireView().findViewById<RatioFrameLayout>(ViewIds.layoutContestImage).setOnClickListener {
            launchImagePicker()
        }
        requireView().findViewById<AppCompatEditText>(ViewIds.editTextCaption).setOnTouchListener(ParentTouchInterceptor)
    }

    private fun launchImagePicker() {
        // The request code 100 must match the check in onActivityResult, or the picked image is
        // ignored.
        ImagePickerActivity.launchFromFragment(
                this,
                aspectRatioX = 3,
                aspectRatioY = 1,
                requestCode = 100
        )
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        if (requestCode == 100) {
            if (resultCode == Activity.RESULT_OK) {
                // If the result is OK but the "path" extra is missing, nothing changes and any
                // current image stays.
                val uri: Uri? = data?.getParcelableExtra("path")
                uri?.let {
                    imageUri = uri
                    requireView().findViewById<AppCompatImageView>(ViewIds.imageViewContestImage).setImageURI(imageUri)
                    requireView().findViewById<AppCompatImageView>(ViewIds.imageViewAddRemove).rotation = 45F
                }
            } else {
                // Any non-OK result, such as cancelling the picker, also clears an image that was
                // chosen earlier.
                imageUri = null
                requireView().findViewById<AppCompatImageView>(ViewIds.imageViewContestImage).setImageURI(imageUri)
                requireView().findViewById<AppCompatImageView>(ViewIds.imageViewAddRemove).rotation = 0F
            }
        }
    }
}
