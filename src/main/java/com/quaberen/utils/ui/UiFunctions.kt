/*
 * Top-level Kotlin functions compiled into a Java class named UiFunctions, so Java code calls them
 * as UiFunctions.show(view) and the like. Each one forwards at once to ResourceUtils, ViewUtils,
 * LoginGate, or the ImageLoadersKt, ActivityTransitionsKt, CollectionEqualityKt and
 * IntentHelpersKt classes, and none keeps state. The extension forms in ViewExtensions reach the
 * same targets.
 */
@file:JvmName("UiFunctions")

package com.quaberen.utils.ui

import android.app.Activity
import android.content.Context
import android.graphics.drawable.Drawable
import android.os.Bundle
import android.view.View
import android.widget.ImageView
import androidx.annotation.ColorRes
import androidx.annotation.DrawableRes
import androidx.fragment.app.Fragment
import com.quaberen.utils.LoginGate
import kotlin.reflect.KClass

// The view, resource and image helpers in the form that takes the view or context as the first
// argument.

fun getColor(context: Context, @ColorRes colorRes: Int): Int = ResourceUtils.getColorCompat(context, colorRes)

/**
 * Same result as getColor above; both go through ResourceUtils.getColorCompat.
 */
fun getColorCompat(context: Context, @ColorRes colorRes: Int): Int = ResourceUtils.getColorCompat(context, colorRes)

fun getDrawableCompat(context: Context, @DrawableRes drawableRes: Int): Drawable? = ResourceUtils.getDrawableCompat(context, drawableRes)

fun formatAmount(context: Context, amount: Number?): String = ResourceUtils.formatAmount(context, amount)

fun formatAmount(context: Context, amount: String?): String = ResourceUtils.formatAmount(context, amount)

/**
 * True sets the view GONE and false makes it VISIBLE; a null view is ignored.
 */
fun setGone(view: View?, gone: Boolean) = ViewUtils.setGone(view, gone)

/**
 * The verified badge shows only for a verified account.
 */
fun setVerifiedVisibility(view: View?, verified: Boolean?) = ViewUtils.show(view, verified == true)

fun show(view: View?) = ViewUtils.show(view)

fun hide(view: View?) = ViewUtils.hide(view)

fun loadImage(imageView: ImageView, url: Any?) = ImageLoadersKt.loadImage(imageView, url)

/**
 * The third argument of loadCircular is always null here.
 */
fun loadCircular(imageView: ImageView, url: Any?) = ImageLoadersKt.loadCircular(imageView, url, null)

fun loadUserImage(imageView: ImageView, url: Any?) = ImageLoadersKt.loadUserImage(imageView, url)

fun loadTextInitial(imageView: ImageView, text: String) = ImageLoadersKt.loadTextInitial(imageView, text)

fun slideInBottom(activity: Activity) = ActivityTransitionsKt.slideInBottom(activity)

fun slideOutBottom(activity: Activity) = ActivityTransitionsKt.slideOutBottom(activity)

fun <T> deepEquals(collection: Collection<T>, other: Collection<T>): Boolean = CollectionEqualityKt.deepEquals(collection, other)

/**
 * extra is optional, defaults to null, and is passed on unchanged.
 */
fun <T : Any> startActivity(kClass: KClass<T>, context: Context, extra: ((Bundle) -> Unit)? = null) =
        IntentHelpersKt.startActivity(kClass, context, extra)

fun <T : Any> startActivityFromFragment(kClass: KClass<T>, fragment: Fragment, extra: ((Bundle) -> Unit)? = null) =
        IntentHelpersKt.startActivityFromFragment(kClass, fragment, extra)

/**
 * The action is wrapped in a new lambda before LoginGate receives it; the request code and bundle
 * pass through unchanged.
 */
fun runIfLoggedIn(activity: Activity, requestCode: Int, bundle: Bundle?, action: () -> Unit) =
        LoginGate.runIfLoggedIn(activity, requestCode, bundle) { action() }

/**
 * Fragment form with no bundle: null is passed in its place.
 */
fun requireLogin(fragment: Fragment, requestCode: Int, action: () -> Unit) =
        LoginGate.runIfLoggedIn(fragment, requestCode, null) { action() }
