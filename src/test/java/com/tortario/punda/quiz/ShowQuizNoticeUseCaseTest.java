package com.tortario.punda.quiz;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import com.tortario.login.ui.LoginTest;
import com.tortario.qanda.app.notification.QandaFirebaseMessagingService;
import com.tortario.qanda.HostTestRunner;
import com.tortario.qanda.data.common.source.local.LocalStore;
import com.tortario.qanda.data.punda.di.DatabaseModule;
import com.tortario.qanda.deeplink.ui.DeepLinkActivity;
import com.tortario.qanda.mainV2.mainFeed.punda.di.PundaModule;
import com.tortario.stub.StubServer;
import java.util.Calendar;
import java.util.Map;
import java.util.concurrent.CompletableFuture;
import kotlin.coroutines.Continuation;
import kotlinx.coroutines.CoroutineStart;
import kotlinx.coroutines.Dispatchers;
import kotlinx.coroutines.GlobalScope;
import kotlinx.coroutines.future.FutureKt;
import okhttp3.OkHttpClient;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

/**
 * The home's quiz notices (the use case, on the app's repositories and the server stand-in): a quiz of today shows its
 * start notice once; without a quiz, a user of a grade that may solve quizzes gets the guide once, other users none.
 */
@RunWith(HostTestRunner.class)
public class ShowQuizNoticeUseCaseTest {

    private final Application app = RuntimeEnvironment.getApplication();

    @Test
    public void aQuizOfTodayShowsItsStartNoticeOnce() throws Exception {
        try (StubServer server = new StubServer()) {
            server.signedIn("access-7", 7, "Mina", 8).quiz(5, 1000, today(0, 10), today(23, 50), today(23, 55));
            ShowQuizNoticeUseCase useCase = useCase();
            Map<?, ?> notice = (Map<?, ?>) execute(useCase);
            assertEquals("Today's quiz: 1000 coins", notice.get("title"));
            // Seen: no notice until a later quiz, and the guide is not shown after it.
            assertNull(execute(useCase));
        }
    }

    @Test
    public void withoutAQuizASolvingGradeGetsTheGuideOnce() throws Exception {
        try (StubServer server = new StubServer()) {
            server.signedIn("access-7", 7, "Mina", 8);
            ShowQuizNoticeUseCase useCase = useCase();
            assertEquals("Quizzes", ((Map<?, ?>) execute(useCase)).get("title"));
            assertNull(execute(useCase));
        }
    }

    @Test
    public void aGradeThatMayNotSolveQuizzesGetsNoGuide() throws Exception {
        try (StubServer server = new StubServer()) {
            server.signedIn("access-7", 7, "Mina", 3);
            assertNull(execute(useCase()));
            assertEquals(false, new LocalStore(app).getBoolean("is_quiz_guide_notice_shown", false));
        }
    }

    /** The use case on the app's user repository (as Hilt injects it) and the quiz repository (as its module builds it). */
    private ShowQuizNoticeUseCase useCase() throws InterruptedException {
        Intent signIn = new Intent(Intent.ACTION_VIEW, Uri.parse("qandadir://notification")).setPackage(app.getPackageName());
        Robolectric.buildActivity(DeepLinkActivity.class, signIn).setup().get().authTokenManager.saveTokens("access-7", 3600L, "refresh");
        shadowOf(app).getNextStartedActivity();
        LoginTest.storeSignedInUser(app);
        QandaFirebaseMessagingService service = Robolectric.buildService(QandaFirebaseMessagingService.class).create().get();
        return new ShowQuizNoticeUseCase(service.getMeRepository(), new PundaModule().providePundaRepository(
                new OkHttpClient(), new LocalStore(app), DatabaseModule.INSTANCE.provideCacheDatabase(app)),
                new LocalStore(app));
    }

    /** Runs the use case on a worker, idling the main looper (where the repository answers) until it is done. */
    @SuppressWarnings("unchecked")
    private static Object execute(ShowQuizNoticeUseCase useCase) throws Exception {
        CompletableFuture<Object> result = FutureKt.future(GlobalScope.INSTANCE,
                Dispatchers.getIO(), CoroutineStart.DEFAULT,
                (scope, continuation) -> useCase.suspendExecute((Continuation<Object>) continuation));
        long end = System.currentTimeMillis() + 30_000;
        while (!result.isDone() && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }
        return result.get();
    }

    private static long today(int hour, int minute) {
        Calendar calendar = Calendar.getInstance();
        calendar.set(Calendar.HOUR_OF_DAY, hour);
        calendar.set(Calendar.MINUTE, minute);
        calendar.set(Calendar.SECOND, 0);
        return calendar.getTimeInMillis();
    }
}
