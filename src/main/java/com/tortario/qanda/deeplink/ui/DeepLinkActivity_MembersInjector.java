package com.tortario.qanda.deeplink.ui;

public final class DeepLinkActivity_MembersInjector {
}
