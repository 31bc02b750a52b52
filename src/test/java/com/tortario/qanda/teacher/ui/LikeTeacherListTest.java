/*
 * Tests the liked-teachers screen against a StubServer. Each test seeds teachers and like links,
 * signs user 7 in, and reaches the screen as the app does, through the recent-teacher list's like
 * button. The tests check that only user 7's likes are listed and that an unlike in the profile
 * dialog removes one on the server and in a reopened list. They also check the empty text, and
 * that the ask button leads through the camera to a chat for that teacher or to a refusal message.
 * Rows are found by nickname, and await fails with the server's call log when a state is never
 * reached.
 */
package com.tortario.qanda.teacher.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;
import com.tortario.login.ui.LoginTest;
import com.tortario.qanda.HostTestRunner;
import com.tortario.camera.ui.activity.CameraActivity;
import com.tortario.qanda.R;
import com.tortario.qanda.baseapp.camera.model.CameraRequest;
import com.tortario.qanda.baseapp.camera.model.CameraResult;
import com.tortario.qanda.chat.ui.ChatActivity;
import com.tortario.qanda.data.qna.model.NewQuestionDto;
import com.tortario.qanda.domain.camera.model.CameraMode;
import com.tortario.qanda.domain.qna.model.QuestionRequestType;
import com.tortario.qanda.deeplink.ui.DeepLinkActivity;
import com.tortario.stub.StubServer;
import java.util.Set;
import java.util.TreeSet;
import java.util.function.Supplier;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

/** The liked teachers (LikeTeacherListActivity), opened from the recent-teacher list's button; asking one of them. */
@RunWith(HostTestRunner.class)
public class LikeTeacherListTest {

    private final Application app = RuntimeEnvironment.getApplication();

    @Test
    public void theListShowsTheLikedTeachersAndAnUnlikeTakesOneOff() throws Exception {
        try (StubServer server = new StubServer()) {
            // Student 7 likes teachers 31 and 33, while teacher 32 is liked only by user 8, so the
            // list must leave Ms. Lee out.
            server.signedIn("access-7", 7, "Mina", 3).teacher(31, "Mr. Kim", "Seoul", "Math", "")
                    .teacher(32, "Ms. Lee", "Busan", "Physics", "").teacher(33, "Mr. Park", "Daegu", "Chemistry", "")
                    .teacherLike(31, 7).teacherLike(33, 7).teacherLike(32, 8);
            signIn("access-7");
            RecyclerView list = openLikedList().findViewById(R.id.recv_teacher);
            // server.calls()::toString is evaluated only if await times out, giving the requests
            // made so far as the failure message.
            await(() -> list.getChildCount() == 2 ? true : null, server.calls()::toString);
            // names collects into a set, so the comparison ignores row order.
            assertEquals(Set.of("Mr. Kim", "Mr. Park"), names(list));

            // The RecyclerView's context is the activity that inflated it, which gives the
            // activity without keeping openLikedList's result.
            LikeTeacherListActivity liked = (LikeTeacherListActivity) list.getContext();
            row(list, "Mr. Kim").performClick();
            // The row click shows TeacherProfileDialog, tagged with its canonical class name; its
            // like button is used only once the dialog's content view is visible.
            View like = await(() -> {
                Fragment dialog = liked.getSupportFragmentManager().findFragmentByTag(TeacherProfileDialog.class.getCanonicalName());
                View view = dialog == null ? null : dialog.getView();
                return view != null && view.findViewById(R.id.content).getVisibility() == View.VISIBLE
                        ? view.findViewById(R.id.btn_like) : null;
            }, server.calls()::toString);
            // The button starts selected because user 7 already likes teacher 31.
            assertEquals(true, like.isSelected());
            like.performClick();
            // The selection clearing marks the end of the unlike; after it, the server's like set
            // for 31 must be empty.
            await(() -> like.isSelected() ? null : true, server.calls()::toString);
            assertEquals(Set.of(), server.teacherLikes(31));
            assertEquals(liked.getString(R.string.snack_unlike_teacher_success), ShadowToast.getTextOfLatestToast());

            // A freshly opened list loads again from the server, so it must now hold Mr. Park
            // alone.
            RecyclerView again = openLikedList().findViewById(R.id.recv_teacher);
            await(() -> again.getChildCount() == 1 ? true : null, server.calls()::toString);
            assertEquals(Set.of("Mr. Park"), names(again));
        }
    }

