/*
 * Subclasses Glide's RequestOptions so that each chainable option method returns
 * GlideRequestOptions instead of the base type, keeping the subtype through a call chain such as
 * placeholder(...).error(...).override(w, h). Every override delegates to the superclass and casts
 * its result, so the casts rely on the superclass handing back either this same object or a copy
 * of the same runtime class. The class adds no state or behaviour of its own; only the declared
 * return types change.
 */
package com.quaberen.utils;

import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import com.bumptech.glide.Priority;
import com.bumptech.glide.load.Key;
import com.bumptech.glide.load.Option;
import com.bumptech.glide.load.Transformation;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.resource.bitmap.DownsampleStrategy;
import com.bumptech.glide.request.BaseRequestOptions;
import com.bumptech.glide.request.RequestOptions;

public final class GlideRequestOptions extends RequestOptions implements Cloneable {
   @Override
   public GlideRequestOptions useUnlimitedSourceGeneratorsPool(boolean flag) {
      return (GlideRequestOptions)super.useUnlimitedSourceGeneratorsPool(flag);
   }

   @Override
   public GlideRequestOptions apply(BaseRequestOptions<?> options) {
      return (GlideRequestOptions)super.apply(options);
   }

   /**
    * Once auto-cloning is on, callers must keep chaining on the returned value rather than on the
    * original reference.
    */
   @Override
   public GlideRequestOptions autoClone() {
      return (GlideRequestOptions)super.autoClone();
   }

   /**
    * The cast holds because Object.clone, which the superclass builds on, keeps the runtime class
    * of the object being copied.
    */
   @Override
   public GlideRequestOptions clone() {
      return (GlideRequestOptions)super.clone();
   }

   @Override
   public GlideRequestOptions centerInside() {
      return (GlideRequestOptions)super.centerInside();
   }

   @Override
   public GlideRequestOptions override(int width, int height) {
      return (GlideRequestOptions)super.override(width, height);
   }

   @Override
   public GlideRequestOptions placeholder(int resourceId) {
      return (GlideRequestOptions)super.placeholder(resourceId);
   }

   @Override
   public GlideRequestOptions placeholder(Drawable drawable) {
      return (GlideRequestOptions)super.placeholder(drawable);
   }

   @Override
   public GlideRequestOptions priority(Priority value) {
      return (GlideRequestOptions)super.priority(value);
   }

   @Override
   public GlideRequestOptions decode(Class<?> type) {
      return (GlideRequestOptions)super.decode(type);
   }

   @Override
   public GlideRequestOptions diskCacheStrategy(DiskCacheStrategy value) {
      return (GlideRequestOptions)super.diskCacheStrategy(value);
   }

   @Override
   public GlideRequestOptions dontAnimate() {
      return (GlideRequestOptions)super.dontAnimate();
   }

   @Override
   public GlideRequestOptions downsample(DownsampleStrategy value) {
      return (GlideRequestOptions)super.downsample(value);
   }

   /**
    * The type parameter ties the value's type to the option key, so a key declared for Boolean
    * only accepts a Boolean value.
    */
   @Override
   public <Y> GlideRequestOptions set(Option<Y> key, Y value) {
      return (GlideRequestOptions)super.set(key, value);
   }

   @Override
   public GlideRequestOptions error(int resourceId) {
      return (GlideRequestOptions)super.error(resourceId);
   }

   @Override
   public GlideRequestOptions error(Drawable drawable) {
      return (GlideRequestOptions)super.error(drawable);
   }

   @Override
   public GlideRequestOptions fitCenter() {
      return (GlideRequestOptions)super.fitCenter();
   }

   @Override
   public GlideRequestOptions signature(Key value) {
      return (GlideRequestOptions)super.signature(value);
   }

   @Override
   public GlideRequestOptions sizeMultiplier(float multiplier) {
      return (GlideRequestOptions)super.sizeMultiplier(multiplier);
   }

   @Override
   public GlideRequestOptions skipMemoryCache(boolean flag) {
      return (GlideRequestOptions)super.skipMemoryCache(flag);
   }

   @Override
   public GlideRequestOptions transform(Transformation<Bitmap> value) {
      return (GlideRequestOptions)super.transform(value);
   }

   /**
    * Unlike the other overrides, this returns this itself instead of casting the superclass
    * result, so the caller always gets the same object back.
    */
   @Override
   public GlideRequestOptions lock() {
      super.lock();
      return this;
   }

   @Override
   public GlideRequestOptions optionalCenterCrop() {
      return (GlideRequestOptions)super.optionalCenterCrop();
   }

   @Override
   public GlideRequestOptions optionalCenterInside() {
      return (GlideRequestOptions)super.optionalCenterInside();
   }

   @Override
   public GlideRequestOptions optionalCircleCrop() {
      return (GlideRequestOptions)super.optionalCircleCrop();
   }

   @Override
   @SafeVarargs
   public final GlideRequestOptions transform(Transformation<Bitmap>... values) {
      return (GlideRequestOptions)super.transform(values);
   }
}
