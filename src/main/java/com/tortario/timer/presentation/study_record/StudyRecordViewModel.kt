/*
 * Adds no state or behavior, only a view model type for the activity.
 */
package com.tortario.timer.presentation.study_record

import com.tortario.qanda.baseapp.ui.base.BaseViewModelV2

class StudyRecordViewModel : BaseViewModelV2() {

}
