@file:JvmName("UtilsFunctions")

package com.quaberen.utils

import android.app.Activity
import android.content.Context
import android.graphics.drawable.GradientDrawable
import com.quaberen.R
import com.quaberen.models.Contest
import com.quaberen.utils.animation.SnackbarHelper

/**
 * A rectangle filled with color and rounded by radius px, with a strokeWidth px border in
 * strokeColor.
 */
fun getRoundedDrawable(context: Context, color: Int, strokeColor: Int, radius: Int, strokeWidth: Int): GradientDrawable =
        DrawableUtils.createRoundedBackground(context, color, strokeColor, radius, strokeWidth)

/**
 * Tells the user that only feed contests (posts) can be reported.
 */
fun showReportNotAllowed(activity: Activity, contest: Contest) =
        SnackbarHelper.showSnackbar(activity.findViewById(android.R.id.content), activity.getString(R.string.utils_report_not_allowed))
