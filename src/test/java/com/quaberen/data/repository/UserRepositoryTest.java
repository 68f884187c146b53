/*
 * Wires UserApi the way NetworkModule builds it: Gson, the basic HTTP client over
 * FantasyPreferences, then Retrofit. It runs UserApi against a StandInServer that is started
 * before each test and stopped after it. logIn posts a password grant and blocks for the token.
 * One test stores that token in the preferences and reads the profile through UserRepository. The
 * other checks the message a wrong password produces.
 */
package com.quaberen.data.repository;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.fail;

import android.content.Context;

import org.robolectric.RuntimeEnvironment;

import com.chuckerteam.chucker.api.ChuckerCollector;
import com.quaberen.data.NetworkBoundResource;
import com.quaberen.data.api.UserApi;
import com.quaberen.di.module.NetworkModule;
import com.quaberen.models.AuthTokenModel;
import com.quaberen.standin.StandInServer;
import com.quaberen.utils.animation.AppExecutors;
import com.quaberen.utils.preferences.FantasyPreferences;

import java.util.HashMap;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class UserRepositoryTest {
    /**
     * There is one server per test instance, bracketed by start in setUp and stop in tearDown.
     */
    private final StandInServer server = new StandInServer();
    private FantasyPreferences preferences;
    private UserApi userApi;

    @Before
    public void setUp() throws Exception {
        server.start();
        Context context = RuntimeEnvironment.getApplication();
        preferences = new FantasyPreferences(context);
        NetworkModule network = new NetworkModule();
        userApi = network.provideUserApi(network.provideRetrofit(network.provideGson(),
                network.provideBasicHttpClient(context, preferences, new ChuckerCollector(context))));
    }

    @After
    public void tearDown() {
        server.stop();
    }

    private AuthTokenModel logIn(String password) {
        HashMap<String, String> params = new HashMap<>();
        params.put("grant_type", "password");
        params.put("email", "asha@example.com");
        params.put("password", password);
        // the token URL the sign-in screen names, sent to the stand-in server
        return userApi.requestToken("https://api.sports-app.example/oauth/token.json", params).blockingFirst();
    }

    @Test
    public void signedInUserReadsOwnProfile() {
        // The access token goes into the same preferences object the HTTP client was built with,
        // and this happens before the repository makes any call.
        preferences.setAccessToken(logIn("secret123").getAccess_token());

        UserRepository repository = new UserRepository(RuntimeEnvironment.getApplication(), userApi, new AppExecutors(), preferences);

        assertEquals("Asha Verma", repository.getMyProfile("slug,full_name").blockingGet().getUser().getFullName());
        // Only the single sign-in above posted to the token endpoint; reading the profile sent no
        // second token request.
        assertEquals(1, server.posted("oauth/token.json").size());
    }

    @Test
    public void wrongPasswordGivesTheServersMessage() {
        try {
            logIn("wrong");
            fail("signed in with a wrong password");
        } catch (RuntimeException e) {
            // getErrorMessage reads the server's error description out of the caught exception.
            assertEquals("Invalid email or password.", NetworkBoundResource.getErrorMessage(e));
        }
    }
}
