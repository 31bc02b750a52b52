package com.tortario.qanda.shop.coinMission.ui;

public interface CoinMissionFragment_GeneratedInjector {
    void injectCoinMissionFragment(CoinMissionFragment coinMissionFragment);
}
