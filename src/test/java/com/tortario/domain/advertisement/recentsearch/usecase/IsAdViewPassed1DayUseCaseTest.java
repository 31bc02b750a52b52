package com.tortario.domain.advertisement.recentsearch.usecase;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import com.tortario.qanda.HostTestRunner;
import com.tortario.qanda.data.advertisement.recentsearch.repository.RecentSearchRepositoryImpl;
import com.tortario.qanda.data.advertisement.recentsearch.source.remote.RecentSearchApi;
import com.tortario.qanda.data.common.source.local.LocalStore;
import java.util.HashMap;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RuntimeEnvironment;
import retrofit2.Retrofit;

/**
 * The once-a-day rule of the recent search ads, on the app's repository and store: an id seen for the first time
 * passes and is held until the next midnight, also for a later instance; an id whose end time is over passes again.
 */
@RunWith(HostTestRunner.class)
public class IsAdViewPassed1DayUseCaseTest {

    private final Application app = RuntimeEnvironment.getApplication();

    @Test
    public void anIdPassesOnceADay() {
        RecentSearchRepositoryImpl repository = new RecentSearchRepositoryImpl(
                new Retrofit.Builder().baseUrl("http://localhost/").build().create(RecentSearchApi.class), new LocalStore(app));
        assertTrue(new IsAdViewPassed1DayUseCase(repository).isPassed1Day(7L));
        assertFalse(new IsAdViewPassed1DayUseCase(repository).isPassed1Day(7L));

        HashMap<Long, Long> ended = new HashMap<>();
        ended.put(7L, System.currentTimeMillis() - 1);
        repository.saveEndDates(ended);
        assertTrue(new IsAdViewPassed1DayUseCase(repository).isPassed1Day(7L));
        assertFalse(new IsAdViewPassed1DayUseCase(repository).isPassed1Day(7L));
    }
}
