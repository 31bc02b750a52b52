/*
 * Declares one method, injectActivity, taking a PremiumStatusActivity; Hilt_PremiumStatusActivity
 * casts its component to this type.
 */
package com.tortario.premium.web;

public interface PremiumStatusActivity_GeneratedInjector {
    void injectActivity(PremiumStatusActivity premiumStatusActivity);
}
