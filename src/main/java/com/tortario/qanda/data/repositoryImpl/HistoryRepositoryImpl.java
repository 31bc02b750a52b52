/*
 * Gives the history screens RxJava access to HistoryRestApi for students and teachers: album
 * lists, paginators, single histories, deletes, favourite toggles and album membership changes.
 * Nearly every call subscribes on the computation scheduler and delivers on the Android main
 * thread. The student album list first reads MeConfiguration through MeRepository to decide which
 * tag albums to request. Lists of histories or albums are reduced to comma-separated id strings.
 * Moving, adding and removing histories all go through one moveStudentAlbum endpoint, with an
 * empty string standing for the absent source or destination album.
 */
package com.tortario.qanda.data.repositoryImpl;

import com.tortario.domain.QueryParam;
import com.tortario.domain.entity.history.Album;
import com.tortario.domain.entity.history.AlbumWrapper;
import com.tortario.domain.entity.history.History;
import com.tortario.domain.entity.history.HistoryAlbumInfo;
import com.tortario.domain.entity.history.TagAlbum;
import com.tortario.domain.entity.user.MeConfiguration;
import com.tortario.qanda.data.network.HistoryRestApi;
import com.tortario.qanda.data.paginator.StudentActiveHistoryPaginator;
import com.tortario.qanda.data.paginator.StudentHistoryPaginator;
import com.tortario.qanda.data.paginator.TeacherHistoryPaginator;
import com.tortario.qanda.data.repository.HistoryRepository;
import com.tortario.qanda.data.repository.MeRepository;

import io.reactivex.Completable;
import io.reactivex.Observable;
import io.reactivex.Single;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Function;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;

public class HistoryRepositoryImpl implements HistoryRepository {
    HistoryRestApi historyRestApi;
    MeRepository meRepository;

    public HistoryRepositoryImpl(HistoryRestApi historyRestApi, MeRepository meRepository) {
        this.historyRestApi = historyRestApi;
        this.meRepository = meRepository;
    }

    /**
     * Picks the tag_album_keys value from the user's configuration. With search history saving on,
     * recently_searched is put first; otherwise it is left out and the other five keys keep the
     * same order.
     */
    private Observable<String> getTagAlbumKeys() {
        return meRepository.getMeConfiguration()
                .toObservable()
                .map(new Function<MeConfiguration, String>() {
                    @Override
                    public String apply(MeConfiguration meConfiguration) throws Exception {
                        if (meConfiguration.getSaveSearchHistory()) {
                            return "recently_searched,input_formula,live,completed,reverted,favorite";
                        }

                        return "input_formula,live,completed,reverted,favorite";
                    }
                })
                .subscribeOn(Schedulers.computation())
                .observeOn(AndroidSchedulers.mainThread());
    }

    /**
     * Runs the configuration lookup first and only then the album request, so the album call waits
     * on MeRepository. An error from either stage ends the stream, and because of flatMap, each
     * configuration emission triggers its own album request.
     */
    public Observable<HistoryAlbumInfo> getStudentHistoryAlbums() {
        return getTagAlbumKeys()
                .map(keys -> new QueryParam("tag_album_keys", keys))
                .flatMap(queryParam -> historyRestApi.getStudentHistoryAlbums(queryParam)
                        .subscribeOn(Schedulers.computation())
                        .observeOn(AndroidSchedulers.mainThread()))
                .subscribeOn(Schedulers.computation())
                .observeOn(AndroidSchedulers.mainThread());
    }

    /**
     * The teacher album list needs no configuration lookup and sends no tag album keys.
     */
    public Observable<HistoryAlbumInfo> getTeacherHistoryAlbums() {
        return historyRestApi.getTeacherHistoryAlbums()
                .subscribeOn(Schedulers.computation())
                .observeOn(AndroidSchedulers.mainThread());
    }

    /**
     * Builds a local recently searched tag album with the same key used in getTagAlbumKeys and a
     * fixed display title. No network call is made.
     */
    public AlbumWrapper getEmptyRecentSearchAlbumWrapper() {
        TagAlbum emptyAlbum = new TagAlbum("recently_searched", "최근 검색", null, 0, false);
        return new AlbumWrapper(emptyAlbum);
    }


