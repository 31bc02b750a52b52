/*
 * Drives the Q&A home in Robolectric against a StubServer seeded with coins, answered questions or
 * a product. open saves tokens through DeepLinkActivity, drains what it started, stores a
 * signed-in user and builds QnaHomeActivity from the intent AppNavigatorProvider.qnaNavigator
 * creates. This file's await returns whatever the supplier last produced, null included, after up
 * to 30 s of idling. Each test therefore asserts on the returned value, and suppliers return null
 * while a condition is unmet.
 */
package com.tortario.qanda.qna;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.RecyclerView;
import com.tortario.login.ui.LoginTest;
import com.tortario.qanda.HostTestRunner;
import com.tortario.qanda.R;
import com.tortario.qanda.baseapp.navigator.AppNavigatorProvider;
import com.tortario.qanda.deeplink.ui.DeepLinkActivity;
import com.tortario.qanda.history.HistoryListAdapter;
import com.tortario.qanda.history.ui.HistoryTagDetailActivity;
import com.tortario.qanda.qna.home.ui.QnaHomeActivity;
import com.tortario.stub.StubServer;
import java.util.function.Supplier;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** The Q&A home (QnaHomeActivity, opened by the Q&A navigator): the user's coins, question albums, questions and chats. */
@RunWith(HostTestRunner.class)
public class QnaHomeActivityTest {

    private final Application app = RuntimeEnvironment.getApplication();

    @Test
    public void theHomeShowsTheUsersQuestionsWhichOpenTheirAlbumAndChat() throws Exception {
        try (StubServer server = new StubServer()) {
            // Three answered questions, the third owned by user 8, so the signed-in user 7 sees
            // two.
            server.signedIn("access-7", 7, "Mina", 3).coins("access-7", 1500)
                    .answeredQuestion(41, 7, 90, "Mr. Kim", "Math", "How?", "Like this.")
                    .answeredQuestion(42, 7, 91, "Ms. Lee", "Physics", "Why?", "Because.")
                    .answeredQuestion(43, 8, 90, "Mr. Kim", "Math", "Someone else's");
            QnaHomeActivity home = open();
            RecyclerView questions = home.findViewById(R.id.recyclerView);
            // Returns null until both rows are bound, so idling continues.
            await(() -> questions.getChildCount() == 2 ? true : null);

            // Both of the user's answered questions are counted as ongoing and none as completed.
            assertEquals("2", ((TextView) home.findViewById(R.id.ongoing)).getText().toString());
            assertEquals("0", ((TextView) home.findViewById(R.id.completed)).getText().toString());
            // 1500 coins are shown with a grouping separator as "1,500".
            assertEquals("1,500", ((TextView) home.findViewById(R.id.coin)).getText().toString());
            // The click is repeated each round until an intent appears, since an early click may
            // start nothing.
            Intent album = await(() -> {
                home.findViewById(R.id.ongoingContainer).performClick();
                return shadowOf(home).getNextStartedActivity();
            });
            assertNotNull(album);
            assertEquals(HistoryTagDetailActivity.class.getName(), album.getComponent().getClassName());
            assertEquals("live", album.getStringExtra("album_key"));
            RecyclerView live = Robolectric.buildActivity(HistoryTagDetailActivity.class, album).setup().get().findViewById(R.id.list);
            // Only question view holders are counted, so other rows in the album list do not
            // affect the number.
            assertEquals(2, await(() -> questionRows(live) == 2 ? 2 : null).intValue());
            questions.getChildAt(0).performClick();
            Intent chat = shadowOf(home).getNextStartedActivity();
            assertNotNull(chat);
            assertEquals("com.tortario.qanda.chat.ui.ChatActivity", chat.getComponent().getClassName());
            // The first row opens the chat of question 42, so 42 is listed before 41.
            assertEquals("42", chat.getStringExtra("id"));
        }
    }

    @Test
    public void aProductWithACoinNoticeOpensItsLinkOnlyFromTheNotice() throws Exception {
        try (StubServer server = new StubServer()) {
            server.signedIn("access-7", 7, "Mina", 3)
                    .qnaProduct("Ask a teacher", 300, "A teacher answers in minutes", "qandadir://coin/shop", "It costs 300 coins");
            QnaHomeActivity home = open();
            ViewGroup slot = home.findViewById(R.id.card3rd);
            // Waits until the third card slot holds exactly one card and takes it.
            View card = await(() -> slot.getChildCount() == 1 ? slot.getChildAt(0) : null);
            assertEquals("Ask a teacher", ((TextView) card.findViewById(R.id.title)).getText().toString());

            card.performClick();
            AlertDialog notice = (AlertDialog) ShadowDialog.getLatestDialog();
            // Clicking the card shows the notice and starts nothing.
            assertNull(shadowOf(home).getNextStartedActivity());
            notice.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
            shadowOf(Looper.getMainLooper()).idle();
            // Only the notice's positive button starts a view of the product's link.
            Intent link = shadowOf(home).getNextStartedActivity();
            assertNotNull(link);
            assertEquals(Uri.parse("qandadir://coin/shop"), link.getData());
        }
    }

    @Test
    public void aHomeThatFailsToLoadSaysSo() throws Exception {
        try (StubServer server = new StubServer()) {
            // The stub fails the home request.
            server.signedIn("access-7", 7, "Mina", 3).down("GET /api/v3/question/home/", true);
            open();
            // Returns as soon as any toast text exists.
            String shown = await(ShadowToast::getTextOfLatestToast);
            assertEquals(app.getString(2132017874), shown);
        }
    }

    /** Signs in (as the app does after its login), then opens the home as the Q&A navigator does. */
    private QnaHomeActivity open() throws InterruptedException {
        Intent link = new Intent(Intent.ACTION_VIEW, Uri.parse("qandadir://notification")).setPackage(app.getPackageName());
        Robolectric.buildActivity(DeepLinkActivity.class, link).setup().get().authTokenManager.saveTokens("access-7", 3600L, "refresh");
        // Drains every intent the deep link screen started.
        while (shadowOf(app).getNextStartedActivity() != null) { }
        LoginTest.storeSignedInUser(app);
        Intent intent = AppNavigatorProvider.qnaNavigator.createQnaIntent(app, "test", 0L);
        return Robolectric.buildActivity(QnaHomeActivity.class, intent).setup().get();
    }

    /** How many question rows the album shows. */
    private static int questionRows(RecyclerView list) {
        int rows = 0;
        for (int i = 0; i < list.getChildCount(); i++) {
            // Counts rows whose holder is a question row.
            if (list.getChildViewHolder(list.getChildAt(i)) instanceof HistoryListAdapter.QuestionViewHolder) rows++;
        }
        return rows;
    }

    /** Runs the main looper until the value is there (30 s at most), and answers it. */
    private static <T> T await(Supplier<T> value) throws InterruptedException {
        T result = null;
        for (int i = 0; i < 1200 && (result = value.get()) == null; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(25);
        }
        // On timeout null is returned without failing; the caller's assertion decides.
        return result;
    }
}
