package com.tortario.qanda.deeplink;

import registry.DeepLinkRegistry;

import util.MatchIndexUtils;

public final class VideoExplanationDeepLinkModuleRegistry extends DeepLinkRegistry {

    public VideoExplanationDeepLinkModuleRegistry() {
        super(MatchIndexUtils.readMatchIndex(new String[]{""}), new String[0]);
    }
}
