package com.tortario.qanda.shop.bm.ui;

public interface CoinMembershipActivity_GeneratedInjector {
    void injectCoinMembershipActivity();
}
