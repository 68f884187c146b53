/*
 * Shows the signed-in user's scratch cards in a two-column grid, with coin and cash totals above
 * it. onCreate wires the view model, the grid and three LiveData observers, then calls onRefresh,
 * which either asks the view model to load or shows a login prompt. itemsResult fills the list,
 * while coinsResult and balanceResult fill the two total text views. Tapping a card opens the
 * details screen under request code 212. When that screen returns a card, it is marked claimed,
 * and its value is added to the matching total by posting to the view model's LiveData, which the
 * observers then render.
 */
package com.quaberen.ui.scratchcards

import android.app.Activity
import android.app.ActivityOptions
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.view.Menu
import android.view.MenuItem
import android.view.View

import androidx.core.content.ContextCompat
import androidx.core.graphics.drawable.DrawableCompat
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.DefaultItemAnimator
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.SimpleItemAnimator
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout

import com.quaberen.R
import com.quaberen.models.LoginState
import com.quaberen.models.ScratchCard
import com.quaberen.utils.commons.FPAdapter
import com.quaberen.utils.commons.FPMvvmActivity
import com.quaberen.utils.commons.adapter2.LoginPromptItem
import com.quaberen.utils.commons.adapter2.ProgressItem
import com.quaberen.utils.commons.adapter2.ScratchCardHelpItem
import com.quaberen.utils.deeplink.DeepLinkHandler
import com.quaberen.utils.ui.ResourceUtils
import com.quaberen.utils.widgets.recyclerview.listener.SpacingItemDecoration
import eu.davidea.flexibleadapter.FlexibleAdapter
import eu.davidea.flexibleadapter.Payload
import eu.davidea.flexibleadapter.items.IFlexible
import kotlinx.android.synthetic.main.activity_scratch_card.*

class ScratchCardsActivity : FPMvvmActivity(), SwipeRefreshLayout.OnRefreshListener, FPAdapter.ScratchCardClickListener, FlexibleAdapter.OnItemClickListener {

    private lateinit var mScratchCardViewModel: ScratchCardViewModel
    // Built when the activity is constructed, before onCreate, so onCreate can attach it to the
    // list and set the card click listener on it.
    private val adapter: FPAdapter = FPAdapter(null, this, false)

    override fun getLayoutId(): Int
        = R.layout.activity_scratch_card

    override fun getScreenName(): String = "Scratch Cards"

    override fun onRefresh() {
        // Signed-out users get a single login prompt instead of a load, and the spinner is
        // reset on this path.
        if (mPreferences.isLoggedIn()) {
            mScratchCardViewModel.loadRewards()
        } else {
            // This replaces the whole data set, including the progress item added in onCreate.
            adapter.updateDataSet(listOf(LoginPromptItem(45)))
            swipeRefreshLayout.isRefreshing = false
        }
    }

    override fun onItemClick(view: View?, position: Int): Boolean {
        val item = adapter.getItem(position)
        if (item is ScratchCardHelpItem) {
            // Only the help item reacts to a tap here; taps on cards arrive through onCardClicked
            // instead.
            DeepLinkHandler.handleDeepLink(this, Uri.parse("https://www.scratchapp.example/scratch-cards/help?app=1"))
        }
        return false
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        if (requestCode == 212 && resultCode == Activity.RESULT_OK) {
            // Only an OK result for request 212 is handled, and missing extras or a missing card
            // make it a no-op.
            data?.extras?.getParcelable<ScratchCard>("scratch_card")?.let {
                val scratchCardItem = ScratchCardItem(it)
                val globalPosition = adapter.getGlobalPositionOf(scratchCardItem)
                // The position is found by matching against a fresh wrapper around the returned
                // card; -1 means no list item matches, and then nothing is updated or redrawn.
                if (globalPosition != -1) {
                    when (val item = adapter.getItem(globalPosition)) {
                        is ScratchCardItem -> {
                            // A newly claimed card adds its value to the matching total.
                            if (!item.scratchCard.claimed) {
                                if ("quaberen_balance_card" == it.cardType) {
                                    // An unset total counts as 0, so a balance of null plus a card
                                    // value of 50 posts 50. A card whose value is null leaves the
                                    // totals unchanged but is still marked claimed below.
                                    val balance = mScratchCardViewModel.balanceResult.value ?: 0
                                    it.value?.let { value ->
                                        val total = balance + value
                                        mScratchCardViewModel.balanceResult.postValue(total)
                                    }
                                } else {
                                    // Every card type other than the balance card adds to coins.
                                    val coins = mScratchCardViewModel.coinsResult.value ?: 0
                                    it.value?.let { value ->
                                        val total = coins + value
                                        mScratchCardViewModel.coinsResult.postValue(total)
                                    }
                                }
                            }
                            // Set even when the card was already claimed, so a second result for
                            // the same card adds nothing again.
                            item.scratchCard.claimed = true
                        }
                        else -> {
                        }
                    }
                    // Rebinds just this row; because change animations are turned off in onCreate,
                    // the row updates without a cross-fade.
                    adapter.notifyItemChanged(globalPosition, Payload.CHANGE)
                }
            }
        }
    }

