/*
 * Feeds a four-page onboarding pager. The page count is the length of the static background URL
 * array. onBindViewHolder indexes that array, the portrait URL array, the title and description
 * string arrays and the button colour array all by the same position. Each of those arrays
 * therefore needs at least as many entries as backgroundUrls, or binding throws
 * ArrayIndexOutOfBoundsException. The visibility of the next button, scroll-up hint and
 * get-started button is tied to position 3, and the extra text and next-button bounce are tied to
 * position 0. Both buttons report clicks to the constructor's listener, together with the holder's
 * adapter position.
 */
package com.quaberen.ui.splash;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AnimationUtils;

import androidx.recyclerview.widget.RecyclerView;

import com.quaberen.R;
import com.quaberen.ViewIds;
import com.quaberen.utils.ui.ImageLoadersKt;
import com.quaberen.utils.ui.ResourceUtils;
import com.quaberen.utils.ui.ViewUtils;
import com.quaberen.utils.widgets.FPImageView;
import com.quaberen.utils.widgets.FPTextView;
import com.google.android.material.button.MaterialButton;
import com.google.android.material.floatingactionbutton.FloatingActionButton;

import eu.davidea.flexibleadapter.FlexibleAdapter;

public final class OnboardingAdapter extends RecyclerView.Adapter<OnboardingAdapter.OnboardingViewHolder> {
   /**
    * Static holder whose two getters return the same arrays as the static accessors below.
    */
   public static final Companion Companion;
   private static final String[] backgroundUrls;
   private static final String[] portraitUrls;
   private final FlexibleAdapter.OnItemClickListener listener;
   private final String[] titles;
   private final String[] descriptions;
   private final Integer[] buttonColors;

   /**
    * Both getter pairs hand out the shared static arrays themselves, so a caller that writes into
    * one changes what every adapter binds.
    */
   public static final String[] getBackgroundUrls() {
      return backgroundUrls;
   }

   public static final String[] getPortraitUrls() {
      return portraitUrls;
   }

   public static String[] backgroundUrls() {
      return backgroundUrls;
   }

   public static String[] portraitUrls() {
      return portraitUrls;
   }

   @Override
   public void onBindViewHolder(OnboardingViewHolder holder, int position) {
      View itemView = holder.itemView;
      FPImageView imageViewBg = (FPImageView)itemView.findViewById(ViewIds.imageViewBg);
      ImageLoadersKt.loadImage(imageViewBg, backgroundUrls[position]);
      FPImageView imageView = (FPImageView)itemView.findViewById(ViewIds.imageView);
      ImageLoadersKt.loadImage(imageView, portraitUrls[position]);
      FPTextView textViewTitle = (FPTextView)itemView.findViewById(ViewIds.textViewTitle);
      textViewTitle.setText(this.titles[position]);
      FPTextView textViewDescription = (FPTextView)itemView.findViewById(ViewIds.textViewDescription);
      textViewDescription.setText(this.descriptions[position]);
      FloatingActionButton buttonNext = (FloatingActionButton)itemView.findViewById(ViewIds.buttonNext);
      Context context = itemView.getContext();
      // Colours are stored as resource ids and resolved against the row's context at bind time.
      buttonNext.setBackgroundTintList(ResourceUtils.getColorStateList(context, this.buttonColors[position]));
      buttonNext = (FloatingActionButton)itemView.findViewById(ViewIds.buttonNext);
      ViewUtils.setVisibleIf((View)buttonNext, position == 3);
      FPTextView textViewScrollUp = (FPTextView)itemView.findViewById(ViewIds.textViewScrollUp);
      ViewUtils.setVisibleIf((View)textViewScrollUp, position == 3);
      MaterialButton buttonGetStarted = (MaterialButton)itemView.findViewById(ViewIds.buttonGetStarted);
      ViewUtils.setVisibleWhen((View)buttonGetStarted, position == 3);
      FPTextView textViewAwesomeness = (FPTextView)itemView.findViewById(ViewIds.textViewAwesomeness);
      ViewUtils.setVisibleWhen((View)textViewAwesomeness, position == 0);
      // The bounce animation is started only when page 0 is bound.
      if (position == 0) {
         ((FloatingActionButton)itemView.findViewById(ViewIds.buttonNext)).startAnimation(AnimationUtils.loadAnimation(itemView.getContext(), R.anim.bounce));
      }

   }

