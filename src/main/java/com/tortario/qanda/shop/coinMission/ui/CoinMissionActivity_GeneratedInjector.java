/*
 * Interface that the activity's component object is cast to, to inject CoinMissionActivity.
 */
package com.tortario.qanda.shop.coinMission.ui;

public interface CoinMissionActivity_GeneratedInjector {
    void inject(CoinMissionActivity activity);
}
