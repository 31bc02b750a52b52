package com.tortario.qanda.setting.help;

import gq.a_2;

public final class HelpUrlRepositoryImpl_Factory implements a_2 {
    @Override
    public final Object get() {
        throw null;
    }
}
