package com.tortario.timer.presentation;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.ConnectivityManager;
import android.net.NetworkCapabilities;
import android.net.Uri;
import android.os.Looper;
import android.view.ContextThemeWrapper;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;
import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentManager;
import androidx.recyclerview.widget.RecyclerView;
import com.google.android.material.tabs.TabLayout;
import com.tortario.login.ui.LoginTest;
import com.tortario.qanda.HostTestRunner;
import com.tortario.qanda.deeplink.ui.DeepLinkActivity;
import com.tortario.stub.StubServer;
import com.tortario.timer.R;
import com.tortario.timer.domain.entity.study_group.ranking.StudyGroupRankingEntity;
import com.tortario.timer.presentation.adapter.StudyGroupRankingAdapter;
import com.tortario.timer.presentation.adapter.StudyGroupRankingAdapterItem;
import com.tortario.timer.presentation.study_record.QandaStudyRecordActivity;
import com.tortario.timer.presentation.study_record.StudyRecordActivity;
import com.tortario.timer.presentation.subscreens.study_room.StudyRoomFragment;
import com.tortario.timer.presentation.subscreens.study_room.StudyRoomViewModel;
import com.tortario.timer.presentation.subscreens.study_room.viewpager.InviteGroupFragment;
import com.tortario.timer.service.TimerNotificationService;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.function.Supplier;
import kotlin.Unit;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowNetworkCapabilities;
import timber.log.Timber;

/**
 * The study timer (opened by its link): the study room's play button starts the timer and its notification service
 * (on the device when the server cannot start it), and its placeholder status message opens the placeholder record.
 */
@RunWith(HostTestRunner.class)
public class TimerActivityTest {

    private final Application app = RuntimeEnvironment.getApplication();

    @Test
    public void playStartsTheTimerAndItsNotificationService() throws Exception {
        try (StubServer server = new StubServer()) {
            // play answers the service that the tap started, and the server also recorded the
            // request to start the timer log.
            assertEquals(TimerNotificationService.class.getName(), play(server).getComponent().getClassName());
            assertTrue(server.calls().contains("POST /api/v3/future/study/timer-log/start/"));
        }
    }

    @Test
    public void whenTheServerCannotStartTheTimerItRunsOnTheDevice() throws Exception {
        try (StubServer server = new StubServer()) {
            // The server fails the start request, and the tap must still start the notification
            // service.
            server.down("POST /api/v3/future/study/timer-log/start/", true);
            assertEquals(TimerNotificationService.class.getName(), play(server).getComponent().getClassName());
        }
    }

    @Test
    public void thePlaceholderMessageOpensThePlaceholderRecord() throws Exception {
        try (StubServer server = new StubServer()) {
            server.signedIn("access-7", 7, "Mina", 3);
            TimerActivity timer = openLink();
            // Waits until the message view is in the screen, then taps it.
            TextView message = await(() -> timer.findViewById(R.id.btnStudyMessageRecord));
            message.performClick();

            // Polls the timer's recorded starts until the tap has started one.
            Intent next = await(() -> shadowOf(timer).getNextStartedActivity());
            assertEquals(QandaStudyRecordActivity.class.getName(), next.getComponent().getClassName());
            QandaStudyRecordActivity record = Robolectric.buildActivity(QandaStudyRecordActivity.class, next).setup().get();
            idle(4);
            // The record screen shows a single tab and a text that is not empty.
            assertEquals(1, ((TabLayout) record.findViewById(R.id.tabLayout)).getTabCount());
            assertTrue(((TextView) record.findViewById(R.id.textView)).length() > 0);
            // The reference time, 38,729,000 ms, is 6,329,000 ms above the 9 hours of the title line.
            assertEquals("Hours\n+6,329,000", ((TextView) record.findViewById(R.id.titleText)).getText().toString());
        }
    }

