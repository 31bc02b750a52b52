/*
 * Keeps the signed-in user's account state in step between the server APIs and the local stores.
 * Login flows save a token in LocalStore, then fetch the profile through meRestApi.getMe, map it
 * with userEntityMapper and write it to the Realm user store. Every network call here is
 * subscribed on a new thread, and most results are delivered on the Android main thread, where the
 * cached profile is written. Profile fetches also push the current Firebase messaging token
 * through sendRegistrationToServer; a 403 from that push, or a false login check, drops the login
 * token. Environment flags are read from a local cache before asking the server, and written to
 * that cache before the server update.
 */
package com.tortario.qanda.data.repositoryImpl;

import android.annotation.SuppressLint;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.support.annotation.Nullable;
import android.util.Log;

import com.google.devtools.build.android.desugar.runtime.ThrowableExtension;
import com.google.firebase.iid.FirebaseInstanceId;
import com.google.gson.JsonObject;
import com.tortario.domain.entity.registration.MegaStudyDeviceRegistrationResult;
import com.tortario.domain.entity.registration.MegaStudyLoginResult;
import com.tortario.domain.entity.registration.WithDrawalReason;
import com.tortario.domain.entity.user.MeConfiguration;
import com.tortario.domain.entity.user.MeEnvironment;
import com.tortario.domain.entity.user.MeStatistics;
import com.tortario.domain.entity.user.SendableProfile;
import com.tortario.domain.entity.user.University;
import com.tortario.qanda.data.cache.LocalStore;
import com.tortario.qanda.data.cache.MeEnvironmentStore;
import com.tortario.qanda.data.cache.MeUserRealmStore;
import com.tortario.qanda.data.model.mapper.UserEntityMapper;
import com.tortario.qanda.data.model.realmModel.account.CachedMe;
import com.tortario.qanda.data.model.realmModel.account.CachedUniversity;
import com.tortario.qanda.data.network.DeviceRestApi;
import com.tortario.qanda.data.network.LoginRestApi;
import com.tortario.qanda.data.network.MeRestApi;
import com.tortario.qanda.data.network.MegaStudyRestApi;
import com.tortario.qanda.data.repository.MeRepository;

import io.reactivex.Completable;
import io.reactivex.Observable;
import io.reactivex.Single;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.HashMap;
import java.util.List;

import javax.inject.Inject;

import org.jetbrains.annotations.NotNull;

import retrofit2.HttpException;

public class MeRepositoryImpl implements MeRepository {

    MeRestApi meRestApi;
    MeUserRealmStore meUserRealmStore;
    LoginRestApi loginRestApi;
    UserEntityMapper userEntityMapper;
    LocalStore localStore;
    DeviceRestApi deviceRestApi;
    /**
     * Identifier of this device, sent with every FCM token post and in the device registration
     * step of performMegaStudyLogin.
     */
    String deviceId;
    MegaStudyRestApi megaStudyRestApi;
    ConstantRepositoryImpl constantRepository;
    MeEnvironmentStore meEnvironmentStore;

    /**
     * All ten collaborators come from dependency injection; the class creates none of its own and
     * never reassigns them afterwards.
     */
    @Inject
    public MeRepositoryImpl(MeRestApi meRestApi, MeUserRealmStore meUserRealmStore,
                            LoginRestApi loginRestApi, UserEntityMapper userEntityMapper,
                            LocalStore localStore, DeviceRestApi deviceRestApi, String deviceId,
                            MegaStudyRestApi megaStudyRestApi, ConstantRepositoryImpl constantRepository,
                            MeEnvironmentStore meEnvironmentStore) {

        this.meRestApi = meRestApi;
        this.meUserRealmStore = meUserRealmStore;
        this.loginRestApi = loginRestApi;
        this.userEntityMapper = userEntityMapper;
        this.localStore = localStore;
        this.deviceRestApi = deviceRestApi;
        this.deviceId = deviceId;
        this.megaStudyRestApi = megaStudyRestApi;
        this.constantRepository = constantRepository;
        this.meEnvironmentStore = meEnvironmentStore;
    }