    @Test
    public void aStudentWhoLikesNoTeacherSeesTheEmptyText() throws Exception {
        try (StubServer server = new StubServer()) {
            // Teacher 31 is liked only by user 8, so user 7 has no liked teacher.
            server.signedIn("access-7", 7, "Mina", 3).teacher(31, "Mr. Kim", "Seoul", "Math", "").teacherLike(31, 8);
            signIn("access-7");
            LikeTeacherListActivity liked = openLikedList();
            TextView empty = liked.findViewById(R.id.empty_view_layout);
            // Waits for the empty view to turn visible before reading its text.
            await(() -> empty.getVisibility() == View.VISIBLE ? true : null, server.calls()::toString);
            assertEquals(liked.getString(R.string.like_teacher_empty), empty.getText().toString());
        }
    }

    @Test
    public void theEmptyTextIsHiddenOnceALikedTeachersCardIsShown() throws Exception {
        try (StubServer server = new StubServer()) {
            server.signedIn("access-7", 7, "Mina", 3).teacher(31, "Mr. Kim", "Seoul", "Math", "").teacherLike(31, 7);
            signIn("access-7");
            LikeTeacherListActivity liked = openLikedList();
            RecyclerView list = liked.findViewById(R.id.recv_teacher);
            await(() -> list.getChildCount() == 1 ? true : null, server.calls()::toString);
            // With one card shown, the empty view must be GONE, not merely invisible.
            assertEquals(View.GONE, liked.findViewById(R.id.empty_view_layout).getVisibility());
        }
    }

    @Test
    public void theAskButtonOpensTheCameraAndItsPictureOpensTheChatForThatTeacher() throws Exception {
        try (StubServer server = new StubServer()) {
            server.signedIn("access-7", 7, "Mina", 3).teacher(31, "Mr. Kim", "Seoul", "Math", "").teacherLike(31, 7);
            signIn("access-7");
            RecyclerView list = openLikedList().findViewById(R.id.recv_teacher);
            await(() -> list.getChildCount() == 1 ? true : null, server.calls()::toString);
            LikeTeacherListActivity liked = (LikeTeacherListActivity) list.getContext();
            // Both queues are drained so that any entries read next can only come from the ask
            // tap.
            while (shadowOf(liked).getNextStartedActivityForResult() != null) { } // the starts so far
            while (shadowOf(liked).getNextStartedActivity() != null) { }
            row(list, "Mr. Kim").findViewById(R.id.btn_ask_question).performClick();

            // The camera is started for a result, so it is taken from the for-result queue.
            ShadowActivity.IntentForResult camera =
                    await(() -> shadowOf(liked).getNextStartedActivityForResult(), server.calls()::toString);
            assertEquals(CameraActivity.class.getName(), camera.intent.getComponent().getClassName());
            CameraRequest request = camera.intent.getParcelableExtra("cameraRequest");
            assertEquals(CameraMode.QUESTION, request.getCameraMode());
            // A start for a result also appears on the plain started queue; reading it here keeps
            // the chat wait below from picking up the camera intent.
            assertEquals(camera.intent.getComponent(), shadowOf(liked).getNextStartedActivity().getComponent());
            // The chat's question must carry this URI's string form as its image URI.
            Uri picture = Uri.parse("file:///question.png");
            // Delivers RESULT_OK with a CameraResult whose crop result holds the picture, as the
            // camera screen would answer.
            shadowOf(liked).receiveResult(camera.intent, Activity.RESULT_OK, new Intent().putExtra("cameraResult",
                    new CameraResult(null, new CameraResult.CropResult(picture, null, null), null, 0, null)));

            // The chat is started in response to the picture's result, so its intent is awaited on
            // the plain queue.
            Intent chat = await(() -> shadowOf(liked).getNextStartedActivity(), server.calls()::toString);
            assertEquals(ChatActivity.class.getName(), chat.getComponent().getClassName());
            // The question must carry the teacher's id and nickname, the picture, and the PROFILE
            // request type.
            NewQuestionDto question = chat.getParcelableExtra("question");
            assertEquals(31L, question.getTargetTeacherId());
            assertEquals("Mr. Kim", question.getTargetTeacherName());
            assertEquals(picture.toString(), question.getImageUri());
            assertEquals(QuestionRequestType.PROFILE, question.getRequestType());
        }
    }

