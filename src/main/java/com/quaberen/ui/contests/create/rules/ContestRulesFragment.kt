/*
 * Shows a scrollable list of contest-creation rules chosen by the contest type in the navigation
 * arguments, then sends the user on to the next creation step. onViewCreated builds the rule items
 * through one add…Rules helper per type and hands them to the adapter with a header and footer. It
 * then wires the bottom button. The button first acts as a "more" control that scrolls to the last
 * adapter position. Only once that position is visible does a tap clear the per-type rule flag
 * (when the checkbox is ticked) and navigate. A scroll listener keeps the button label in step
 * with the same last-position test.
 */
package com.quaberen.ui.contests.create.rules

import android.content.Context
import android.net.Uri
import androidx.core.content.ContextCompat
import androidx.navigation.NavArgsLazy
import androidx.navigation.fragment.findNavController
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.quaberen.R
import com.quaberen.ui.contests.create.BaseCreateContestFragment
import com.quaberen.ui.contests.create.feeds.FeedCategory
import com.quaberen.ui.contests.create.selecttypeofcontest.ContestTypeDirections
import com.quaberen.utils.animation.FadeItemAnimator
import com.quaberen.utils.commons.FPAdapter
import com.quaberen.utils.deeplink.DeepLinkDispatchActivity
import com.quaberen.utils.deeplink.DeepLinkHandler
import com.quaberen.utils.helpers.contest.ContestType
import com.quaberen.utils.widgets.text.span.SpanStyle
import com.quaberen.utils.widgets.text.span.SpannableBuilder
import eu.davidea.flexibleadapter.items.AbstractFlexibleItem
import kotlinx.android.synthetic.main.fragment_contest_rules.*

class ContestRulesFragment : BaseCreateContestFragment() {
    // Contest type arrives as a navigation argument; the lazy delegate parses the arguments on
    // first access and throws IllegalStateException when the fragment has none, so every read of
    // navArgs here depends on the fragment having been opened with arguments.
    private val navArgs: ContestRulesFragmentArgs by NavArgsLazy(ContestRulesFragmentArgs::class) {
        arguments ?: throw IllegalStateException("Fragment $this has null arguments")
    }
    // Created with the fragment; holds the rule items plus one header and one footer, and its
    // itemCount - 1 is the position the button logic treats as the end of the rules.
    private val adapter = FPAdapter()
    // Assigned only in onViewCreated, after the context check; updateSelectButtonText and the
    // click handler read it, so neither may run before this assignment.
    private lateinit var mLayoutManager: LinearLayoutManager