    /**
     * Reads only the Realm store, with no network call; the result may be null, as the annotation
     * allows.
     */
    @Nullable
    @Override
    public CachedMe getMe() {
        return meUserRealmStore.getMe();
    }

    /**
     * Asks the server whether the stored token still works. A false reply erases the local token
     * on the main thread before subscribers receive it. An error passes through untouched and
     * leaves the token in place.
     */
    public Observable<Boolean> checkLoggedIn() {
        return meRestApi.checkLoggedIn()
                .subscribeOn(Schedulers.newThread())
                .observeOn(AndroidSchedulers.mainThread())
                .doOnNext(logged -> {
                    if (!logged) {
                        setLoginToken(null);
                    }
                });
    }

    /**
     * Fire-and-forget refresh: the subscription is not returned, so callers can neither cancel it
     * nor learn its outcome. A transport error in the Result wrapper is printed and dropped.
     * Unsuccessful or bodyless responses are filtered out silently, so in those cases the cached
     * user stays as it was.
     */
    @Override
    @SuppressLint({"RxLeakedSubscription", "RxSubscribeOnError"})
    public void invalidateMe() {
        Log.i("MeRepository", "invalidateMe");

        // filter passes completion through even when it drops the item, so doOnComplete still
        // pushes the FCM token after a fetch that stored nothing.
        meRestApi.getMe()
                .subscribeOn(Schedulers.newThread())
                .filter(meResult -> {
                    if (meResult.isError()) {
                        ThrowableExtension.printStackTrace(meResult.error());
                        return false;
                    }
                    return true;
                })
                .map(meResult_ -> meResult_.response())
                .filter(meResponse -> meResponse.isSuccessful() && meResponse.body() != null)
                .observeOn(AndroidSchedulers.mainThread())
                .filter(meResponse -> {
                    if (meResponse.body() == null) {
                        clearMeRealmStore();
                    }
                    return meResponse.body() != null;
                })
                .subscribeOn(Schedulers.newThread())
                .map(response -> response.body())
                .map(me -> userEntityMapper.toCached(me))
                .observeOn(AndroidSchedulers.mainThread())
                .map(me -> meUserRealmStore.putMe(me))
                .doOnComplete(() -> sendRegistrationToServer(FirebaseInstanceId.getInstance().getToken()))
                .doOnError((e) -> ThrowableExtension.printStackTrace(e))
                .subscribe();
    }

    /**
     * Clears both the cached user and the cached environment flags. Logout and withdrawal also
     * clear local data and constants on top of this.
     */
    private void clearMeRealmStore(){
        meUserRealmStore.clear();
        meEnvironmentStore.clear();
    }

    @Override
    public Completable updateMe(SendableProfile profile) {
        // Builds a partial update: only non-null profile fields are put in the map, so null fields
        // are simply absent from the request. Grade, school and university go through
        // String.valueOf, so a grade of 3 is sent as "3". other_profile_image_keys is put exactly
        // as the getter returns it.
        HashMap map = new HashMap<>();
        if (profile.getGrade() != null) {
            map.put("grade", String.valueOf(profile.getGrade()));
        }

        if (profile.getProfileBackgroundImageKey() != null) {
            map.put("profile_background_image_key", profile.getProfileBackgroundImageKey());
        }

        if (profile.getProfileImageKey() != null) {
            map.put("profile_image_key", profile.getProfileImageKey());
        }

        if (profile.getNickname() != null) {
            map.put("nickname", profile.getNickname());
        }

        if (profile.getMajor() != null) {
            map.put("major", profile.getMajor());
        }

        if (profile.getSchool() != null) {
            map.put("school", String.valueOf(profile.getSchool()));
        }

        if (profile.getSelfIntro() != null) {
            map.put("self_intro", profile.getSelfIntro());
        }

        if (profile.getUniversity() != null) {
            map.put("university", String.valueOf(profile.getUniversity()));
        }

        if (profile.getOtherProfileImageKeys() != null) {
            map.put("other_profile_image_keys", profile.getOtherProfileImageKeys());
        }

        // Once the server accepts the update, both refresh paths start as separate fire-and-forget
        // fetches. The returned Completable therefore completes before either cached profile is
        // reloaded.
        return meRestApi.updateProfile(map)
                .subscribeOn(Schedulers.newThread())
                .observeOn(AndroidSchedulers.mainThread())
                .doOnComplete(() -> {
                    invalidateMe();
                    invalidateTeacherMe();
                });
    }