    /**
     * Each call returns a new paginator instance built on this repository's REST API, so callers
     * do not share one instance.
     */
    @Override
    public StudentHistoryPaginator getStudentHistoryPaginator() {
        return new StudentHistoryPaginator(historyRestApi);
    }

    public StudentActiveHistoryPaginator getStudentActiveHistoryPaginator() {
        return new StudentActiveHistoryPaginator(historyRestApi);
    }

    @Override
    public TeacherHistoryPaginator getTeacherHistoryPaginator() {
        return new TeacherHistoryPaginator(historyRestApi);
    }

    @Override
    public Completable deleteStudentAlbum(int id) {
        return historyRestApi.deleteStudentAlbum(id)
                .subscribeOn(Schedulers.computation())
                .observeOn(AndroidSchedulers.mainThread());
    }

    public Observable<History> getStudentHistory(int id) {
        return historyRestApi.getStudentHistory(id)
                .subscribeOn(Schedulers.computation())
                .observeOn(AndroidSchedulers.mainThread());
    }

    @Override
    public Completable deleteStudentHistory(int id) {
        return historyRestApi.deleteStudentHistory(id)
                .subscribeOn(Schedulers.computation())
                .observeOn(AndroidSchedulers.mainThread());
    }

    @Override
    public Completable deleteStudentQuestion(int id) {
        return historyRestApi.deleteStudentQuestion(id)
                .subscribeOn(Schedulers.computation())
                .observeOn(AndroidSchedulers.mainThread());
    }

    /**
     * Hiding a teacher history goes through the API's deleteTeacherHistory.
     */
    @Override
    public Completable hideTeacherHistory(int id) {
        return historyRestApi.deleteTeacherHistory(id)
                .subscribeOn(Schedulers.computation())
                .observeOn(AndroidSchedulers.mainThread());
    }

    /**
     * An empty or null list makes getAlbumIds return null, which is passed to the API as is.
     * Unlike the move methods, there is no early completion here.
     */
    @Override
    public Completable deleteStudentAlbums(ArrayList<Album> albums) {
        return historyRestApi.deleteStudentAlbums(getAlbumIds(albums))
                .subscribeOn(Schedulers.computation())
                .observeOn(AndroidSchedulers.mainThread());
    }

    @Override
    public Completable deleteStudentHistories(ArrayList<History> histories) {
        return historyRestApi.deleteStudentHistories(getHistoryIds(histories))
                .subscribeOn(Schedulers.computation())
                .observeOn(AndroidSchedulers.mainThread());
    }

    @Override
    public Completable deleteStudentHistoriesFromTagAlbum(String key) {
        return historyRestApi.deleteStudentHistoriesFromTagAlbum(key)
                .subscribeOn(Schedulers.computation())
                .observeOn(AndroidSchedulers.mainThread());
    }

    /**
     * Emits true only when the server returns the history with its favourite flag now set. An
     * error from the call is passed on as an error, not turned into false.
     */
    @Override
    public Observable<Boolean> scrapStudentHistory(int id) {
        return historyRestApi.scrapStudentHistory(id, true)
                .subscribeOn(Schedulers.computation())
                .observeOn(AndroidSchedulers.mainThread())
                .map(history -> history != null && history.isFavorite());
    }

    /**
     * Mirrors scrapStudentHistory: it sends false and emits true only when the returned history is
     * no longer a favourite.
     */
    @Override
    public Observable<Boolean> unScrapStudentHistory(int id) {
        return historyRestApi.scrapStudentHistory(id, false)
                .subscribeOn(Schedulers.computation())
                .observeOn(AndroidSchedulers.mainThread())
                .map(history -> history != null && !history.isFavorite());
    }

    /**
     * Follows the same pattern as the student pair, on the teacher endpoint, with true meaning the
     * favourite flag is now set.
     */
    @Override
    public Observable<Boolean> scrapTeacherHistory(int id) {
        return historyRestApi.scrapTeacherHistory(id, true)
                .subscribeOn(Schedulers.computation())
                .observeOn(AndroidSchedulers.mainThread())
                .map(history -> history != null && history.isFavorite());
    }

    @Override
    public Observable<Boolean> unScrapTeacherHistory(int id) {
        return historyRestApi.scrapTeacherHistory(id, false)
                .subscribeOn(Schedulers.computation())
                .observeOn(AndroidSchedulers.mainThread())
                .map(history -> history != null && !history.isFavorite());
    }

