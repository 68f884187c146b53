/*
 * Holds a task title, a text total and an integer barPer, which defaults to zero.
 */
package com.quaberen.models

data class Task(val taskTitle: String? = null,
                val total: String? = null,
                val barPer: Int = 0)
