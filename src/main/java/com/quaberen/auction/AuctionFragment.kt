package com.quaberen.auction

import androidx.lifecycle.ViewModelProvider
import com.quaberen.utils.commons.FPMvvmFragment

abstract class AuctionFragment : FPMvvmFragment() {
    lateinit var mAuctionViewModel: AuctionViewModel

    /** The shared AuctionViewModel, under the name the list fragments read it by. */
    val auctionViewModel: AuctionViewModel
        get() = mAuctionViewModel

    override fun initViewModel() {
        activity?.let {
            // Scoping to the activity lets every fragment in it share one AuctionViewModel. With
            // no activity the property stays unset, and reading it throws.
            mAuctionViewModel = ViewModelProvider(it, mViewModelFactory).get(AuctionViewModel::class.java)
        }
    }
    override fun onDestroyView() {
        super.onDestroyView()
    }

}
