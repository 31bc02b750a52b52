/*
 * A Provider implementation whose get method throws a NullPointerException and returns no object.
 */
package com.tortario.qanda.data.membership.repository;

import bn.Provider;

public final class MembershipFeatureRepositoryImpl_Factory implements Provider {

    @Override
    public final Object get() {
        throw null;
    }
}
