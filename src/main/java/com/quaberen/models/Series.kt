/*
 * Series summary; slug is the only required constructor argument, and every other field defaults
 * to null.
 */
package com.quaberen.models

data class Series(
  val name: String? = null,
  val contestsCount: Int? = null,
  val matchesCount: Int? = null,
  val fansPlaying: Int? = null,
  val image: String? = null,
  var slug: String,
  var id: Int? = null,
  val totalPrizes: Int? = null,
  val teams: List<Team>? = null
)
