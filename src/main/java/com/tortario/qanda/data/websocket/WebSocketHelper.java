/*
 * Deprecated helper in which the caller's WSListener turns each frame's text into an object
 * through transform() and receives it in onMessage, on OkHttp's thread. Each run() builds a new
 * client and socket. Server closes with any code but 1001, and failures, schedule a delayed
 * reconnect on the main looper, and each new socket is passed to listener.onWebSocket. Failures
 * stop reconnecting once the static retryCount reaches ten or after forceClose(); the listener
 * hears of a failure only then, and of a close only for 1001.
 */
package com.tortario.qanda.data.websocket;

import android.os.Handler;
import android.os.Looper;
import android.support.annotation.Nullable;
import android.util.Log;

import java.util.concurrent.TimeUnit;

import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.WebSocket;
import okhttp3.WebSocketListener;

import okio.ByteString;

@Deprecated
public class WebSocketHelper extends WebSocketListener {

    static final int FORCE_CLOSE = 1001;
    static final int CLOSE_FOR_RESTART = 1002;
    static final int TIMEOUT = 1200;
    final int MAX_RETRY_CONNECT = 10;
    /**
     * Static, so every WebSocketHelper shares it: constructing any helper resets it to 0, and so
     * does onOpen.
     */
    static int retryCount;
    /**
     * Close code for failure-driven closes; it becomes FORCE_CLOSE on a forced shutdown, after
     * which onFailure only reports.
     */
    int state = 1000;
    private final Handler handler = new Handler(Looper.getMainLooper());

    //Socket client event
    public interface WSListener<T> {
        /**
         * Converts a frame's text to the listener's type; a null result is passed to onMessage as
         * is.
         */
        @Nullable
        T transform(@Nullable String text);

        void onMessage(T text);

        @Deprecated
        void onWebSocket(WebSocket webSocket);

        void onClosing(WebSocket webSocket, int code, @Nullable String reason);

        void onFailure(WebSocket webSocket, @Nullable Throwable t, @Nullable Response response);
    }

    String url;
    WebSocket webSocket;
    WSListener listener;

    /**
     * Does not connect; the first run() does.
     */
    public WebSocketHelper(String url, WSListener listener) {
        this.url = url;
        this.listener = listener;
        retryCount = 0;
    }


    /**
     * Clears pending reconnects, then marks retries as used up and state as forced before
     * cancelling, so the failure that follows a cancel is only reported. Always returns true.
     */
    public boolean forceClose() {
        Log.d("webSocket", "webSocket is force closed");
        handler.removeCallbacksAndMessages(null);
        if(webSocket == null) {
            return true;
        }
        retryCount = MAX_RETRY_CONNECT;
        state = FORCE_CLOSE;
        webSocket.cancel();
        webSocket.close(FORCE_CLOSE, "activity_destroy");
        webSocket = null;
        return true;
    }


    /**
     * Starts connecting asynchronously with a fresh client and returns the socket at once, before
     * onOpen. The previous socket is replaced without being closed.
     */
    public WebSocket run() {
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
        // The already-enqueued connect still runs; this client takes no further calls.
        mClient.dispatcher().executorService().shutdown();
        webSocket = newWebSocket;

        return newWebSocket;
    }

    @Override
    public void onOpen(WebSocket webSocket, Response response) {
        Log.d("webSocket", "webSocket is Open");
        retryCount = 0;
    }

    @Override
    public void onMessage(WebSocket webSocket, String text) {
        Log.d("webSocket", "MESSAGE" + text);

        // Runs on OkHttp's thread, so a listener that touches the UI must switch threads itself.
        listener.onMessage(listener.transform(text));
    }

    @Override
    public void onMessage(WebSocket webSocket, ByteString bytes) {
        Log.d("webSocket", "MESSAGE" + bytes);

        listener.onMessage(listener.transform(bytes.utf8()));
    }

    private void reconnectWithExponentialDelay() {
        // Calculate delay
        double baseDelay = 500;
        double multiplier = 1.5;
        // 500 ms up to retryCount 5, then 500*1.5^(retryCount-5): retryCount 8 gives 1687 ms, and
        // the result is capped at 10000 ms.
        double delay = baseDelay * (retryCount > 5 ? Math.pow(multiplier, retryCount - 5) : 1);
        int finalDelay = Math.min((int) delay, 10000);

        // Use Handler to run run() method after finalDelay
        handler.postDelayed(() -> {
            // Reconnects on the main thread and passes the new socket to the listener.
            listener.onWebSocket(run());
        }, finalDelay);

        Log.d("webSocket", String.format("reconnect after %d ms", finalDelay));
    }

    @Override
    public void onClosing(WebSocket webSocket, int code, String reason) {
        // A 1001 close from the server ends the session: it is recorded so no reconnect follows,
        // echoed back and reported.
        if (code == FORCE_CLOSE) {
            state = FORCE_CLOSE;
            Log.d("webSocket", "FORCE_CLOSE (CODE:" + code + ")");
            webSocket.close(FORCE_CLOSE, reason);
            listener.onClosing(webSocket, code, reason);
        } else {
            // Other codes get a 1002 reply and a reconnect, without telling the listener.
            retryCount += 1;
            Log.d("webSocket", "RETRY OPEN (CODE:" + code + ")");
            webSocket.close(CLOSE_FOR_RESTART, reason);
            reconnectWithExponentialDelay();
        }
    }

    @Override
    public void onFailure(WebSocket webSocket, Throwable t, Response response) {
        if (state == FORCE_CLOSE) {
            listener.onFailure(webSocket, t, response);
            Log.d("webSocket", "onFailure");
        } else {
            // After ten counted retries the helper gives up and reports the failure.
            if (retryCount >= MAX_RETRY_CONNECT) {
                state = FORCE_CLOSE;
                webSocket.close(state, "onFailure on Max");
                Log.d("webSocket", "onFailure on Max");
                listener.onFailure(webSocket, t, response);
            } else {
                retryCount += 1;
                // Keeps state inside the 1000..4999 range that OkHttp accepts for close codes.
                if (state < 1000 || state >= 5000) {
                    state = 1000;
                }
                webSocket.close(state, null);
                Log.d("webSocket", "onFailure Run");
                reconnectWithExponentialDelay();
            }
        }
    }

    public String getUrl() {
        return url;
    }

    /**
     * Null before the first run() and after forceClose().
     */
    public WebSocket getWebSocket() {
        return webSocket;
    }
}