    /**
     * Works in two steps, in order: create the album and take its id, then add the histories to it
     * through addStudentHistoriestoAlbum. Single.fromObservable fails if the create call emits no
     * item or more than one. With no histories, the album is still created and the Completable
     * finishes right after.
     */
    @Override
    public Completable createStudentAlbum(String name, ArrayList<History> histories) {
        return Single.fromObservable(historyRestApi.createStudentAlbum(name))
                .map(album -> album.getId())
                .observeOn(AndroidSchedulers.mainThread())
                .flatMapCompletable(id -> addStudentHistoriestoAlbum(histories, id))
                .subscribeOn(Schedulers.computation())
                .observeOn(AndroidSchedulers.mainThread());
    }

    /**
     * Joins ids in list order with commas and no spaces. For example, ids 3, 7 and 9 give "3,7,9",
     * and a single id 5 gives "5". Null or empty input gives null, which the move methods treat as
     * nothing to do.
     */
    private String getHistoryIds(ArrayList<History> histories) {
        if (histories == null || histories.size() == 0)
            return null;

        String buf = String.valueOf(histories.get(0).getId());

        if (histories.size() > 1) {
            for (int i = 1; i < histories.size(); i++) {
                buf = buf + "," + histories.get(i).getId();
            }
        }

        return buf;
    }

    /**
     * Applies the same joining rule as getHistoryIds to album ids, so two albums 4 and 8 give
     * "4,8".
     */
    private String getAlbumIds(ArrayList<Album> albums) {
        if (albums == null || albums.size() == 0)
            return null;

        String buf = String.valueOf(albums.get(0).getId());

        if (albums.size() > 1) {
            for (int i = 1; i < albums.size(); i++) {
                buf = buf + "," + albums.get(i).getId();
            }
        }

        return buf;
    }

    @Override
    public Observable<AlbumWrapper> modifyStudentAlbumName(int id, String name) {
        // The AlbumWrapper is built before observeOn, so only its delivery, not its construction,
        // happens on the main thread.
        return historyRestApi.modifyStudentAlbumName(id, name)
                .subscribeOn(Schedulers.computation())
                .map(album -> new AlbumWrapper(album))
                .observeOn(AndroidSchedulers.mainThread());
    }

    /**
     * An empty or null selection completes at once without a request. Otherwise the ids and both
     * album ids are sent as strings, for example "3,7" moved from "12" to "20".
     */
    @Override
    public Completable moveStudentHistory(ArrayList<History> histories, int currentAlbumId, int destinationAlbumId) {
        String historyIds = getHistoryIds(histories);

        if (historyIds == null) {
            return Completable.complete();
        }

        return historyRestApi.moveStudentAlbum(historyIds, String.valueOf(currentAlbumId), String.valueOf(destinationAlbumId))
                .subscribeOn(Schedulers.computation())
                .observeOn(AndroidSchedulers.mainThread());
    }

    @Override
    public Completable removeStudentHistoriesFromAlbum(ArrayList<History> histories, int currentAlbumId) {
        String historyIds = getHistoryIds(histories);

        if (historyIds == null) {
            return Completable.complete();
        }

        // The destination is sent as an empty string, which is the form this class uses to take
        // histories out of the current album.
        return historyRestApi.moveStudentAlbum(historyIds, String.valueOf(currentAlbumId), "")
                .subscribeOn(Schedulers.computation())
                .observeOn(AndroidSchedulers.mainThread());
    }

    @Override
    public Completable addStudentHistoriestoAlbum(ArrayList<History> histories, int destinationAlbumId) {
        String historyIds = getHistoryIds(histories);

        if (historyIds == null) {
            return Completable.complete();
        }

        // Mirrors the remove case: the source album is sent empty and only the destination id is
        // set. createStudentAlbum relies on this after creating an album.
        return historyRestApi.moveStudentAlbum(historyIds, "", String.valueOf(destinationAlbumId))
                .subscribeOn(Schedulers.computation())
                .observeOn(AndroidSchedulers.mainThread());
    }

    /**
     * Deletes one OCR log entry by id, with the usual computation and main thread scheduling.
     */
    public Completable deleteStudentOcrLog(int id) {
        return historyRestApi.deleteStudentOcrLog(id)
                .subscribeOn(Schedulers.computation())
                .observeOn(AndroidSchedulers.mainThread());
    }
}