    override fun onBackPressed() {
        super.onBackPressed()
        // Runs after super.onBackPressed, so the activity stops listening to the adapter as it
        // closes.
        adapter.removeListener(this)
    }

    override fun onCardClicked(imageView: View, cardView: View, position: Int) {
        val item = adapter.getItem(position)
        if (item is ScratchCardItem) {
            val intent = Intent(this, ScratchCardsDetailsActivity::class.java)
            intent.putExtra("scratch_card", item.scratchCard)
            // Claimed cards share the whole card view with the details screen, and unclaimed cards
            // share only the image. The extra tells the details screen which transition name was
            // used.
            val options = if (item.scratchCard.claimed) {
                intent.putExtra("card_transition", "card_transition")
                ActivityOptions.makeSceneTransitionAnimation(this, cardView, "card_transition")
            } else {
                intent.putExtra("image_transition", "image_transition")
                ActivityOptions.makeSceneTransitionAnimation(this, imageView, "image_transition")
            }
            options?.let {
                // Request code 212 is the value that onActivityResult checks for.
                startActivityForResult(intent, 212, it.toBundle())
            }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Must be assigned before the observers below and the onRefresh call at the end, since the
        // property is lateinit.
        mScratchCardViewModel = ViewModelProvider(this, mViewModelFactory).get(ScratchCardViewModel::class.java)
        setToolbar(toolbar, "", true)
        ContextCompat.getDrawable(this, R.drawable.ic_close_icon)?.let {
            DrawableCompat.setTint(DrawableCompat.wrap(it).mutate(), ContextCompat.getColor(this, R.color.white))
            toolbar.navigationIcon = it
            toolbar.setNavigationOnClickListener { onBackPressed() }
        }
        val gridLayoutManager = GridLayoutManager(this, 2)
        recyclerView.layoutManager = gridLayoutManager
        // Scratch cards take one column, every other item spans the whole row.
        gridLayoutManager.spanSizeLookup = object : GridLayoutManager.SpanSizeLookup() {
            override fun getSpanSize(position: Int): Int {
                val itemViewType = adapter.getItem(position)?.itemViewType
                // For example, with card, card, help item, positions 0 and 1 share a row and the
                // help item fills the next row. A null item also gets the full width.
                return if (itemViewType == R.layout.item_scratch_card) {
                    1
                } else {
                    2
                }
            }
        }
        val itemAnimator: SimpleItemAnimator = DefaultItemAnimator()
        // Stops the claimed-card update in onActivityResult from cross-fading.
        itemAnimator.supportsChangeAnimations = false
        recyclerView.setHasFixedSize(true)
        recyclerView.itemAnimator = itemAnimator
        recyclerView.addItemDecoration(SpacingItemDecoration(this))
        recyclerView.adapter = adapter
        adapter.mScratchCardClickListener = this
        // Acts as a loading indicator until the first item list or the login prompt replaces it.
        adapter.addItem(ProgressItem())
        swipeRefreshLayout.setOnRefreshListener(this)
        // Every emission replaces the entire list and ends any pull-to-refresh spinner.
        mScratchCardViewModel.itemsResult.observe(this, Observer<List<IFlexible<*>>> {
            adapter.updateDataSet(it)
            swipeRefreshLayout.isRefreshing = false
        })
        mScratchCardViewModel.coinsResult.observe(this, Observer<Int?> {
            textViewQuaberenCoins.text = it.toString()
        })
        mScratchCardViewModel.balanceResult.observe(this, Observer<Int?> {
            textViewCash.text = ResourceUtils.formatCash(this, it)
        })
        // Starts the first load, or shows the login prompt, once the observers are in place.
        onRefresh()
    }

    override fun onCreateOptionsMenu(menu: Menu?): Boolean {
        menuInflater.inflate(R.menu.menu_scratch_card, menu)
        return true
    }

    override fun onLoginStateChanged(loginState: LoginState) {
        super.onLoginStateChanged(loginState)
        // Signing in or out reloads, so the list switches between cards and the login prompt.
        onRefresh()
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        if (item.itemId == R.id.menu_how_to_earn) {
            DeepLinkHandler.handleDeepLink(this, Uri.parse("https://www.scratchapp.example/scratch-cards/help?app=1"))
        }
        return false
    }

    companion object {

        /**
         * Starts this screen from any Context without extras.
         */
        fun start(context: Context) {
            val intent = Intent(context, ScratchCardsActivity::class.java)
            context.startActivity(intent)
        }
    }
}
