/*
 * Assigns FirstUserQuestActivity's questRepository from a stored Provider. injectMembers asks the
 * provider once per call and writes the field through the static setter.
 */
package com.tortario.qanda.presenetation.tutorial;

import com.tortario.qanda.data.repositoryImpl.QuestRepositoryImpl;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class FirstUserQuestActivity_MembersInjector implements MembersInjector<FirstUserQuestActivity> {
  private final Provider<QuestRepositoryImpl> questRepositoryProvider;

  public FirstUserQuestActivity_MembersInjector(
      Provider<QuestRepositoryImpl> questRepositoryProvider) {
    this.questRepositoryProvider = questRepositoryProvider;
  }

  public static MembersInjector<FirstUserQuestActivity> create(
      Provider<QuestRepositoryImpl> questRepositoryProvider) {
    return new FirstUserQuestActivity_MembersInjector(questRepositoryProvider);
  }

  @Override
  public void injectMembers(FirstUserQuestActivity instance) {
    // Calling this again asks the provider again and overwrites the field.
    injectQuestRepository(instance, questRepositoryProvider.get());
  }

  public static void injectQuestRepository(FirstUserQuestActivity instance,
      QuestRepositoryImpl questRepository) {
    instance.questRepository = questRepository;
  }
}
