package com.tortario.qanda.deeplink;

import kp.l_2;

import x7.a_2;

public final class BadgeDeepLinkModuleRegistry extends a_2 {

    public BadgeDeepLinkModuleRegistry() {
        super(l_2.T(new String[]{""}), new String[0]);
    }
}
