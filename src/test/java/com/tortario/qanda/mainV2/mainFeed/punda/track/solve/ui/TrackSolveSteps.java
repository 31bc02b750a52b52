package com.tortario.qanda.mainV2.mainFeed.punda.track.solve.ui;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.view.View;
import androidx.recyclerview.widget.RecyclerView;
import com.tortario.punda.view.AnswerChoiceLayout;
import com.tortario.punda.view.AnswerChoiceSolveView;
import com.tortario.punda.view.PundaQuestionView;
import com.tortario.qanda.R;
import com.tortario.qanda.deeplink.ui.DeepLinkActivity;
import com.tortario.qanda.mainV2.mainFeed.punda.track.ui.ViewTrackActivity;
import java.time.Duration;
import java.util.function.Supplier;
import org.robolectric.Robolectric;

/** The steps the track solve tests share: the signed-in user opens a track's screen and solves it from its start button. */
public final class TrackSolveSteps {

    private TrackSolveSteps() {}

    /** Signs the server's user "access-7" in. */
    public static void signIn(Application app) {
        Intent signIn = new Intent(Intent.ACTION_VIEW, Uri.parse("qandadir://notification")).setPackage(app.getPackageName());
        Robolectric.buildActivity(DeepLinkActivity.class, signIn).setup().get().authTokenManager.saveTokens("access-7", 3600L, "refresh");
        shadowOf(app).getNextStartedActivity();
    }

    /** Signs the server's user "access-7" in and opens the screen of the track. */
    public static ViewTrackActivity openTrack(Application app, int trackId) {
        signIn(app);
        return Robolectric.buildActivity(ViewTrackActivity.class, ViewTrackActivity.Companion.createIntent(app, trackId)).setup().get();
    }

    /**
     * Clicks the track's start button, which opens the solve screen, and answers the track's questions trackId*100+1 to
     * trackId*100+3 there, each with its answer (choice q % 4 + 1) but the question wrongId (choice q % 4 + 2).
     */
    public static <T extends Activity> T startAndAnswer(ViewTrackActivity track, int trackId, Class<T> screen, int wrongId)
            throws InterruptedException {
        View start = track.findViewById(R.id.btnStart);
        await(() -> start.getVisibility() == View.VISIBLE && start.hasOnClickListeners() ? true : null);
        start.performClick();
        Intent opened = shadowOf(track).getNextStartedActivity();
        assertEquals(screen.getName(), opened.getComponent().getClassName());

        T solve = Robolectric.buildActivity(screen, opened).setup().get();
        PundaQuestionView question = solve.findViewById(R.id.questionView);
        RecyclerView choices = ((AnswerChoiceSolveView) solve.findViewById(R.id.answerChoiceView)).recyclerView;
        for (int id = trackId * 100 + 1; id <= trackId * 100 + 3; id++) {
            int shown = id;
            RecyclerView.ViewHolder answer = await(() -> question.getQuestion() != null && question.getQuestion().getId() == shown
                    ? choices.findViewHolderForAdapterPosition(shown == wrongId ? (shown + 1) % 4 : shown % 4) : null);
            ((AnswerChoiceLayout) answer.itemView.findViewById(R.id.answer_choice)).parentLayout.performClick();
            // The solve button takes one click a second.
            Thread.sleep(1100);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1100));
            solve.findViewById(R.id.btnSolve).performClick();
        }
        return solve;
    }

    /** Runs the main looper (its clock too) until the value is there (30 s at most). */
    public static <T> T await(Supplier<T> value) throws InterruptedException {
        T result = null;
        for (int i = 0; i < 1200 && (result = value.get()) == null; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(25));
            Thread.sleep(25);
        }
        return result;
    }
}
