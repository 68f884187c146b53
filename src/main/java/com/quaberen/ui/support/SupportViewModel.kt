/*
 * Runs the support screens' network requests as Rx subscriptions and reports each outcome through
 * its own LiveData. Every subscription's disposable goes into the `compositeDisposable` from
 * `BaseViewModel`. Errors are turned into text by `ErrorMapperInstance`. Contest and refund-claim
 * results are wrapped in `Resource`, refund statuses become list items, and group lookups post a
 * bare `Group`. `postValue` is used throughout, so results may be delivered from any thread.
 */
package com.quaberen.ui.support

import android.annotation.SuppressLint
import android.content.Context
import androidx.lifecycle.MutableLiveData
import com.quaberen.R
import com.quaberen.data.NetworkBoundResource.ErrorMapperInstance
import com.quaberen.data.Resource
import com.quaberen.data.repository.ConfigRepository
import com.quaberen.data.repository.ContestRepository
import com.quaberen.models.Contest
import com.quaberen.models.FPModel
import com.quaberen.models.Group
import com.quaberen.utils.commons.BaseViewModel
import eu.davidea.flexibleadapter.items.AbstractFlexibleItem

class SupportViewModel(
    private val mContext: Context,
    private val mContestsRepository: ContestRepository,
    private val mGroupsRepository: ConfigRepository
) : BaseViewModel() {
    /**
     * Receives only success or error values; `loadContest` never posts a loading state.
     */
    val contestLiveData = MutableLiveData<Resource<Contest>>()
    val groupLiveData = MutableLiveData<Group>()
    val errorLiveData = MutableLiveData<String>()
    /**
     * For each submission, a loading state is posted first, followed by either success or error.
     */
    val modelLiveData = MutableLiveData<Resource<FPModel>>()
    val itemsLiveData = MutableLiveData<List<AbstractFlexibleItem<*>>>()

    @SuppressLint("CheckResult")
    fun loadContest(contestId: String) {
        // The id is parsed to an Int before the request is made.
        mContestsRepository.getContestSummary(contestId.toInt()).doOnSubscribe {
            compositeDisposable.add(it)
        }.subscribe({
            // A response without a contest is reported as the generic error message, not as a
            // success holding null.
            it?.contest?.let {
                contestLiveData.postValue(Resource.ResourceFactory.success(it))
            } ?: kotlin.run {
                contestLiveData.postValue(Resource.ResourceFactory.error(mContext.getString(R.string.something_went_wrong), null))
            }
        }, {
            contestLiveData.postValue(Resource.ResourceFactory.error(ErrorMapperInstance.getErrorMessage(it), null))
        })
    }

    @SuppressLint("CheckResult")
    fun loadClaimRefunds(contestId: String) {
        // A failed refund-status request does not update itemsLiveData; its message goes to
        // errorLiveData.
        mContestsRepository.getRefundStatus(contestId).doOnSubscribe {
            compositeDisposable.add(it)
        }.subscribe({
            it?.let {
                val list = ArrayList<AbstractFlexibleItem<*>>()
                // A response with no `claimRefunds` posts an empty list; a null response posts
                // nothing.
                it.claimRefunds?.forEach {
                    list.add(RefundStatusItem(it))
                }
                itemsLiveData.postValue(list)
            }
        }, {
            errorLiveData.postValue(ErrorMapperInstance.getErrorMessage(it))
        })
    }

    @SuppressLint("CheckResult")
    fun submitForm(hashMap: HashMap<String, String>) {
        // Posted before the request, so observers see loading even if the call fails immediately.
        modelLiveData.postValue(Resource.ResourceFactory.loading(null))
        mContestsRepository.claimRefund(hashMap)
            .doOnSubscribe {
                compositeDisposable.add(it)
            }.subscribe({
                it?.let {
                    modelLiveData.postValue(Resource.ResourceFactory.success(it))
                } ?: run {
                    modelLiveData.postValue(Resource.ResourceFactory.error(mContext.getString(R.string.something_went_wrong), null))
                }
            }, {
                modelLiveData.postValue(Resource.ResourceFactory.error(ErrorMapperInstance.getErrorMessage(it), null))
            })
    }

    @SuppressLint("CheckResult")
    fun loadGroup(slug: String?) {
        // A null slug sends no request and posts nothing.
        slug?.let {
            mGroupsRepository.getGroup(it)
                .doOnSubscribe {
                    compositeDisposable.add(it)
                }
                .subscribe({
                    // May post null when the response has no group; the activity's observer skips
                    // null values.
                    groupLiveData.postValue(it?.group)
                }, {
                    errorLiveData.postValue(ErrorMapperInstance.getErrorMessage(it))
                })
        }
    }
}
