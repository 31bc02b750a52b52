/*
 * Builds the dependencies that four notice activities need and injects a NoticeEventRepositoryImpl
 * into each of them. A caller takes a Builder and must supply an ApplicationComponent; the
 * NoticeEventModule is optional and defaults to a new instance. build() then wires the providers
 * once in initialize. Retrofit is read from the ApplicationComponent through RetrofitProvider, the
 * module turns it into a NoticeEventRestApi, and that API feeds the repository. Both are wrapped
 * in DoubleCheck, so one component instance creates at most one API and one repository, and every
 * inject call receives that same repository.
 */
package com.tortario.qanda.di.component;

import com.tortario.qanda.data.network.NoticeEventRestApi;
import com.tortario.qanda.data.repositoryImpl.NoticeEventRepositoryImpl;
import com.tortario.qanda.di.module.NoticeEventModule;
import com.tortario.qanda.di.module.NoticeEventModule_ProvideNoticeEventRepositoryImplFactory;
import com.tortario.qanda.di.module.NoticeEventModule_ProvideNoticeEventRestApiFactory;
import com.tortario.qanda.presenetation.notice.NoticeEventActivity;
import com.tortario.qanda.presenetation.notice.NoticeEventActivity_MembersInjector;
import com.tortario.qanda.presenetation.notice.ViewEventNoticeActivity;
import com.tortario.qanda.presenetation.notice.ViewEventNoticeActivity_MembersInjector;
import com.tortario.qanda.presenetation.notice.ViewHiddenNoticeActivity;
import com.tortario.qanda.presenetation.notice.ViewHiddenNoticeActivity_MembersInjector;
import com.tortario.qanda.presenetation.notice.ViewNoticeActivity;
import com.tortario.qanda.presenetation.notice.ViewNoticeActivity_MembersInjector;

import dagger.internal.DoubleCheck;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import retrofit2.Retrofit;

public final class DaggerNoticeEventComponent implements NoticeEventComponent {
  /**
   * Not cached itself: each get() asks the application component again, but only the
   * DoubleCheck-wrapped API factory calls it, so the lookup happens once.
   */
  private RetrofitProvider retrofitProvider;

  private Provider<NoticeEventRestApi> provideNoticeEventRestApiProvider;

  private Provider<NoticeEventRepositoryImpl> provideNoticeEventRepositoryImplProvider;

  private DaggerNoticeEventComponent(Builder builder) {
    initialize(builder);
  }

  public static Builder builder() {
    return new Builder();
  }

  /**
   * Order matters: each factory's create call captures the provider field as it stands at that
   * moment, so assigning the repository provider before the API provider would hand it null and
   * fail on the first injection.
   */
  private void initialize(final Builder builder) {

    // builder.applicationComponent is non-null here because build() refuses to construct the
    // component without it, and no Retrofit is requested yet.
    this.retrofitProvider = new RetrofitProvider(builder.applicationComponent);

    // DoubleCheck.provider memoizes the first result under a lock, making this API a single
    // instance for the component's lifetime.
    this.provideNoticeEventRestApiProvider =
        DoubleCheck.provider(
            NoticeEventModule_ProvideNoticeEventRestApiFactory.create(
                builder.noticeEventModule, retrofitProvider));

    this.provideNoticeEventRepositoryImplProvider =
        DoubleCheck.provider(
            NoticeEventModule_ProvideNoticeEventRepositoryImplFactory.create(
                builder.noticeEventModule, provideNoticeEventRestApiProvider));
  }

  /**
   * Each public overload only forwards to a private helper, and the helper's returned instance is
   * discarded.
   */
  @Override
  public void inject(NoticeEventActivity activity) {
    injectNoticeEventActivity(activity);
  }

  @Override
  public void inject(ViewEventNoticeActivity activity) {
    injectViewEventNoticeActivity(activity);
  }

  @Override
  public void inject(ViewHiddenNoticeActivity activity) {
    injectViewHiddenNoticeActivity(activity);
  }

  @Override
  public void inject(ViewNoticeActivity activity) {
    injectViewNoticeActivity(activity);
  }

  private NoticeEventActivity injectNoticeEventActivity(NoticeEventActivity instance) {
    // Whichever of the four activities is injected first triggers creation of Retrofit lookup, API
    // and repository; later injections reuse the cached repository.
    NoticeEventActivity_MembersInjector.injectNoticeEventRepository(
        instance, provideNoticeEventRepositoryImplProvider.get());
    return instance;
  }

  private ViewEventNoticeActivity injectViewEventNoticeActivity(
      ViewEventNoticeActivity instance) {
    // Same repository instance as the other notice activities receive, since all four read the one
    // memoized provider.
    ViewEventNoticeActivity_MembersInjector.injectNoticeEventRespository(
        instance, provideNoticeEventRepositoryImplProvider.get());
    return instance;
  }

  private ViewHiddenNoticeActivity injectViewHiddenNoticeActivity(
      ViewHiddenNoticeActivity instance) {
    ViewHiddenNoticeActivity_MembersInjector.injectNoticeEventRespository(
        instance, provideNoticeEventRepositoryImplProvider.get());
    return instance;
  }

  private ViewNoticeActivity injectViewNoticeActivity(ViewNoticeActivity instance) {
    ViewNoticeActivity_MembersInjector.injectNoticeEventRespository(
        instance, provideNoticeEventRepositoryImplProvider.get());
    return instance;
  }

  public static final class Builder {
    private NoticeEventModule noticeEventModule;

    private ApplicationComponent applicationComponent;

    private Builder() {}

    /**
     * The module can be built with no arguments, so it is defaulted; the application component
     * cannot, so its absence throws IllegalStateException here instead of surfacing later as a
     * NullPointerException inside RetrofitProvider.
     */
    public NoticeEventComponent build() {
      if (noticeEventModule == null) {
        this.noticeEventModule = new NoticeEventModule();
      }
      if (applicationComponent == null) {
        throw new IllegalStateException(
            ApplicationComponent.class.getCanonicalName() + " must be set");
      }
      return new DaggerNoticeEventComponent(this);
    }

    /**
     * Null is rejected at once with a NullPointerException; calling the setter twice keeps the
     * last module.
     */
    public Builder noticeEventModule(NoticeEventModule noticeEventModule) {
      this.noticeEventModule = Preconditions.checkNotNull(noticeEventModule);
      return this;
    }

    public Builder applicationComponent(ApplicationComponent applicationComponent) {
      this.applicationComponent = Preconditions.checkNotNull(applicationComponent);
      return this;
    }
  }

  private static class RetrofitProvider implements Provider<Retrofit> {
    private final ApplicationComponent applicationComponent;

    RetrofitProvider(ApplicationComponent applicationComponent) {
      this.applicationComponent = applicationComponent;
    }

    /**
     * Preconditions.checkNotNull throws NullPointerException with this message if the application
     * component returns null, so a null Retrofit never reaches the module's factory.
     */
    @Override
    public Retrofit get() {
      return Preconditions.checkNotNull(
          applicationComponent.retrofit(),
          "Cannot return null from a non-@Nullable component method");
    }
  }
}
