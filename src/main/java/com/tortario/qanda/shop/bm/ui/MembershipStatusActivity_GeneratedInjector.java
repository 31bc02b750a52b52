package com.tortario.qanda.shop.bm.ui;

public interface MembershipStatusActivity_GeneratedInjector {
    void injectMembershipStatusActivity();
}
