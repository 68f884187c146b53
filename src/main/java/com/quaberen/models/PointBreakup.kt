/*
 * Nullable-string record pairing an event with actual value and points.
 */
package com.quaberen.models

data class PointBreakup(
        val actual: String? = null,
        val event: String? = null,
        val points: String? = null
)
