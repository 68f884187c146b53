/*
 * These are Kotlin extensions and top-level aliases, which Java reaches as static methods of
 * ProgressDialogs. Each one passes its context and flag straight to ProgressDialogHelper.show, so
 * a context that is no such screen does nothing.
 */
@file:JvmName("ProgressDialogs")

package com.quaberen.utils.commons

import android.content.Context

// Shows or hides the blocking progress dialog of the screen the context is.

fun Context.toggleProgress(show: Boolean) = ProgressHelper.LoadingDialogs.ProgressDialogHelper.show(this, show)

fun Context.showProgress(show: Boolean) = ProgressHelper.LoadingDialogs.ProgressDialogHelper.show(this, show)

fun showProgressDialog(context: Context, show: Boolean) = ProgressHelper.LoadingDialogs.ProgressDialogHelper.show(context, show)

fun toggleProgressDialog(context: Context, show: Boolean) = ProgressHelper.LoadingDialogs.ProgressDialogHelper.show(context, show)
