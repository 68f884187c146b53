/*
 * Groups a GameMaps value with a type id, a type name and a dateTime stored as a Long.
 */
package com.quaberen.ui.contests.create.models

import androidx.annotation.Keep
import com.quaberen.ui.contests.create.GameMaps

@Keep
data class PubgMapStructure(var map: GameMaps,
                            var typeId: Int,
                            var typeName: String,
                            var dateTime: Long)
