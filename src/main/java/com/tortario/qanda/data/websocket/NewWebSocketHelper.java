/*
 * Keeps one shared OkHttp WebSocket connection to a URL, parses each incoming frame with Gson into
 * the receiver's type and hands it to that receiver on the main thread. Callers set the URL and
 * receiver, then call run() or send(); send() starts a connection itself when none is open. Server
 * closes with any code but 1001, and connection failures, schedule a reconnect on the main looper
 * with a delay that grows after five retries. Failures stop reconnecting once retryCount reaches
 * MAX_RETRY_CONNECT, and forceClose() stops them at once. retryCount, state and isOpen are shared
 * between the OkHttp callbacks and the caller-facing methods.
 */
package com.tortario.qanda.data.websocket;

import android.os.Handler;
import android.os.Looper;
import android.support.annotation.Nullable;
import android.util.Log;

import com.google.gson.Gson;
import com.tortario.qanda.data.GsonUtilsKt;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.lang.reflect.Type;
import java.util.concurrent.TimeUnit;

import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.WebSocket;
import okhttp3.WebSocketListener;

import okio.ByteString;

public class NewWebSocketHelper<T> extends WebSocketListener {

    /**
     * Close codes: 1001 marks a deliberate shutdown that must not lead to a reconnect, and 1002 is
     * sent when closing in order to reconnect.
     */
    private final int FORCE_CLOSE = 1001;
    private final int CLOSE_FOR_RESTART = 1002;
    /**
     * Used as the connect timeout, in seconds.
     */
    private final int TIMEOUT = 1200;
    private final int MAX_RETRY_CONNECT = 10;
    /**
     * Static, so it outlives any one instance; setUrl and onOpen reset it to 0, and forceClose
     * sets it to the maximum.
     */
    private static int retryCount;
    /**
     * Close code used for failure-driven closes: 1000 normally, FORCE_CLOSE once shutting down,
     * which makes onFailure report instead of reconnecting.
     */
    private int state = 1000;
    /**
     * True from onOpen until onClosing or onFailure; send() uses it to decide whether to start a
     * new connection.
     */
    private boolean isOpen = false;

    private static NewWebSocketHelper instance;

    WebSocketReceiver<T> listener;
    String url;
    WebSocket webSocket;
    /**
     * Runs delayed reconnects on the main thread; forceClose empties its queue so pending
     * reconnects are dropped.
     */
    private final Handler reconnectHandler = new Handler(Looper.getMainLooper());

    public interface WebSocketReceiver<T> {

        void onMessage(@Nullable T value);

        void onClosing(int code, @Nullable String reason);

        void onFailure(@Nullable Throwable t);

        /**
         * Target type that Gson parses each frame into.
         */
        Type getType();
    }

    /**
     * Created lazily and returned as a raw type, so the caller's listener decides T.
     */
    public static synchronized NewWebSocketHelper getInstance() {
        if (instance == null) {
            instance = new NewWebSocketHelper();
        }

        return instance;
    }

    /**
     * Resetting retryCount and state lets a helper that was force-closed reconnect again; the URL
     * is read by the next run().
     */
    public NewWebSocketHelper setUrl(String url) {
        this.url = url;
        retryCount = 0;
        state = 1000;
        return this;
    }

    public NewWebSocketHelper setListener(WebSocketReceiver<T> listener) {
        this.listener = listener;
        return this;
    }

    /**
     * Drops queued reconnects first, then sets retryCount and state before cancel(), so a failure
     * reported for the cancelled socket takes the FORCE_CLOSE branch of onFailure rather than
     * reconnecting. Returns true in every case.
     */
    public boolean forceClose(@Nullable String reason) {
        Log.d("webSocket", "webSocket is force closed (reason : " + reason + ")");
        reconnectHandler.removeCallbacksAndMessages(null);
        if(webSocket == null) {
            return true;
        }
        retryCount = MAX_RETRY_CONNECT;
        state = FORCE_CLOSE;
        webSocket.cancel();
        webSocket.close(FORCE_CLOSE, reason);
        webSocket = null;
        return true;
    }

    /**
     * Builds a fresh OkHttpClient on each call and starts connecting asynchronously; the outcome
     * arrives in onOpen or onFailure. url must already be set. An earlier socket is only dropped
     * from the field, not closed.
     */
    public NewWebSocketHelper run() {
        if(webSocket != null) {
            webSocket = null;
        }
        OkHttpClient mClient = new OkHttpClient.Builder()
                .readTimeout(90, TimeUnit.SECONDS)
                .writeTimeout(90, TimeUnit.SECONDS)
                .connectTimeout(TIMEOUT, TimeUnit.SECONDS)
                .pingInterval(600, TimeUnit.SECONDS)
                .retryOnConnectionFailure(true)
                .build();
        Request mRequest = new Request.Builder()
                .url(url)
                .build();

        WebSocket newWebSocket = mClient.newWebSocket(mRequest, this);
        // The connect call is already enqueued and still runs; after shutdown this client takes no
        // further calls, which is why each run() builds its own.
        mClient.dispatcher().executorService().shutdown();
        webSocket = newWebSocket;
        return this;
    }

