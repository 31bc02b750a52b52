/*
 * Shows AdPlaceHolderDialogFragment over a SearchActivity and follows its title button from the
 * countdown text to the close text. A click is judged by performClick's return value, which is
 * false while no click listener is set and true once one runs. Closing removes the fragment and
 * fills the search view model's tooltip value, which is null before.
 */
package com.tortario.search.presentation.dialog;

import static com.tortario.login.ui.LoginTest.idle;
import static com.tortario.login.ui.LoginTest.waitUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.widget.TextView;
import com.tortario.qanda.HostTestRunner;
import com.tortario.qanda.baseapp.search.model.EntryPoint;
import com.tortario.qanda.baseapp.search.model.SearchSource;
import com.tortario.search.R;
import com.tortario.search.presentation.activity.SearchActivity;
import com.tortario.stub.StubServer;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

/**
 * The ad placeholder over a search result (shown as the result's ad actions show it): it counts down, its button
 * does nothing until then, and then closes it and asks the result for its recommendation tooltip.
 */
@RunWith(HostTestRunner.class)
public class AdPlaceHolderDialogFragmentTest {

    private final Application app = RuntimeEnvironment.getApplication();

    @Test
    public void thePlaceholderClosesOnlyAfterItsCountdown() throws Exception {
        try (StubServer server = new StubServer()) {
            // Outside Korea the countdown lasts 4 seconds.
            app.getSharedPreferences("LocalData_student", Context.MODE_PRIVATE).edit().putString("locale", "vi_VN").commit();
            // Result source "req-1" opened from the search entry point.
            Intent intent = SearchActivity.Companion.createIntent(app, new SearchSource.Result("req-1"), EntryPoint.SEARCH);
            SearchActivity result = Robolectric.buildActivity(SearchActivity.class, intent).setup().get();
            AdPlaceHolderDialogFragment placeholder = new AdPlaceHolderDialogFragment();
            // Shown with the class name as its tag on the result screen's fragment manager.
            placeholder.show(result.getSupportFragmentManager(), AdPlaceHolderDialogFragment.class.getName());
            idle();
            TextView button = placeholder.requireView().findViewById(R.id.titleView);
            // The countdown text is the loading string formatted with 4, the number of seconds.
            assertEquals(app.getString(R.string.ads_text_placeholder_loading, 4), button.getText().toString());
            // False means no click listener is attached to the button during the countdown.
            assertFalse(button.performClick());

            String close = app.getString(R.string.ads_text_placeholder_close);
            // Polls in real time while the countdown runs out and the text changes to the close
            // string.
            waitUntil(() -> close.contentEquals(button.getText()));
            // Null before closing, so the non-null value after the click can only come from
            // closing.
            assertNull(result.getSearchViewModel().getShowTooltipOnViewBoundLifecycle().getValue());
            assertTrue(button.performClick());
            idle();
            assertFalse(placeholder.isAdded());
            assertNotNull(result.getSearchViewModel().getShowTooltipOnViewBoundLifecycle().getValue());
        }
    }
}