    @Test
    public void aPokesProfileOpensThePokingMembersRecord() throws Exception {
        try (StubServer server = new StubServer()) {
            server.signedIn("access-7", 7, "Mina", 3);
            openLink();
            // The poke notification's link: the poking member's id, name and picture.
            Intent poked = new Intent(app, TimerActivity.class).putExtra("is_deep_link_flag", true).putExtra("page", "poke")
                    .putExtra("userId", "21").putExtra("nickName", "Jun");
            // openLink above left the user signed in; this second screen is built straight from
            // the poke intent.
            TimerActivity timer = Robolectric.buildActivity(TimerActivity.class, poked).setup().get();
            // Waits for the poke dialog fragment to be added.
            DialogFragment poke = await(() -> (DialogFragment) timer.getSupportFragmentManager().findFragmentByTag(""));
            // The fragment exists before its dialog does, so the lambda answers null until the
            // dialog has been created and holds the profile image, which is then tapped.
            await(() -> poke.getDialog() == null ? null : poke.requireDialog().<View>findViewById(R.id.ivProfile)).performClick();

            Intent record = await(() -> shadowOf(timer).getNextStartedActivity());
            assertEquals(StudyRecordActivity.class.getName(), record.getComponent().getClassName());
            // The poking member's id travels from the intent's userId to the record's user_id.
            assertEquals("21", record.getStringExtra("user_id"));
        }
    }

    @Test
    public void stoppingTheTimerCountsTheSessionForTheReviewPopup() throws Exception {
        try (StubServer server = new StubServer()) {
            // An hour's session two days ago: with this one, more than one session and an hour in the last week.
            assertTrue(stopAfter(server, System.currentTimeMillis() - 2 * 86_400_000L));
        }
    }

    @Test
    public void aSessionOlderThanAWeekDoesNotCountForTheReviewPopup() throws Exception {
        try (StubServer server = new StubServer()) {
            // Eight days is 691,200,000 ms before now, outside the last week, so the popup flag
            // stays false.
            assertFalse(stopAfter(server, System.currentTimeMillis() - 8 * 86_400_000L));
        }
    }

    @Test
    public void theInviteTabIsIntroducedOnceToAUserWhoOwnsNoGroup() throws Exception {
        try (StubServer server = new StubServer()) {
            server.signedIn("access-7", 7, "Mina", 3);
            TimerActivity timer = openLink();
            // FragmentManager.findFragment answers the study room fragment that holds the play
            // button's view.
            StudyRoomFragment room = FragmentManager.findFragment(await(() -> timer.<View>findViewById(R.id.btnPlay)));
            // The intro dialog is added under this tag on the room's child fragment manager.
            DialogFragment intro = await(() -> (DialogFragment) room.getChildFragmentManager()
                    .findFragmentByTag("timer_new_feature_invite_dialog"));
            await(() -> intro.getDialog() == null ? null : intro.requireDialog().<View>findViewById(R.id.messageText)).performClick();

            // Its tap opens the invite tab, the last one.
            TabLayout tabs = timer.findViewById(R.id.tabLayout);
            // The lambda answers true or null, because await treats only null as not yet.
            await(() -> tabs.getSelectedTabPosition() == tabs.getTabCount() - 1 ? true : null);
            await(() -> room.getChildFragmentManager().findFragmentById(R.id.container) instanceof InviteGroupFragment ? true : null);

            // A second visit through the link, after the intro has been seen.
            TimerActivity again = openLink();
            StudyRoomFragment secondRoom = FragmentManager.findFragment(await(() -> again.<View>findViewById(R.id.btnPlay)));
            // The LiveData holds a Boolean and await stops at any value, false included, so this
            // waits only until the room has loaded whether the intro was shown.
            await(() -> secondRoom.getStudyRoomViewModel().isTimerNewFeatureDialogShown().getValue());
            idle(4);
            // No intro dialog is added on the second visit.
            assertNull(secondRoom.getChildFragmentManager().findFragmentByTag("timer_new_feature_invite_dialog"));
        }
    }

