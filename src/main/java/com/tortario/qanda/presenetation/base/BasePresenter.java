/*
 * Lifecycle callbacks a presenter receives from its view.
 */
package com.tortario.qanda.presenetation.base;

public interface BasePresenter {
    void onCreate();
    void onDestroy();
    void onResume();
}
