package com.tortario.qanda.deeplink;

import registry.DeepLinkRegistry;

import util.MatchIndexUtils;

public final class SettingDeepLinkModuleRegistry extends DeepLinkRegistry {

    public SettingDeepLinkModuleRegistry() {
        super(MatchIndexUtils.readMatchIndex(new String[]{""}), new String[0]);
    }
}
