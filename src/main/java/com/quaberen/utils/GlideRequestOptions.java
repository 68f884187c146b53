package com.quaberen.utils;

import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;

/**
 * Overrides each chained option so it returns GlideRequestOptions, letting calls chain without
 * casts; each casts the parent's result.
 */
public final class GlideRequestOptions extends com.bumptech.glide.q.h_2 implements Cloneable {
   @Override
   public GlideRequestOptions A0(boolean flag) {
      return (GlideRequestOptions)super.A0(flag);
   }

   @Override
   public GlideRequestOptions b(com.bumptech.glide.q.a<?> options) {
      return (GlideRequestOptions)super.b(options);
   }

   @Override
   public GlideRequestOptions c() {
      return (GlideRequestOptions)super.c();
   }

   @Override
   public GlideRequestOptions clone() {
      return (GlideRequestOptions)super.clone();
   }

   @Override
   public GlideRequestOptions e() {
      return (GlideRequestOptions)super.e();
   }

   @Override
   public GlideRequestOptions e0(int width, int height) {
      return (GlideRequestOptions)super.e0(width, height);
   }

   @Override
   public GlideRequestOptions f0(int resourceId) {
      return (GlideRequestOptions)super.f0(resourceId);
   }

   @Override
   public GlideRequestOptions g0(Drawable drawable) {
      return (GlideRequestOptions)super.g0(drawable);
   }

   @Override
   public GlideRequestOptions h0(com.bumptech.glide.g_2 value) {
      return (GlideRequestOptions)super.h0(value);
   }

   @Override
   public GlideRequestOptions i(Class<?> type) {
      return (GlideRequestOptions)super.i(type);
   }

   @Override
   public GlideRequestOptions k(com.bumptech.glide.load.engine.j_2 value) {
      return (GlideRequestOptions)super.k(value);
   }

   @Override
   public GlideRequestOptions l() {
      return (GlideRequestOptions)super.l();
   }

   @Override
   public GlideRequestOptions m(com.bumptech.glide.load.resource.bitmap.l_2 value) {
      return (GlideRequestOptions)super.m(value);
   }

   @Override
   public <Y> GlideRequestOptions n0(com.bumptech.glide.load.h_2<Y> key, Y value) {
      return (GlideRequestOptions)super.n0(key, value);
   }

   @Override
   public GlideRequestOptions n(int resourceId) {
      return (GlideRequestOptions)super.n(resourceId);
   }

   @Override
   public GlideRequestOptions o(Drawable drawable) {
      return (GlideRequestOptions)super.o(drawable);
   }

   @Override
   public GlideRequestOptions p() {
      return (GlideRequestOptions)super.p();
   }

   @Override
   public GlideRequestOptions p0(com.bumptech.glide.load.f_2 value) {
      return (GlideRequestOptions)super.p0(value);
   }

   @Override
   public GlideRequestOptions q0(float multiplier) {
      return (GlideRequestOptions)super.q0(multiplier);
   }

   @Override
   public GlideRequestOptions s0(boolean flag) {
      return (GlideRequestOptions)super.s0(flag);
   }

   @Override
   public GlideRequestOptions t0(com.bumptech.glide.load.m_2<Bitmap> value) {
      return (GlideRequestOptions)super.t0(value);
   }

   @Override
   public GlideRequestOptions Y() {
      // Returns this instead of casting the parent's result, so the caller always gets this object
      // back.
      super.Y();
      return this;
   }

   @Override
   public GlideRequestOptions Z() {
      return (GlideRequestOptions)super.Z();
   }

   @Override
   public GlideRequestOptions a0() {
      return (GlideRequestOptions)super.a0();
   }

   @Override
   public GlideRequestOptions b0() {
      return (GlideRequestOptions)super.b0();
   }

   @Override
   @SafeVarargs
   public final GlideRequestOptions z0(com.bumptech.glide.load.m_2<Bitmap>... values) {
      return (GlideRequestOptions)super.z0(values);
   }
}
