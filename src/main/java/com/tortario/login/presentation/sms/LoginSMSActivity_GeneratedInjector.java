/*
 * Declares the no-argument inject() that Hilt_LoginSMSActivity calls once its first context is
 * available.
 */
package com.tortario.login.presentation.sms;

public interface LoginSMSActivity_GeneratedInjector {
    void inject();
}
