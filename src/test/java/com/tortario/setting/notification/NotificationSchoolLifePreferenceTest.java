/*
 * Checks how NotificationSchoolLifePreference shows its reminder time label by binding it to a
 * hand-built row. bind gives the preference a LinearLayout holding only a TextView with the
 * label's id, so onBindViewHolder finds that view. The tests set the settings and the checked
 * state, bind, and then call the preference's change listener directly to flip the switch.
 */
package com.tortario.setting.notification;

import static org.junit.Assert.assertEquals;

import android.app.Application;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.preference.PreferenceViewHolder;
import com.tortario.qanda.HostTestRunner;
import com.tortario.qanda.data.notification.model.NotificationPreferences;
import com.tortario.setting.R;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

/** The school-life switch's reminder time label: shown only while a time is set and the switch is on. */
@RunWith(HostTestRunner.class)
public class NotificationSchoolLifePreferenceTest {

    private final Application app = RuntimeEnvironment.getApplication();

    private TextView bind(NotificationSchoolLifePreference preference) {
        LinearLayout row = new LinearLayout(app);
        TextView time = new TextView(app);
        time.setId(R.id.tvNotificationRecommendTime);
        row.addView(time);
        // createInstanceForTests wraps the row without any RecyclerView, and the returned TextView
        // is the same view the preference keeps changing after later switch changes.
        preference.onBindViewHolder(PreferenceViewHolder.createInstanceForTests(row));
        return time;
    }

    @Test
    public void theTimeFollowsTheSwitchWhileATimeIsSet() {
        NotificationSchoolLifePreference preference =
                new NotificationSchoolLifePreference(app, Robolectric.buildAttributeSet().build());
        // Nothing stored: the stored settings read the reminder time as set.
        preference.setNotificationSettings(new NotificationPreferences(app));
        preference.setChecked(true);
        TextView time = bind(preference);
        assertEquals(View.VISIBLE, time.getVisibility());

        // The listener is called directly, not setChecked, and no re-bind follows, so the label
        // has to update on the view bound before.
        preference.getOnPreferenceChangeListener().onPreferenceChange(preference, false);
        assertEquals(View.GONE, time.getVisibility());
        preference.getOnPreferenceChangeListener().onPreferenceChange(preference, true);
        assertEquals(View.VISIBLE, time.getVisibility());
    }

    @Test
    public void withoutSettingsTheTimeStaysHidden() {
        NotificationSchoolLifePreference preference =
                new NotificationSchoolLifePreference(app, Robolectric.buildAttributeSet().build());
        preference.setChecked(true);
        // No settings were given, so the label stays GONE even though the switch is checked.
        assertEquals(View.GONE, bind(preference).getVisibility());
    }
}
