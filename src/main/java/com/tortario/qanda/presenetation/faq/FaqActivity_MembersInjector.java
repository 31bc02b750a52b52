/*
 * Puts a FaqRepositoryImpl from a Provider into FaqActivity's faqRepository field. create or the
 * constructor stores the provider. Each injectMembers call gets one instance from it and assigns
 * it through the static injectFaqRepository.
 */
package com.tortario.qanda.presenetation.faq;

import com.tortario.qanda.data.repositoryImpl.FaqRepositoryImpl;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class FaqActivity_MembersInjector implements MembersInjector<FaqActivity> {
  private final Provider<FaqRepositoryImpl> faqRepositoryProvider;

  public FaqActivity_MembersInjector(Provider<FaqRepositoryImpl> faqRepositoryProvider) {
    this.faqRepositoryProvider = faqRepositoryProvider;
  }

  public static MembersInjector<FaqActivity> create(
      Provider<FaqRepositoryImpl> faqRepositoryProvider) {
    return new FaqActivity_MembersInjector(faqRepositoryProvider);
  }

  @Override
  public void injectMembers(FaqActivity instance) {
    // Calls get() on every injection, so whether activities share one repository depends on how
    // the provider is scoped.
    injectFaqRepository(instance, faqRepositoryProvider.get());
  }

  /**
   * A plain field write, which is why faqRepository in FaqActivity cannot be private.
   */
  public static void injectFaqRepository(FaqActivity instance, FaqRepositoryImpl faqRepository) {
    instance.faqRepository = faqRepository;
  }
}
