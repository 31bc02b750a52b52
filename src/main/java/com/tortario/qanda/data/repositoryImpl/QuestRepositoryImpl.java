/*
 * Wraps the quest API for the first-user tutorial quest. One call fetches that quest's
 * availability log; the other reports its tutorial-view condition as met. Both run on a new thread
 * and deliver the raw Result on the Android main thread, so callers handle HTTP errors themselves.
 */
package com.tortario.qanda.data.repositoryImpl;

import com.tortario.domain.entity.Quest;
import com.tortario.domain.entity.QuestLog;
import com.tortario.qanda.data.network.QuestRestApi;

import io.reactivex.Single;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import retrofit2.adapter.rxjava2.Result;

public class QuestRepositoryImpl {

    QuestRestApi questRestApi;

    /**
     * 첫사용자 스탬프 퀘스트
     */
    @Deprecated
    final String FIRST_USER_STAMP = "stamp_mission";
    /**
     * 첫사용자 투토리얼 퀘스트
     */
    final String FIRST_USER_TUTORIAL = "quest_tutorial";

    public QuestRepositoryImpl(QuestRestApi questRestApi) {
        this.questRestApi = questRestApi;
    }

    public Single<Result<QuestLog>> getFirstUserTutorialMissionLog() {
        return questRestApi.getQuestAvailable(FIRST_USER_TUTORIAL)
                .subscribeOn(Schedulers.newThread())
                .observeOn(AndroidSchedulers.mainThread());
    }

    public Single<Result<Quest>> completeFirstUserTutorialMission() {
        // The condition key is fixed here; only the quest key comes from the field.
        return questRestApi.completeMissionCondition(FIRST_USER_TUTORIAL, "conditional_tutorial_view")
                .subscribeOn(Schedulers.newThread())
                .observeOn(AndroidSchedulers.mainThread());
    }
}
