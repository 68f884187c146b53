package com.quaberen.groups.list;

import static com.quaberen.AppTests.waitFor;
import static com.quaberen.ui.home.HomeTests.rows;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.JsonObject;
import com.jakewharton.rxrelay2.PublishRelay;
import com.quaberen.AppTests;
import com.quaberen.R;
import com.quaberen.groups.viewmodel.GroupViewModel;
import com.quaberen.standin.StandInServer;
import com.quaberen.ui.groups.create.CreateGroupActivity;
import com.quaberen.ui.groups.create.CreateGroupSearchUserItem;
import com.quaberen.ui.groups.details.GroupDetailsActivity;
import com.quaberen.ui.groups.details.GroupHeaderItem;
import com.quaberen.ui.groups.details.GroupInviteDialog;
import com.quaberen.ui.groups.messages.GroupMessagesActivity;
import com.quaberen.ui.home.HomeActivity;
import com.quaberen.utils.deeplink.DeepLinkDispatchActivity;
import com.quaberen.utils.imagepicker.ImagePickerActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;

import java.lang.reflect.Field;

/** Groups created on the groups tab, or joined by an invite link, show in its list and open their chat. */
@RunWith(RobolectricTestRunner.class)
public class GroupsListFragmentTest {
    /**
     * Each test instance gets a new server, which starts from the same stored data. The seeded
     * groups looked up by name below come from that data.
     */
    private final StandInServer server = new StandInServer();

    @Before
    public void setUp() throws Exception {
        server.start();
        AppTests.signIn(server, "asha");
    }

    @After
    public void tearDown() {
        AppTests.closeWindows();
        server.stop();
    }

    /**
     * The fragment is looked up on the home screen, so home must already be set up and showing the
     * groups tab.
     */
    private static RecyclerView groupsList(HomeActivity home) {
        return AppTests.fragment(home, GroupsListFragment.class).requireView().findViewById(R.id.recyclerView);
    }

    /** The list shows the group, and the chat that opened is the stored group's. */
    private JsonObject shownAndOpened(HomeActivity home, String name) {
        RecyclerView list = groupsList(home);
        // Waits until a list row carries the name. The store is read only after that, because the
        // group exists there by then.
        waitFor(() -> rows(list, GroupItem.class).stream().anyMatch(row -> name.equals(row.getGroup().getName())));
        JsonObject group = server.store().find("groups", "name", name);
        // getNextStartedActivity removes the intent it returns, so the chat must be the next
        // activity started after the list shows the group.
        Intent chat = shadowOf(home).getNextStartedActivity();
        assertEquals(GroupMessagesActivity.class.getName(), chat.getComponent().getClassName());
        // The chat is opened by the group's uuid field.
        assertEquals(group.get("group_uuid_id").getAsString(), chat.getStringExtra("id"));
        return group;
    }

    /**
     * Types a name, then taps the first result, but only once that result's username equals the
     * name exactly.
     */
    private static void addMember(CreateGroupActivity create, String name) throws ReflectiveOperationException {
        // The screen subscribes to its search on an io thread: a user types once it has, as a name
        // typed before is dropped.
        Field search = GroupViewModel.class.getDeclaredField("searchSubject");
        // The relay is a private field of the view model, so it is read through reflection.
        search.setAccessible(true);
        // A provider on the same activity returns the view model that the screen already uses, so
        // the relay read here is the screen's own.
        PublishRelay<?> typed = (PublishRelay<?>) search.get(new ViewModelProvider(create).get(GroupViewModel.class));
        waitFor(typed::hasObservers);
        ((EditText) create.findViewById(R.id.editTextSearch)).setText(name);
        RecyclerView results = create.findViewById(R.id.recyclerView);
        waitFor(() -> !rows(results, CreateGroupSearchUserItem.class).isEmpty()
                && name.equals(rows(results, CreateGroupSearchUserItem.class).get(0).getUser().getUsername()));
        // Tapping row 0 adds that user to the group being created.
        AppTests.clickRow(results, 0);
    }

    @Test
    public void createGroup_showsInTheListAndOpensItsChat() throws ReflectiveOperationException {
        // EXTRA_POSITION opens home on the groups tab, so the fragment is present.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), HomeActivity.class).putExtra(HomeActivity.EXTRA_POSITION, HomeActivity.GROUPS);
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class, intent).setup().get();
        RecyclerView list = groupsList(home);
        waitFor(() -> !rows(list, GroupItem.class).isEmpty());
        // Row 0 starts group creation for a result, as the next started activity shows.
        AppTests.clickRow(list, 0);

        // The activity was started for a result, and that result is handed back to home after
        // creation.
        ShadowActivity.IntentForResult started = shadowOf(home).getNextStartedActivityForResult();
        CreateGroupActivity create = Robolectric.buildActivity(CreateGroupActivity.class, started.intent).setup().get();
        addMember(create, "ravi");
        // Two letters and a space ask nothing, and the names typed after are still searched.
        ((EditText) create.findViewById(R.id.editTextSearch)).setText("me ");
        // Polls the clock for more than 500 ms instead of sleeping, so the short text reaches the
        // search before the next name replaces it.
        long typed = System.currentTimeMillis();
        waitFor(() -> System.currentTimeMillis() - typed > 500);
        addMember(create, "meera");
        ((EditText) create.findViewById(R.id.editTextGroupName)).setText("Weekend XI");
        AppTests.tap(create.findViewById(R.id.buttonCreate));
        // Creation is finished when the screen finishes. Only then are its result code and intent
        // read.
        waitFor(create::isFinishing);
        // The two activities were built separately, so the result is delivered to home by hand.
        shadowOf(home).receiveResult(started.intent, shadowOf(create).getResultCode(), shadowOf(create).getResultIntent());

