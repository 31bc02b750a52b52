/*
 * Produces a UserEntityMapper straight from the module, with no dependencies to resolve. Each get
 * calls provideUserEntityMapper again and throws NullPointerException if it returns null.
 */
package com.tortario.qanda.di.module;

import com.tortario.qanda.data.model.mapper.UserEntityMapper;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class MeUserModule_ProvideUserEntityMapperFactory implements Factory<UserEntityMapper> {

    private final MeUserModule module;

    public MeUserModule_ProvideUserEntityMapperFactory(MeUserModule module) {
        this.module = module;
    }

    @Override
    public UserEntityMapper get() {
        return provideInstance(module);
    }

    public static UserEntityMapper provideInstance(MeUserModule module) {
        // With no providers to resolve, this only forwards to the null-checking proxy, so
        // provideInstance and proxyProvideUserEntityMapper give the same result for the same
        // module.
        return proxyProvideUserEntityMapper(module);
    }

    public static MeUserModule_ProvideUserEntityMapperFactory create(MeUserModule module) {
        return new MeUserModule_ProvideUserEntityMapperFactory(module);
    }

    public static UserEntityMapper proxyProvideUserEntityMapper(MeUserModule instance) {
        return Preconditions.checkNotNull(instance.provideUserEntityMapper(), "Cannot return null from a non-@Nullable @Provides method");
    }

}
