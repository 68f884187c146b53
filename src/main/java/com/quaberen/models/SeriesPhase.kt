/*
 * Links a phase id to its Series; both are nullable and mutable.
 */
package com.quaberen.models

data class SeriesPhase(
  var id: Int? = null,
  var series: Series? = null
)
