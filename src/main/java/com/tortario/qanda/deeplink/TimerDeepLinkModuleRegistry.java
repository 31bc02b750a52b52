package com.tortario.qanda.deeplink;

import registry.DeepLinkRegistry;

import util.MatchIndexUtils;

public final class TimerDeepLinkModuleRegistry extends DeepLinkRegistry {

    public TimerDeepLinkModuleRegistry() {
        super(MatchIndexUtils.readMatchIndex(new String[]{""}), new String[0]);
    }
}
