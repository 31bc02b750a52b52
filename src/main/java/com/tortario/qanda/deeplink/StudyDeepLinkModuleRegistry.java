package com.tortario.qanda.deeplink;

import kp.l_2;

import x7.a_2;

public final class StudyDeepLinkModuleRegistry extends a_2 {

    public StudyDeepLinkModuleRegistry() {
        super(l_2.T(new String[]{""}), new String[0]);
    }
}
