/*
 * Fetches and updates which teachers the user has liked or rejected through the REST API,
 * subscribing on the computation scheduler and delivering results on the Android main thread. The
 * list calls split each returned list into one emission per item. The reject list is further
 * resolved into full User objects through the injected UserRepositoryImpl. Like and reject use one
 * API call that differs only in its first argument.
 */
package com.tortario.qanda.data.repositoryImpl;

import com.tortario.domain.entity.user.SelectTeacher;
import com.tortario.domain.entity.user.User;
import com.tortario.qanda.data.network.SelectTeacherRestApi;
import com.tortario.qanda.data.repository.SelectStatusRepository;

import io.reactivex.Completable;
import io.reactivex.Observable;
import io.reactivex.Single;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import javax.inject.Inject;

public class SelectStatusRepositoryImpl implements SelectStatusRepository {


    SelectTeacherRestApi selectTeacherRestApi;
    UserRepositoryImpl userRepository;

    @Inject
    public SelectStatusRepositoryImpl(SelectTeacherRestApi selectTeacherRestApi,
                                      UserRepositoryImpl userRepositoryImpl){

        this.selectTeacherRestApi = selectTeacherRestApi;
        this.userRepository = userRepositoryImpl;
    }


    @Override
    public Observable<User> getLikeTeacherList(){

        // Each list from the API is flattened, so subscribers get one User per emission and then
        // completion.
        return selectTeacherRestApi.getLikeTeacherList()
                .subscribeOn(Schedulers.computation())
                .flatMap(s -> Observable.fromIterable(s))
                .observeOn(AndroidSchedulers.mainThread());
    }


    /**
     * Same pipeline as the no-argument version, but the API call is scoped by questionId; this
     * overload is not part of the interface.
     */
    public Observable<User> getLikeTeacherList(String questionId){

        return selectTeacherRestApi.getLikeTeacherList(questionId)
                .subscribeOn(Schedulers.computation())
                .flatMap(s -> Observable.fromIterable(s))
                .observeOn(AndroidSchedulers.mainThread());
    }

    @Override
    public Observable<User> getRejectTeacherList(){

        // The reject list arrives as SelectTeacher records, and each teacher id is looked up
        // through userRepository. flatMap may emit users out of list order when those lookups
        // finish at different times. The second observeOn moves the looked-up users back to the
        // main thread.
        return selectTeacherRestApi.getRejectTeacherList()
                .subscribeOn(Schedulers.computation())
                .flatMap(s -> Observable.fromIterable(s))
                .observeOn(AndroidSchedulers.mainThread())
                .map(selectTeacher -> selectTeacher.getTeacher())
                .flatMap(integer -> userRepository.getTeacherUser(integer))
                .observeOn(AndroidSchedulers.mainThread());
    }


    @Override
    public Single<SelectTeacher> setLikeTeacher(int questionId){

        // Passes 1 as the first argument; setRejectTeacher passes 2 to the same endpoint.
        return selectTeacherRestApi.setLikeOrRejectTeacher(1, questionId)
                .subscribeOn(Schedulers.computation())
                .observeOn(AndroidSchedulers.mainThread());
    }

    @Override
    public Single<SelectTeacher> setRejectTeacher(int questionId){

        return selectTeacherRestApi.setLikeOrRejectTeacher(2, questionId)
                .subscribeOn(Schedulers.computation())
                .observeOn(AndroidSchedulers.mainThread());

    }

    @Override
    public Completable cancelLikeOrRejectTeacher(int teacherId){

        // Takes a teacher id, unlike the setters above, which take a question id.
        return selectTeacherRestApi.cancelLikeOrRejectTeacher(teacherId)
                .subscribeOn(Schedulers.computation())
                .observeOn(AndroidSchedulers.mainThread());
    }



}
