/*
 * Builds the screen for writing a feed post: the user picks a category, optionally a match or
 * player, types text with @-mention suggestions, may attach one image, and submits everything as a
 * multipart request. Apart from the picked image URI and a saved input type, the post state lives
 * in LiveData on viewModel (category, match, player, search results, submit result). Five
 * observers react to that state; they are registered in onViewCreated and removed and cleared in
 * onDestroyView. The mention field calls back into onQueryTokenReceived and displaySuggestions,
 * which start the user search and show or hide the suggestion list. A successful submit opens the
 * new contest's details and finishes the activity.
 */
package com.quaberen.ui.contests.create.feeds

import android.annotation.SuppressLint
import android.app.Activity
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.AsyncTask
import android.text.InputType
import android.text.SpannedString
import android.view.MotionEvent
import android.view.View
import android.view.WindowManager
import android.view.animation.AccelerateDecelerateInterpolator
import androidx.activity.addCallback
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.Observer
import androidx.navigation.fragment.NavHostFragment
import androidx.navigation.fragment.findNavController
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.bumptech.glide.Glide
import com.quaberen.R
import com.quaberen.ViewIds
import com.quaberen.data.Resource
import com.quaberen.models.FPModel
import com.quaberen.models.Match
import com.quaberen.models.Player
import com.quaberen.models.UserMention
import com.quaberen.ui.contestdetailsoverview.ContestDetailsOverviewActivity
import com.quaberen.ui.contests.create.BaseCreateContestFragment
import com.quaberen.ui.groups.search.GroupUserItem
import com.quaberen.utils.MultipartBodyMap
import com.quaberen.utils.animation.FadeSlideAnimator
import com.quaberen.utils.commons.FPAdapter
import com.quaberen.utils.commons.FPDialog
import com.quaberen.utils.commons.VerticalDividerItemDecoration
import com.quaberen.utils.imagepicker.ImagePickerActivity
import com.quaberen.utils.mentions.suggestions.interfaces.SuggestionsVisibilityManager
import com.quaberen.utils.mentions.tokenization.QueryToken
import com.quaberen.utils.mentions.tokenization.impl.WordTokenizer
import com.quaberen.utils.mentions.tokenization.impl.WordTokenizerConfig
import com.quaberen.utils.mentions.tokenization.interfaces.QueryTokenReceiver
import com.quaberen.utils.mentions.ui.MentionsEditText
import com.quaberen.utils.ui.ResourceUtils
import com.quaberen.utils.ui.hide
import com.quaberen.utils.ui.loadUserImage
import com.quaberen.utils.ui.loadWithRoundedCorner
import com.quaberen.utils.ui.show
import com.quaberen.utils.widgets.AlertDialogHelper
import com.quaberen.utils.widgets.CircleImageView
import com.quaberen.utils.widgets.FPImageView
import com.quaberen.utils.widgets.FPTextView
import com.quaberen.utils.widgets.text.span.SpanStyle
import com.quaberen.utils.widgets.text.span.SpannableBuilder
import com.google.android.material.button.MaterialButton
import eu.davidea.flexibleadapter.FlexibleAdapter
import eu.davidea.flexibleadapter.items.IFlexible
import java.util.Locale
import timber.log.Timber

/**
 * Serves as the mention field's token receiver and suggestion visibility manager, and as the click
 * listener of the suggestion adapter, so typing a mention, showing the list and picking a user all
 * route back through this fragment.
 */
