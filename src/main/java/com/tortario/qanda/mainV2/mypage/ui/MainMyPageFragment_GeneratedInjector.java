/*
 * Interface the component is cast to so it can inject a MainMyPageFragment.
 */
package com.tortario.qanda.mainV2.mypage.ui;

public interface MainMyPageFragment_GeneratedInjector {
    void injectMainMyPageFragment(MainMyPageFragment mainMyPageFragment);
}
