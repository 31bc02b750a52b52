package com.tortario.qanda.shop.coinMission.ui;

public final class CoinMissionViewModel_HiltModules {
    public static abstract class BindsModule {
    }

    public static final class KeyModule {
    }
}
