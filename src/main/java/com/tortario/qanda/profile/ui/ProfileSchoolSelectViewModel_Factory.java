/*
 * Factory for the school-select view model, exposed through the get method.
 */
package com.tortario.qanda.profile.ui;

public final class ProfileSchoolSelectViewModel_Factory
implements dp.a_2 {
    @Override
    public final Object get() {
        throw null;
    }
}
