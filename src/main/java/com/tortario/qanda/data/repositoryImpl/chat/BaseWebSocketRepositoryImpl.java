/*
 * Opens chat WebSocket connections. It looks up a chat room's socket URL over REST, appends a
 * query string of login, device and app details, then configures and runs a NewWebSocketHelper
 * with that URL and an optional receiver. Device fields are fixed at construction, while the token
 * and base URL are read from LocalStore on each connection, so a later login changes them. It also
 * forwards image URIs to the image repository to get upload keys.
 */
package com.tortario.qanda.data.repositoryImpl.chat;

import android.net.Uri;

import com.tortario.domain.entity.chat.ChatRoomInfo;
import com.tortario.qanda.data.cache.LocalStore;
import com.tortario.qanda.data.network.ChatRestApi;
import com.tortario.qanda.data.repository.chat.BaseWebSocketRepository;
import com.tortario.qanda.data.repositoryImpl.ImageLoadRepositoryImpl;
import com.tortario.qanda.data.websocket.NewWebSocketHelper;

import io.reactivex.Observable;
import io.reactivex.Single;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;

import javax.annotation.Nullable;

public class BaseWebSocketRepositoryImpl implements BaseWebSocketRepository {

    /**
     * Sent as the handler_version query parameter on every connection URL.
     */
    final int WebSocketHandlerVersion = 3;
    ChatRestApi chatRestApi;
    LocalStore localStore;
    ImageLoadRepositoryImpl imageLoadRepository;
    String deviceId;
    int appVersion;
    String packageName;
    int screenWidth;
    /**
     * Optional: when it is null, the ap_mac parameter is left out of the URL.
     */
    String apMacAddress;



    public BaseWebSocketRepositoryImpl(ChatRestApi chatRestApi, LocalStore localStore,
                                       ImageLoadRepositoryImpl imageLoadRepository,
                                       String deviceId, int appVersion, String packageName, int screenWidth,
                                       String apMacAddress) {
        this.chatRestApi = chatRestApi;
        this.localStore = localStore;
        this.deviceId = deviceId;
        this.appVersion = appVersion;
        this.packageName = packageName;
        this.screenWidth = screenWidth;
        this.imageLoadRepository = imageLoadRepository;
        this.apMacAddress = apMacAddress;
    }

    @Override
    public Observable<NewWebSocketHelper> initializeWebSocket(String id,
                                                       @Nullable Integer version,
                                                       @Nullable NewWebSocketHelper.WebSocketReceiver receiver) {
        // Room info or a websocket URL that is null is filtered out, so the observable completes
        // without emitting and no socket is run. version may be null and is passed to the API
        // unchanged.
        return chatRestApi.getChatRoomUrl(id, version)
                .subscribeOn(Schedulers.computation())
                .filter(s -> s !=null && s.getWebsocketUrl()!=null)
                .toObservable()
                .map(ChatRoomInfo::getWebsocketUrl)
                .map(this::getConnectionUrl)
                .map(url -> NewWebSocketHelper.getInstance().setUrl(url).setListener(receiver).run())
                .observeOn(AndroidSchedulers.mainThread());
    }

    @Override
    public Observable<NewWebSocketHelper> fetchExistWebSocket(String id,
                                                       @Nullable NewWebSocketHelper.WebSocketReceiver receiver) {
        // Here id itself is used as the socket URL instead of being looked up. No subscribeOn is
        // set, so the mapping runs on the subscribing thread.
        return Observable.just(id)
                .map(this::getConnectionUrl)
                .map(url -> NewWebSocketHelper.getInstance().setUrl(url).setListener(receiver).run())
                .observeOn(AndroidSchedulers.mainThread());
    }

    private String getConnectionUrl(String url) {

        // Starts the query with "?", so the incoming URL must not already have one. The token and
        // base URL are read at call time.
        url += "?token=" + localStore.getLoginToken() +
                "&qanda_base_url="+ localStore.getBaseUrl() +
                "&device_id="+ deviceId +
                "&device_type=android" +
                "&app_version="+appVersion +
                "&app_id=" + packageName +
                "&handler_version=" + WebSocketHandlerVersion;

        // With screen width 1080 and no access point address, the URL ends in
        // &screen_width=1080&use_solver=1.
        url += ("&screen_width="+screenWidth) + "&use_solver=1";

        if (apMacAddress != null)
            url += "&ap_mac="+apMacAddress;

        return url;
    }

    public Single<String> getImageKeys(ArrayList<Uri> uris){

        // A null or empty list skips the image repository and emits an empty string instead.
        if(uris!=null && uris.size()!=0)
            return imageLoadRepository.getImageKeys(uris);

        return Single.just("");
    }

}
