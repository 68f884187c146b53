/*
 * Empty abstract base so the contest setting classes can be passed around as one type.
 */
package com.quaberen.ui.contests.create.models

import androidx.annotation.Keep

@Keep
abstract class ContestStructure
