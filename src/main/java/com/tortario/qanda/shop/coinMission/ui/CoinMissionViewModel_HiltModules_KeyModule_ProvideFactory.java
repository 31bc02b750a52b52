package com.tortario.qanda.shop.coinMission.ui;

import gq.a_2;

public final class CoinMissionViewModel_HiltModules_KeyModule_ProvideFactory implements a_2 {

    public static final class InstanceHolder {
        static {
            new CoinMissionViewModel_HiltModules_KeyModule_ProvideFactory();
        }
    }

    @Override
    public final Object get() {
        return "com.tortario.qanda.shop.coinMission.ui.CoinMissionViewModel";
    }
}