    /**
     * With no open connection, starts one and hands the message to that new, still-connecting
     * socket; returns OkHttp's send result.
     */
    public boolean send(String message) {
        if(webSocket == null || !isOpen) {
            run();
        }
        Log.d("webSocket", "SEND : " + message);
        return webSocket.send(message);
    }

    @Override
    public void onOpen(WebSocket webSocket, Response response) {
        Log.d("webSocket", "webSocket is Open");
        retryCount = 0;
        isOpen = true;
    }

    @Override
    public void onMessage(WebSocket webSocket, String text) {
        Log.d("webSocket", "MESSAGE" + text);

        if (listener != null) {
            Gson gson = GsonUtilsKt.getGson();
            // Parsing runs on OkHttp's reader thread; only delivery to the receiver moves to the
            // main thread.
            T chatMessage = gson.fromJson(text, listener.getType());
            Observable.just(chatMessage)
                    .subscribeOn(Schedulers.computation())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(v -> listener.onMessage(v), e -> e.printStackTrace());
        }

    }

    @Override
    public void onMessage(WebSocket webSocket, ByteString bytes) {
        Log.d("webSocket", "_MESSAGE" + bytes);

        if (listener != null) {
            Gson gson = GsonUtilsKt.getGson();
            // Binary frames are decoded as UTF-8 and parsed the same way as text frames.
            T chatMessage = gson.fromJson(bytes.utf8(), listener.getType());
            Observable.just(chatMessage)
                    .subscribeOn(Schedulers.computation())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(v -> listener.onMessage(v), e -> e.printStackTrace());
        }
    }

    private void reconnectWithExponentialDelay() {
        // Calculate delay
        double baseDelay = 500;
        double multiplier = 1.5;
        // 500 ms through retryCount 5, then growing 1.5x per retry: retryCount 7 gives 500*1.5^2 =
        // 1125 ms, and 10 gives about 3796 ms; the 10000 ms cap applies from retryCount 13.
        double delay = baseDelay * (retryCount > 5 ? Math.pow(multiplier, retryCount - 5) : 1);
        int finalDelay = Math.min((int) delay, 10000);

        // Use Handler to run run() method after finalDelay
        reconnectHandler.postDelayed(() -> {
            run();
        }, finalDelay);

        Log.d("webSocket", String.format("reconnect after %d ms", finalDelay));
    }

    @Override
    public void onClosing(WebSocket webSocket, int code, String reason) {
        isOpen = false;
        // The server asked for a forced close: record it so later failures don't reconnect, answer
        // the close and tell the receiver.
        if (code == FORCE_CLOSE) {
            state = FORCE_CLOSE;
            Log.d("webSocket", "FORCE_CLOSE (CODE:" + code + ")");
            webSocket.close(FORCE_CLOSE, reason);
            if(listener != null) {
                listener.onClosing(code, reason);
            }
        } else {
            // Any other code is handled as a reason to reconnect, and the receiver is not told.
            retryCount += 1;
            Log.d("webSocket", "RETRY OPEN (CODE:" + code + ")");
            webSocket.close(CLOSE_FOR_RESTART, reason);
            reconnectWithExponentialDelay();
        }
    }

    @Override
    public void onFailure(WebSocket webSocket, Throwable t, Response response) {
        isOpen = false;
        // A forced shutdown is under way, so the failure is only reported.
        if (state == FORCE_CLOSE) {
            if(listener != null) {
                listener.onFailure(t);
            }
            Log.d("webSocket", "onFailure");
        } else {
            // Retries are used up: switch to FORCE_CLOSE so any further failure is only reported.
            if (retryCount >= MAX_RETRY_CONNECT) {
                state = FORCE_CLOSE;
                webSocket.close(state, "onFailure on Max");
                Log.d("webSocket", "onFailure on Max");
                if(listener != null) {
                    listener.onFailure(t);
                }
            } else {
                retryCount += 1;
                t.printStackTrace();
                // OkHttp rejects close codes outside 1000..4999, so state is brought back to 1000
                // before it is used as one.
                if (state < 1000 || state >= 5000) {
                    state = 1000;
                }
                webSocket.close(state, null);
                Log.d("webSocket", "onFailure Run");
                reconnectWithExponentialDelay();
            }
        }
    }

}
