package com.tortario.qanda.schoolexam

internal suspend fun processNotConsumedPurchase(schoolExamWebViewFragment: SchoolExamWebViewFragment) {
    // Verification runs only when the preference store holds at least one entry.
    if (schoolExamWebViewFragment.viewModel.schoolExamPreferenceStorage.sharedPrefs.all.isNotEmpty()) {
        schoolExamWebViewFragment.viewModel.verifyStoredPurchases()
    }
}
