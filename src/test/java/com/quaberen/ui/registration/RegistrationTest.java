/*
 * Covers LoginActivity's sign-in and sign-up flows against a new StandInServer per test, with
 * added social accounts removed and windows closed afterwards. The helpers carry the shared steps.
 * open builds the activity into the activity field, and on waits until the nav host shows a given
 * fragment class. tap and type wait for a view before using it, and shows waits for screen text.
 * signedInSlug maps the stored access token back to a user slug, and goesHome expects the activity
 * to finish into HomeActivity. The helpers read the activity field, so each test sets it first.
 */
package com.quaberen.ui.registration;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.text.method.PasswordTransformationMethod;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.navigation.NavController;
import androidx.navigation.Navigation;

import com.google.android.gms.auth.api.phone.SmsRetriever;
import com.google.android.gms.common.api.CommonStatusCodes;
import com.google.android.gms.common.api.Status;
import com.google.gson.JsonObject;
import com.quaberen.AppTests;
import com.quaberen.R;
import com.quaberen.standin.SocialSignIn;
import com.quaberen.standin.StandInServer;
import com.quaberen.ui.home.HomeActivity;
import com.quaberen.ui.profile.ProfileFragment;
import com.quaberen.ui.splash.SplashActivity;
import com.quaberen.utils.preferences.FantasyPreferences;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

/** Sign-in and sign-up from LoginActivity's first screen, against the stand-in server. */
@RunWith(RobolectricTestRunner.class)
public class RegistrationTest {
    private StandInServer server;
    /**
     * The screen under test; every helper reads it, and tests that recreate the activity assign it
     * again.
     */
    private LoginActivity activity;

    @Before
    public void setUp() throws Exception {
        server = new StandInServer();
        server.start();
    }

    @After
    public void tearDown() {
        SocialSignIn.removeAccounts();
        AppTests.closeWindows();
        server.stop();
    }

    private void open() {
        activity = Robolectric.buildActivity(LoginActivity.class).setup().get();
    }

    private void on(Class<?> screen) {
        // Both the current nav-host fragment's class and the host's visibility must hold, so a
        // matching fragment that is not yet shown does not count.
        AppTests.waitFor(() -> screen.isInstance(AppTests.current(activity, R.id.nav_host)) && activity.findViewById(R.id.nav_host).isShown());
    }

    private void tap(int id) {
        // The id may belong to a fragment not inflated yet, whose views findViewById cannot find
        // until then.
        AppTests.waitFor(() -> activity.findViewById(id) != null);
        AppTests.tap(activity.findViewById(id));
    }

    private void type(int id, String text) {
        AppTests.waitFor(() -> activity.findViewById(id) != null);
        ((TextView) activity.findViewById(id)).setText(text);
    }

    private void shows(String text) {
        AppTests.waitFor(() -> AppTests.screenText(activity).contains(text));
    }

    private String signedInSlug() {
        // The server store turns the access token saved in FantasyPreferences into a slug, so
        // tests compare the signed-in user by slug.
        return server.store().slugForToken(new FantasyPreferences(activity).getAccessToken());
    }

