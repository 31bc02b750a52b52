/*
 * Injects a LogRepositoryImpl by calling its findEmails with a map taken from the provider.
 * injectMembers discards the returned Observable, so nothing subscribes to it there. Each
 * injectMembers call fetches the map from the provider again.
 */
package com.tortario.qanda.data.repositoryImpl;

import dagger.MembersInjector;

import io.reactivex.Observable;

import java.util.ArrayList;
import java.util.Map;

import javax.inject.Provider;

public final class LogRepositoryImpl_MembersInjector implements MembersInjector<LogRepositoryImpl> {
  private final Provider<Map<String, String>> mapProvider;

  public LogRepositoryImpl_MembersInjector(Provider<Map<String, String>> mapProvider) {
    this.mapProvider = mapProvider;
  }

  public static MembersInjector<LogRepositoryImpl> create(
      Provider<Map<String, String>> mapProvider) {
    return new LogRepositoryImpl_MembersInjector(mapProvider);
  }

  @Override
  public void injectMembers(LogRepositoryImpl instance) {
    injectFindEmails(instance, mapProvider.get());
  }

  /**
   * Being static, it can be called with an explicit map, and the caller keeps the returned
   * Observable.
   */
  public static Observable<ArrayList<String>> injectFindEmails(
      LogRepositoryImpl instance, Map<String, String> map) {
    return instance.findEmails(map);
  }
}
