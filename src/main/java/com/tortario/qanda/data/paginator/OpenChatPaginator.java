/*
 * Pages through active open chat rooms by giving RxPaginator the first-page and cursor-based chat
 * API calls. Both forward the caller's query parameters.
 */
package com.tortario.qanda.data.paginator;

import com.tortario.domain.QueryParam;
import com.tortario.domain.entity.chat.OpenChatRoomInfo;
import com.tortario.qanda.data.network.ChatRestApi;

import io.reactivex.Observable;

import java.util.List;

import retrofit2.adapter.rxjava2.Result;

public class OpenChatPaginator extends RxPaginator<OpenChatRoomInfo>{

    ChatRestApi chatRestApi;


    public OpenChatPaginator(ChatRestApi chatRestApi) {
        this.chatRestApi = chatRestApi;
    }

    @Override
    protected Observable<Result<List<OpenChatRoomInfo>>> getListCall(QueryParam params) {
        return chatRestApi.getActiveOpenChatRooms(params);
    }

    /**
     * Uses the cursor RxPaginator stored from the previous page's response header.
     */
    @Override
    protected Observable<Result<List<OpenChatRoomInfo>>> getNextListCall(QueryParam params, String nextCursor) {
        return chatRestApi.getActiveOpenChatRooms(params, nextCursor);
    }
}
