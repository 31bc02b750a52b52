package com.tortario.qanda.presentation.track.view;

import static org.junit.Assert.assertSame;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import androidx.fragment.app.FragmentActivity;
import com.tortario.qanda.HostTestRunner;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;

/** The older track comment page: nothing opens it, so it is shown directly; its view is its binding's layout. */
@RunWith(HostTestRunner.class)
public class ViewTrackCommentFragmentTest {

    @Test
    public void itShowsItsLayout() {
        FragmentActivity activity = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        ViewTrackCommentFragment fragment = new ViewTrackCommentFragment();
        activity.getSupportFragmentManager().beginTransaction().add(android.R.id.content, fragment).commitNow();
        shadowOf(Looper.getMainLooper()).idle();
        assertSame(fragment.getBinding().getRoot(), fragment.getView());
    }
}
