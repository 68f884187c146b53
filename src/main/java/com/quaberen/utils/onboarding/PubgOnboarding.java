/*
 * Supplies the content of a four-page onboarding dialog and warms the image cache for it. A single
 * shared instance preloads six remote images so the pages can show them without waiting. The
 * static builder appends four OnBoardingData pages, in order, to a list the caller owns. Each page
 * takes its title and description from string resources, and the third page's description is a
 * styled span whose tapped text opens the point-system deep link through PointSystemClickListener.
 */
package com.quaberen.utils.onboarding;

import android.content.Context;

import com.quaberen.R;
import com.quaberen.utils.animation.ImagePreloader;
import com.quaberen.utils.ui.ResourceUtils;
import com.quaberen.utils.widgets.text.span.SpanStyle;
import com.quaberen.utils.widgets.text.span.SpannableBuilder;

import java.util.ArrayList;

public final class PubgOnboarding {
    /**
     * Sole instance; the private constructor below stops callers from making others, so the
     * preloader is reached through this field.
     */
    public static final PubgOnboarding instance = new PubgOnboarding();

    private PubgOnboarding() {
    }

    /**
     * Hands all six addresses to the preloader in one call and does not touch the dialog list, so
     * it can run before or apart from buildOnboardingData.
     */
    public final void preloadOnboardingImages(Context context) {
        ImagePreloader.preloadImages(context, "https://res.cloudinary.com/example-cloud/image/upload/v1594024624/uploads/production/app-images/onboarding-images/2x/pub-g-bg_2x.png",
                "https://res.cloudinary.com/example-cloud/image/upload/v1594024623/uploads/production/app-images/onboarding-images/2x/pub-g-1_2x.png",
                "https://res.cloudinary.com/example-cloud/image/upload/v1594024624/uploads/production/app-images/onboarding-images/2x/pub-g-2_2x.png",
                "https://res.cloudinary.com/example-cloud/image/upload/v1594118798/uploads/production/app-images/onboarding-images/2x/PubG_Manage_Team.gif",
                "https://res.cloudinary.com/example-cloud/image/upload/v1594104557/uploads/production/app-images/onboarding-images/2x/pubg-points_2x.png",
                "https://res.cloudinary.com/example-cloud/image/upload/v1594024623/uploads/production/app-images/onboarding-images/2x/pub-g-4_2x.png");
    }

    /**
     * Appends rather than replaces: the list is never cleared, so calling twice on the same list
     * yields eight pages, and a caller wanting exactly four must pass an empty list.
     */
    public static final void buildOnboardingData(Context context, ArrayList<OnBoardingDialog.OnBoardingData> listOfOnBoardingData) {
        String pubgStep1Title = context.getString(R.string.pubg_step_1_title);
        String step1Description = context.getString(R.string.onboarding_step_1_description);
        // The first and last pages name the gif as null; the middle pages leave it out.
        listOfOnBoardingData.add(new OnBoardingDialog.OnBoardingData("https://res.cloudinary.com/example-cloud/image/upload/v1594024623/uploads/production/app-images/onboarding-images/2x/pub-g-1_2x.png", null, pubgStep1Title, step1Description));

        String manageTeamTitle = context.getString(R.string.manage_team);
        String pubgStep2Description = context.getString(R.string.pubg_step_2_description);
        listOfOnBoardingData.add(new OnBoardingDialog.OnBoardingData("https://res.cloudinary.com/example-cloud/image/upload/v1594024624/uploads/production/app-images/onboarding-images/2x/pub-g-2_2x.png", "https://res.cloudinary.com/example-cloud/image/upload/v1594118798/uploads/production/app-images/onboarding-images/2x/PubG_Manage_Team.gif", manageTeamTitle, pubgStep2Description));

        String teamPointsTitle = context.getString(R.string.team_points);
        // The third description is built as one CharSequence: the plain resource text goes first,
        // then the link text is appended after it with its own style.
        SpannableBuilder spannableBuilder = new SpannableBuilder();
        String teamPointsDescription = context.getString(R.string.team_points_description);
        spannableBuilder.appendText(teamPointsDescription);

        String viewPointSystemText = context.getString(R.string.view_point_system);
        SpanStyle spanStyle = new SpanStyle();
        spanStyle.setTextColor(ResourceUtils.getColorCompat(context, R.color.color_button_default));
        spanStyle.setFontStyle(SpanStyle.FontStyle.BOLD);
        // The listener holds the context, so the built description keeps a reference to it for as
        // long as the page data lives.
        spanStyle.setClickListener(new PointSystemClickListener(context));
        spannableBuilder.appendStyled(viewPointSystemText, spanStyle);
        CharSequence pointsDescription = spannableBuilder.build();
        listOfOnBoardingData.add(new OnBoardingDialog.OnBoardingData("https://res.cloudinary.com/example-cloud/image/upload/v1594024624/uploads/production/app-images/onboarding-images/2x/pub-g-2_2x.png", "https://res.cloudinary.com/example-cloud/image/upload/v1594104557/uploads/production/app-images/onboarding-images/2x/pubg-points_2x.png", teamPointsTitle, pointsDescription));


        String step4Title = context.getString(R.string.onboarding_step_4_title);
        String pubgStep4Description = context.getString(R.string.pubg_step_4_description);
        listOfOnBoardingData.add(new OnBoardingDialog.OnBoardingData("https://res.cloudinary.com/example-cloud/image/upload/v1594024623/uploads/production/app-images/onboarding-images/2x/pub-g-4_2x.png", null, step4Title, pubgStep4Description));

    }
}