    /**
     * The finish must come with HomeActivity as the next started activity, so finishing into any
     * other screen fails.
     */
    private void goesHome() {
        AppTests.waitFor(activity::isFinishing);
        assertEquals(HomeActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
    }

    /**
     * As a new user: Splash, Home as a guest, the Profile tab's login, email and password; back
     * home the user is signed in and the Profile tab shows them, Log out in its menu.
     */
    @Test
    public void logInWithEmailAndPassword() {
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        // A one-element array lets the lambda store the started intent, since a lambda may only
        // capture effectively final locals.
        Intent[] next = {null};
        AppTests.waitFor(() -> (next[0] = shadowOf(splash).getNextStartedActivity()) != null);
        ActivityController<HomeActivity> controller = Robolectric.buildActivity(HomeActivity.class, next[0]).setup();
        HomeActivity home = controller.get();
        AppTests.tap(home.findViewById(R.id.nav_profile));
        AppTests.redraw(home);
        AppTests.waitFor(() -> AppTests.screenText(home).contains(home.getString(R.string.please_login_to_use_this_feature)));
        AppTests.click(home, "Login");
        // The result-request intent is kept so the login's RESULT_OK can later be delivered back
        // against it.
        Intent login = shadowOf(home).getNextStartedActivityForResult().intent;
        // Pausing and stopping home puts it in the background while the login screen runs.
        // restart().resume() below brings it back before the result is given.
        controller.pause().stop();

        activity = Robolectric.buildActivity(LoginActivity.class, login).setup().get();
        // the ball and the batsman that fly in have pictures
        assertNotNull(((ImageView) activity.findViewById(R.id.imageView_ball)).getDrawable());
        assertNotNull(((ImageView) activity.findViewById(R.id.imageview_batsman)).getDrawable());
        tap(R.id.textViewLogin);
        on(LoginFragment.class);
        type(R.id.editText_entername, "asha@example.com");
        type(R.id.editText_password, "secret123");
        // what is typed is hidden
        assertTrue(((TextView) activity.findViewById(R.id.editText_password)).getTransformationMethod() instanceof PasswordTransformationMethod);
        tap(R.id.textview_next);
        AppTests.waitFor(activity::isFinishing);
        assertTrue(new FantasyPreferences(activity).isLoggedIn());
        assertEquals("asha", signedInSlug());

        controller.restart().resume();
        // Delivering RESULT_OK for the login intent plays the return from LoginActivity, after
        // which the profile tab should show the signed-in user.
        shadowOf(home).receiveResult(login, Activity.RESULT_OK, null);
        AppTests.waitFor(() -> AppTests.screenText(home).contains("@asha"));
        ProfileFragment profile = AppTests.fragment(home, ProfileFragment.class);
        Toolbar toolbar = profile.requireView().findViewById(R.id.toolbar);
        AppTests.waitFor(() -> toolbar.getMenu().findItem(R.id.nav_logout) != null);
        assertTrue(toolbar.getMenu().findItem(R.id.nav_logout).isVisible());
    }

    @Test
    public void logInWithWrongPasswordShowsTheError() {
        open();
        tap(R.id.textViewLogin);
        on(LoginFragment.class);
        type(R.id.editText_entername, "asha@example.com");
        type(R.id.editText_password, "wrong-one");
        tap(R.id.textview_next);
        shows(activity.getString(R.string.invalid_username_password));
        // A failed login must leave the activity open.
        assertFalse(activity.isFinishing());
    }

    @Test
    public void logInWithGoogle() {
        SocialSignIn.addAccount(SocialSignIn.GOOGLE, "kiran@example.com", "Kiran");
        open();
        tap(R.id.textViewLogin);
        on(LoginFragment.class);
        AppTests.click(activity, activity.getString(R.string.continue_with_google));
        // a new account goes on to the referral code
        on(ReferralCodeFragment.class);
        // The "gplus" provider and a token that resolves to the new slug show that the Google
        // account created a user and signed it in.
        JsonObject user = server.store().find("users", "email", "kiran@example.com");
        assertEquals("gplus", user.get("provider").getAsString());
        assertEquals(user.get("slug").getAsString(), signedInSlug());
    }

    /** Turning the phone on the referral screen a Google sign-in led to keeps that one screen. */
    @Test
    public void logInWithGoogleThenRotateShowsTheReferralScreenOnce() {
        SocialSignIn.addAccount(SocialSignIn.GOOGLE, "kiran@example.com", "Kiran");
        ActivityController<LoginActivity> controller = Robolectric.buildActivity(LoginActivity.class).setup();
        activity = controller.get();
        tap(R.id.textViewLogin);
        on(LoginFragment.class);
        AppTests.click(activity, activity.getString(R.string.continue_with_google));
        on(ReferralCodeFragment.class);
        // recreate() rebuilds the activity as a rotation does, so the field is read again from the
        // controller.
        controller.recreate();
        activity = controller.get();
        on(ReferralCodeFragment.class);
        // Idling the main looper runs pending navigation work before the back stack is read.
        ShadowLooper.idleMainLooper();
        NavController nav = Navigation.findNavController(activity, R.id.nav_host);
        assertEquals(R.id.referralCodeFragment, nav.getCurrentDestination().getId());
        // The previous entry being another destination shows the referral screen was not pushed a
        // second time when the activity was recreated.
        assertNotEquals(R.id.referralCodeFragment, nav.getPreviousBackStackEntry().getDestination().getId());
    }

    @Test
    public void logInWithFacebookWithoutAnAccountShowsTheError() {
        open();
        // The Facebook entry is tapped from the first screen. SocialSignIn has no account added,
        // so the error text must appear.
        tap(R.id.layoutFacebookLogin);
        shows("No Facebook account on this phone");
    }

    @Test
    public void signUpVerifyEmailAndSetPassword() {
        open();
        tap(R.id.textViewSignUp);
        on(SignUpFragment.class);
        type(R.id.editText_enterEmail, "nila@example.com");
        type(R.id.editText_entername, "Nila Das");
        tap(R.id.textview_next);
        on(EmailVerifyFragment.class);
        type(R.id.editText_enterotp, "123456");
        tap(R.id.textview_otp_next);
        on(SetPasswordFragment.class);
        type(R.id.editText_password, "nila12345");
        tap(R.id.textview_next);
        on(ReferralCodeFragment.class);
        JsonObject user = server.store().find("users", "email", "nila@example.com");
        // The server record must hold the password typed on the last step.
        assertEquals("nila12345", user.get("password").getAsString());
        assertEquals(user.get("slug").getAsString(), signedInSlug());
    }

    @Test
    public void forgotPassword() {
        open();
        tap(R.id.textViewLogin);
        on(LoginFragment.class);
        tap(R.id.tvForgotPassword);
        on(ForgotPasswordFragment.class);
        type(R.id.editText_enterEmail, "ravi@example.com");
        tap(R.id.textview_next);
        shows(activity.getString(R.string.password_link_sent));
        // An activation_token on the user is the sign that a reset was requested.
        assertTrue(server.store().find("users", "email", "ravi@example.com").has("activation_token"));
    }

    /** A user who has not yet seen the referral screen logs in and is taken there. */
    private void onReferralScreen() {
        open();
        tap(R.id.textViewLogin);
        on(LoginFragment.class);
        type(R.id.editText_entername, "meera@example.com");
        type(R.id.editText_password, "meera12345");
        tap(R.id.textview_next);
        on(ReferralCodeFragment.class);
    }

    @Test
    public void applyReferralCode() {
        onReferralScreen();
        type(R.id.editTextReferralCode, "RAVI50");
        tap(R.id.textViewApply);
        on(MobileVerificationFragment.class);
        // RAVI50 must resolve to the "ravi" user and be saved as meera's referred_by.
        assertEquals("ravi", server.store().find("users", "slug", "meera").get("referred_by").getAsString());
    }

    @Test
    public void applyUnknownReferralCodeShowsTheError() {
        onReferralScreen();
        type(R.id.editTextReferralCode, "NOSUCH1");
        tap(R.id.textViewApply);
        // No next screen is awaited; the error text alone is expected.
        shows("Invalid referral code");
    }

    @Test
    public void verifyMobileNumberWithOtp() {
        onReferralScreen();
        // Skipping the referral code must still lead to mobile verification.
        tap(R.id.textViewSkip);
        on(MobileVerificationFragment.class);
        // what the number is used for, one numbered item a line
        shows(activity.getString(R.string.mobile_number_used_for) + "\n1. " + activity.getString(R.string.withdraw_to_paytm)
                + "\n2. " + activity.getString(R.string.send_transactional_messages));
        type(R.id.editTextMobileNumber, "9123456780");
        AppTests.click(activity, activity.getString(R.string.send_otp));
        on(OtpVerificationFragment.class);
        // no code came: Resend sends a new one
        AppTests.click(activity, activity.getString(R.string.resend_otp));
        // Two posts to mobile_numbers.json: the first Send OTP and the Resend.
        AppTests.waitFor(() -> server.posted("mobile_numbers.json").size() == 2);
        // and its progress ends with the answer, leaving the screen free
        AppTests.waitFor(() -> !ShadowDialog.getLatestDialog().isShowing());
        // back leaves the number there to be changed, and it is sent again
        activity.onBackPressed();
        on(MobileVerificationFragment.class);
        // Idling lets the back navigation settle before checking that the mobile screen, not the
        // OTP screen, is current.
        ShadowLooper.idleMainLooper();
        assertTrue(AppTests.current(activity, R.id.nav_host) instanceof MobileVerificationFragment);
        AppTests.click(activity, activity.getString(R.string.send_otp));
        on(OtpVerificationFragment.class);
        // the code comes by SMS, and the SMS Retriever's broadcast fills it in
        Intent sms = new Intent(SmsRetriever.SMS_RETRIEVED_ACTION);
        sms.putExtra(SmsRetriever.EXTRA_STATUS, new Status(CommonStatusCodes.SUCCESS));
        // The OTP is read from the server store here, after the last Send OTP, so the broadcast
        // carries the current code after the message prefix.
        sms.putExtra(SmsRetriever.EXTRA_SMS_MESSAGE, "<#> Your OTP is " + server.store().find("users", "slug", "meera").get("mobile_otp").getAsString());
        activity.sendBroadcast(sms);
        // Six characters in the OTP field show the broadcast filled the code in before Verify is
        // tapped.
        AppTests.waitFor(() -> ((TextView) activity.findViewById(R.id.otpTextView)).length() == 6);
        tap(R.id.textViewVerifyOtp);
        goesHome();
        // The verified number must be saved on the user.
        assertEquals("9123456780", server.store().find("users", "slug", "meera").get("mobile_no").getAsString());
    }
}
