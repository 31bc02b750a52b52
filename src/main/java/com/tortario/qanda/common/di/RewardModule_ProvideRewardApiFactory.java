/*
 * A Provider whose get call throws a NullPointerException and returns no object.
 */
package com.tortario.qanda.common.di;

import bn.Provider;

public final class RewardModule_ProvideRewardApiFactory implements Provider {

    @Override
    public final Object get() {
        throw null;
    }
}