    @Override
    public Single<MeConfiguration> getMeConfiguration() {
        return meRestApi.getMeConfiguration()
                .subscribeOn(Schedulers.newThread())
                .observeOn(AndroidSchedulers.mainThread());
    }

    @Override
    public Completable updateMeConfiguration(MeConfiguration meConfiguration) {
        // Only save_search_history is sent, as the string form of the getter's value, for example
        // "true"; no other configuration field reaches the server.
        HashMap<String,String> map = new HashMap<>();
        map.put("save_search_history", String.valueOf(meConfiguration.getSaveSearchHistory()));
        return meRestApi.updateMeConfiguration(map)
                .subscribeOn(Schedulers.newThread())
                .observeOn(AndroidSchedulers.mainThread());
    }

    /**
     * Sends the flag to the teacher-profile endpoint as "true" or "false", then refreshes the
     * cache through invalidateTeacherMe only.
     */
    @Override
    public Completable updateReceiveTargetQuestion(boolean isReceive) {
        HashMap map = new HashMap<>();
        map.put("receive_targeted_question", String.valueOf(isReceive));
        return meRestApi.updateTeacherProfile(map)
                .subscribeOn(Schedulers.newThread())
                .observeOn(AndroidSchedulers.mainThread())
                .doOnComplete(() -> {
                    invalidateTeacherMe();
                });
    }

    /**
     * Same pipeline as invalidateMe, except that the first response filter checks only
     * isSuccessful. A successful response with an empty body therefore reaches the next filter,
     * which clears the cached user and the environment store. Errors are printed, and the FCM push
     * still runs on completion.
     */
    @Override
    public void invalidateTeacherMe() {
        meRestApi.getMe()
                .subscribeOn(Schedulers.newThread())
                .filter(meResult -> {
                    if (meResult.isError()) {
                        ThrowableExtension.printStackTrace(meResult.error());
                        return false;
                    }
                    return true;
                })
                .map(meResult_ -> meResult_.response())
                .filter(meResponse -> meResponse.isSuccessful())
                .observeOn(AndroidSchedulers.mainThread())
                .filter(meResponse -> {
                    if (meResponse.body() == null) {
                        clearMeRealmStore();
                    }
                    return meResponse.body() != null;
                })
                .subscribeOn(Schedulers.newThread())
                .map(response -> response.body())
                .map(me ->userEntityMapper.toCached(me))
                .observeOn(AndroidSchedulers.mainThread())
                .map(me -> meUserRealmStore.putMe(me))
                .doOnComplete(() -> sendRegistrationToServer(FirebaseInstanceId.getInstance().getToken()))
                .doOnError((e) -> ThrowableExtension.printStackTrace(e))
                .subscribe();
    }

    /**
     * Registers the Firebase messaging token for this device; a null token returns at once without
     * any request. Success needs no handling. An HTTP 403 is treated as a lost session: the token
     * is set to null and both caches are cleared. Every error, 403 included, is then printed.
     */
    public void sendRegistrationToServer(String fcmToken) {
        if (fcmToken == null) return;
        deviceRestApi.postFcm(deviceId, fcmToken)
                .subscribeOn(Schedulers.newThread())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(() -> {

                }, e -> {
                    if (e instanceof HttpException) {
                        if (((HttpException) e).code() == 403) {
                            setLoginToken(null);
                            clearMeRealmStore();
                        }
                    }
                    ThrowableExtension.printStackTrace(e);
                });
    }

