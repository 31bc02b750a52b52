/*
 * Pages through last-active teachers by giving RxPaginator a first-page request and a cursor-based
 * next-page request on the user REST API. Both forward the caller's query parameters, and the base
 * class turns the responses into page lists.
 */
package com.tortario.qanda.data.paginator;

import com.tortario.domain.QueryParam;
import com.tortario.domain.entity.user.User;
import com.tortario.qanda.data.model.mapper.UserEntityMapper;
import com.tortario.qanda.data.network.UserRestApi;

import io.reactivex.Observable;

import java.util.List;

import retrofit2.adapter.rxjava2.Result;

public class LastActiveTeacherPaginator extends RxPaginator<User> {

    UserRestApi teacherRestApi;

    UserEntityMapper userEntityMapper;


    public LastActiveTeacherPaginator(UserRestApi teacherRestApi, UserEntityMapper userEntityMapper) {
        this.teacherRestApi = teacherRestApi;
        this.userEntityMapper = userEntityMapper;
    }

    @Override
    protected Observable<Result<List<User>>> getListCall(QueryParam params) {
        return teacherRestApi.getLastActiveTeachers(params);
    }

    /**
     * Adds the cursor saved from the previous page's Cursor-Next header, so this is only
     * meaningful after a page has loaded.
     */
    @Override
    protected Observable<Result<List<User>>> getNextListCall(QueryParam params, String nextCursor) {
        return teacherRestApi.getLastActiveTeachers(params, nextCursor);
    }
}
