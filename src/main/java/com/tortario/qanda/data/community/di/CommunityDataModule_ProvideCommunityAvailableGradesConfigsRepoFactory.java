/*
 * A Provider implementation whose get method throws a NullPointerException and returns no object.
 */
package com.tortario.qanda.data.community.di;

import bn.Provider;

public final class CommunityDataModule_ProvideCommunityAvailableGradesConfigsRepoFactory implements Provider {

    @Override
    public final Object get() {
        throw null;
    }
}
