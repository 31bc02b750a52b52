/*
 * Fills the activity's repository field from a provider. create wraps the provider in an injector.
 * injectMembers then fetches an instance from the provider on each call and assigns it through the
 * static helper.
 */
package com.tortario.qanda.presenetation.membership;

import com.tortario.qanda.data.repositoryImpl.FranchiseRankRepositoryImpl;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class FranchiseRankEventActivity_MembersInjector implements MembersInjector<FranchiseRankEventActivity> {
    private final Provider<FranchiseRankRepositoryImpl> wifiRankEventRepositoryProvider;

    public FranchiseRankEventActivity_MembersInjector(Provider<FranchiseRankRepositoryImpl> wifiRankEventRepositoryProvider) {  
        this.wifiRankEventRepositoryProvider = wifiRankEventRepositoryProvider;
    }

    public static MembersInjector<FranchiseRankEventActivity> create(Provider<FranchiseRankRepositoryImpl> wifiRankEventRepositoryProvider) {
      return new FranchiseRankEventActivity_MembersInjector(wifiRankEventRepositoryProvider);
    }

    @Override
    public void injectMembers(FranchiseRankEventActivity instance) {
        injectWifiRankEventRepository(instance, wifiRankEventRepositoryProvider.get());
    }

    public static void injectWifiRankEventRepository(FranchiseRankEventActivity instance, FranchiseRankRepositoryImpl wifiRankEventRepository) {
        // Writes the package-private field directly, which needs this class to share the
        // activity's package.
        instance.wifiRankEventRepository = wifiRankEventRepository;
    }
}
