package com.tortario.qanda.deeplink;

import registry.CategoryChipClickListener;

import registryutils.DismissClickListener;

public final class AppDeepLinkModuleRegistry extends CategoryChipClickListener {

    public AppDeepLinkModuleRegistry() {
        super(DismissClickListener.fromStrings(new String[]{""}),
                new String[0]
        );
    }

}