class CreatePostFragment : BaseCreateContestFragment(), QueryTokenReceiver, SuggestionsVisibilityManager,
    FlexibleAdapter.OnItemClickListener {

    override fun getScreenName(): String = "Create Posts"
    override fun getLayoutId(): Int = R.layout.fragment_create_post

    /**
     * Input type of the post field, captured when the suggestion list opens so it can be restored
     * when the list closes; null until the first capture, in which case restoring falls back to
     * the multi-line flag.
     */
    private var savedInputType: Int? = null

    /**
     * Image to upload with the post; set only by a successful picker result and cleared by a
     * cancelled pick or the remove button; null sends the post without a file part.
     */
    private var imageUri: Uri? = null

    /**
     * Backs the mention suggestion list; inputsObserver fills it and onItemClick empties it after
     * a pick.
     */
    private val adapter = FPAdapter()

    /**
     * Null is ignored, which is also what onDestroyView writes; an empty result clears and hides
     * the list, and a non-empty one replaces the data set with animation and shows it.
     */
    private val inputsObserver = Observer<List<IFlexible<*>>?> {
        if (it == null) return@Observer
        if (it.isEmpty()) {
            adapter.clear()
            displaySuggestions(false)
        } else {
            adapter.updateDataSet(it, true)
            displaySuggestions(true)
        }
    }

    /**
     * Renders the category label with its name in bold and its icon, then adapts the select row to
     * the category.
     */
    private val categoryObserver = Observer<FeedCategory?> {
        if (it == null) return@Observer
        try {
            requireView().findViewExt<FPTextView>(ViewIds.textViewCategory)?.text =
                SpannableBuilder().apply {
                    append(getString(R.string.category))
                    append(
                        getString(it.categoryName),
                        SpanStyle().apply { fontStyle = SpanStyle.FontStyle.BOLD }
                    )
                }.build()
            requireView().findViewExt<CircleImageView>(ViewIds.imageViewCategory)
                ?.setImageResource(it.icon)
            // Reset both so a pick made under an earlier category never carries into this one;
            // submitPost then sends nothing until a new pick for this category arrives.
            viewModel.match.value = null
            viewModel.player.value = null

            // Player categories open the player picker at once and match categories the match
            // picker; the change link stays hidden until a pick renders a title. Other categories
            // clear and hide the select row.
            when (it) {
                FeedCategory.PLAYER_UPDATE -> {
                    requireView().findViewExt<FPTextView>(ViewIds.textViewChangeAction)?.hide()
                    requireView().findViewExt<FPTextView>(ViewIds.textViewSelectAction)?.apply {
                        text = getString(R.string.select_player)
                    }
                    requireView().findViewExt<ConstraintLayout>(ViewIds.wrapperSelectAction)?.show()

                    findNavController().navigate(FeedDialogDirections.toSelectPlayerDialog())
                }
                FeedCategory.MATCH_UPDATE,
                FeedCategory.TEAM_CREATION_ADVISE -> {
                    requireView().findViewExt<FPTextView>(ViewIds.textViewChangeAction)?.hide()
                    requireView().findViewExt<FPTextView>(ViewIds.textViewSelectAction)?.apply {
                        text = getString(R.string.select_match)
                    }
                    requireView().findViewExt<ConstraintLayout>(ViewIds.wrapperSelectAction)?.show()
                    findNavController().navigate(FeedDialogDirections.toSelectMatchDialog())
                }
                else -> {
                    requireView().findViewExt<FPTextView>(ViewIds.textViewSelectAction)?.text = null
                    requireView().findViewExt<ConstraintLayout>(ViewIds.wrapperSelectAction)?.hide()
                }
            }
        } catch (ex: Exception) {
            ex.printStackTrace()
        }
    }

    /**
     * Building the title loads flag images with a blocking Glide get, so it runs on AsyncTask's
     * executor and posts the finished text back with runOnUiThread.
     */
    private val matchObserver = object : Observer<Match?> {
        override fun onChanged(match: Match?) {
            if (match == null) return
            activity?.let {
                AsyncTask.execute(MatchTitleTask(it, match))
            }
        }

        // Holds the activity and match captured at dispatch time; on the UI thread it goes through
        // view?, so if the view is gone by then nothing is updated.
        inner class MatchTitleTask(private val activity: FragmentActivity, private val match: Match) : Runnable {
            override fun run() {
                val string = buildMatchTitle(activity, match)
                activity.runOnUiThread {
                    view?.findViewExt<FPTextView>(ViewIds.textViewChangeAction)?.show()
                    view?.findViewExt<FPTextView>(ViewIds.textViewSelectAction)?.apply {
                        text = string
                    }
                }
            }
        }
    }

    /**
     * Same flow as matchObserver: the player title is built off the main thread because the photo
     * load blocks.
     */
    private val playerObserver = object : Observer<Player?> {
        override fun onChanged(player: Player?) {
            if (player == null) return
            activity?.let {
                AsyncTask.execute(PlayerTitleTask(it, player))
            }
        }

        inner class PlayerTitleTask(private val activity: FragmentActivity, private val player: Player) : Runnable {
            override fun run() {
                val string = buildPlayerTitle(activity, player)
                activity.runOnUiThread {
                    view?.findViewExt<FPTextView>(ViewIds.textViewChangeAction)?.show()
                    view?.findViewExt<FPTextView>(ViewIds.textViewSelectAction)?.apply {
                        text = string
                    }
                }
            }
        }
    }

    /**
     * While loading, a progress dialog shows the creating-post text. Otherwise the dialog is
     * dismissed. On success, the details screen is launched when a contest id is present
     * (converted to Int), and the activity finishes even without an id. On failure, the message is
     * shown in a snackbar if there is one.
     */
    private val resourceObserver = Observer<Resource<FPModel>?> {
        if (it == null) return@Observer
        if (it.isLoading) {
            progressDialog(true, getString(R.string.creating_post))
        } else {
            progressDialog(false)
            if (it.isSuccess) {
                it.data?.contest?.id?.let { contestId ->
                    activity?.let { a ->
                        ContestDetailsOverviewActivity.LAUNCHER.launch(a, contestId.toInt())
                    }
                }
                activity?.finish()
            } else it.message?.let { msg -> showSnackBar(msg) }
        }
    }

    /**
     * Always returns the one bucket name. A valid token with non-empty keywords starts a user
     * search whose results arrive later through inputsObserver, and the list is left as it is
     * until then. For example, keywords "jo" call searchUsers("jo"). Any other token hides the
     * suggestions at once.
     */
    override fun onQueryTokenReceived(queryToken: QueryToken): MutableList<String> {
        val buckets = mutableListOf<String>()
        buckets.add("users-bucket")
        if (queryToken.isValid) {
            if (queryToken.keywords.isNotEmpty()) {
                viewModel.searchUsers(queryToken.keywords)
                return buckets
            }
        }
        displaySuggestions(false)
        return buckets
    }

    /**
     * Acts only when the requested state differs from the list's visibility. It returns early if
     * the field, the list or the list's adapter is missing. Showing limits the field to 5 lines,
     * locks suggestions, shows the list and scrolls to the top of the caret's line so the typed
     * line stays in view. Hiding restores 15 lines and the scrollbar.
     */
    override fun displaySuggestions(display: Boolean) {
        Timber.e(display.toString())
        if (display != isSuggestionsVisible()) {
            val editText = requireView().findViewExt<MentionsEditText>(ViewIds.editTextPost) ?: return
            val recyclerView = requireView().findViewExt<RecyclerView>(ViewIds.recyclerView) ?: return
            if (recyclerView.adapter == null) return
            if (display) {
                if (editText.maxLines != 5) editText.maxLines = 5
                setPostInputLocked(true)
                recyclerView.visibility = View.VISIBLE
                editText.isVerticalScrollBarEnabled = false

                val currentLine = getCurrentLineIndex()
                // The layout is null before the field has been laid out, and then scrolling is
                // skipped.
                val lineTop = editText.layout?.getLineTop(currentLine) ?: return
                editText.scrollTo(0, lineTop)
            } else {
                if (editText.maxLines != 15) editText.maxLines = 15
                setPostInputLocked(false)
                recyclerView.visibility = View.GONE
                editText.isVerticalScrollBarEnabled = true
            }
        }
    }

    /**
     * Visibility state is read from the list itself, so there is no separate flag to keep in sync.
     */
    override fun isSuggestionsVisible() =
        requireView().findViewExt<RecyclerView>(ViewIds.recyclerView)?.visibility == View.VISIBLE

    /**
     * Observers are removed before the LiveData values are nulled, so the null writes reach none
     * of them. Nulling keeps a later view from replaying an old category, pick, search or result.
     * Errors are printed, and super.onDestroyView runs in every case.
     */
    override fun onDestroyView() {
        try {
            viewModel.apply {
                player.removeObserver(playerObserver)
                match.removeObserver(matchObserver)
                feedCategory.removeObserver(categoryObserver)
                postResult.removeObserver(resourceObserver)
                inputs.removeObserver(inputsObserver)
            }

            viewModel.apply {
                player.value = null
                match.value = null
                feedCategory.value = null
                postResult.value = null
                inputs.value = null
            }

            // Detaches this fragment from the adapter and the mention field, the reverse of the
            // registrations made in onViewCreated and setupMentions.
            adapter.removeListener(this)
            requireView().findViewExt<MentionsEditText>(ViewIds.editTextPost)?.apply {
                setQueryTokenReceiver(null)
                setSuggestionsVisibilityManager(null)
            }
        } catch (ex: Exception) {
            ex.printStackTrace()
        }
        super.onDestroyView()
    }

    /**
     * Handles only request code 100, the one used to launch the image picker. An OK result with a
     * "path" Uri shows the preview. An OK result without data or path leaves the current image
     * unchanged. Any other result clears the image.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        if (requestCode == 100) {
            if (resultCode == Activity.RESULT_OK) {
                if (data == null) return
                val path = data.getParcelableExtra<Uri>("path") ?: return
                imageUri = path
                requireView().findViewExt<ConstraintLayout>(ViewIds.wrapperGalleryImage)?.show()
                requireView().findViewExt<FPImageView>(ViewIds.imageViewGalleryImage)?.loadWithRoundedCorner(imageUri)
            } else {
                imageUri = null
                requireView().findViewExt<ConstraintLayout>(ViewIds.wrapperGalleryImage)?.hide()
                requireView().findViewExt<FPImageView>(ViewIds.imageViewGalleryImage)?.clear()
            }
        }
    }

    @SuppressLint("ClickableViewAccessibility")
    override fun onViewCreated() {
        // Tied to viewLifecycleOwner, so it goes away with the view. An empty post leaves at once.
        // Otherwise a confirmation dialog opens: the positive button discards and leaves, and the
        // negative button keeps the user on the screen.
        requireActivity().onBackPressedDispatcher.addCallback(viewLifecycleOwner) {
            val editText = requireView().findViewExt<MentionsEditText>(ViewIds.editTextPost) ?: return@addCallback
            if (editText.text.isNullOrEmpty()) resetAndNavigateUp()
            else {
                context?.let {
                    FPDialog.Builder()
                        .setTitle(getString(R.string.message))
                        .setMessage(getString(R.string.changes_discarded_warning))
                        .setPositive(getString(R.string.okay))
                        .setNegative(getString(R.string.cancel))
                        .callback(object : AlertDialogHelper.DialogCallback {
                            override fun onPositiveClick(which: Int) {
                                resetAndNavigateUp()
                            }

                            override fun onNegativeClick(which: Int) {

                            }

                        })
                        .show(it)
                }
            }
        }

        setupMentions()

        adapter.addListener(this)
        requireView().findViewExt<RecyclerView>(ViewIds.recyclerView)?.let {
            it.layoutManager = LinearLayoutManager(context)
            context?.let { c -> it.addItemDecoration(VerticalDividerItemDecoration(c)) }
            it.itemAnimator = FadeSlideAnimator(AccelerateDecelerateInterpolator())
            it.adapter = adapter
        }

        requireView().findViewExt<FPImageView>(ViewIds.imageViewUser)?.loadUserImage(mPreferences.userImage)
        // Whenever the post field gains focus, the soft keyboard is forced visible.
        requireView().findViewExt<MentionsEditText>(ViewIds.editTextPost)?.setOnFocusChangeListener { _, hasFocus ->
            if (hasFocus)
                activity?.window?.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_VISIBLE)
        }

        // Each new view opens the category picker first, because submitPost sends nothing without
        // a category.
        findNavController().navigate(FeedDialogDirections.toFeedCategoryDialog())

        // Bound to viewLifecycleOwner, so delivery stops with the view even apart from the
        // explicit removal in onDestroyView.
        viewModel.apply {
            inputs.observe(viewLifecycleOwner, inputsObserver)
            feedCategory.observe(viewLifecycleOwner, categoryObserver)
            match.observe(viewLifecycleOwner, matchObserver)
            player.observe(viewLifecycleOwner, playerObserver)
            postResult.observe(viewLifecycleOwner, resourceObserver)
        }

        requireView().findViewExt<FPImageView>(ViewIds.imageViewAddImage)?.setOnClickListener {

            // The request code 100 must match the check in onActivityResult, or the picked image
            // is never applied.
            ImagePickerActivity.launchFromFragment(
                this,
                enablePadding = false,
                isPostImage = true,
                requestCode = 100
            )
        }

        requireView().findViewExt<FPImageView>(ViewIds.imageViewRemoveImage)?.setOnClickListener {
            imageUri = null
            requireView().findViewExt<ConstraintLayout>(ViewIds.wrapperGalleryImage)?.hide()
            requireView().findViewExt<FPImageView>(ViewIds.imageViewGalleryImage)?.clear()
        }

        // Polls only show an informational snackbar.
        requireView().findViewExt<FPImageView>(ViewIds.imageViewPoll)?.setOnClickListener {
            showSnackBar(getString(R.string.polls_coming_soon_msg))
        }

        requireView().findViewExt<FPTextView>(ViewIds.textViewChangeCategory)?.setOnClickListener {
            findNavController().navigate(FeedDialogDirections.toFeedCategoryDialog())
        }

        // Reopens the picker for the current category; with no category, or with a category that
        // needs no pick, a tap does nothing.
        requireView().findViewExt<ConstraintLayout>(ViewIds.wrapperSelectAction)?.setOnClickListener {
            val category = viewModel.feedCategory.value ?: return@setOnClickListener
            when {
                category == FeedCategory.PLAYER_UPDATE -> findNavController().navigate(FeedDialogDirections.toSelectPlayerDialog())
                category == FeedCategory.MATCH_UPDATE
                        || category == FeedCategory.TEAM_CREATION_ADVISE ->
                    findNavController().navigate(FeedDialogDirections.toSelectMatchDialog())
            }
        }

        requireView().findViewExt<MaterialButton>(ViewIds.buttonSubmit)?.setOnClickListener {
            submitPost()
        }
        requireView().findViewExt<MentionsEditText>(ViewIds.editTextPost)?.setOnTouchListener(TouchListener)
    }

    // Keeps the scrolling parent from taking touches while the post field is being touched
    object TouchListener : View.OnTouchListener {
        /**
         * The scrolling grandparent is told to stop intercepting on every event and is released on
         * ACTION_UP; ACTION_MASK strips the pointer index bits before comparing. Returning false
         * lets the field still handle the touch itself.
         */
        override fun onTouch(v: View, event: MotionEvent): Boolean {
            v.parent.parent.requestDisallowInterceptTouchEvent(true)
            when (event.action and MotionEvent.ACTION_MASK) {
                MotionEvent.ACTION_UP -> v.parent.parent.requestDisallowInterceptTouchEvent(false)
            }
            return false
        }
    }

    /**
     * Rows other than GroupUserItem are ignored. A picked user is inserted as a mention built from
     * image, username, full name and slug, and the list is then cleared and hidden. Both paths
     * return false, so the adapter does not activate the row.
     */
    override fun onItemClick(view: View, position: Int) = with(requireView().findViewExt<MentionsEditText>(ViewIds.editTextPost)!!) {
        val item = adapter.getItem(position)
        if (item !is GroupUserItem) return@with false
        insertMention(UserMention(item.user.image, item.user.username, item.user.fullName, item.user.slug))
        adapter.clear()
        displaySuggestions(false)
        return@with false
    }

    /**
     * Clears teams, squads, player, match and category before leaving, so the next use of
     * viewModel starts blank; postResult and inputs are cleared later by onDestroyView.
     */
    private fun resetAndNavigateUp() {
        viewModel.run {
            teams.value = null
            squads.value = null
            player.value = null
            match.value = null
            feedCategory.value = null
        }
        NavHostFragment.findNavController(this).navigateUp()
    }

    /**
     * The caption is added first, but the request is dropped silently if the category is null or a
     * match or player category lacks its pick. Example: MATCH_UPDATE with match id 42 sends
     * contest_caption, contest_type as the lowercase name of contestType, match_id "42", and the
     * image if one was picked.
     */
    private fun submitPost() {
        val multipartMap = MultipartBodyMap()
        multipartMap.addText("contest_caption", requireView().findViewExt<MentionsEditText>(ViewIds.editTextPost)?.text.toString())
        val category = viewModel.feedCategory.value ?: return
        // Lowercasing with Locale.ENGLISH keeps the type string the same under any device locale,
        // such as Turkish with its dotted and dotless i.
        multipartMap.addText("contest_type", category.contestType.name.lowercase(Locale.ENGLISH))

        if (category == FeedCategory.MATCH_UPDATE
            || category == FeedCategory.TEAM_CREATION_ADVISE) {
            val match = viewModel.match.value ?: return
            multipartMap.addText("match_id", match.id.toString())
        }

        if (category == FeedCategory.PLAYER_UPDATE) {
            val player = viewModel.player.value ?: return
            multipartMap.addText("player_id", player.id.toString())
        }

        // The file part is added only when an image was picked; it is read through the fragment's
        // context.
        imageUri?.let { multipartMap.addFile("thumbnail_image_large_photo", it, context) }

        viewModel.createPost(multipartMap)
    }

    // Turns suggestions off while the mention list is shown and restores the saved input type after
    private fun setPostInputLocked(disable: Boolean) {
        requireView().findViewExt<MentionsEditText>(ViewIds.editTextPost)?.apply {
            val selectionStart = selectionStart
            val selectionEnd = selectionEnd
            // Without a caret there is nothing to restore, so neither the input type nor
            // savedInputType is touched.
            if (selectionStart == -1 || selectionEnd == -1) return
            // The type is saved only when locking, so unlocking restores whatever was in effect
            // before the list opened.
            if (disable) savedInputType = inputType
            setRawInputType(if (disable) InputType.TYPE_TEXT_FLAG_NO_SUGGESTIONS else (savedInputType ?: InputType.TYPE_TEXT_FLAG_MULTI_LINE))
            // The selection captured above is reapplied after the input type change so the caret
            // stays where the user was typing.
            setSelection(selectionStart, selectionEnd)
        }
    }

    /**
     * Gives the layout line that holds the selection start, or -1 when the field, the caret or the
     * layout is missing.
     */
    private fun getCurrentLineIndex(): Int {
        requireView().findViewExt<MentionsEditText>(ViewIds.editTextPost)?.apply {
            val selectionStart = selectionStart
            if (selectionStart == -1) return -1
            return layout?.getLineForOffset(selectionStart) ?: -1
        }
        return -1
    }

    /**
     * Runs on a background thread. Flags load blocking at 15dp with a circle crop; a failed load
     * is printed and only that flag is dropped, while the name still shows. The result reads
     * "[flag1] name1 vs [flag2] name2", then a new line with the series at 0.9 size and the stage
     * in parentheses at 0.7.
     */
    private fun buildMatchTitle(context: Context, match: Match): CharSequence {
        val builder = SpannableBuilder()
        val size = ResourceUtils.dpToPx(context, 15)
        match.team1?.flagPhoto?.let {
            val drawable = try {
                Glide.with(context).asDrawable().load(it).circleCrop().submit(size, size).get()
            } catch (ex: Exception) {
                ex.printStackTrace()
                null
            }
            drawable?.let { d ->
                builder.append(SpanStyle().apply { setImage(d, 1, true) })
            }
        }

        match.team1?.nameAttr?.let {
            val spanStyle = SpanStyle().apply {
                fontStyle = SpanStyle.FontStyle.BOLD
                alignment = SpanStyle.ImageAlignment.CENTER
            }
            builder.append(" $it   ${context.getString(R.string.vs)}    ", spanStyle)
        }

        match.team2?.flagPhoto?.let {
            val drawable = try {
                Glide.with(context).asDrawable().load(it).circleCrop().submit(size, size).get()
            } catch (ex: Exception) {
                ex.printStackTrace()
                null
            }
            drawable?.let { d ->
                builder.append(SpanStyle().apply { setImage(d, 1, true) })
            }
        }
        match.team2?.nameAttr?.let {
            val spanStyle = SpanStyle().apply {
                fontStyle = SpanStyle.FontStyle.BOLD
                alignment = SpanStyle.ImageAlignment.CENTER
            }
            builder.append(" $it", spanStyle)
        }

        // The stage is appended only inside the series block, so a match without a series shows no
        // stage either.
        match.series?.name?.let {
            builder.appendLineBreak()
            val spanStyle = SpanStyle().apply {
                fontStyle = SpanStyle.FontStyle.NORMAL
                relativeSize = 0.9f
            }
            builder.append(it, spanStyle)

            match.matchStage?.let { stage ->
                val span = SpanStyle().apply {
                    fontStyle = SpanStyle.FontStyle.NORMAL
                    relativeSize = 0.7f
                }
                builder.append(" ($stage)", span)
            }
        }

        return SpannedString.valueOf(builder.build())
    }

    /**
     * Runs on a background thread with a 34dp circle-cropped photo. The name and team text are
     * appended only inside the photo block, so a player without a photo gets an empty title; a
     * failed photo load still shows the name.
     */
    private fun buildPlayerTitle(context: Context, player: Player): CharSequence {
        val builder = SpannableBuilder()
        val size = ResourceUtils.dpToPx(context, 34)
        player.photo?.let {
            val drawable = try {
                Glide.with(context).asDrawable().load(it).circleCrop().submit(size, size).get()
            } catch (ex: Exception) {
                ex.printStackTrace()
                null
            }
            drawable?.let { d ->
                builder.append(SpanStyle().apply { setImage(d) })
            }
            val spanStyle = SpanStyle().apply {
                fontStyle = SpanStyle.FontStyle.BOLD
                alignment = SpanStyle.ImageAlignment.CENTER
            }
            builder.append("   ${player.name} (${player.team?.nameAttr})", spanStyle)
        }

        return SpannedString.valueOf(builder.build())
    }

    /**
     * Uses the default tokenizer config and registers this fragment as the field's receiver and
     * visibility manager; onDestroyView unregisters both.
     */
    private fun setupMentions() {
        val config = WordTokenizerConfig.Builder().build()
        requireView().findViewExt<MentionsEditText>(ViewIds.editTextPost)?.apply {
            setTokenizer(WordTokenizer(config))
            setQueryTokenReceiver(this@CreatePostFragment)
            setSuggestionsVisibilityManager(this@CreatePostFragment)
            setAvoidPrefixOnTap(true)
        }
    }
}

// The view of the given id under this one, or null when there is none.
private fun <T : View> View.findViewExt(id: Int): T? = findViewById(id)
