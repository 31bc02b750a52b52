package com.tortario.reviewnote.deeplink;

import kp.l_2;

import x7.a_2;

public final class ReviewNoteDeepLinkModuleRegistry extends a_2 {
    public ReviewNoteDeepLinkModuleRegistry() {
        super(l_2.T(new String[]{""}), new String[0]);
    }
}