    @Test
    public void switchingTabsLogsTheTimeSpentOnTheTabBefore() throws Exception {
        // A list that other threads can add to while the test reads it, since Timber logs arrive
        // from wherever they are made.
        List<String> logged = new CopyOnWriteArrayList<>();
        Timber.Tree tree = new Timber.Tree() {
            @Override
            protected void log(int priority, String tag, String message, Throwable t) {
                logged.add(message);
            }
        };
        // Once planted, the tree receives every Timber log call; it is uprooted in finally so it
        // does not outlive the test.
        Timber.plant(tree);
        try (StubServer server = new StubServer()) {
            server.signedIn("access-7", 7, "Mina", 3);
            TimerActivity timer = openLink();
            TabLayout tabs = await(() -> timer.<TabLayout>findViewById(R.id.tabLayout));
            // Waits for at least three tabs, since the test selects tabs 1 and 2.
            await(() -> tabs.getTabCount() >= 3 ? true : null);
            // A tab's time is counted in whole seconds (the grade tab is the second, after all users).
            Thread.sleep(1100);
            tabs.getTabAt(1).select();
            Thread.sleep(1100);
            tabs.getTabAt(2).select();
            idle(1);
            // The whole log list is the failure message, and only the start of the line is matched
            // because the duration varies.
            assertTrue(logged.toString(), logged.stream().anyMatch(line -> line.startsWith("Timer Tab [Action : grade_view / Duration : ")));
        } finally {
            Timber.uproot(tree);
        }
    }

    @Test
    public void aRankedMemberAlreadyPokedOrTheUserThemselvesIsNotPokedAgain() {
        List<String> poked = new ArrayList<>();
        // Of the five callbacks, the second records the nickname of each member it is called for,
        // and the rest only answer Unit.
        StudyGroupRankingAdapter adapter = new StudyGroupRankingAdapter(member -> Unit.INSTANCE,
                member -> { poked.add(member.getNickname()); return Unit.INSTANCE; }, () -> Unit.INSTANCE, () -> Unit.INSTANCE,
                type -> Unit.INSTANCE);
        // Position 0 is an item with no member entity; positions 1 to 3 are Mina as the user, Jun
        // already poked, and Ara.
        adapter.submitList(List.of(new StudyGroupRankingAdapterItem(true, false, null), member(1, "Mina", false, true),
                member(2, "Jun", true, false), member(3, "Ara", false, false)));
        // Rows are inflated in the app's theme, so their layouts can resolve its attributes.
        FrameLayout parent = new FrameLayout(new ContextThemeWrapper(app, com.tortario.qanda.R.style.Theme_Qanda));
        for (int position = 1; position <= 3; position++) {
            // Each row is created for its own view type, bound, and its profile image tapped, as a
            // RecyclerView would do but without a layout pass.
            RecyclerView.ViewHolder row = adapter.onCreateViewHolder(parent, adapter.getItemViewType(position));
            adapter.onBindViewHolder(row, position);
            row.itemView.findViewById(R.id.ivProfile).performClick();
        }
        // Only Ara, who is neither the user nor already poked, reached the callback.
        assertEquals(List.of("Ara"), poked);
    }

    /**
     * Builds a ranked member item in which only the id, nickname, poked flag and user flag vary;
     * every other entity value is zero, false or null.
     */
    private static StudyGroupRankingAdapterItem member(int id, String nickname, boolean poked, boolean me) {
        return new StudyGroupRankingAdapterItem(false, false,
                new StudyGroupRankingEntity(id, null, nickname, 0L, 0L, null, poked, false, me, 0));
    }

    /**
     * Stores an hour's session at the given time, plays the timer and stops it through its exit dialog: answers
     * whether the main screen is to show the timer's review popup.
     */
    private boolean stopAfter(StubServer server, long earlierSession) throws InterruptedException {
        // The timer keeps past sessions and the review flag in this preferences file.
        SharedPreferences store = app.getSharedPreferences("LocalData_student", Context.MODE_PRIVATE);
        // One entry inside braces, the session's time mapped to its length, where 3,600,000 ms is
        // the hour.
        store.edit().putString("timer_sequence_time", "{" + earlierSession + "=3600000}").commit();
        play(server);
        // playButton was set by the play call just above, so play has to run first.
        StudyRoomViewModel room = FragmentManager.<StudyRoomFragment>findFragment(playButton).getStudyRoomViewModel();
        // Waits until the running state is true, that is, until the timer runs.
        await(() -> Boolean.TRUE.equals(room.getRunningState().getValue()) ? true : null);
        // The play button takes one tap in 500 ms.
        Thread.sleep(600);
        // A tap while the timer runs brings up the exit dialog found below.
        playButton.performClick();
        // Picks the first AlertDialog still showing among all the dialogs shown so far.
        AlertDialog exit = await(() -> ShadowDialog.getShownDialogs().stream()
                .filter(dialog -> dialog instanceof AlertDialog && dialog.isShowing()).map(dialog -> (AlertDialog) dialog)
                .findFirst().orElse(null));
        exit.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // The stop adds this session to the stored ones, then decides on the popup.
        await(() -> store.getString("timer_sequence_time", "").contains(",") ? true : null);
        // Read once the store holds both sessions; answers false when the flag was never written.
        return store.getBoolean("need_show_timer_review_popup", false);
    }

