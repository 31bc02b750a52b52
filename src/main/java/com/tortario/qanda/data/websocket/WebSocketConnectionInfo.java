/*
 * Links a WebSocketCallback to a WebSocketHelper: incoming text is parsed by Gson into a ChatBase,
 * and its runtime subtype picks which callback method receives it on the main thread. Building it
 * with a URL and callback creates the helper but doesn't connect; getWebSocket() starts the
 * connection on first use. Closing and failure events are passed to the callback without a thread
 * switch.
 */
package com.tortario.qanda.data.websocket;

import android.os.Handler;
import android.os.Looper;
import android.support.annotation.Nullable;

import com.google.gson.Gson;
import com.tortario.domain.entity.chat.ChatBase;
import com.tortario.domain.entity.chat.ReceiveError;
import com.tortario.domain.entity.chat.ReceiveToast;
import com.tortario.domain.entity.chat.ping.Ping;
import com.tortario.domain.entity.chat.receiveMessage.ReceiveMessage;
import com.tortario.domain.entity.chat.receiveRoomState.ReceiveRoomState;
import com.tortario.domain.entity.chat.receiveStatus.ReceiveStatus;
import com.tortario.qanda.data.GsonUtilsKt;

import okhttp3.Response;
import okhttp3.WebSocket;

public class WebSocketConnectionInfo {

    WebSocketCallback webSocketCallback;
    WebSocketHelper webSocketHelper;
    String connectionUrl;

    /**
     * Leaves the callback and the stored URL null, so getConnectionUrl depends on the helper's
     * URL.
     */
    public WebSocketConnectionInfo(WebSocketHelper webSocketHelper) {
        this.webSocketHelper = webSocketHelper;
    }


    public WebSocketConnectionInfo(String connectionUrl, WebSocketCallback webSocketCallback) {
        this.webSocketCallback = webSocketCallback;
        this.connectionUrl = connectionUrl;
        // The helper is created here but not started.
        this.webSocketHelper = new WebSocketHelper(connectionUrl, getWebSocketListener(webSocketCallback));
    }

    /**
     * Prefers the helper's URL and falls back to the one given to the constructor.
     */
    public String getConnectionUrl() {
        if(webSocketHelper == null || webSocketHelper.getUrl() == null) {
            return connectionUrl;
        } else {
            return webSocketHelper.getUrl();
        }
    }

    /**
     * Does nothing; the socket is owned by the helper.
     */
    @Deprecated
    public void setWebSocket(WebSocket webSocket) {
    }

    /**
     * Returns the helper's current socket, or calls run() to start a new connection when there is
     * none, so a call after forceCloseWebSocket reconnects. Null only when there is no helper.
     */
    @Nullable
    public WebSocket getWebSocket() {
        if (webSocketHelper != null) {
            if (webSocketHelper.getWebSocket() != null) {
                return webSocketHelper.getWebSocket();
            } else {
                return webSocketHelper.run();
            }
        } else {
            return null;
        }
    }


    public boolean forceCloseWebSocket() {
        return webSocketHelper.forceClose();
    }

    private WebSocketHelper.WSListener<ChatBase> getWebSocketListener(WebSocketCallback webSocketCallback) {
        return new WebSocketHelper.WSListener<ChatBase>() {

            @Override
            public ChatBase transform(@Nullable String text) {
                Gson gson = GsonUtilsKt.getGson();
                // The instanceof chain in onMessage only matches if this Gson instance yields
                // ChatBase subtypes.
                return gson.fromJson(text, ChatBase.class);
            }

            @Override
            public void onMessage(ChatBase chatBase) {
                // The helper calls onMessage on OkHttp's thread, so dispatch is posted to the main
                // looper.
                new Handler(Looper.getMainLooper()).post(() -> {
                    if (chatBase instanceof ReceiveMessage) {

                        webSocketCallback.onMessageReceive((ReceiveMessage) chatBase);
                    } else if (chatBase instanceof ReceiveRoomState) {

                        webSocketCallback.onRoomStateReceive((ReceiveRoomState) chatBase);
                    } else if (chatBase instanceof ReceiveStatus) {

                        webSocketCallback.onStatusReceive(((ReceiveStatus) chatBase).getStatus());
                    } else if (chatBase instanceof ReceiveToast) {

                        webSocketCallback.onToastReceive((ReceiveToast) chatBase);
                    } else if (chatBase instanceof ReceiveError) {

                        webSocketCallback.onErrorReceive((ReceiveError) chatBase);
                    } else if (chatBase instanceof Ping) {
                        webSocketCallback.onPing((Ping) chatBase);
                    } else {
                        // Any other subtype, and a null result from transform (instanceof is false
                        // for null), produce a fallback error toast.
                        webSocketCallback.onToastReceive(new ReceiveToast("오류가 발생했습니다. (오류코드: unHandle chatBase)"));
                    }
                });
            }

            @Override
            public void onClosing(WebSocket webSocket, int code, @Nullable String reason) {
                // The code and reason are dropped; the helper only calls this for code 1001.
                webSocketCallback.onClosing();
            }

            @Override
            public void onFailure(WebSocket webSocket, @Nullable Throwable t, @Nullable Response response) {
                // The helper calls this only once it has stopped reconnecting.
                webSocketCallback.onFailure(t);
            }

            @Override
            public void onWebSocket(WebSocket webSocket) {
                // Runs on the main thread, from the helper's reconnect handler.
                webSocketCallback.onWebSocket(webSocket);
            }

        };
    }
}
