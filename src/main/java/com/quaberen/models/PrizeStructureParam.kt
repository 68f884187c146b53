/*
 * Pairs a name with a list of CustomPrizeStructure entries.
 */
package com.quaberen.models

data class PrizeStructureParam(var prize_structure: ArrayList<CustomPrizeStructure>, var name: String)
