/*
 * Kotlin extension functions and one extension property, compiled into a Java class named
 * ViewExtensions, that let callers write view.show() or context.dpToPx(8) instead of the static
 * helper calls. Every body delegates straight to ViewUtils, ResourceUtils, LoginGate,
 * SnackbarHelper, or the image, transition, permission and intent helper classes. Behaviour such
 * as hiding with GONE therefore comes from those targets.
 */
@file:JvmName("ViewExtensions")

package com.quaberen.utils.ui

import android.app.Activity
import android.content.Context
import android.content.res.ColorStateList
import android.graphics.drawable.Drawable
import android.os.Bundle
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import android.widget.ImageView
import android.widget.ProgressBar
import android.widget.TextView
import androidx.annotation.ColorRes
import androidx.annotation.DrawableRes
import androidx.annotation.LayoutRes
import androidx.fragment.app.Fragment
import com.quaberen.utils.LoginGate
import com.quaberen.utils.animation.SnackbarHelper
import kotlin.reflect.KClass

// Extension forms of the view, resource, image and login helpers in this package.

// --- visibility

fun View.show() = ViewUtils.show(this)

/**
 * Hides with GONE, so the view stops taking layout space; gone() is the same call.
 */
fun View.hide() = ViewUtils.hide(this)

// Shows the view when visible is true; false leaves it as the layout or a previous call set it (ReviewItem relies on this)
fun View.show(visible: Boolean) { if (visible) ViewUtils.show(this) }

fun View.gone() = ViewUtils.hide(this)

fun View.visible() = ViewUtils.show(this)

/**
 * INVISIBLE keeps the view's space in the layout.
 */
fun View.makeInvisible() = ViewUtils.invisible(this)

/**
 * The visible property's setter compiles to setVisible(View, boolean) on the JVM, the same
 * signature this function would get, so this function is renamed to showWhen for Java callers.
 */
@JvmName("showWhen")
fun View.setVisible(visible: Boolean) = ViewUtils.show(this, visible)

fun View.showIf(condition: Boolean) = ViewUtils.show(this, condition)

fun View.visibleIf(condition: Boolean) = ViewUtils.show(this, condition)

fun View.showHide(show: Boolean) = ViewUtils.show(this, show)

/**
 * The condition is inverted: true hides the view with GONE, and false shows it.
 */
fun View.hideIf(condition: Boolean) = ViewUtils.show(this, !condition)

/**
 * Same inversion as hideIf: true means GONE.
 */
fun View.setGone(gone: Boolean) = ViewUtils.setGone(this, gone)

/**
 * True while the view is shown; setting false hides it (GONE).
 */
var View.visible: Boolean
    get() = visibility == View.VISIBLE
    set(value) = ViewUtils.show(this, value)

// --- text and keyboard

fun TextView.setHtmlText(html: String?) = ViewUtils.setHtmlText(this, html)

/**
 * Shows the text, or hides the view when there is none.
 */
fun TextView.setOptionalText(text: CharSequence?) = ViewUtils.setTextOrHide(this, text)

/**
 * ViewUtils.showKeyboard requests focus on the view before asking for the keyboard.
 */
fun View.showKeyboard() = ViewUtils.showKeyboard(this)

fun EditText.focus() {
    // Focus comes first, then the cursor is placed after the last character.
    requestFocus()
    moveCursorToEnd()
}

fun EditText.focusAndShowKeyboard() {
    focus()
    ViewUtils.showKeyboard(this)
}

/**
 * A null text counts as length 0, so the cursor goes to the start.
 */
fun EditText.moveCursorToEnd() = setSelection(text?.length ?: 0)

fun EditText.setSelectionToEnd() = moveCursorToEnd()

/**
 * The inflated view gets the parent's layout params but is not attached; the caller adds it.
 */
fun ViewGroup.inflate(@LayoutRes layoutRes: Int): View = ViewUtils.inflate(this, layoutRes)

/**
 * The animation starts from the bar's current progress.
 */
fun ProgressBar.animateProgress(progress: Int, duration: Long) = ViewUtils.animateProgress(this, progress, duration)

// --- resources and numbers

fun Context.dpToPx(dp: Int): Int = ResourceUtils.dpToPx(this, dp)

fun Context.dp(dp: Int): Int = ResourceUtils.dpToPx(this, dp)

fun Context.getColorCompat(@ColorRes colorRes: Int): Int = ResourceUtils.getColorCompat(this, colorRes)

fun Context.getColorResource(@ColorRes colorRes: Int): Int = ResourceUtils.getColorCompat(this, colorRes)

