/*
 * Passes a byte array and a string array unchanged to the superclass constructor.
 */
package com.tortario.menu.deeplink;

import W5.f_2;

public final class MenuDeepLinkModuleRegistry extends f_2 {
    public MenuDeepLinkModuleRegistry(byte[] bArr, String[] strArr) {
        super(bArr, strArr);
    }
}