    override fun onViewCreated() {
        // The rules are built once from resources, so pull-to-refresh is turned off.
        swipeRefreshLayout.isEnabled = false
        recyclerView.itemAnimator = FadeItemAnimator()
        // Without a context nothing below runs: no layout manager, adapter, items, button wiring
        // or scroll listener is set up.
        val context = context ?: return
        mLayoutManager = LinearLayoutManager(context)
        recyclerView.layoutManager = mLayoutManager
        recyclerView.adapter = adapter
        // Filled by exactly one helper chosen by contest type; a type not listed leaves it empty,
        // so only the header and footer show.
        val rules: ArrayList<AbstractFlexibleItem<*>> = ArrayList()
        when (navArgs.contestType) {
            ContestType.FANTASY_CRICKET_DAILY -> addDailyCricketRules(rules, context)
            ContestType.FANTASY_CRICKET -> addChampionshipRules(rules, context)
            ContestType.FANTASY_CRICKET_AUCTION -> addAuctionRules(rules)
            ContestType.FANTASY_PUBG -> addPubgRules(rules)
            ContestType.FANTASY_BATTLE_ROYALE -> addPubgLiteRules(rules)
            ContestType.FANTASY_FREE_FIRE -> addFreeFireRules(rules)
            ContestType.DAILY_FOOTBALL -> addDailyFootballRules(rules, context)
            ContestType.DAILY_PUBG -> addDailyPubgRules(rules, context)
            ContestType.DAILY_F1 -> addDailyF1Rules(rules, context)
            ContestType.COD -> addCodRules(rules)
            ContestType.GENERAL_FEED_CONTEST -> addFeedRules(rules)
            else -> {
            }
        }
        // toList hands the adapter a separate read-only copy of the built list.
        adapter.updateDataSet(rules.toList())
        // Header and footer are added after the data set and scroll with the rules rather than
        // staying fixed.
        adapter.addScrollableHeader(RuleHeaderItem())
        adapter.addScrollableFooter(RuleFooterItem())
        // Initial label; the two cricket series types fall into else here and get select_series,
        // matching the explicit branch in updateSelectButtonText. The call at the end of this
        // method overwrites it with the scroll-aware label.
        buttonSelectSeries.setText(
                when (navArgs.contestType) {
                    ContestType.FANTASY_CRICKET_DAILY, ContestType.DAILY_FOOTBALL, ContestType.DAILY_PUBG, ContestType.DAILY_F1 -> R.string.select_match
                    ContestType.FANTASY_PUBG, ContestType.FANTASY_BATTLE_ROYALE, ContestType.FANTASY_FREE_FIRE, ContestType.COD -> R.string.select_map
                    ContestType.GENERAL_FEED_CONTEST -> R.string.create_post
                    else -> R.string.select_series
                })

        // findLastVisibleItemPosition returns -1 when nothing is laid out, which never equals a
        // last index of 0 or more, so a tap before the first layout scrolls instead of navigating.
        buttonSelectSeries.setOnClickListener {
                // Until the last rule is visible, the button only scrolls to the end of the list
                if (mLayoutManager.findLastVisibleItemPosition() != adapter.itemCount - 1) {
                    // Posting defers the scroll until after any pending layout pass; an exception
                    // from the scroll is caught and only printed, leaving the list where it was.
                    recyclerView.post {
                        try {
                            recyclerView.smoothScrollToPosition(adapter.itemCount - 1)
                        } catch (e: Exception) {
                            e.printStackTrace()
                        }
                    }
                } else {
                    // A ticked checkbox clears this type's rule flag in mPreferences before
                    // navigating; an unticked one leaves the stored flag as it was. Types outside
                    // the list write nothing.
                    if (checkboxRules.isChecked) {
                        when (navArgs.contestType) {
                            ContestType.FANTASY_CRICKET_DAILY -> mPreferences.isCricketDailyRuleShown = false
                            ContestType.FANTASY_CRICKET -> mPreferences.isChampionshipRuleShown = false
                            ContestType.FANTASY_CRICKET_AUCTION -> mPreferences.isAuctionRuleShown = false
                            ContestType.FANTASY_PUBG -> mPreferences.isPubgRuleShown = false
                            ContestType.FANTASY_BATTLE_ROYALE -> mPreferences.isPubgLiteRuleShown = false
                            ContestType.FANTASY_FREE_FIRE -> mPreferences.isFreeFireRuleShown = false
                            ContestType.DAILY_FOOTBALL -> mPreferences.isFootballDailyRuleShown = false
                            ContestType.DAILY_PUBG -> mPreferences.isPubgDailyRuleShown = false
                            ContestType.DAILY_F1 -> mPreferences.isF1DailyRuleShown = false
                            ContestType.COD -> mPreferences.isCodRuleShown = false
                            ContestType.GENERAL_FEED_CONTEST -> mPreferences.isFeedRuleShown = false
                            else -> {
                            }
                        }
                    }
                    // Targets are grouped by type: single-match types go to match selection, the
                    // map-based types to map selection, and the two cricket series types to the
                    // post action. Any other type does nothing on this tap.
                    when (navArgs.contestType) {
                        ContestType.FANTASY_CRICKET_DAILY, ContestType.DAILY_FOOTBALL, ContestType.DAILY_PUBG, ContestType.DAILY_F1 -> {
                            // The contest type is passed on to the destination through the
                            // generated action.
                            val action = RulesDirections.ActionMapSelect.actionToMatch(navArgs.contestType)
                            findNavController().navigate(action)
                        }
                        ContestType.FANTASY_PUBG, ContestType.FANTASY_BATTLE_ROYALE, ContestType.FANTASY_FREE_FIRE, ContestType.COD -> {
                            val action = RulesDirections.ActionMapSelect.actionToMap(navArgs.contestType)
                            findNavController().navigate(action)
                        }
                        ContestType.FANTASY_CRICKET, ContestType.FANTASY_CRICKET_AUCTION -> {
                            val action = RulesDirections.ActionMapSelect.actionToPost(navArgs.contestType)
                            findNavController().navigate(action)
                        }
                        ContestType.GENERAL_FEED_CONTEST -> {
                            // The feed category is posted into the shared viewModel before
                            // navigating; postValue delivers it on the main thread later, not at
                            // once.
                            viewModel.feedCategory.postValue(FeedCategory.GENERAL)
                            findNavController().navigate(ContestTypeDirections.actionFor(ContestType.GENERAL_FEED_CONTEST))
                        }
                        else -> {
                        }
                    }
                }
            }
        // Relabels the button on every scroll; RecyclerView also calls onScrolled with dx and dy
        // of 0 after a layout pass changes the visible range, which lets a list that fits on
        // screen leave the "more" label without any scrolling.
        val recyclerListener: RecyclerView.OnScrollListener = object : RecyclerView.OnScrollListener() {
            override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                super.onScrolled(recyclerView, dx, dy)
                updateSelectButtonText()
            }
        }
        recyclerView.addOnScrollListener(recyclerListener)
        // Called once now so the label starts from the scroll-aware rule. Before the first layout
        // the last visible position is -1, so this normally shows "more" until the layout callback
        // above corrects it.
        updateSelectButtonText()
    }

    // Uses the same end test as the click handler, so the label names what a tap will do: "more"
    // while the last adapter position is off screen, otherwise the type's next-step label.
    // Example: with 7 adapter items the end position is 6, and any other value, including -1,
    // shows "more".
    private fun updateSelectButtonText() {
        if (mLayoutManager.findLastVisibleItemPosition() != adapter.itemCount - 1) {
            buttonSelectSeries.text = getString(R.string.more)
        } else {
            buttonSelectSeries.setText(
                    when (navArgs.contestType) {
                        ContestType.FANTASY_CRICKET_DAILY, ContestType.DAILY_FOOTBALL, ContestType.DAILY_PUBG, ContestType.DAILY_F1 -> R.string.select_match
                        ContestType.FANTASY_PUBG, ContestType.FANTASY_BATTLE_ROYALE, ContestType.FANTASY_FREE_FIRE, ContestType.COD -> R.string.select_map
                        ContestType.FANTASY_CRICKET, ContestType.FANTASY_CRICKET_AUCTION -> R.string.select_series
                        ContestType.GENERAL_FEED_CONTEST -> R.string.create_post
                        else -> R.string.select_series
                    })
        }
    }

    // Fixed screen name returned to the base fragment.
    override fun getScreenName(): String = "Contest Rules"

    // Layout whose views (swipeRefreshLayout, recyclerView, buttonSelectSeries, checkboxRules) are
    // reached through the synthetic import.
    override fun getLayoutId(): Int = R.layout.fragment_contest_rules

    // Three plain rules, then a rule ending in a creation-rules link and one ending in a
    // point-system link; the order of add calls is the order on screen. The context is needed only
    // for the link colour and the help listener.
    private fun addDailyCricketRules(items: ArrayList<AbstractFlexibleItem<*>>, context: Context) {
        items.add(RuleItem(getString(R.string.create_daily_cricket_rule_1)))
        items.add(RuleItem(getString(R.string.create_daily_cricket_rule_2)))
        items.add(RuleItem(getString(R.string.create_daily_cricket_rule_3)))
        // SpannableBuilder appends the rule text, then the link text styled by SpanStyle with the
        // accent colour and a click listener; build yields the text handed to RuleItem.
        val strCricketRule1 = SpannableBuilder().apply {
            append(getString(R.string.create_daily_cricket_rule_4))
            appendLink(getString(R.string.view_creation_rules), SpanStyle().apply {
                color = ContextCompat.getColor(context, R.color.colorAccent)
                clickListener = CricketHelpClick(context)
            })
        }.build()
        items.add(RuleItem(strCricketRule1))
        val strCricketRule2 = SpannableBuilder().apply {
            append(getString(R.string.create_daily_cricket_rule_5))
            appendLink(getString(R.string.view_point_system), SpanStyle().apply {
                color = ContextCompat.getColor(context, R.color.colorAccent)
                // The anonymous listener captures the fragment and reads activity at click time,
                // doing nothing when the fragment is no longer attached.
                clickListener = object : SpanStyle.ClickListener {
                    override fun onClick() {
                        activity?.let { DeepLinkHandler.openUri(it, Uri.parse("https://www.sportsapp.example/point-system?app=1&sport=cricket")) }
                    }
                }
            })
        }.build()
        items.add(RuleItem(strCricketRule2))
    }

    // A nested, not inner, class, so it keeps only the context handed in and no reference to the
    // fragment; its page opens through the DeepLinkDispatchActivity launcher rather than
    // DeepLinkHandler.
    private class CricketHelpClick(private val context: Context) : SpanStyle.ClickListener {
        override fun onClick() {
            DeepLinkDispatchActivity.launcher.open(context, "https://www.sportsapp.example/help/single-match-team-creation")
        }
    }

    // Twelve numbered rules and a closing happy_playing line, thirteen items in all; the next
    // three helpers follow the same shape with their own strings.
    private fun addPubgRules(items: ArrayList<AbstractFlexibleItem<*>>) {
        items.add(RuleItem(getString(R.string.create_pubg_rule_1)))
        items.add(RuleItem(getString(R.string.create_pubg_rule_2)))
        items.add(RuleItem(getString(R.string.create_pubg_rule_3)))
        items.add(RuleItem(getString(R.string.create_pubg_rule_4)))
        items.add(RuleItem(getString(R.string.create_pubg_rule_5)))
        items.add(RuleItem(getString(R.string.create_pubg_rule_6)))
        items.add(RuleItem(getString(R.string.create_pubg_rule_7)))
        items.add(RuleItem(getString(R.string.create_pubg_rule_8)))
        items.add(RuleItem(getString(R.string.create_pubg_rule_9)))
        items.add(RuleItem(getString(R.string.create_pubg_rule_10)))
        items.add(RuleItem(getString(R.string.create_pubg_rule_11)))
        items.add(RuleItem(getString(R.string.create_pubg_rule_12)))
        items.add(RuleItem(getString(R.string.happy_playing)))
    }

    // Same thirteen-item shape as the helper above, drawn from its own string set.
    private fun addPubgLiteRules(items: ArrayList<AbstractFlexibleItem<*>>) {
        items.add(RuleItem(getString(R.string.create_pubg_lite_rule_1)))
        items.add(RuleItem(getString(R.string.create_pubg_lite_rule_2)))
        items.add(RuleItem(getString(R.string.create_pubg_lite_rule_3)))
        items.add(RuleItem(getString(R.string.create_pubg_lite_rule_4)))
        items.add(RuleItem(getString(R.string.create_pubg_lite_rule_5)))
        items.add(RuleItem(getString(R.string.create_pubg_lite_rule_6)))
        items.add(RuleItem(getString(R.string.create_pubg_lite_rule_7)))
        items.add(RuleItem(getString(R.string.create_pubg_lite_rule_8)))
        items.add(RuleItem(getString(R.string.create_pubg_lite_rule_9)))
        items.add(RuleItem(getString(R.string.create_pubg_lite_rule_10)))
        items.add(RuleItem(getString(R.string.create_pubg_lite_rule_11)))
        items.add(RuleItem(getString(R.string.create_pubg_lite_rule_12)))
        items.add(RuleItem(getString(R.string.happy_playing)))
    }

    // Same thirteen-item shape, ending with the shared happy_playing line.
    private fun addFreeFireRules(items: ArrayList<AbstractFlexibleItem<*>>) {
        items.add(RuleItem(getString(R.string.create_free_fire_rule_1)))
        items.add(RuleItem(getString(R.string.create_free_fire_rule_2)))
        items.add(RuleItem(getString(R.string.create_free_fire_rule_3)))
        items.add(RuleItem(getString(R.string.create_free_fire_rule_4)))
        items.add(RuleItem(getString(R.string.create_free_fire_rule_5)))
        items.add(RuleItem(getString(R.string.create_free_fire_rule_6)))
        items.add(RuleItem(getString(R.string.create_free_fire_rule_7)))
        items.add(RuleItem(getString(R.string.create_free_fire_rule_8)))
        items.add(RuleItem(getString(R.string.create_free_fire_rule_9)))
        items.add(RuleItem(getString(R.string.create_free_fire_rule_10)))
        items.add(RuleItem(getString(R.string.create_free_fire_rule_11)))
        items.add(RuleItem(getString(R.string.create_free_fire_rule_12)))
        items.add(RuleItem(getString(R.string.happy_playing)))
    }

    // Same thirteen-item shape, ending with the shared happy_playing line.
    private fun addCodRules(items: ArrayList<AbstractFlexibleItem<*>>) {
        items.add(RuleItem(getString(R.string.create_cod_rule_1)))
        items.add(RuleItem(getString(R.string.create_cod_rule_2)))
        items.add(RuleItem(getString(R.string.create_cod_rule_3)))
        items.add(RuleItem(getString(R.string.create_cod_rule_4)))
        items.add(RuleItem(getString(R.string.create_cod_rule_5)))
        items.add(RuleItem(getString(R.string.create_cod_rule_6)))
        items.add(RuleItem(getString(R.string.create_cod_rule_7)))
        items.add(RuleItem(getString(R.string.create_cod_rule_8)))
        items.add(RuleItem(getString(R.string.create_cod_rule_9)))
        items.add(RuleItem(getString(R.string.create_cod_rule_10)))
        items.add(RuleItem(getString(R.string.create_cod_rule_11)))
        items.add(RuleItem(getString(R.string.create_cod_rule_12)))
        items.add(RuleItem(getString(R.string.happy_playing)))
    }

    // Nine plain rules with no links and no closing line, so no context parameter is taken.
    private fun addAuctionRules(items: ArrayList<AbstractFlexibleItem<*>>) {
        items.add(RuleItem(getString(R.string.create_auction_rule_1)))
        items.add(RuleItem(getString(R.string.create_auction_rule_2)))
        items.add(RuleItem(getString(R.string.create_auction_rule_3)))
        items.add(RuleItem(getString(R.string.create_auction_rule_4)))
        items.add(RuleItem(getString(R.string.create_auction_rule_5)))
        items.add(RuleItem(getString(R.string.create_auction_rule_6)))
        items.add(RuleItem(getString(R.string.create_auction_rule_7)))
        items.add(RuleItem(getString(R.string.create_auction_rule_8)))
        items.add(RuleItem(getString(R.string.create_auction_rule_9)))
    }

    // Seven plain rules, then rule 9 with a creation-rules link, then rule 10 as the last item, so
    // the linked rule sits second to last.
    private fun addChampionshipRules(items: ArrayList<AbstractFlexibleItem<*>>, context: Context) {
        items.add(RuleItem(getString(R.string.create_championship_rule_1)))
        items.add(RuleItem(getString(R.string.create_championship_rule_2)))
        items.add(RuleItem(getString(R.string.create_championship_rule_3)))
        items.add(RuleItem(getString(R.string.create_championship_rule_4)))
        items.add(RuleItem(getString(R.string.create_championship_rule_6)))
        items.add(RuleItem(getString(R.string.create_championship_rule_7)))
        items.add(RuleItem(getString(R.string.create_championship_rule_8)))
        val strChampRule1 = SpannableBuilder().apply {
            append(getString(R.string.create_championship_rule_9))
            appendLink(getString(R.string.view_creation_rules), SpanStyle().apply {
                color = ContextCompat.getColor(context, R.color.colorAccent)
                clickListener = ChampionshipHelpClick(context)
            })
        }.build()
        items.add(RuleItem(strChampRule1))
        items.add(RuleItem(getString(R.string.create_championship_rule_10)))
    }

    // Like the cricket help listener, it keeps only the given context and opens its help page
    // through the dispatch launcher.
    private class ChampionshipHelpClick(private val context: Context) : SpanStyle.ClickListener {
        override fun onClick() {
            DeepLinkDispatchActivity.launcher.open(context, "https://www.sportsapp.example/help/championship-team-creation")
        }
    }

    // Four plain rules, then a point-system link rule and a creation-rules link rule, in that
    // order; the two daily helpers further down repeat this shape. The daily cricket helper puts
    // its two links the other way round.
    private fun addDailyFootballRules(items: ArrayList<AbstractFlexibleItem<*>>, context: Context) {
        items.add(RuleItem(getString(R.string.create_daily_football_rule_1)))
        items.add(RuleItem(getString(R.string.create_daily_football_rule_2)))
        items.add(RuleItem(getString(R.string.create_daily_football_rule_3)))
        items.add(RuleItem(getString(R.string.create_daily_football_rule_4)))
        val strFootballRule1 = SpannableBuilder().apply {
            append(getString(R.string.create_daily_football_rule_5))
            appendLink(getString(R.string.view_point_system), SpanStyle().apply {
                color = ContextCompat.getColor(context, R.color.colorAccent)
                clickListener = object : SpanStyle.ClickListener {
                    override fun onClick() {
                        // Point-system links go through DeepLinkHandler with the current activity,
                        // with the sport named in the query string.
                        activity?.let { DeepLinkHandler.openUri(it, Uri.parse("https://www.sportsapp.example/point-system?app=1&sport=football")) }
                    }
                }
            })
        }.build()
        items.add(RuleItem(strFootballRule1))
        val strFootballRule2 = SpannableBuilder().apply {
            append(getString(R.string.create_daily_football_rule_6))
            appendLink(getString(R.string.view_creation_rules), SpanStyle().apply {
                color = ContextCompat.getColor(context, R.color.colorAccent)
                clickListener = FootballHelpClick(context)
            })
        }.build()
        items.add(RuleItem(strFootballRule2))
    }

    // Six plain rules for the general feed contest type, whose tap posts a feed category before
    // navigating.
    private fun addFeedRules(items: ArrayList<AbstractFlexibleItem<*>>) {
        items.add(RuleItem(getString(R.string.create_feed_rule_1)))
        items.add(RuleItem(getString(R.string.create_feed_rule_2)))
        items.add(RuleItem(getString(R.string.create_feed_rule_3)))
        items.add(RuleItem(getString(R.string.create_feed_rule_4)))
        items.add(RuleItem(getString(R.string.create_feed_rule_5)))
        items.add(RuleItem(getString(R.string.create_feed_rule_6)))
    }

    // Help listener for the football creation rules, with the same context-only pattern as the
    // other nested listeners.
    private class FootballHelpClick(private val context: Context) : SpanStyle.ClickListener {
        override fun onClick() {
            DeepLinkDispatchActivity.launcher.open(context, "https://www.sportsapp.example/help/single-match-football-team-creation")
        }
    }

    // Follows the daily football layout: four plain rules, a point-system link, then a
    // creation-rules link.
    private fun addDailyPubgRules(items: ArrayList<AbstractFlexibleItem<*>>, context: Context) {
        items.add(RuleItem(getString(R.string.create_daily_pubg_rule_1)))
        items.add(RuleItem(getString(R.string.create_daily_pubg_rule_2)))
        items.add(RuleItem(getString(R.string.create_daily_pubg_rule_3)))
        items.add(RuleItem(getString(R.string.create_daily_pubg_rule_4)))
        val strPubgDailyRule1 = SpannableBuilder().apply {
            append(getString(R.string.create_daily_pubg_rule_5))
            appendLink(getString(R.string.view_point_system), SpanStyle().apply {
                color = ContextCompat.getColor(context, R.color.colorAccent)
                clickListener = object : SpanStyle.ClickListener {
                    override fun onClick() {
                        // Skipped when the fragment has no activity at click time.
                        activity?.let {
                            DeepLinkHandler.openUri(it, Uri.parse("https://www.sportsapp.example/point-system?app=1&sport=fantasy-pubg"))
                        }
                    }
                }
            })
        }.build()
        items.add(RuleItem(strPubgDailyRule1))
        val strPubgDailyRule2 = SpannableBuilder().apply {
            append(getString(R.string.create_daily_pubg_rule_6))
            appendLink(getString(R.string.view_creation_rules), SpanStyle().apply {
                color = ContextCompat.getColor(context, R.color.colorAccent)
                clickListener = PubgHelpClick(context)
            })
        }.build()
        items.add(RuleItem(strPubgDailyRule2))
    }

    // Context-only help listener for this type's creation rules, opened through the dispatch
    // launcher.
    private class PubgHelpClick(private val context: Context) : SpanStyle.ClickListener {
        override fun onClick() {
            DeepLinkDispatchActivity.launcher.open(context, "https://www.sportsapp.example/help/single-match-fantasy-pubg-team-creation")
        }
    }

    // Follows the daily football layout: four plain rules, then item5 with the point-system link
    // and item6 with the creation-rules link.
    private fun addDailyF1Rules(items: ArrayList<AbstractFlexibleItem<*>>, context: Context) {
        items.add(RuleItem(getString(R.string.create_daily_f1_rule_1)))
        items.add(RuleItem(getString(R.string.create_daily_f1_rule_2)))
        items.add(RuleItem(getString(R.string.create_daily_f1_rule_3)))
        items.add(RuleItem(getString(R.string.create_daily_f1_rule_4)))
        val item5 = SpannableBuilder().apply {
            append(getString(R.string.create_daily_f1_rule_5))
            appendLink(getString(R.string.view_point_system), SpanStyle().apply {
                color = ContextCompat.getColor(context, R.color.colorAccent)
                clickListener = object : SpanStyle.ClickListener {
                    override fun onClick() {
                        activity?.let { DeepLinkHandler.openUri(it, Uri.parse("https://www.sportsapp.example/point-system?app=1&sport=fantasy-f1")) }
                    }
                }
            })
        }.build()
        items.add(RuleItem(item5))
        val item6 = SpannableBuilder().apply {
            append(getString(R.string.create_daily_f1_rule_6))
            appendLink(getString(R.string.view_creation_rules), SpanStyle().apply {
                color = ContextCompat.getColor(context, R.color.colorAccent)
                clickListener = F1HelpClick(context)
            })
        }.build()
        items.add(RuleItem(item6))
    }

    // Context-only help listener for the F1 creation rules, the last of the nested listeners used
    // by the helpers above.
    private class F1HelpClick(private val context: Context) : SpanStyle.ClickListener {
        override fun onClick() {
            DeepLinkDispatchActivity.launcher.open(context, "https://www.sportsapp.example/help/single-match-fantasy-f1-team-creation")
        }
    }
}
