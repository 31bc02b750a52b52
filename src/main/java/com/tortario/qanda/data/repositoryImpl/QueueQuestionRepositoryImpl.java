/*
 * Drives the teacher question queue. Every fetch, pass, hide and reverse call sends the same queue
 * endpoint a query built from three parts: an is_tqt flag selecting the targeted queue, the
 * previous question and action when there is one, and the user's saved filter keys. Giving up and
 * reverting use their own endpoints. Calls run on a new thread and deliver on the Android main
 * thread. Every call except getQueueStatus then calls invalidateTeacherMe on MeRepositoryImpl.
 */
package com.tortario.qanda.data.repositoryImpl;

import com.tortario.domain.QueryParam;
import com.tortario.domain.entity.question.QueueFilterPicker;
import com.tortario.domain.entity.question.QueueQuestion;
import com.tortario.domain.entity.question.QueueStatus;
import com.tortario.qanda.data.cache.LocalStore;
import com.tortario.qanda.data.network.QuestionQueueRestApi;
import com.tortario.qanda.data.repository.QueueQuestionRepository;

import io.reactivex.Completable;
import io.reactivex.Observable;
import io.reactivex.Single;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;

public class QueueQuestionRepositoryImpl implements QueueQuestionRepository {

    QuestionQueueRestApi questionQueueRestApi;
    LocalStore localStore;
    /**
     * Used here only to invalidate the teacher profile after queue calls.
     */
    MeRepositoryImpl meRepository;

    public QueueQuestionRepositoryImpl(QuestionQueueRestApi questionQueueRestApi,
                                       LocalStore localStore,
                                       MeRepositoryImpl meRepository) {
        this.questionQueueRestApi = questionQueueRestApi;
        this.localStore = localStore;
        this.meRepository = meRepository;

    }

    @Override
    public Single<QueueQuestion> fetchQuestion() {

        // Plain fetch for the general queue: with no previous question, only is_tqt=false and,
        // when set, the filter keys are sent.
        QueryParam queryParam = new QueryParam();
        queryParam.put("is_tqt", "false");
        // When no filter is saved, the keys parameter is left out rather than sent empty. The
        // filter is read twice, once to test it and once to send it.
        if (localStore.getQueueFilter() != null)
            queryParam.put("keys", localStore.getQueueFilter());
        return questionQueueRestApi.fetchQuestion(queryParam)
                .subscribeOn(Schedulers.newThread())
                .observeOn(AndroidSchedulers.mainThread())
                .doOnSuccess(v -> meRepository.invalidateTeacherMe());
    }

    @Override
    public Single<QueueQuestion> passQuestion(int prevId) {

        // Example: passQuestion(42) with saved filter k1 sends is_tqt=false, prev_id=42,
        // prev_action=pass and keys=k1.
        QueryParam queryParam = new QueryParam();
        queryParam.put("is_tqt", "false");
        queryParam.put("prev_id", String.valueOf(prevId));
        queryParam.put("prev_action", "pass");
        if (localStore.getQueueFilter() != null)
            queryParam.put("keys", localStore.getQueueFilter());

        return questionQueueRestApi.fetchQuestion(queryParam)
                .subscribeOn(Schedulers.newThread())
                .observeOn(AndroidSchedulers.mainThread())
                .doOnSuccess(v -> meRepository.invalidateTeacherMe());
    }

    @Override
    public Single<QueueQuestion> hideQuestion(int prevId) {

        QueryParam queryParam = new QueryParam();
        queryParam.put("is_tqt", "false");
        queryParam.put("prev_id", String.valueOf(prevId));
        // Same as passQuestion except that prev_action is hide.
        queryParam.put("prev_action", "hide");
        if (localStore.getQueueFilter() != null)
            queryParam.put("keys", localStore.getQueueFilter());

        return questionQueueRestApi.fetchQuestion(queryParam)
                .subscribeOn(Schedulers.newThread())
                .observeOn(AndroidSchedulers.mainThread())
                .doOnSuccess(v -> meRepository.invalidateTeacherMe());
    }


    @Override
    public Single<QueueQuestion> reverseQuestion(int prevId) {

        QueryParam queryParam = new QueryParam();
        queryParam.put("is_tqt", "false");
        queryParam.put("prev_id", String.valueOf(prevId));
        // Stepping backward reuses prev_action=pass with backward=1 on the same endpoint; no hide
        // variant sends backward.
        queryParam.put("prev_action", "pass");
        queryParam.put("backward", "1");
        if (localStore.getQueueFilter() != null)
            queryParam.put("keys", localStore.getQueueFilter());


        return questionQueueRestApi.fetchQuestion(queryParam)
                .subscribeOn(Schedulers.newThread())
                .observeOn(AndroidSchedulers.mainThread())
                .doOnSuccess(v -> meRepository.invalidateTeacherMe());
    }// only for pass reverse 만 구현