    /**
     * Works like invalidateMe but returns the stream, so nothing happens until a caller
     * subscribes. It emits the stored CachedMe once on success. On a transport error, an
     * unsuccessful response or a null body it completes empty and never clears caches. The FCM
     * push runs on completion in every case.
     */
    public Observable<CachedMe> initMe() {
        Log.i("MeRepository", "initMe");
        return meRestApi.getMe()
                .subscribeOn(Schedulers.newThread())
                .filter(meResult -> {
                    if (meResult.isError()) {
                        ThrowableExtension.printStackTrace(meResult.error());
                        return false;
                    }
                    return true;
                })
                .map(meResult_ -> meResult_.response())
                .filter(meResponse -> meResponse.isSuccessful() && meResponse.body() != null)
                .map(response -> response.body())
                .map(me -> userEntityMapper.toCached(me))
                .observeOn(AndroidSchedulers.mainThread())
                .map(me -> meUserRealmStore.putMe(me))
                .doOnComplete(() -> sendRegistrationToServer(FirebaseInstanceId.getInstance().getToken()));
    }

    /**
     * Emits one Boolean per Result. It is true when the Result holds a response with a body, and
     * false otherwise. A transport error leaves the token alone, while a missing response or a
     * missing body sets the login token to null.
     */
    public Observable<Boolean> initMeBoolean() {
        Log.i("MeRepository", "initMe");
        return meRestApi.getMe()
                .subscribeOn(Schedulers.newThread())
                .map(meEntityResult -> {
                    if (!meEntityResult.isError() && meEntityResult.response() != null &&
                            meEntityResult.response().body() != null){
                        // map runs on the new thread, so the Realm write is posted to the main
                        // looper instead. That write runs asynchronously, after this lambda has
                        // already returned true.
                        new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                meUserRealmStore.putMe(userEntityMapper.toCached(meEntityResult.response().body()));
                            }
                        }, 0);
                        return true;
                    } else if (!meEntityResult.isError() && meEntityResult.response() == null) {
                        localStore.setLoginToken(null);
                    } else if (!meEntityResult.isError() && meEntityResult.response() != null
                            && meEntityResult.response().body() == null) {
                        localStore.setLoginToken(null);
                    }
                    return false;
                })
                .observeOn(AndroidSchedulers.mainThread())
                .doOnNext(success -> {
                    if (success) sendRegistrationToServer(FirebaseInstanceId.getInstance().getToken());
                });
    }

    @Override
    public Single<MeStatistics> getMeStatistics() {
        return meRestApi.getMeStatistics()
                .subscribeOn(Schedulers.newThread())
                .observeOn(AndroidSchedulers.mainThread());
    }

    /**
     * Fire-and-forget deletion. The caches are cleared only after the server confirms the
     * deletion. A failure is printed and leaves the cache as it was. The login token is not
     * touched here.
     */
    public void deleteMe() {
        meRestApi.deleteMe()
                .subscribeOn(Schedulers.newThread())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(() -> {
                    clearMeRealmStore();
                }, e -> ThrowableExtension.printStackTrace(e));
    }

    /**
     * Synchronous despite the Observable return type. All local data is cleared first, then the
     * Realm user. The environment store and constants are cleared only if the user clear returned
     * true, and that same Boolean is what the Observable emits.
     */
    @Override
    public Observable<Boolean> logout() {
        localStore.clearAllLocalData();
        boolean result  = (meUserRealmStore.clear());
        if(result) {
            meEnvironmentStore.clear();
            constantRepository.clear();
        }
        return Observable.just(result);
    }

    @Override
    public Observable<Boolean> checkLoginToken() {
        if (getLoginToken() != null) {
            Log.i("MeRepository", "checkLoginToken");
            return initMeBoolean();
        } else {
            clearMeRealmStore();
            return Observable.just(false);
        }
    }

    @Override
    public String getLoginToken() {
        return localStore.getLoginToken();
    }

    public String getFacebookLoginToken() {
        return localStore.getFaceBookAccKey();
    }

    public String getMegaStudyAccKey() {
        return localStore.getMegastudyAccKey();
    }

    public String getMegaStudyEncInfo() {
        return localStore.getMegastudyAccKey();
    }

    /**
     * Passing null removes the token; every failed login branch below uses this, directly or
     * through localStore, to drop a stale key.
     */
    @Override
    public void setLoginToken(String token) {
        localStore.setLoginToken(token);
    }

    /**
     * The old token is dropped before the request, so a failed or erroring login cannot leave the
     * previous session's token behind. map stores the new key or null. switchMap into
     * initMeBoolean then means true only when both the key and the profile fetch succeed. For
     * example, a key with a bodyless getMe response gives false, and initMeBoolean clears the
     * token again.
     */
    @Override
    public Observable<Boolean> performLogin(String email, String password) {
        setLoginToken(null);
        return loginRestApi.login(email, password)
                .subscribeOn(Schedulers.newThread())
                .map(loginToken -> {
                    if (loginToken.getKey() != null) {
                        localStore.setLoginToken(loginToken.getKey());
                    } else {
                        localStore.setLoginToken(null);
                    }

                    return loginToken.getKey() != null;
                })
                .toObservable()
                .observeOn(AndroidSchedulers.mainThread())
                .switchMap(success -> {
                    if(success) return initMeBoolean();
                    else return Observable.just(false);
                });
    }

    /**
     * Same shape as performLogin, but the profile step uses initMe. If that fetch fails, no
     * Boolean is emitted and the stream just completes. True comes only when a user was stored.
     */
    @Override
    public Observable<Boolean> performFacebookLogin(String token) {
        setLoginToken(null);
        return loginRestApi.facebookLogin(token)
                .subscribeOn(Schedulers.newThread())
                .map(loginToken -> {
                    if (loginToken != null && loginToken.getKey() != null) {
                        localStore.setLoginToken(loginToken.getKey());
                    } else {
                        localStore.setLoginToken(null);
                    }
                    return loginToken.getKey() != null;
                })
                .toObservable()
                .observeOn(AndroidSchedulers.mainThread())
                .switchMap(success -> {
                    if(success) return initMe().map(me -> (me != null));
                    else return Observable.just(false);
                });
    }

    @Override
    public Observable<Boolean> performMegaStudyLogin(String megastudyId, String megastudyPassword, int universityId) {
        // First of three chained steps: registers the device with its model, OS release and SDK
        // level. A transport error, a non-2xx response or a result code other than 0 gives false.
        // With code 0, the reqKey from the registration body is handed to loginToMegaStudySever.
        return megaStudyRestApi.registerDevice("YOUR_MEGASTUDY_APP_KEY", deviceId, Build.MODEL, Build.VERSION.RELEASE, Build.VERSION.SDK_INT, universityId)
                .subscribeOn(Schedulers.newThread())
                .observeOn(AndroidSchedulers.mainThread())
                .switchMap(megaStudyDeviceRegistrationResultResult -> {
                    if (megaStudyDeviceRegistrationResultResult.isError()) {
                        return Observable.just(false);
                    } else {
                        if (megaStudyDeviceRegistrationResultResult.response().isSuccessful()) {
                            MegaStudyDeviceRegistrationResult megaStudyDeviceRegistrationResult = megaStudyDeviceRegistrationResultResult.response().body();
                            if (megaStudyDeviceRegistrationResult.getResult() == 0) {
                                return loginToMegaStudySever(megaStudyDeviceRegistrationResult.getReqKey(), megastudyId, megastudyPassword, universityId);
                            } else {
                                return Observable.just(false);
                            }
                        } else {
                            return Observable.just(false);
                        }
                    }
                });
    }

    /**
     * Second step: logs in with the reqKey and credentials and requires result code 0. The first
     * entry of getAData then supplies the acc key and enc info passed to loginToMegaStudy. Every
     * other outcome gives false, and universityId is passed through unchanged.
     */
    public Observable<Boolean> loginToMegaStudySever(String reqKey, String megastudyId, String megastudyPassword, int universityId) {
        return megaStudyRestApi.login(reqKey, megastudyId, megastudyPassword, 1)
                .subscribeOn(Schedulers.newThread())
                .observeOn(AndroidSchedulers.mainThread())
                .switchMap(megaStudyLoginResultResult -> {
                    if (megaStudyLoginResultResult.isError()) {
                        return Observable.just(false);
                    } else {
                        if (megaStudyLoginResultResult.response().isSuccessful()) {
                            MegaStudyLoginResult megaStudyLoginResult = megaStudyLoginResultResult.response().body();
                            if (megaStudyLoginResult.getResult() == 0) {
                                return loginToMegaStudy(megaStudyLoginResult.getAData().get(0).getAcc_key(), megaStudyLoginResult.getAData().get(0).getEnc_info(), universityId);
                            } else {
                                return Observable.just(false);
                            }
                        } else {
                            return Observable.just(false);
                        }
                    }
                });
    }

    /**
     * Final step: exchanges those keys for this app's own login token, which is stored or nulled
     * as in performLogin. initMeBoolean then decides the final Boolean. Unlike performLogin and
     * performFacebookLogin, this chain does not clear the old token first.
     */
    public Observable<Boolean> loginToMegaStudy(String accKey, String encInfo, int universityId) {
        return loginRestApi.megaStudyLogin(accKey, encInfo, Build.VERSION.SDK_INT, universityId)
                .subscribeOn(Schedulers.newThread())
                .map(loginToken -> {
                    if (loginToken.getKey() != null) {
                        localStore.setLoginToken(loginToken.getKey());
                    } else {
                        localStore.setLoginToken(null);
                    }
                    return loginToken.getKey() != null;
                })
                .toObservable()
                .observeOn(AndroidSchedulers.mainThread())
                .switchMap(success -> {
                    if(success) return initMeBoolean();
                    else return Observable.just(false);
                });
    }

    /**
     * Pass-through: nothing is written to LocalStore here, unlike googleLogin.
     */
    @Override
    public Completable googleRegister(String googleToken) {
        return loginRestApi.googleRegister(googleToken)
                .subscribeOn(Schedulers.newThread())
                .observeOn(AndroidSchedulers.mainThread());
    }

    /**
     * Pass-through, like googleRegister; completion and errors reach the caller on the main
     * thread.
     */
    @Override
    public Completable googleConnect(String googleToken) {
        return loginRestApi.googleConnect(googleToken)
                .subscribeOn(Schedulers.newThread())
                .observeOn(AndroidSchedulers.mainThread());
    }

    /**
     * Reports the outcome as a String instead of a Boolean. On success, "success" is emitted after
     * the token is stored and initMeBoolean has emitted. When the response carries an error body,
     * its text is emitted; otherwise the result is "". Every failure case sets the token to null:
     * a transport error, an error body, a missing body, or a null or empty key.
     */
    public Observable<String> googleLoginWithErrorMessage(String googleToken) {
        return loginRestApi.googleLoginWithErrorMessage(googleToken)
                .subscribeOn(Schedulers.newThread())
                .map(loginTokenResult -> {
                    if (loginTokenResult.isError() || loginTokenResult.response().errorBody() != null ||
                            loginTokenResult.response().body() == null ||
                            loginTokenResult.response().body().getKey() == null ||
                            loginTokenResult.response().body().getKey().isEmpty()){
                        //로그아웃됨
                        localStore.setLoginToken(null);
                        // A transport error has no response to read, so "" is returned before
                        // errorBody is touched. For example, a 400 with an error body yields its
                        // text, while a 200 whose key is empty yields "".
                        if (loginTokenResult.isError() || loginTokenResult.response().errorBody() == null) return "";
                        // string() reads the whole body and can throw IOException, which the map
                        // operator turns into onError.
                        return loginTokenResult.response().errorBody().string();
                    }
                    else {
                        localStore.setLoginToken(loginTokenResult.response().body().getKey());
                        return "success";
                    }
                }).toObservable()
                .observeOn(AndroidSchedulers.mainThread())
                .switchMap(response -> {
                            // Only the literal "success" continues into the profile fetch;
                            // concatMap holds the emission until initMeBoolean emits. Any other
                            // string is forwarded as it is.
                            if(response.equals("success"))
                                return initMeBoolean().concatMap(initSuccess -> {
                                    if(initSuccess) return Observable.just("success");
                                    else return Observable.just(response);
                                });
                            else return Observable.just(response);
                        }
                );
    }

    /**
     * Same pattern as performLogin, except that the previous token is not cleared before the
     * request.
     */
    @Override
    public Observable<Boolean> googleLogin(String googleToken) {
        return loginRestApi.googleLogin(googleToken)
                .subscribeOn(Schedulers.newThread())
                .map(loginToken -> {
                    if (loginToken.getKey() != null) {
                        localStore.setLoginToken(loginToken.getKey());
                    } else {
                        localStore.setLoginToken(null);
                    }
                    return loginToken.getKey() != null;
                })
                .toObservable()
                .observeOn(AndroidSchedulers.mainThread())
                .switchMap(success -> {
                    if(success) return initMeBoolean();
                    else return Observable.just(false);
                });
    }

    @Override
    public CachedUniversity transformUniversity(University university) {
        // Null in gives null out, without calling the mapper.
        if(university == null) return null;
        return userEntityMapper.toCached(university);
    }

    @Override
    public Observable<Boolean> updateCurricularGarnet(int newCurricularGarnet) {
        // A non-null server reply triggers initMe and maps to true when a user was stored; a
        // failed initMe emits nothing. A null reply gives false. The trailing observeOn delivers
        // the result on the main thread.
        return meRestApi.updateCurricularGarnet(newCurricularGarnet)
                .subscribeOn(Schedulers.newThread())
                .switchMap(o -> {
                    if (o != null) {
                        return initMe().map(me -> (me != null));
                    } else {
                        return Observable.just(false);
                    }
                })
                .observeOn(AndroidSchedulers.mainThread());
    }

    /**
     * Throttled activity ping gated by hasToLog. The log time is recorded before the request, so a
     * failed request is not retried until hasToLog allows it again. The return value says whether
     * a request was started, not whether it succeeded; the outcome is only logged.
     */
    @Override
    public boolean logMe() {
        if (localStore.hasToLog()) {
            localStore.setLogTime();

            Completable logMe = meRestApi.logMe();

            logMe.subscribeOn(Schedulers.newThread())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(() -> {
                        Log.d("log_me", "success");
                    }, throwable -> {
                        Log.d("log_me", "fail");
                    });
            return true;
        }
        return false;
    }

    @Override
    public Observable<List<WithDrawalReason>> getWithDrawalReasons() {
        return meRestApi.getWithDrawalReasons()
                .subscribeOn(Schedulers.newThread())
                .observeOn(AndroidSchedulers.mainThread());
    }

    @Override
    public Completable withDrawal(List<Integer> ids) {
        // Appends a comma after every id, so [3, 7] becomes "3,7," and an empty list sends "".
        String reasonIds = "";
        for (Integer id : ids) {
            reasonIds += id + ",";
        }

        // After a successful withdrawal, local data, constants and both caches are cleared; on
        // failure nothing is cleared.
        return meRestApi.withDrawal(reasonIds)
                .subscribeOn(Schedulers.newThread())
                .observeOn(AndroidSchedulers.mainThread())
                .doOnComplete(() -> {
                    localStore.clearAllLocalData();
                    constantRepository.clear();
                    clearMeRealmStore();
                });
    }

    /**
     * Pass-through for one policy key; the raw JsonObject reaches the caller unparsed.
     */
    @Override
    public Observable<JsonObject> getEnvironmentData(@NotNull String policyKey) {
        return meRestApi.getEnvironmentData(policyKey)
                .subscribeOn(Schedulers.newThread())
                .observeOn(AndroidSchedulers.mainThread());
    }

    public Observable<Boolean> isSearchOwnQuestion() {
        // Only a cached true short-circuits the request; a cached false or a missing entry still
        // asks the server.
        if (meEnvironmentStore.getEnvironmentBooleanValue("has_searched_own_question", false)){
            return Observable.just(true)
                    .subscribeOn(Schedulers.newThread())
                    .observeOn(AndroidSchedulers.mainThread());
        }

        return meRestApi.getEnvironmentData("has_searched_own_question")
                .subscribeOn(Schedulers.newThread())
                .observeOn(AndroidSchedulers.mainThread())
                .map(jsonObject -> {
                    if (jsonObject != null && jsonObject.has("has_searched_own_question")
                    ) {
                        meEnvironmentStore.putEnvironment("has_searched_own_question",
                                jsonObject.get("has_searched_own_question").getAsString());
                        return jsonObject.get("has_searched_own_question").getAsBoolean();
                    } else {
                        return false;
                    }
                });
    }

    public Observable<String> reviewPopUpStatus() {
        // Three outcomes. If the localStore gate is off, "hidden" is returned without any network
        // call. A cached "closed" returns "closed". Otherwise the server value is cached and
        // returned, or "hidden" when the key is missing. A cached value other than "closed" still
        // triggers a fetch.
        if(localStore.isAvailableFirstUserReviewDialog()) {
            if (meEnvironmentStore.getEnvironmentStringValue("review_pop_up_status", "hidden")
                    .equals("closed")) {
                return Observable.just("closed")
                        .subscribeOn(Schedulers.newThread())
                        .observeOn(AndroidSchedulers.mainThread());
            }

            return meRestApi.getEnvironmentData("review_pop_up_status")
                    .subscribeOn(Schedulers.newThread())
                    .observeOn(AndroidSchedulers.mainThread())
                    .map(jsonObject -> {
                        if (jsonObject != null && jsonObject.has("review_pop_up_status")
                        ) {
                            meEnvironmentStore.putEnvironment("review_pop_up_status",
                                    jsonObject.get("review_pop_up_status").getAsString());
                            return jsonObject.get("review_pop_up_status").getAsString();
                        } else {
                            return "hidden";
                        }
                    });
        }else{
            return Observable.just("hidden")
                    .subscribeOn(Schedulers.newThread())
                    .observeOn(AndroidSchedulers.mainThread());
        }

    }

    /**
     * The local store is updated before the request is even subscribed. The local value therefore
     * holds even if the request fails or is never subscribed.
     */
    public Completable updateMeEnvironment(MeEnvironment meEnvironment) {
        HashMap<String,String> map = new HashMap<>();
        map.put("value", meEnvironment.getValue());
        map.put("policy_key", meEnvironment.getPolicyKey());
        meEnvironmentStore.putEnvironment(meEnvironment.getPolicyKey(), meEnvironment.getValue());
        return meRestApi.updateEnvironmentData(map)
                .subscribeOn(Schedulers.newThread())
                .observeOn(AndroidSchedulers.mainThread());
    }
}
