/*
 * Gives the three squad score rows second names; each alias is the same class, so either name can
 * be used in code.
 */
package com.quaberen.ui.contestdetails.pubg.scoreupdate.items

// The rows of the squad score update under the names ContestMembersViewModel.buildScoreUpdateItem
// builds them by: one expandable header a squad (its placement), the column header, then a row a
// squad player (his kills).

typealias ExpandableContestMemberItem = UpdateSquadScoreHeaderItem

typealias ContestMemberScoreItem = SquadPlayerHeaderItem

typealias ContestSquadPlayerItem = SquadPlayerItem
