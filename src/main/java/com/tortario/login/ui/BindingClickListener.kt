package com.tortario.login.ui

import android.content.Intent
import android.view.View
import com.tortario.login.databinding.ActivityAccountChoiceBinding
import com.tortario.qanda.baseapp.navigator.AppNavigatorProvider
import com.tortario.qanda.domain.account.model.GradeFrom

/**
 * The account-choice confirm button (kind 0, the same step as kind 0 of ActionClickListener): a
 * selected parent button opens parent verification; a selected student button opens the grade
 * step when only a grade is asked for, else the school search. With neither selected, nothing
 * happens.
 */
class BindingClickListener(
    val kind: Int,
    val binding: ActivityAccountChoiceBinding,
    val activity: AccountChoiceActivity,
) : View.OnClickListener {
    override fun onClick(view: View) {
        if (kind != 0) return
        if (binding.buttonSecond.isSelected) {
            activity.startActivity(Intent(activity, ParentVerificationActivity::class.java))
        } else if (binding.buttonThird.isSelected) {
            if (activity.localStore.isGradeSelectionOnly()) {
                activity.startActivity(AppNavigatorProvider.appNavigator.createAccountChoiceIntent(activity, GradeFrom.ACCOUNT))
            } else {
                activity.startActivity(Intent(activity, AccountSchoolActivity::class.java))
            }
        }
    }
}
