/*
 * Holds, in LiveData, each choice the create-contest steps make and turns those choices into
 * server calls. The structure step saves a ContestStructure, and updateStructure or
 * updatePubgStructure then fetch prize suggestions. The prize step fills the prize and amount
 * values. loadBilling and joinContest read all of these through structureParams to price and
 * create the contest. Every call is kept in compositeDisposable, and results arrive off the main
 * thread through postValue. Methods that first set a loading value with setValue must be called on
 * the main thread.
 */
package com.quaberen.ui.contests.create

import android.annotation.SuppressLint
import android.content.Context
import android.os.CountDownTimer
import android.util.SparseArray
import androidx.lifecycle.MutableLiveData
import com.quaberen.R
import com.quaberen.data.NetworkBoundResource
import com.quaberen.data.Resource
import com.quaberen.data.api.ContestsApi
import com.quaberen.data.api.PrizeStructureApi
import com.quaberen.data.local.dao.ContestDao
import com.quaberen.data.local.dao.MatchDao
import com.quaberen.data.repository.ContestRepository
import com.quaberen.data.repository.MatchesRepository
import com.quaberen.data.repository.PlayerRepository
import com.quaberen.data.repository.UserRepository
import com.quaberen.models.CustomPrizeStructure
import com.quaberen.models.EditPrizeStructureParams
import com.quaberen.models.FPModel
import com.quaberen.models.Match
import com.quaberen.models.Player
import com.quaberen.models.PrizeStructure
import com.quaberen.models.PrizeStructureParam
import com.quaberen.models.SquadDetails
import com.quaberen.models.User
import com.quaberen.models.UserTeam
import com.quaberen.ui.contests.create.feeds.FeedCategory
import com.quaberen.ui.contests.create.items.CustomPrizeButtonItem
import com.quaberen.ui.contests.create.items.MatchItem
import com.quaberen.ui.contests.create.items.PrizeDistributionItem
import com.quaberen.ui.contests.create.items.PrizeSuggestionItem
import com.quaberen.ui.contests.create.items.SeriesItem
import com.quaberen.ui.contests.create.models.AmountStructure
import com.quaberen.ui.contests.create.models.AuctionContestStructure
import com.quaberen.ui.contests.create.models.ChampionshipContestStructure
import com.quaberen.ui.contests.create.models.ContestDetailsOverview
import com.quaberen.ui.contests.create.models.ContestStructure
import com.quaberen.ui.contests.create.models.PubgContestStructure
import com.quaberen.ui.contests.create.models.PubgMapStructure
import com.quaberen.ui.contests.create.models.SingleMatchContestStructure
import com.quaberen.ui.groups.search.GroupUserItem
import com.quaberen.utils.MultipartBodyMap
import com.quaberen.utils.animation.AnalyticsTracker
import com.quaberen.utils.animation.AppExecutors
import com.quaberen.utils.commons.BaseViewModel
import com.quaberen.utils.commons.CommonItems
import com.quaberen.utils.commons.adapter2.EmptyStateItem
import com.quaberen.utils.helpers.contest.ContestType
import com.quaberen.utils.helpers.contest.Sport
import eu.davidea.flexibleadapter.items.AbstractFlexibleItem
import eu.davidea.flexibleadapter.items.IFlexible
import io.reactivex.Observable
import java.util.Locale

/**
 * The state of one contest being created, shared by every screen of the create-contest graph:
 * the structure, the prizes, the overview and the billing, then the created contest. It also
 * backs the feed post screens (category, match, player) and the PUBG creator pass.
 */
