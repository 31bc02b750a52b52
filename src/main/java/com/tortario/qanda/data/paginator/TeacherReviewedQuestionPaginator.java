/*
 * Pages through the questions a given teacher has reviewed. Each fetch passes the teacher id, the
 * paginator's QueryParam and, for later pages, the paging token to
 * UserRestApi.getTeacherReviewedQuestion.
 */
package com.tortario.qanda.data.paginator;

import com.tortario.domain.QueryParam;
import com.tortario.domain.entity.question.ShortQuestion;
import com.tortario.qanda.data.network.UserRestApi;

import io.reactivex.Observable;

import java.util.List;

import javax.inject.Inject;

import retrofit2.adapter.rxjava2.Result;

public class TeacherReviewedQuestionPaginator extends RxPaginator<ShortQuestion> {
    UserRestApi teacherRestApi;
    /**
     * Set through setTeacherId before the first fetch. Until then it holds the int default 0,
     * which both calls send as the teacher id.
     */
    int teacherId;

    /**
     * Marked for injection, so the dependency graph can build this with only the REST API. The
     * teacher id is left to the caller.
     */
    @Inject
    public TeacherReviewedQuestionPaginator(UserRestApi teacherRestApi) {
        this.teacherRestApi = teacherRestApi;
    }

    public void setTeacherId(int teacherId) {
        this.teacherId = teacherId;
    }

    @Override
    protected Observable<Result<List<ShortQuestion>>> getListCall(QueryParam queryParam) {
        return teacherRestApi.getTeacherReviewedQuestion(teacherId, queryParam);
    }

    @Override
    protected Observable<Result<List<ShortQuestion>>> getNextListCall(QueryParam queryParam, String token) {
        return teacherRestApi.getTeacherReviewedQuestion(teacherId, queryParam, token);
    }
}