   @Override
   public OnboardingViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
      // Every page inflates the same layout; only the bound data differs.
      View view = ViewUtils.inflate(parent, R.layout.tour_screen_one);
      return new OnboardingViewHolder(view);
   }

   @Override
   public int getItemCount() {
      // The count comes from backgroundUrls alone, which is four with the arrays set below.
      return backgroundUrls.length;
   }

   public final FlexibleAdapter.OnItemClickListener getListener() {
      return this.listener;
   }

   public OnboardingAdapter(Context context, FlexibleAdapter.OnItemClickListener listener) {
      super();
      this.listener = listener;
      // Titles and descriptions are read from resources once per adapter, using the context passed
      // to the constructor.
      String[] stringArray = context.getResources().getStringArray(R.array.tour_titles);
      this.titles = stringArray;
      stringArray = context.getResources().getStringArray(R.array.tour_descriptions);
      this.descriptions = stringArray;
      // Four colour ids, one per page, indexed by position in onBindViewHolder.
      this.buttonColors = new Integer[]{R.color.tour_screen_1_button, R.color.tour_screen_2_button, R.color.tour_screen_3_button, R.color.tour_screen_4_button};
   }

   static {
      Companion = new Companion();
      backgroundUrls = new String[]{"https://cdn.example/images/onboarding/onboard_bg_1.png", "https://cdn.example/images/onboarding/onboard_bg_2.png", "https://cdn.example/images/onboarding/onboard_bg_3.png", "https://cdn.example/images/onboarding/onboard_bg_4.png"};
      portraitUrls = new String[]{"https://cdn.example/images/onboarding/img_verticle_onbord_1.png", "https://cdn.example/images/onboarding/img_verticle_onbord_2.png", "https://cdn.example/images/onboarding/img_verticle_onbord_3.png", "https://cdn.example/images/onboarding/img_verticle_onbord_4.png"};
   }

   /**
    * An inner (non-static) class, so its click handlers can reach the enclosing adapter's
    * listener.
    */
   public final class OnboardingViewHolder extends RecyclerView.ViewHolder {
      public OnboardingViewHolder(final View itemView) {
         super(itemView);
         ((FloatingActionButton)itemView.findViewById(ViewIds.buttonNext)).setOnClickListener((View.OnClickListener)(new View.OnClickListener() {
            @Override
            public final void onClick(View it) {
               // Ignores taps while the holder has no adapter position, such as during removal,
               // instead of reporting NO_POSITION to the listener.
               if (OnboardingAdapter.OnboardingViewHolder.this.getAdapterPosition() != RecyclerView.NO_POSITION) {
                  OnboardingAdapter.this.getListener().onItemClick(it, OnboardingAdapter.OnboardingViewHolder.this.getAdapterPosition());
               }

            }
         }));
         ((MaterialButton)itemView.findViewById(ViewIds.buttonGetStarted)).setOnClickListener((View.OnClickListener)(new View.OnClickListener() {
            @Override
            public final void onClick(View it) {
               // Same guard for the get-started button. The listener receives the clicked view, so
               // it can tell the two buttons apart.
               if (OnboardingAdapter.OnboardingViewHolder.this.getAdapterPosition() != RecyclerView.NO_POSITION) {
                  OnboardingAdapter.this.getListener().onItemClick(it, OnboardingAdapter.OnboardingViewHolder.this.getAdapterPosition());
               }

            }
         }));
      }
   }

   public static final class Companion {
      public final String[] getBackgroundUrls() {
         return OnboardingAdapter.getBackgroundUrls();
      }

      public final String[] getPortraitUrls() {
         return OnboardingAdapter.getPortraitUrls();
      }

      private Companion() {
      }
   }
}