    /**
     * Set by play and read by stopAfter, so it holds the button from the most recent play.
     */
    private View playButton;

    /** Opens the timer online and taps play: answers the service it starts. */
    private Intent play(StubServer server) throws InterruptedException {
        server.signedIn("access-7", 7, "Mina", 3);
        online();
        TimerActivity timer = openLink();
        View play = playButton = await(() -> timer.<View>findViewById(R.id.btnPlay));
        // The play button does nothing until the room's running state has loaded, nor while its first pass (the
        // server's timers and today's total) still runs.
        StudyRoomViewModel room = FragmentManager.<StudyRoomFragment>findFragment(play).getStudyRoomViewModel();
        // Both awaits end on any value, so they wait for the running state and today's total to
        // load, not for particular values.
        await(() -> room.getRunningState().getValue());
        await(() -> room.totalStudyTime().getValue());
        // Four more looper rounds before the tap, so work set off by those values is handled
        // first.
        idle(4);
        play.performClick();
        // The tap should start a service on the application, and await polls for it.
        return await(() -> shadowOf(app).getNextStartedService());
    }

    /** The device is on the internet (the timer keeps its logs offline otherwise). */
    private void online() {
        ConnectivityManager manager = app.getSystemService(ConnectivityManager.class);
        // A capabilities object with the internet capability, set on the active network so the
        // app's checks see a connection.
        NetworkCapabilities capabilities = ShadowNetworkCapabilities.newInstance();
        shadowOf(capabilities).addCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET);
        shadowOf(manager).setNetworkCapabilities(manager.getActiveNetwork(), capabilities);
    }

    /** Opens qandadir://timer as a link from outside does, for a signed-in user. */
    private TimerActivity openLink() throws InterruptedException {
        Intent signIn = new Intent(Intent.ACTION_VIEW, Uri.parse("qandadir://notification")).setPackage(app.getPackageName());
        Robolectric.buildActivity(DeepLinkActivity.class, signIn).setup().get().authTokenManager.saveTokens("access-7", 3600L, "refresh");
        // Drops the start that the notification link recorded, so it is not taken for a later
        // screen.
        shadowOf(app).getNextStartedActivity();
        LoginTest.storeSignedInUser(app);
        Intent link = new Intent(Intent.ACTION_VIEW, Uri.parse("qandadir://timer")).setPackage(app.getPackageName());
        DeepLinkActivity deepLink = Robolectric.buildActivity(DeepLinkActivity.class, link).setup().get();
        // Inside await, the lambda drains the deep link's recorded starts, answering the timer
        // intent when it finds one and null to keep polling.
        Intent next = await(() -> {
            Intent started;
            while ((started = shadowOf(deepLink).getNextStartedActivity()) != null) {
                if (started.getComponent() != null && TimerActivity.class.getName().equals(started.getComponent().getClassName())) {
                    return started;
                }
            }
            return null;
        });
        // Each call builds a new TimerActivity, so two calls give two separate screens.
        return Robolectric.buildActivity(TimerActivity.class, next).setup().get();
    }

    private static void idle(int times) throws InterruptedException {
        // Each round runs the due main-looper tasks and sleeps 25 ms for background threads.
        for (int i = 0; i < times; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(25);
        }
    }

    /** Runs the main looper until the value is there (30 s at most), and answers it. */
    private static <T> T await(Supplier<T> value) throws InterruptedException {
        T result = null;
        // Null means not yet; the loop ends at the first non-null value or after 1,200 rounds.
        for (int i = 0; i < 1200 && (result = value.get()) == null; i++) {
            idle(1);
        }
        // Fails with this message when the value never came.
        assertNotNull("not reached in time", result);
        return result;
    }
}
