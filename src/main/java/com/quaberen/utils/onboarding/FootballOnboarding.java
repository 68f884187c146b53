/*
 * Builds the four football onboarding steps and warms the image cache for them. It follows the
 * cricket version's layout with football titles, images and point-system URL.
 * populateOnboardingData appends entries built from string resources and image URLs, with a
 * clickable styled label in step 3. preloadFootballImages hands ImagePreloader those step images
 * plus a background, so the URL lists in both methods must stay in step.
 */
package com.quaberen.utils.onboarding;

import android.content.Context;

import com.quaberen.R;
import com.quaberen.utils.animation.ImagePreloader;
import com.quaberen.utils.deeplink.DeepLinkDispatchActivity;
import com.quaberen.utils.ui.ResourceUtils;
import com.quaberen.utils.widgets.text.span.SpanStyle;
import com.quaberen.utils.widgets.text.span.SpannableBuilder;

import java.util.ArrayList;

public final class FootballOnboarding {
    /**
     * The constructor is private and preloadFootballImages is an instance method, so callers go
     * through this object, while populateOnboardingData is static.
     */
    public static final FootballOnboarding INSTANCE = new FootballOnboarding();

    private FootballOnboarding() {
    }

    /**
     * Six URLs: the background, which no step entry references, and the five used by
     * populateOnboardingData. An image changed there must change here too, or its first display is
     * not preloaded.
     */
    public final void preloadFootballImages(Context context) {
        String bgUrl = "https://res.cloudinary.com/fantasy/image/upload/v1594024624/uploads/production/quaberen-images/onboarding-images/2x/football-bg_2x.png";
        String img1Url = "https://res.cloudinary.com/fantasy/image/upload/v1594122850/uploads/production/quaberen-images/onboarding-images/2x/football-1_2x.png";
        String img2Url = "https://res.cloudinary.com/fantasy/image/upload/v1594024624/uploads/production/quaberen-images/onboarding-images/2x/football-2_2x.png";
        String img2AnimUrl = "https://res.cloudinary.com/fantasy/image/upload/v1594118798/uploads/production/quaberen-images/onboarding-images/2x/Football_Manage_Team.gif";
        String img3Url = "https://res.cloudinary.com/fantasy/image/upload/v1594121836/uploads/production/quaberen-images/onboarding-images/2x/football-points_2x.png";
        String img4Url = "https://res.cloudinary.com/fantasy/image/upload/v1594024623/uploads/production/quaberen-images/onboarding-images/2x/football-3_2x.png";
        ImagePreloader.preloadImages(context, bgUrl, img1Url, img2Url, img2AnimUrl,img3Url, img4Url);
    }

    /**
     * Adds four entries to the end of the caller's list without clearing it; context is final so
     * step 3's anonymous listener can capture it.
     */
    public static final void populateOnboardingData(final Context context, ArrayList<OnBoardingDialog.OnBoardingData> listOfOnBoardingData) {
        //Step1
        String title = context.getString(R.string.football_step_1_title);
        String desc = context.getString(R.string.onboarding_step_1_description);
        // Steps 1 and 4 pass null as the second URL argument, while steps 2 and 3 supply one.
        listOfOnBoardingData.add(new OnBoardingDialog.OnBoardingData("https://res.cloudinary.com/fantasy/image/upload/v1594122850/uploads/production/quaberen-images/onboarding-images/2x/football-1_2x.png",null, title, desc));

        //Step2
        String title2 = context.getString(R.string.manage_team);
        // Steps 2 and 4 read the cricket_step_2_description and cricket_step_4_description
        // resources, so editing those strings changes the football steps too.
        String desc2 = context.getString(R.string.cricket_step_2_description);
        listOfOnBoardingData.add(new OnBoardingDialog.OnBoardingData("https://res.cloudinary.com/fantasy/image/upload/v1594024624/uploads/production/quaberen-images/onboarding-images/2x/football-2_2x.png","https://res.cloudinary.com/fantasy/image/upload/v1594118798/uploads/production/quaberen-images/onboarding-images/2x/Football_Manage_Team.gif", title2, desc2));

        //Step3
        String title3 = context.getString(R.string.team_points);
        // Resource text is appended first and the styled label after it, so the label always ends
        // the step 3 description.
        SpannableBuilder builder = new SpannableBuilder();
        String desc3 = context.getString(R.string.team_points_description);
        builder.appendText(desc3);
        String name = context.getString(R.string.view_point_system);
        SpanStyle spanStyle = new SpanStyle();
        // The label uses the default button color in bold; a tap hands the football point-system
        // URL to DeepLinkDispatchActivity.
        spanStyle.setTextColor(ResourceUtils.getColor(context, R.color.color_button_default));
        spanStyle.setFontStyle(SpanStyle.FontStyle.BOLD);
        spanStyle.setClickListener(new SpanStyle.ClickListener() {

            @Override
            public void onClick() {
                DeepLinkDispatchActivity.Companion.launch(context, "https://www.quaberen.com/point-system?sport=football");
            }
        });
        builder.append(name, spanStyle);
        CharSequence desc4 = builder.build();
        // Step 3 shares step 2's first image URL and takes the football points image as its
        // second.
        listOfOnBoardingData.add(new OnBoardingDialog.OnBoardingData("https://res.cloudinary.com/fantasy/image/upload/v1594024624/uploads/production/quaberen-images/onboarding-images/2x/football-2_2x.png", "https://res.cloudinary.com/fantasy/image/upload/v1594121836/uploads/production/quaberen-images/onboarding-images/2x/football-points_2x.png", title3, desc4));

        //Step4
        String title5 = context.getString(R.string.onboarding_step_4_title);
        String desc5 = context.getString(R.string.cricket_step_4_description);
        listOfOnBoardingData.add(new OnBoardingDialog.OnBoardingData("https://res.cloudinary.com/fantasy/image/upload/v1594024623/uploads/production/quaberen-images/onboarding-images/2x/football-3_2x.png",null, title5, desc5));
    }
}
