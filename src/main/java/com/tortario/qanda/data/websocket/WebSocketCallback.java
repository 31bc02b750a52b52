/*
 * Receives a chat connection's events: each parsed server message through the method for its type,
 * plus new-socket, closing and failure events.
 */
package com.tortario.qanda.data.websocket;

import com.tortario.domain.entity.chat.ReceiveError;
import com.tortario.domain.entity.chat.ReceiveToast;
import com.tortario.domain.entity.chat.ping.Ping;
import com.tortario.domain.entity.chat.receiveMessage.ReceiveMessage;
import com.tortario.domain.entity.chat.receiveRoomState.ReceiveRoomState;
import com.tortario.domain.entity.chat.receiveStatus.ChatStatus;

import okhttp3.WebSocket;

/**
 *  WebSocketCallback
 *
 *  WebSocket Receive callback
 **/
public interface WebSocketCallback {
    /**
     * Called with each socket that a reconnect creates.
     */
    void onWebSocket(WebSocket webSocket);

    void onFailure(Throwable t);

    /**
     * Gets the status taken out of a ReceiveStatus message, not the message itself.
     */
    void onStatusReceive(ChatStatus hashMap);

    void onToastReceive(ReceiveToast toast);

    void onErrorReceive(ReceiveError error);

    void onClosing();

    void onMessageReceive(ReceiveMessage message);

    void onRoomStateReceive(ReceiveRoomState state);

    void onPing(Ping ping);
}
