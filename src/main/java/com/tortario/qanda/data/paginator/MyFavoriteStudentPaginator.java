/*
 * Pages through the current user's favorite students by giving RxPaginator the matching user API
 * calls. Both calls forward the query parameters, and later pages also carry the saved cursor.
 */
package com.tortario.qanda.data.paginator;

import com.tortario.domain.QueryParam;
import com.tortario.domain.entity.user.User;
import com.tortario.qanda.data.network.UserRestApi;

import io.reactivex.Observable;

import java.util.List;

import retrofit2.adapter.rxjava2.Result;

public class MyFavoriteStudentPaginator extends RxPaginator<User> {

    UserRestApi userRestApi;



    public MyFavoriteStudentPaginator(UserRestApi userRestApi) {
        this.userRestApi = userRestApi;
    }

    @Override
    protected Observable<Result<List<User>>> getListCall(QueryParam params) {
        return userRestApi.getMyFavoriteStudents(params);
    }

    /**
     * Called by RxPaginator for page numbers other than 1.
     */
    @Override
    protected Observable<Result<List<User>>> getNextListCall(QueryParam params, String nextCursor) {
        return userRestApi.getMyFavoriteStudents(params, nextCursor);
    }
}
