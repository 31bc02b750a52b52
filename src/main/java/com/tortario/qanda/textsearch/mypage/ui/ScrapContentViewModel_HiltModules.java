/*
 * Groups two empty nested classes, a final KeyModule and an abstract BindsModule.
 */
package com.tortario.qanda.textsearch.mypage.ui;

public final class ScrapContentViewModel_HiltModules {
    public static final class KeyModule {}

    public abstract static class BindsModule {}
}
