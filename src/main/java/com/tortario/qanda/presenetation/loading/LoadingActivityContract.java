/*
 * Contract between the loading screen and its presenter: View lists the screens and dialogs the
 * presenter can show, and Presenter the two entry points the view calls.
 */
package com.tortario.qanda.presenetation.loading;

import com.tortario.qanda.presenetation.base.BasePresenter;

public interface LoadingActivityContract {

    interface View {
        void showLoadingFragment(String versionName);
        void showLoginFragment();
        void showLoginExistActivity();
        void showRetryNetworkDialog();
        void showVersionDialog(boolean isForceUpdate);
        void showToastMessage(int resId);
        void checkNeedTutorial();
    }

    interface Presenter extends BasePresenter {
        void startLoading();
        void retryCheckForUpdate();
    }
}