        // Both added users must be in the stored group's member array.
        String members = shownAndOpened(home, "Weekend XI").getAsJsonArray("members").toString();
        assertTrue(members, members.contains("ravi") && members.contains("meera"));
    }

    /** The link opened is the one the group page's invite dialog then shows. */
    @Test
    public void inviteLink_joinsTheGroupAndShowsIt() {
        // The same string is expected back, unchanged, in the group page's invite dialog.
        String link = "https://fantasy.example/groups/invite/CUPFINAL";
        // The dispatcher is only created, not set up, because all it has to do is start the next
        // activity.
        DeepLinkDispatchActivity dispatch = Robolectric.buildActivity(DeepLinkDispatchActivity.class,
                new Intent(Intent.ACTION_VIEW, Uri.parse(link))).create().get();
        // Home is built from whatever intent the dispatcher started.
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class, shadowOf(dispatch).getNextStartedActivity()).setup().get();

        JsonObject group = shownAndOpened(home, "Cup Final");
        // Joining must add the signed-in user to the stored members.
        assertTrue(group.getAsJsonArray("members").toString().contains("asha"));

        // The chat that opened (shownAndOpened checked its intent), then its page from the group's name.
        GroupMessagesActivity chat = Robolectric.buildActivity(GroupMessagesActivity.class,
                new Intent(home, GroupMessagesActivity.class).putExtra("id", group.get("group_uuid_id").getAsString())).setup().get();
        TextView name = chat.findViewById(R.id.textViewGroupName);
        // contentEquals compares with whatever CharSequence the TextView holds.
        waitFor(() -> "Cup Final".contentEquals(name.getText()));
        AppTests.tap(name);
        // Kept as a controller so that the page can be recreated further on.
        ActivityController<GroupDetailsActivity> controller = Robolectric.buildActivity(GroupDetailsActivity.class, shadowOf(chat).getNextStartedActivity()).setup();
        GroupDetailsActivity page = controller.get();
        // The label comes from resources, so the check follows the app's strings.
        String invite = page.getString(R.string.invite_via_link);
        waitFor(() -> AppTests.screenText(page).contains(invite));
        AppTests.click(page, invite);
        // The dialog's view is read only once the fragment has been found.
        waitFor(() -> AppTests.fragment(page, GroupInviteDialog.class) != null);
        TextView shown = AppTests.fragment(page, GroupInviteDialog.class).requireView().findViewById(R.id.textViewInviteLink);
        AppTests.assertShown(shown);
        assertEquals(link, shown.getText().toString());
        // its share on Quaberen and share as text show their pictures
        for (int action : new int[] {R.id.imageViewQuaberen, R.id.imageViewText}) {
            AppTests.assertPictureShown(AppTests.fragment(page, GroupInviteDialog.class).requireView().findViewById(action));
        }
        // Turned, the page shows the dialog with the same link.
        controller.recreate();
        // Looked up again on the recreated activity, because the old fragment and its view were
        // replaced.
        shown = AppTests.fragment(controller.get(), GroupInviteDialog.class).requireView().findViewById(R.id.textViewInviteLink);
        assertEquals(link, shown.getText().toString());

        // A link with a code no group has: the groups tab tells her why she joined none.
        dispatch = Robolectric.buildActivity(DeepLinkDispatchActivity.class,
                new Intent(Intent.ACTION_VIEW, Uri.parse("https://fantasy.example/groups/invite/NOPE99"))).create().get();
        // A code that matches no group must bring up the invalid-code text on home instead of
        // adding a group.
        HomeActivity wrong = Robolectric.buildActivity(HomeActivity.class, shadowOf(dispatch).getNextStartedActivity()).setup().get();
        waitFor(() -> AppTests.screenText(wrong).contains("The group code is invalid"));
    }

    /** On the page of a group she runs, the header saves the name she types and opens the image picker. */
    @Test
    public void groupHeader_updatesTheNameAndChoosesAnImage() {
        // A seeded group that the signed-in user runs, looked up by name to get its uuid.
        String id = server.store().find("groups", "name", "Office League").get("group_uuid_id").getAsString();
        GroupDetailsActivity page = Robolectric.buildActivity(GroupDetailsActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), GroupDetailsActivity.class).putExtra("id", id)).setup().get();
        RecyclerView list = page.findViewById(R.id.recyclerView);
        waitFor(() -> AppTests.row(list, item -> item instanceof GroupHeaderItem) != null);
        // The header row has to be laid out before its fields can be edited.
        View header = AppTests.row(list, item -> item instanceof GroupHeaderItem);
        ((EditText) header.findViewById(R.id.edit_text_group_name)).setText("Office Cup");
        AppTests.tap(header.findViewById(R.id.button_update));
        // The rename is confirmed in the store, by the new name, not on screen.
        waitFor(() -> server.store().find("groups", "name", "Office Cup") != null);
        // The header row is found again, because the update may have rebound the list.
        AppTests.tap(AppTests.row(list, item -> item instanceof GroupHeaderItem).findViewById(R.id.button_choose_file));
        // Only the class of the next started activity is checked; the picker itself is not run.
        assertEquals(ImagePickerActivity.class.getName(), shadowOf(page).getNextStartedActivityForResult().intent.getComponent().getClassName());
    }
}
