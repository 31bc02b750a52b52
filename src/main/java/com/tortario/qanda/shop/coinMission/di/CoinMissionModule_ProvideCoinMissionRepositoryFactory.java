package com.tortario.qanda.shop.coinMission.di;

import gq.a_2;

public final class CoinMissionModule_ProvideCoinMissionRepositoryFactory implements a_2 {
    @Override
    public final Object get() {
        throw null;
    }
}
