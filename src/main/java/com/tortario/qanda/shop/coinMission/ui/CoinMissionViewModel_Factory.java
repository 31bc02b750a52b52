package com.tortario.qanda.shop.coinMission.ui;

import gq.a_2;

public final class CoinMissionViewModel_Factory implements a_2 {
    @Override
    public final Object get() {
        throw null;
    }
}
