package com.tortario.qanda.schoollife.deeplink;

import t8.a_2;

import u8.c_2;

public final class SchoolLifeDeepLinkModuleRegistry extends a_2 {
    public SchoolLifeDeepLinkModuleRegistry() {
        super(c_2.a(new String[]{""}), new String[0]);
    }
}
