/*
 * Adds a game account from the signed-in "asha" user's own profile. The profile list is scrolled
 * to its last row so the horizontal game cards get laid out, and the edit button on the Free Fire
 * card opens GameAccountVerificationDialog. The in-game name, character id and level are then
 * typed and verified. The test checks that the name appears on the profile, that the dialog is
 * gone, and that the server stored a game account holding the user's slug, the game's slug and the
 * character id.
 */
package com.quaberen.ui.profile.gameaccount;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.FragmentManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.JsonObject;
import com.quaberen.AppTests;
import com.quaberen.R;
import com.quaberen.standin.StandInServer;
import com.quaberen.ui.profile.UserProfileActivity;
import com.quaberen.ui.profile.gameaccount.verify.GameAccountVerificationDialog;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** Game accounts (in-game ids) on the user's own profile. */
@RunWith(RobolectricTestRunner.class)
public class GameAccountsTest {
    private final StandInServer server = new StandInServer();

    @Before
    public void start() throws Exception {
        server.start();
        AppTests.signIn(server, "asha");
    }

    @After
    public void stop() {
        AppTests.closeWindows();
        server.stop();
    }

    /** The blank Free Fire card's edit button opens the dialog; the account entered there is stored and shown on its card. */
    @Test
    public void addingAGameAccountFromTheProfile() {
        UserProfileActivity profile = Robolectric.buildActivity(UserProfileActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), UserProfileActivity.class).putExtra("slug", "asha")).setup().get();
        // the game accounts are the last row of the profile: scrolled to, as a user does
        RecyclerView list = profile.findViewById(R.id.recyclerView);
        // A count above 1 means rows beyond the first have loaded, so the scroll target computed
        // next is the real last row.
        AppTests.waitFor(() -> list.getAdapter().getItemCount() > 1);
        list.scrollToPosition(list.getAdapter().getItemCount() - 1);
        AppTests.waitFor(() -> AppTests.screenText(profile).contains("Free Fire"));
        RecyclerView cards = profile.findViewById(R.id.recyclerViewHorizontal);
        // Only laid-out children are visited, which is why the scroll comes first. The edit button
        // is tapped only on the card whose game name text equals Free Fire.
        for (int i = 0; i < cards.getChildCount(); i++) {
            View card = cards.getChildAt(i);
            if ("Free Fire".contentEquals(((TextView) card.findViewById(R.id.textViewGameName)).getText())) {
                AppTests.tap(card.findViewById(R.id.imageViewEdit));
            }
        }
        // The dialog lives in the child fragment manager of the activity's first fragment, under
        // the tag "ProfileFragment", so the wait, the view lookup and the null check all search
        // there.
        FragmentManager fragments = profile.getSupportFragmentManager().getFragments().get(0).getChildFragmentManager();
        AppTests.waitFor(() -> fragments.findFragmentByTag("ProfileFragment") instanceof GameAccountVerificationDialog);
        View dialog = fragments.findFragmentByTag("ProfileFragment").requireView();
        AppTests.tap(dialog.findViewById(R.id.buttonAddGameAccount));
        ((TextView) dialog.findViewById(R.id.editTextInGameName)).setText("AshaFire");
        ((TextView) dialog.findViewById(R.id.editTextCharId)).setText("778899");
        ((TextView) dialog.findViewById(R.id.editTextGameLevel)).setText("12");
        AppTests.tap(dialog.findViewById(R.id.buttonVerifyGameAccount));

        AppTests.waitFor(() -> AppTests.screenText(profile).contains("AshaFire"));
        // No fragment left under that tag means the dialog was dismissed once the account was
        // verified.
        assertNull(fragments.findFragmentByTag("ProfileFragment"));
        JsonObject stored = server.store().find("game_accounts", "in_game_name", "AshaFire");
        assertEquals("asha", stored.get("user_slug").getAsString());
        assertEquals("free-fire", stored.get("slug").getAsString());
        assertEquals("778899", stored.get("character_id").getAsString());
    }
}