    @Override
    public Single<QueueQuestion> fetchTargetQuestion() {

        QueryParam queryParam = new QueryParam();
        // is_tqt=true sends this call and the three below it to the targeted queue; otherwise each
        // mirrors its general-queue counterpart above.
        queryParam.put("is_tqt", "true");
        if (localStore.getQueueFilter() != null)
            queryParam.put("keys", localStore.getQueueFilter());

        return questionQueueRestApi.fetchQuestion(queryParam)
                .subscribeOn(Schedulers.newThread())
                .observeOn(AndroidSchedulers.mainThread())
                .doOnSuccess(v -> meRepository.invalidateTeacherMe());
    }

    @Override
    public Single<QueueQuestion> passTargetQuestion(int prevId) {
        QueryParam queryParam = new QueryParam();
        queryParam.put("prev_id", String.valueOf(prevId));
        queryParam.put("prev_action", "pass");
        queryParam.put("is_tqt", "true");
        if (localStore.getQueueFilter() != null)
            queryParam.put("keys", localStore.getQueueFilter());

        return questionQueueRestApi.fetchQuestion(queryParam)
                .subscribeOn(Schedulers.newThread())
                .observeOn(AndroidSchedulers.mainThread())
                .doOnSuccess(v -> meRepository.invalidateTeacherMe());
    }

    @Override
    public Single<QueueQuestion> hideTargetQuestion(int prevId) {
        QueryParam queryParam = new QueryParam();
        queryParam.put("prev_id", String.valueOf(prevId));
        queryParam.put("prev_action", "hide");
        queryParam.put("is_tqt", "true");
        if (localStore.getQueueFilter() != null)
            queryParam.put("keys", localStore.getQueueFilter());

        return questionQueueRestApi.fetchQuestion(queryParam)
                .subscribeOn(Schedulers.newThread())
                .observeOn(AndroidSchedulers.mainThread())
                .doOnSuccess(v -> meRepository.invalidateTeacherMe());
    }

    /**
     * Targeted-queue counterpart of reverseQuestion: a backward pass with is_tqt=true.
     */
    @Override
    public Single<QueueQuestion> reverseTargetQuestion(int prevId) {
        QueryParam queryParam = new QueryParam();
        queryParam.put("prev_id", String.valueOf(prevId));
        queryParam.put("prev_action", "pass");
        queryParam.put("backward", "1");
        queryParam.put("is_tqt", "true");
        if (localStore.getQueueFilter() != null)
            queryParam.put("keys", localStore.getQueueFilter());

        return questionQueueRestApi.fetchQuestion(queryParam)
                .subscribeOn(Schedulers.newThread())
                .observeOn(AndroidSchedulers.mainThread())
                .doOnSuccess(v -> meRepository.invalidateTeacherMe());
    }


    @Override
    public Completable giveup() {
        // Takes no question id. The teacher profile is invalidated on completion but not on error.
        return questionQueueRestApi.giveup()
                .subscribeOn(Schedulers.newThread())
                .observeOn(AndroidSchedulers.mainThread())
                .doOnComplete(() -> meRepository.invalidateTeacherMe());
    }

    @Override
    public Completable revertQuestion(int qnaId, String action) {
        // The action string is sent unchanged alongside the question id.
        return questionQueueRestApi.revertQuestion(qnaId, action)
                .subscribeOn(Schedulers.newThread())
                .observeOn(AndroidSchedulers.mainThread())
                .doOnComplete(() -> meRepository.invalidateTeacherMe());
    }

    @Override
    public Observable<QueueFilterPicker> getQueueFilterPicker() {
        // On an Observable, doOnComplete fires once, after the picker stream ends normally, not
        // for each item, so invalidation waits for completion.
        return questionQueueRestApi.getQueueFilterPicker()
                .subscribeOn(Schedulers.newThread())
                .observeOn(AndroidSchedulers.mainThread())
                .doOnComplete(() -> meRepository.invalidateTeacherMe());
    }

    @Override
    public Observable<QueueStatus> getQueueStatus(ArrayList<String> filterKeys) {

        QueryParam queryParam = new QueryParam();
        if (localStore.getQueueFilter() != null)  // 사용자가 설정한 필터를 쿼리 파람에 적용시켜준다
            queryParam.put("keys", localStore.getQueueFilter());
        // Unlike the other queue calls, this one does not invalidate the teacher profile
        // afterward.
        return questionQueueRestApi.getQueueStatus(queryParam)
                .subscribeOn(Schedulers.newThread())
                .observeOn(AndroidSchedulers.mainThread());

    }


}