    @Test
    public void aTeacherWhoTakesNoQuestionNowGetsNoCameraButTheSnackbar() throws Exception {
        try (StubServer server = new StubServer()) {
            // teacherQueueClosed makes the stub refuse questions to teacher 31.
            server.signedIn("access-7", 7, "Mina", 3).teacher(31, "Mr. Kim", "Seoul", "Math", "").teacherLike(31, 7)
                    .teacherQueueClosed(31);
            signIn("access-7");
            RecyclerView list = openLikedList().findViewById(R.id.recv_teacher);
            await(() -> list.getChildCount() == 1 ? true : null, server.calls()::toString);
            LikeTeacherListActivity liked = (LikeTeacherListActivity) list.getContext();
            while (shadowOf(liked).getNextStartedActivityForResult() != null) { } // the starts so far
            while (shadowOf(liked).getNextStartedActivity() != null) { }
            row(list, "Mr. Kim").findViewById(R.id.btn_ask_question).performClick();

            String closed = liked.getString(R.string.reject_target_question);
            // hasText ignores visibility, so the message counts as soon as it is anywhere in the
            // window's view tree.
            await(() -> hasText(liked.getWindow().getDecorView(), closed) ? true : null, server.calls()::toString);
            // After the drain above, no camera may have been started for a result.
            assertNull(shadowOf(liked).getNextStartedActivityForResult());
        }
    }

    /**
     * Depth-first check for any TextView with exactly this text, whether it is shown or not.
     */
    private static boolean hasText(View view, String text) {
        if (view instanceof TextView && text.contentEquals(((TextView) view).getText())) return true;
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                if (hasText(((ViewGroup) view).getChildAt(i), text)) return true;
            }
        }
        return false;
    }

    /** Taps the recent-teacher list's button to the liked teachers and opens what it starts. */
    private LikeTeacherListActivity openLikedList() {
        // The recent list is built without waiting for its load; only its like button is used.
        RecentTeacherListActivity recent = Robolectric.buildActivity(RecentTeacherListActivity.class).setup().get();
        recent.findViewById(R.id.like_button).performClick();
        // The click only records the intent; the liked list is built from it so it gets the same
        // extras.
        Intent opened = shadowOf(recent).getNextStartedActivity();
        assertEquals(LikeTeacherListActivity.class.getName(), opened.getComponent().getClassName());
        return Robolectric.buildActivity(LikeTeacherListActivity.class, opened).setup().get();
    }

    /**
     * Saves the tokens through a deep-link activity, drains the screen that activity started, then
     * stores the signed-in user.
     */
    private void signIn(String accessToken) throws InterruptedException {
        Intent link = new Intent(Intent.ACTION_VIEW, Uri.parse("qandadir://notification")).setPackage(app.getPackageName());
        Robolectric.buildActivity(DeepLinkActivity.class, link).setup().get().authTokenManager.saveTokens(accessToken, 3600L, "refresh");
        shadowOf(app).getNextStartedActivity();
        LoginTest.storeSignedInUser(app);
    }

    /**
     * Reads every row's nickname into a sorted set, so row order and duplicates do not matter.
     */
    private static Set<String> names(RecyclerView list) {
        Set<String> names = new TreeSet<>();
        for (int i = 0; i < list.getChildCount(); i++) {
            names.add(((TextView) list.getChildAt(i).findViewById(R.id.txtv_nickname)).getText().toString());
        }
        return names;
    }

    /**
     * Returns the first row whose nickname equals the name, and fails the test at once when none
     * does.
     */
    private static View row(RecyclerView list, String name) {
        for (int i = 0; i < list.getChildCount(); i++) {
            if (name.contentEquals(((TextView) list.getChildAt(i).findViewById(R.id.txtv_nickname)).getText())) return list.getChildAt(i);
        }
        throw new AssertionError("no row " + name);
    }

    /** Runs the main looper until the value is there (30 s at most), and answers it. */
    private static <T> T await(Supplier<T> value, Supplier<String> state) throws InterruptedException {
        // Polls at most 1200 times, idling the main looper and sleeping 25 ms between reads, which
        // is at least 30 s in all.
        T result = null;
        for (int i = 0; i < 1200 && (result = value.get()) == null; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(25);
        }
        // A timeout fails here with the state text, so callers need no null check.
        if (result == null) throw new AssertionError("not reached: " + state.get());
        return result;
    }
}
