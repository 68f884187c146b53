package com.quaberen.ui.teams.preview;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.graphics.Color;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.quaberen.AppTests;
import com.quaberen.R;
import com.quaberen.standin.StandInServer;
import com.quaberen.ui.contests.share.ShareTeamBottomSheet;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;

@RunWith(RobolectricTestRunner.class)
public class TeamPreviewTest {
    private final StandInServer server = new StandInServer();

    @After
    public void stop() {
        AppTests.closeWindows();
        server.stop();
    }

    /** A team of the match opened from the screen that lists it: its players are shown. */
    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void previewATeam() throws Exception {
        server.start();
        AppTests.signIn(server, "asha");
        Activity match = Robolectric.buildActivity(Activity.class).setup().get();
        TeamPreviewActivity.Companion.launch(match, 90, 3, "cricket", false);
        ActivityController<TeamPreviewActivity> controller = Robolectric.buildActivity(TeamPreviewActivity.class,
                shadowOf(match).getNextStartedActivity()).setup();
        TeamPreviewActivity preview = controller.get();

        // the seed's team of asha for yesterday's match 90, with its total as the contest's members list gives it
        AppTests.waitFor(() -> AppTests.screenText(preview).contains("asha (Team 1)") && AppTests.screenText(preview).contains("K Singh"));
        assertTrue(AppTests.screenText(preview), AppTests.screenText(preview).contains("206\nTotal points"));
        // the total, written white, stands on a dark ground
        TextView score = preview.findViewById(R.id.textViewScore);
        assertEquals(Color.WHITE, ((Spanned) score.getText()).getSpans(0, 1, ForegroundColorSpan.class)[0].getForegroundColor());
        assertTrue(Color.luminance(AppTests.middlePixel(score.getBackground())) < 0.2f);
        // the captain's C sits on his picture, so his name starts right under it, as another player's does
        RecyclerView players = preview.findViewById(R.id.recyclerView);
        int nameTop = AppTests.row(players, item -> !((PlayerInfoItem) item).getPlayer().isCaptain()
                && !((PlayerInfoItem) item).getPlayer().isViceCaptain()).findViewById(R.id.textViewPlayerName).getTop();
        View captain = AppTests.row(players, item -> ((PlayerInfoItem) item).getPlayer().isCaptain());
        AppTests.assertShown(captain.findViewById(R.id.textViewCaptain));
        assertEquals(nameTop, captain.findViewById(R.id.textViewPlayerName).getTop());
        // his name, A Sharma, whole on one line
        TextView name = captain.findViewById(R.id.textViewPlayerName);
        assertEquals("A Sharma", name.getText().toString());
        assertEquals(1, name.getLineCount());
        assertEquals(0, name.getLayout().getEllipsisCount(0));

        // Its share sheet, the phone turned while it is open, still names her team.
        AppTests.tap(preview.findViewById(R.id.imageViewShare));
        controller.recreate();
        AppTests.waitFor(() -> AppTests.fragment(controller.get(), ShareTeamBottomSheet.class) != null);
        assertTrue(AppTests.text(AppTests.fragment(controller.get(), ShareTeamBottomSheet.class).requireView()).contains("MUM vs DEL (Team 1)"));
    }
}
