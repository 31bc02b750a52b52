/*
 * A Provider whose get call throws a NullPointerException and never returns a value.
 */
package com.tortario.qanda.common.di;

import bn.Provider;

public final class RewardModule_ProvideRewardMissionRepositoryFactory implements Provider {

    @Override
    public final Object get() {
        throw null;
    }
}
