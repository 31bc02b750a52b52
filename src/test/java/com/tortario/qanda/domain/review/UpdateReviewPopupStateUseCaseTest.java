/*
 * Checks how UpdateReviewPopupStateUseCase decides whether to show the review popup and which
 * state to store next. useCase() builds it from the app's LocalStore, PermanentLocalStore,
 * LocaleRepositoryImpl and ReviewRepositoryImpl. A MeRepository proxy returns the given profile
 * state from loadProfile and records what updateNickname receives, and one shared proxy fails
 * every call for the device info and membership repositories. Each test writes a review or put-off
 * time into the local store, runs suspendExecute through run(), and reads the Pair: first whether
 * to show, second the state.
 */
package com.tortario.qanda.domain.review;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import com.tortario.qanda.HostTestRunner;
import com.tortario.qanda.data.common.source.local.LocalStore;
import com.tortario.qanda.data.common.source.local.PermanentLocalStore;
import com.tortario.qanda.data.locale.repository.LocaleRepositoryImpl;
import com.tortario.qanda.data.review.repository.ReviewRepositoryImpl;
import com.tortario.qanda.domain.account.repository.MeRepository;
import com.tortario.qanda.domain.app.repository.DeviceInfoRepository;
import com.tortario.qanda.domain.membership.repository.MembershipRepository;
import com.tortario.qanda.domain.membership.usecase.GetMembershipUserStatusUseCase;
import com.tortario.qanda.domain.qna.usecase.IsMembershipProductUseCase;
import com.tortario.qanda.domain.review.model.ReviewState;
import com.tortario.qanda.domain.review.usecase.UpdateReviewPopupStateUseCase;
import java.lang.reflect.Proxy;
import java.util.ArrayList;
import java.util.List;
import kotlin.Pair;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.EmptyCoroutineContext;
import kotlinx.coroutines.BuildersKt;
import kotlinx.serialization.json.Json;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RuntimeEnvironment;

/**
 * The review popup's rules: a user who reviewed is asked again after 120 days, one who put the second ask off
 * after a week; the next state goes to the profile only when asked to. The local stores and the locale are
 * the app's own; the profile (the server's /me) answers from memory.
 */
@RunWith(HostTestRunner.class)
public class UpdateReviewPopupStateUseCaseTest {

    /**
     * One day in milliseconds: 24 × 60 × 60 × 1000 = 86,400,000.
     */
    private static final long DAY = 86_400_000L;

    private final Application app = RuntimeEnvironment.getApplication();
    private final LocalStore localStore = new LocalStore(app);
    /**
     * States the use case sent to the profile. JUnit makes a new test instance for each test, so
     * this list starts empty every time.
     */
    private final List<String> savedStates = new ArrayList<>();

    private UpdateReviewPopupStateUseCase useCase(ReviewState profileState) {
        // Stores the locale that LocaleRepositoryImpl reads, before each build.
        localStore.putString("locale", "vi_VN");
        MeRepository me = (MeRepository) Proxy.newProxyInstance(getClass().getClassLoader(),
                new Class<?>[] {MeRepository.class}, (proxy, method, args) -> {
                    switch (method.getName()) {
                        case "loadProfile":
                            return profileState;
                        case "updateNickname":
                            // The first argument is the name of the next state, such as
                            // reviewed_second.
                            savedStates.add((String) args[0]);
                            return Unit.INSTANCE;
                        default:
                            throw new UnsupportedOperationException(method.getName());
                    }
                });
        // A single proxy serves as both DeviceInfoRepository and MembershipRepository and answers
        // any call with UnsupportedOperationException.
        Object unused = Proxy.newProxyInstance(getClass().getClassLoader(),
                new Class<?>[] {DeviceInfoRepository.class, MembershipRepository.class}, (proxy, method, args) -> {
                    throw new UnsupportedOperationException(method.getName());
                });
        return new UpdateReviewPopupStateUseCase(me, new LocaleRepositoryImpl(localStore),
                new ReviewRepositoryImpl(localStore, new PermanentLocalStore(app), Json.Default),
                (DeviceInfoRepository) unused, new IsMembershipProductUseCase(me),
                new GetMembershipUserStatusUseCase((MembershipRepository) unused));
    }

    private static Pair<Boolean, ReviewState> run(UpdateReviewPopupStateUseCase useCase, boolean save)
            throws InterruptedException {
        // suspendExecute is called from Java with the raw continuation, and save is passed on to
        // decide whether the next state is stored.
        return BuildersKt.runBlocking(EmptyCoroutineContext.INSTANCE,
                (scope, continuation) -> useCase.suspendExecute(save, (Continuation) continuation));
    }

    @Test
    public void reviewedUserIsAskedAgainOnlyAfter120DaysAndMovesToTheSecondReview() throws Exception {
        // 119 days ago is inside the 120-day wait, so nothing is shown and nothing is stored, even
        // with save true.
        localStore.putLong("reviewed_time", System.currentTimeMillis() - 119 * DAY, true);
        assertFalse(run(useCase(ReviewState.REVIEWED.INSTANCE), true).getFirst());
        assertTrue(savedStates.isEmpty());

        // 121 days ago is past the wait, so the popup is due.
        localStore.putLong("reviewed_time", System.currentTimeMillis() - 121 * DAY, true);
        Pair<Boolean, ReviewState> checked = run(useCase(ReviewState.REVIEWED.INSTANCE), false);
        assertTrue(checked.getFirst());
        assertTrue("a check alone stores nothing", savedStates.isEmpty());

        // With save true, the same check stores reviewed_second, while the returned state stays
        // REVIEWED.
        Pair<Boolean, ReviewState> shown = run(useCase(ReviewState.REVIEWED.INSTANCE), true);
        assertTrue(shown.getFirst());
        assertSame(ReviewState.REVIEWED.INSTANCE, shown.getSecond());
        assertEquals(List.of("reviewed_second"), savedStates);
    }

    @Test
    public void secondAskWaitsAWeekAfterItWasPutOff() throws Exception {
        // Put off 6 days ago is under the week, so the popup is not shown; 8 days ago is past it.
        localStore.putLong("review_later_time", System.currentTimeMillis() - 6 * DAY, true);
        assertFalse(run(useCase(ReviewState.SHOW_SECOND.INSTANCE), true).getFirst());

        localStore.putLong("review_later_time", System.currentTimeMillis() - 8 * DAY, true);
        assertTrue(run(useCase(ReviewState.SHOW_SECOND.INSTANCE), true).getFirst());
        assertTrue("SHOW_SECOND is shown, not advanced", savedStates.isEmpty());
    }

    @Test
    public void newUserMovesToTheFirstReviewButARefusalIsNeverAskedAgain() throws Exception {
        // A never-reviewed user is shown the popup and moved to first_review.
        assertTrue(run(useCase(ReviewState.NEVER_REVIEWED.INSTANCE), true).getFirst());
        assertEquals(List.of("first_review"), savedStates);

        savedStates.clear();
        // REFUSED is not shown and stores nothing.
        assertFalse(run(useCase(ReviewState.REFUSED.INSTANCE), true).getFirst());
        assertTrue(savedStates.isEmpty());
    }
}
