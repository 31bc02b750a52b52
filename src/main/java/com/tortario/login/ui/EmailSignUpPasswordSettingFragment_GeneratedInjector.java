/*
 * Declares the method that Hilt_EmailSignUpPasswordSettingFragment calls once on attach, passing
 * itself.
 */
package com.tortario.login.ui;

public interface EmailSignUpPasswordSettingFragment_GeneratedInjector {
    void injectEmailSignUpPasswordSettingFragment(EmailSignUpPasswordSettingFragment emailSignUpPasswordSettingFragment);
}