class CreateContestViewModel(private val matchesRepository: MatchesRepository,
                             private val contestRepository: ContestRepository,
                             private val matchDao: MatchDao,
                             private val prizeStructureApi: PrizeStructureApi,
                             private val contestsApi: ContestsApi,
                             private val appExecutors: AppExecutors,
                             private val context: Context,
                             private val contestDao: ContestDao,
                             private val userRepository: UserRepository,
                             private val analyticsTracker: AnalyticsTracker,
                             private val playerRepository: PlayerRepository) : BaseViewModel() {

    // The structure the structure step saved, whatever kind of contest it is
    val contestStructure = MutableLiveData<ContestStructure>()
    /**
     * These three getters and contestStructure are one LiveData. Only one structure is held at a
     * time, and a value saved through saveStructure is seen by observers of all four names.
     */
    val selectedStructure get() = contestStructure
    val auctionContestStructure get() = contestStructure
    val pubgContestStructure get() = contestStructure
    val selectedSeries = MutableLiveData<com.quaberen.models.Series>()
    /**
     * Once set, the map fields are added to every joinContest call, whatever kind of structure was
     * saved.
     */
    val pubgMapStructure = MutableLiveData<PubgMapStructure>()
    val seriesItems = MutableLiveData<List<IFlexible<*>>>()

    val prizeItems = MutableLiveData<List<IFlexible<*>>>()
    val prizeSelection = MutableLiveData<PrizeStructure>()
    val selectedPrizeStructure = MutableLiveData<PrizeStructure>()
    /**
     * joinContest takes its prize_structure_id from selectedPrizeStructure first and falls back to
     * this suggestion's structure.
     */
    val customPrizeItem = MutableLiveData<PrizeSuggestionItem>()
    val selectedOption = MutableLiveData<Int>()
    /**
     * Posted only when a suggestion response carries a commission, so an answer without one keeps
     * the previous value.
     */
    val commissionPercent = MutableLiveData<Double>()
    val amountStructure = MutableLiveData<AmountStructure>()
    /**
     * A non-zero id here makes savePrizeStructure update that structure instead of creating a new
     * one.
     */
    val prizeStructureParams = MutableLiveData<EditPrizeStructureParams>()
    val saveResult = MutableLiveData<Resource<FPModel>>()
    /**
     * This field is private, but savedPrizeItems returns the MutableLiveData itself, as the other
     * accessors do, so callers can also write to it.
     */
    private val savedPrizes = MutableLiveData<List<IFlexible<*>>>()

    private val contestDetailsOverview = MutableLiveData<ContestDetailsOverview>()
    val billingModel = MutableLiveData<FPModel>()
    val joinResult = MutableLiveData<Resource<FPModel>>()
    /**
     * Null until a createContest answer holds a contest; doOnNext sets it before the success is
     * posted to joinResult.
     */
    private var createdContestId: String? = null

    val requirement = MutableLiveData<User.PubgCreationRequirement>()

    val feedCategory = MutableLiveData<FeedCategory>()
    val selectedFeedCategory get() = feedCategory
    val match = MutableLiveData<Match>()
    /**
     * selectedFeedCategory and selectedMatch are aliases of feedCategory and match; joinContest
     * reads match for single-match contests.
     */
    val selectedMatch get() = match
    val player = MutableLiveData<Player>()
    val teams = MutableLiveData<List<UserTeam>>()
    val squads = MutableLiveData<List<SquadDetails>>()
    val matches = MutableLiveData<List<Match>>()
    val matchItems = MutableLiveData<List<AbstractFlexibleItem<*>>>()
    /**
     * One timer store shared by every MatchItem of every fetchMatches call.
     */
    private val matchTimers = SparseArray<CountDownTimer>()
    val inputs = MutableLiveData<List<IFlexible<*>>>()
    val postResult = MutableLiveData<Resource<FPModel>>()

    fun getContestStructureLiveData() = contestStructure
    fun getCommissionLiveData() = commissionPercent
    fun getAmountStructureLiveData() = amountStructure
    fun getContestDetailsOverview() = contestDetailsOverview
    fun getCreatedContestId() = createdContestId
    fun editPrizeStructureParams() = prizeStructureParams
    fun customPrizeStructure() = selectedPrizeStructure
    fun selectedPrizeSuggestion() = customPrizeItem
    fun savedPrizeItems() = savedPrizes

    fun saveStructure(structure: ContestStructure) {
        // setValue throws off the main thread, so this must be called from it; active observers
        // get the structure at once.
        contestStructure.value = structure
    }

    fun updateStructure(entryFees: Int, contestSize: Int, contestType: ContestType) {
        // For example, an entry fee of 50 and a size of 10 are sent as entry_fee "50" and
        // contest_size "10", along with the type's lower-cased name.
        loadPrizeSuggestions(params(contestType, entryFees, contestSize), contestType)
    }

    fun updatePubgStructure(entryFees: Int, contestSize: Int, perKill: Int, squadEntry: Boolean, contestType: ContestType) {
        val params = params(contestType, entryFees, contestSize)
        params["per_kill"] = perKill.toString()
        // Booleans go as text: a squad entry is sent as "true", otherwise "false".
        params["squad_entry"] = squadEntry.toString()
        loadPrizeSuggestions(params, contestType)
    }

    private fun params(contestType: ContestType, entryFees: Int, contestSize: Int) = hashMapOf(
            "contest_type" to typeName(contestType), "entry_fee" to entryFees.toString(), "contest_size" to contestSize.toString())

    private fun typeName(contestType: ContestType) = contestType.name.lowercase(Locale.ENGLISH)

    // The suggested prize structures for the structure chosen, headed by the distribution options
    // and followed by the button that picks a saved one
    @SuppressLint("CheckResult")
    private fun loadPrizeSuggestions(params: HashMap<String, String>, contestType: ContestType) {
        // subscribeOn moves the call to the io scheduler and nothing moves the results back. The
        // callbacks therefore run off the main thread and must use postValue.
        compositeDisposable.add(prizeStructureApi.createContestPrizeStructure(params)
                .subscribeOn(io.reactivex.schedulers.Schedulers.io())
                .subscribe({ model ->
                    model.commissionPercent?.let { commissionPercent.postValue(it) }
                    // The order is fixed: the distribution item first, then one suggestion per
                    // structure sharing a single header, then the empty-state item when there are
                    // none, and the saved-prize button always last.
                    val items = arrayListOf<IFlexible<*>>(PrizeDistributionItem(contestType, model.confirmedPrizeDepositInfo))
                    val header = CommonItems.SimpleTextItem(context.getString(R.string.suggested_prize_structures))
                    model.prizeStructures?.forEach { items.add(PrizeSuggestionItem(false, it, header)) }
                    // Covers both a null and an empty list; the forEach above did nothing in
                    // either case.
                    if (model.prizeStructures.isNullOrEmpty()) {
                        items.add(EmptyStateItem(context.getString(R.string.no_suggestions_available)))
                    }
                    items.add(CustomPrizeButtonItem(context.getString(R.string.select_saved_prize)))
                    prizeItems.postValue(items)
                }, { throwable ->
                    prizeItems.postValue(listOf(EmptyStateItem(NetworkBoundResource.ErrorMapperInstance.getErrorMessage(throwable))))
                }))
    }

    fun loadSavedPrizes() {
        compositeDisposable.add(prizeStructureApi.getPrizeStructures("id,name,prize_amount,winner_count,prizes")
                .subscribeOn(io.reactivex.schedulers.Schedulers.io())
                .subscribe({ model ->
                    val structures = model.prizeStructures
                    // Saved structures are built with true and no header, unlike the suggestions.
                    // When there are none, a single empty-state item is shown.
                    savedPrizes.postValue(if (structures.isNullOrEmpty())
                        listOf(EmptyStateItem(context.getString(R.string.prize_structure_empty)))
                    else structures.map { PrizeSuggestionItem(true, it, null) })
                }, { throwable ->
                    savedPrizes.postValue(listOf(EmptyStateItem(NetworkBoundResource.ErrorMapperInstance.getErrorMessage(throwable))))
                }))
    }

    // Saves the prizes under the name given; a structure opened for editing is updated instead
    fun savePrizeStructure(prizeStructure: ArrayList<CustomPrizeStructure>, name: String) {
        val param = PrizeStructureParam(prizeStructure, name)
        // A missing params value and an id of 0 both mean create; for example, id 12 sends
        // updatePrizeStructure(12, param).
        val editId = prizeStructureParams.value?.id ?: 0
        val call = if (editId != 0) prizeStructureApi.updatePrizeStructure(editId, param) else prizeStructureApi.createPrizeStructure(param)
        post(call, saveResult)
    }

    fun loadBilling(contestType: ContestType) {
        val params = hashMapOf("contest_type" to typeName(contestType))
        // Billing is priced from contest_type plus whatever structureParams adds for the saved
        // structure and amount.
        structureParams(params)
        compositeDisposable.add(contestsApi.getContestBilling(params)
                .subscribeOn(io.reactivex.schedulers.Schedulers.io())
                .subscribe({ billingModel.postValue(it) }, { throwable ->
                    billingModel.postValue(FPModel().apply { message = NetworkBoundResource.ErrorMapperInstance.getErrorMessage(throwable) })
                }))
    }

    // Entry fee and size of the structure saved, with the amounts the prize step worked out
    private fun structureParams(params: MutableMap<String, String>) {
        // A null structure, or a kind not listed, adds nothing. These branches send the size as
        // members_limit, while the suggestion call sends it as contest_size.
        when (val structure = contestStructure.value) {
            is SingleMatchContestStructure -> {
                params["entry_fee"] = structure.entryFees.toString()
                params["members_limit"] = structure.contestSize.toString()
                params["multiple_teams"] = structure.allowFriendsToJoin.toString()
            }
            is ChampionshipContestStructure -> {
                params["entry_fee"] = structure.entryFees.toString()
                params["members_limit"] = structure.contestSize.toString()
                params["free_subs"] = structure.freeSubs.toString()
            }
            is AuctionContestStructure -> {
                params["entry_fee"] = structure.entryFees.toString()
                params["members_limit"] = structure.contestSize.toString()
                params["auction_window"] = structure.auctionWindow.toString()
            }
            is PubgContestStructure -> {
                params["entry_fee"] = structure.entryFees.toString()
                params["members_limit"] = structure.contestSize.toString()
                params["per_kill"] = structure.perKill.toString()
                params["squad_entry"] = structure.squadEntry.toString()
            }
        }
        // prize_amount is added only once the prize step has set amountStructure.
        amountStructure.value?.let { params["prize_amount"] = it.prizeAmount.toString() }
    }

    /**
     * Creates the contest from everything the steps saved and pays its creation charges; the
     * answer either holds the contest or a popup (add funds, already joined, error).
     */
    fun joinContest(contestType: ContestType) {
        val params = HashMap<String, String>()
        params["contest_type"] = typeName(contestType)
        structureParams(params)
        (selectedPrizeStructure.value ?: customPrizeItem.value?.prizeStructure)?.id?.let { params["prize_structure_id"] = it.toString() }
        selectedOption.value?.let { params["prize_distribution"] = it.toString() }
        // A match or series left from an earlier choice stays out of a structure that takes none
        val structure = contestStructure.value
        if (structure is SingleMatchContestStructure) match.value?.let { params["match_id"] = it.id.toString() }
        if (structure is ChampionshipContestStructure || structure is AuctionContestStructure) {
            selectedSeries.value?.let { params["series_id"] = it.id.toString() }
        }
        pubgMapStructure.value?.let {
            // The map's enum name is lower-cased the same way as the contest type.
            params["map"] = it.map.name.lowercase(Locale.ENGLISH)
            params["map_type_id"] = it.typeId.toString()
            params["start_time_in_millis"] = it.dateTime.toString()
        }
        val overview = contestDetailsOverview.value
        overview?.let {
            params["contest_access"] = it.contestAccess.access
            params["contest_caption"] = it.caption
        }
        // Analytics receives the text fields only; the image is added to the multipart body after
        // this.
        analyticsTracker.trackContestCreateBilling(params)
        val multipart = MultipartBodyMap()
        params.forEach { (key, value) -> multipart.addText(key, value) }
        // The image goes as a file part named contest_image only when the overview has one.
        overview?.imageUri?.let { multipart.addFile("contest_image", it, context) }
        // doOnNext runs on the io thread before subscribe's success callback. The contest is
        // therefore stored locally and createdContestId set before joinResult reports success. A
        // response without a contest still reports success.
        post(contestsApi.createContest(multipart).doOnNext { model ->
            model.contest?.let {
                contestDao.insertContest(it)
                createdContestId = it.id.toString()
                analyticsTracker.trackContestCreated(it)
            }
        }, joinResult)
    }

    // Buys the PUBG creator pack chosen; the answer says whether funds must be added first
    fun createContest(packId: Int) {
        // This setValue runs synchronously, so the method must be called on the main thread.
        // Unlike post, no subscribeOn is applied here, which leaves the thread to the repository's
        // Observable.
        joinResult.value = Resource.loading(null)
        compositeDisposable.add(userRepository.purchasePubgCreatorDeposit(packId)
                .subscribe({ joinResult.postValue(Resource.success(it)) }, { throwable ->
                    joinResult.postValue(Resource.error(NetworkBoundResource.ErrorMapperInstance.getErrorMessage(throwable), null))
                }))
    }

    fun loadRequirement() {
        // Errors are only printed, and a profile with no requirement posts nothing, so requirement
        // keeps its last value.
        compositeDisposable.add(userRepository.getMyProfile("pubg_creation_requirement")
                .subscribe({ model -> model.user?.pubgCreationRequirement?.let { requirement.postValue(it) } }, { it.printStackTrace() }))
    }

    // The match from the server, kept in the local table; offline the table's copy is shown
    fun loadMatch(matchId: Int) {
        compositeDisposable.add(matchesRepository.getMatch(matchId)
                .subscribe({ model ->
                    model.match?.let {
                        matchDao.insertMatch(it)
                        match.postValue(it)
                    }
                }, { throwable ->
                    throwable.printStackTrace()
                    // If the table has no copy either, match keeps its last value.
                    matchDao.getMatch(matchId)?.let { match.postValue(it) }
                }))
    }

    // The live series a championship or auction contest can be made for
    fun loadSeries(contestType: ContestType) {
        compositeDisposable.add(contestRepository.getCachedSeries(contestType)
                .subscribe({ resource ->
                    if (resource.isLoading) return@subscribe
                    val list = resource.data
                    // Cached data wins even on an error: an error with three cached series shows
                    // three rows. An empty success shows no_series, and an empty error shows its
                    // message or no_series.
                    seriesItems.postValue(when {
                        !list.isNullOrEmpty() -> list.map { SeriesItem(it) }
                        resource.isSuccess -> listOf(EmptyStateItem(context.getString(R.string.no_series)))
                        else -> listOf(EmptyStateItem(resource.message ?: context.getString(R.string.no_series)))
                    })
                }, { throwable ->
                    seriesItems.postValue(listOf(EmptyStateItem(NetworkBoundResource.ErrorMapperInstance.getErrorMessage(throwable))))
                }))
    }

    // The upcoming matches of a sport, cricket unless told: for a feed post or a daily contest
    fun fetchMatches(sport: Sport = Sport.CRICKET) {
        compositeDisposable.add(matchesRepository.getMatchesBySport(sport.sportSlug)
                .subscribe({ model ->
                    val list = model.matches ?: emptyList()
                    matches.postValue(list)
                    // An empty answer posts an empty list, not an empty-state item. On failure
                    // only matchItems changes, and matches keeps its last list.
                    matchItems.postValue(list.map { MatchItem(it).apply { setCountDownTimers(matchTimers) } })
                }, { throwable ->
                    matchItems.postValue(listOf(EmptyStateItem(NetworkBoundResource.ErrorMapperInstance.getErrorMessage(throwable))))
                }))
    }

    // Users to mention in a post
    fun searchUsers(query: String) {
        // A null users list posts an empty list; errors are only printed and leave inputs as it
        // was.
        compositeDisposable.add(userRepository.searchUsers(query)
                .subscribe({ model -> inputs.postValue(model.users?.map { GroupUserItem(it) } ?: emptyList()) }, { it.printStackTrace() }))
    }

    fun createPost(params: MultipartBodyMap) {
        // Sends the caller's multipart body through the same createContest endpoint that
        // joinContest uses, and reports into postResult instead.
        post(contestsApi.createContest(params), postResult)
    }

    // Sends a call and reports it as loading, then success or the server's message
    private fun post(call: Observable<FPModel>, result: MutableLiveData<Resource<FPModel>>) {
        // setValue here needs the main thread, and the loading state is visible before the request
        // starts. On error, only the mapped message is kept, with null data.
        result.value = Resource.loading(null)
        compositeDisposable.add(call.subscribeOn(io.reactivex.schedulers.Schedulers.io())
                .subscribe({ result.postValue(Resource.success(it)) }, { throwable ->
                    result.postValue(Resource.error(NetworkBoundResource.ErrorMapperInstance.getErrorMessage(throwable), null))
                }))
    }
}
