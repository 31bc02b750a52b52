package com.tortario.qanda.deeplink;

public final class CustomDeepLinkReceiver_MembersInjector {
}
