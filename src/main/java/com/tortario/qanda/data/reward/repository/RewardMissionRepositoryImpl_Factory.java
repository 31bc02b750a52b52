/*
 * A Provider whose get call throws a NullPointerException and returns no object.
 */
package com.tortario.qanda.data.reward.repository;

import bn.Provider;

public final class RewardMissionRepositoryImpl_Factory implements Provider {

    @Override
    public final Object get() {
        throw null;
    }
}
