/*
 * Type that q0's result is cast to for injecting the activity.
 */
package com.tortario.qanda.profile.ui;

public interface ProfileSchoolSelectActivity_GeneratedInjector {
    public void injectActivity(ProfileSchoolSelectActivity activity);
}
