/*
 * Turns a match's stats response into an ordered list of adapter items and a screen title, and
 * separately fetches one player's score details. loadMatch subscribes to the matches repository
 * and stores the returned match through the DAO. It then builds the user-team, score, team header
 * and stat rows, calling buildTeamText for each team header. Results reach the UI only through the
 * three LiveData fields, which are set with postValue.
 */
package com.quaberen.ui.matches

import android.annotation.SuppressLint
import android.content.Context
import androidx.lifecycle.MutableLiveData
import com.bumptech.glide.Glide
import com.quaberen.R
import com.quaberen.data.NetworkBoundResource
import com.quaberen.data.local.dao.MatchDao
import com.quaberen.data.repository.MatchesRepository
import com.quaberen.data.repository.PlayerRepository
import com.quaberen.models.FPModel
import com.quaberen.models.Team
import com.quaberen.models.TeamStat
import com.quaberen.ui.contestdetailsoverview.items.HorizontalListItem
import com.quaberen.ui.matches.contestitem.MatchScoreItem
import com.quaberen.ui.matches.contestitem.MatchStatItem
import com.quaberen.ui.matches.contestitem.MatchUserTeamItem
import com.quaberen.utils.commons.BaseViewModel
import com.quaberen.utils.commons.adapter2.SimpleTextItem
import com.quaberen.utils.helpers.contest.SectionType
import com.quaberen.utils.ui.ResourceUtils
import com.quaberen.utils.widgets.text.span.SpannableBuilder
import com.quaberen.utils.widgets.text.span.SpanStyle
import io.reactivex.functions.Consumer
import eu.davidea.flexibleadapter.items.AbstractFlexibleItem

/**
 * context supplies resource strings and is also the Glide context used to load team flags.
 */
class MatchDetailsViewModel(private val matchesRepository: MatchesRepository, private val playersRepository: PlayerRepository, private val matchesDao: MatchDao, val context: Context) : BaseViewModel() {

    /**
     * Holds the whole list for the match screen. Each load replaces it, and a failed load replaces
     * it with a single error-text item.
     */
    val itemsLiveData = MutableLiveData<List<AbstractFlexibleItem<*>>>()
    /**
     * Set only when the response contains a match; otherwise it keeps its previous value.
     */
    val titleLiveData = MutableLiveData<CharSequence>()
    /**
     * Posted null when the player request fails, so observers must handle a null model.
     */
    val modelLiveData = MutableLiveData<FPModel>()

    private fun buildTeamText(team: Team): CharSequence {
        val spannableBuilder = SpannableBuilder()
        // 26 dp converted to pixels for the screen density; the flag is loaded as a square of this
        // size.
        val iconSize = ResourceUtils.dpToPx(context, 26)
        team.flagPhoto?.let {
            try {
                // submit().get() blocks until Glide finishes, so this runs synchronously on the
                // calling thread. Any load failure is caught, and only the flag is left out.
                val bitmap = Glide.with(context).asDrawable().load(it).centerInside().submit(iconSize, iconSize)
                        .get()
                spannableBuilder.append(" ")
                spannableBuilder.appendSpan(SpanStyle().apply { setDrawable(bitmap) })
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }
        // A team with neither a usable flag nor a name yields an empty text.
        team.name?.let {
            spannableBuilder.append("   ")
            spannableBuilder.appendStyled(it, SpanStyle().apply { setFontStyle(SpanStyle.FontStyle.BOLD) })
        }
        return spannableBuilder.build()
    }

    @SuppressLint("CheckResult")
    fun loadMatch(matchId: Int) {
        matchesRepository.getMatchStats(matchId)
                .doOnSubscribe(Consumer {
                    // Registers each subscription in the inherited compositeDisposable as soon as
                    // it is subscribed.
                    compositeDisposable.add(it)
                })
                .subscribe(Consumer { fpModel ->
                    val items = mutableListOf<AbstractFlexibleItem<*>>()

                    val userTeamItems = mutableListOf<MatchUserTeamItem>()
                    fpModel.userTeams?.map {
                        userTeamItems.add(MatchUserTeamItem(it))
                    }
                    // The horizontal user-team section goes first, and only when at least one user
                    // team exists.
                    if (userTeamItems.isNotEmpty()) {
                        items.add(HorizontalListItem(SectionType.CURRENT_USER_USER_TEAMS, ArrayList<AbstractFlexibleItem<*>>(userTeamItems), null, null))
                    }

                    fpModel.match?.let {
                        // Stores the fetched match locally before its rows are built.
                        matchesDao.insertMatch(it)
                        // The score row appears only when the match carries score info, and it
                        // sits above both team sections.
                        it.scoreInfo?.let { _ -> items.add(MatchScoreItem(it)) }

                        val spannableBuilder = SpannableBuilder()

                        it.team1?.let { t1 ->
                            items.add(SimpleTextItem(buildTeamText(t1)))
                            spannableBuilder.append(t1.name.toString())
                        }

                        // Stat row with a reserved id placed ahead of each team's stats
                        items.add(MatchStatItem(it.sportSlug, TeamStat(-1001)))
                        // Each team section keeps a fixed order: header text, the reserved stat
                        // row, then that team's stats in response order.
                        it.team1Stats?.map { t1s ->
                            items.add(MatchStatItem(it.sportSlug, t1s))
                        }

                        it.team2?.let { t2 ->
                            items.add(SimpleTextItem(buildTeamText(t2)))
                            spannableBuilder.append(" ${context.getString(R.string.vs)} ")
                            spannableBuilder.append(t2.name.toString())
                        }

                        items.add(MatchStatItem(it.sportSlug, TeamStat(-1002)))
                        it.team2Stats?.map { t2s ->
                            items.add(MatchStatItem(it.sportSlug, t2s))
                        }
                        // Example: teams named A and B give "A", the vs string, "B", then " - "
                        // and the scores string. If team1 is missing, the title starts with the vs
                        // separator.
                        spannableBuilder.append(" - ${context.getString(R.string.scores)}")

                        titleLiveData.postValue(spannableBuilder.build())
                    }
                    // Posted even when match is null, in which case the list holds at most the
                    // user-team section.
                    itemsLiveData.postValue(items)
                }, Consumer { throwable -> itemsLiveData.postValue(listOf(SimpleTextItem(NetworkBoundResource.getErrorMessage(throwable)))) })
    }

    @SuppressLint("CheckResult")
    fun loadPlayerScore(matchId: Int, playerScoreId: Int) {
        // On success the model is posted as received, and no items are built.
        playersRepository.getSinglePlayerDetails(matchId, playerScoreId).doOnSubscribe(Consumer { compositeDisposable.add(it) }).subscribe(Consumer { fpModel ->
            modelLiveData.postValue(fpModel)
        }, Consumer { throwable ->
            modelLiveData.postValue(null)
        })
    }

}