fun Context.getColorStateListCompat(@ColorRes colorRes: Int): ColorStateList? = ResourceUtils.getColorStateList(this, colorRes)

fun Context.getDrawableCompat(@DrawableRes drawableRes: Int): Drawable? = ResourceUtils.getDrawableCompat(this, drawableRes)

fun Context.getDrawableResource(@DrawableRes drawableRes: Int): Drawable? = ResourceUtils.getDrawableCompat(this, drawableRes)

fun Context.copyToClipboard(text: String) = ResourceUtils.copyToClipboard(this, text)

/**
 * The spread operator passes the permissions on as the Java varargs array.
 */
fun Context.isHasPermission(vararg permissions: String): Boolean = PermissionsKt.isHasPermission(this, *permissions)

/**
 * The amount after the rupee sign, such as "Rs 1,234.5".
 */
fun Context.formatAmount(amount: Number?): String = ResourceUtils.formatAmount(this, amount)

fun Context.formatAmount(amount: String?): String = ResourceUtils.formatAmount(this, amount)

/**
 * The text is not parsed or reformatted, so "1234.5" keeps no thousands separator, where
 * formatAmount(String) would give "1,234.5".
 */
fun Context.formatAmountString(amount: String?): String = ResourceUtils.formatCurrency(this, amount)

/**
 * toLong drops any fraction before shortening: 1999.9 becomes 1999, which shows as "2K".
 */
fun Number.format(): String = ResourceUtils.formatToCount(toLong())

/**
 * Two decimals at most, without trailing zeros: 10.50 gives "10.5".
 */
fun Number.toDecimalString(): String = ResourceUtils.formatAmount(this)

/**
 * Uses formatScore, so it shows at most one decimal, where toDecimalString allows two.
 */
fun Number.toFormattedString(): String = ResourceUtils.formatScore(this)

// --- images

fun ImageView.loadImage(url: Any?) = ImageLoadersKt.loadImage(this, url)

/**
 * Passes null as loadCircular's third argument.
 */
fun ImageView.loadCircular(url: Any?) = ImageLoadersKt.loadCircular(this, url, null)

fun ImageView.loadUserImage(url: Any?) = ImageLoadersKt.loadUserImage(this, url)

fun ImageView.loadContestIcon(url: String?) = ImageLoadersKt.loadContestIcon(this, url)

fun ImageView.loadContestThumbnail(url: String?) = ImageLoadersKt.loadContestThumbnail(this, url)

fun ImageView.loadGreyScaleImage(url: Any?) = ImageLoadersKt.loadGreyScaleImage(this, url)

fun ImageView.loadWithRoundedCorner(url: Any?) = ImageLoadersKt.loadWithRoundedCorner(this, url)

fun ImageView.tint(@ColorRes colorRes: Int) = ImageLoadersKt.tint(this, colorRes)

// --- screens

fun Activity.slideInBottom() = ActivityTransitionsKt.slideInBottom(this)

fun Activity.slideOutBottom() = ActivityTransitionsKt.slideOutBottom(this)

fun <T : Any> KClass<T>.startActivity(context: Context, extra: ((Bundle) -> Unit)? = null) =
        IntentHelpersKt.startActivity(this, context, extra)

/**
 * android.R.id.content is the activity's content root, which anchors the snackbar.
 */
fun Activity.showMessage(message: String) = SnackbarHelper.showSnackbar(findViewById(android.R.id.content), message)

// --- actions that need a logged-in user: a guest goes to login with the request code

fun Activity.runIfLoggedIn(requestCode: Int, bundle: Bundle?, action: () -> Unit) =
        LoginGate.runIfLoggedIn(this, requestCode, bundle) { action() }

/**
 * Same as runIfLoggedIn with a null bundle; whenLoggedIn below is identical.
 */
fun Activity.runWhenLoggedIn(requestCode: Int, action: () -> Unit) =
        LoginGate.runIfLoggedIn(this, requestCode, null) { action() }

/**
 * Fragment form; runWithRequestCode below is identical, and neither passes a bundle.
 */
fun Fragment.requireLogin(requestCode: Int, action: () -> Unit) =
        LoginGate.runIfLoggedIn(this, requestCode, null) { action() }

fun Fragment.runWithRequestCode(requestCode: Int, action: () -> Unit) =
        LoginGate.runIfLoggedIn(this, requestCode, null) { action() }

fun Activity.whenLoggedIn(requestCode: Int, action: () -> Unit) =
        LoginGate.runIfLoggedIn(this, requestCode, null) { action() }
