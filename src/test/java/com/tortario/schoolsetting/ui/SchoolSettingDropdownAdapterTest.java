/*
 * Binds one school row through the adapter by hand, without a RecyclerView, and taps it. It then
 * checks that the tap passes that same school object to the callback given to the constructor. The
 * parent view is themed with the app theme, so the row layout can resolve its theme attributes
 * when it inflates.
 */
package com.tortario.schoolsetting.ui;

import static org.junit.Assert.assertEquals;

import android.view.ContextThemeWrapper;
import android.widget.FrameLayout;
import com.tortario.qanda.HostTestRunner;
import com.tortario.qanda.domain.account.model.AccountStudentSchoolInfo;
import java.util.ArrayList;
import java.util.List;
import kotlin.Unit;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RuntimeEnvironment;

/** The school setting's dropdown list of schools. */
@RunWith(HostTestRunner.class)
public class SchoolSettingDropdownAdapterTest {

    @Test
    public void aTappedSchoolRowPicksThatSchool() {
        List<AccountStudentSchoolInfo> picked = new ArrayList<>();
        // The callback is a Kotlin function type, so the Java lambda must return Unit.INSTANCE.
        SchoolSettingDropdownAdapter adapter = new SchoolSettingDropdownAdapter(school -> {
            picked.add(school);
            return Unit.INSTANCE;
        });
        AccountStudentSchoolInfo hana = new AccountStudentSchoolInfo(2, "Hana Middle School", 11, "");
        adapter.submitList(List.of(hana));
        FrameLayout parent = new FrameLayout(
                new ContextThemeWrapper(RuntimeEnvironment.getApplication(), com.tortario.qanda.R.style.Theme_Qanda));
        // The view type 0 is passed because the adapter is called directly, with no RecyclerView
        // asking for a type.
        SchoolSettingDropdownAdapter.SchoolSettingDropDownHolder row = adapter.onCreateViewHolder(parent, 0);
        adapter.onBindViewHolder(row, 0);
        row.itemView.performClick();
        assertEquals(List.of(hana), picked);
    }
}
