/*
 * Declares the two roles of the chat screen. The view side shows error toasts and supplies the
 * Context, the image repository and the websocket receiver. The presenter side opens and closes
 * the chat websocket and sends messages over it.
 */
package com.tortario.qanda.presenetation.chat;

import android.content.Context;
import android.content.Intent;

import com.google.gson.JsonObject;
import com.tortario.qanda.data.model.AskQuestionInfo;
import com.tortario.qanda.data.repository.ImageLoadRepository;
import com.tortario.qanda.data.websocket.WebSocketCallback;

import java.util.HashMap;

public interface ChatContract {

    interface view{

        /**
         * errorName is a short label for the failure that is being reported.
         */
        void showChatErrorToast(String errorName);

        Context getContext();

        ImageLoadRepository getImageLoadRepository();

        /**
         * Called with the question being asked, or with an empty AskQuestionInfo when an existing
         * room is opened.
         */
        WebSocketCallback getWebSocketReceiver(AskQuestionInfo askQuestionInfo);
    }

    interface presenter{

        void buildChatWebSocket(Intent intent);

        void closeWebSocket();

        void sendUpdateStatus(boolean etcReceiving, boolean answerReceving);

        void sendImageKey(String imageKey);

        /**
         * The boolean returns here and in the other send methods report whether the repository
         * accepted the send.
         */
        boolean sendAcceptAnswer(Integer id, Integer teacherId, String choiceName);

        boolean sendOcrFeedback(String ocrKey, String isCorrect, String text, HashMap<String, String> etcFeedbacks);

        void sendPostBack(String payload, JsonObject metaData, String text);

        boolean sendText(String text);
    }
}
