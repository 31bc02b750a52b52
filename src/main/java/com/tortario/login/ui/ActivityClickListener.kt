package com.tortario.login.ui

import android.view.View
import com.tortario.qanda.baseapp.navigator.AppNavigatorProvider
import com.tortario.qanda.domain.account.model.GradeFrom

/**
 * The school step's confirm button (kind 2, the same step as kind 2 of app.clicks2.ClickDispatcher):
 * with a school selected, opens the grade step for that school and its grade category. Without a
 * selection, or for a selection without an id, the tap does nothing.
 */
class ActivityClickListener(
    val activity: AccountSchoolActivity,
    val kind: Int,
) : View.OnClickListener {
    override fun onClick(view: View) {
        if (kind != 2) return
        val info = activity.viewModel.schools.value ?: return
        val schoolId = info.id ?: return
        activity.startActivity(
            AppNavigatorProvider.appNavigator.createSchoolSelectionIntent(
                activity,
                info.gradeCategory,
                schoolId,
                GradeFrom.ACCOUNT
            )
        )
    }
}
