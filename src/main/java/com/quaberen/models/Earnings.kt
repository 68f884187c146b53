/*
 * Groups two stats snapshots and two tasks, all nullable and null by default.
 */
package com.quaberen.models

data class Earnings(val currentMonthStats: Stats? = null, val nextTargetStats: Stats? = null, val task1: Task? = null, val task2: Task? = null)
