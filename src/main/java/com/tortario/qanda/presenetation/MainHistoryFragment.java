/*
 * Drives a screen inside MainActivity with three parts: a profile header (nickname, photo,
 * membership credits and a free-question countdown), a vertical list of history albums, and a
 * horizontal, paged list of active histories. onCreateView binds the views, takes the history
 * repository from the host MainActivity and builds both lists. Each time the fragment resumes,
 * onResume reloads the cached user header, restarts the countdown, rebuilds the album list and
 * refreshes the active-history paginator. Album renames and deletes go through the host's history
 * presenter and end by reloading the albums. A detail screen that returns RESULT_OK refreshes the
 * active-history list. onDestroyView cancels the countdown and releases the bound views, so
 * callbacks that arrive later check for null views.
 */
package com.tortario.qanda.presenetation;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.support.design.widget.Snackbar;
import android.support.v7.widget.CardView;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.PopupMenu;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.MenuInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.tortario.baseapp.activityResultHandler.QandaOnActivityResult;
import com.tortario.baseapp.pagination.PaginatorBuilder;
import com.tortario.baseapp.pagination.PaginatorListener;
import com.tortario.baseapp.popup.BasicDialog;
import com.tortario.baseapp.popup.BasicInputDialog;
import com.tortario.baseapp.view.CircleImageView;
import com.tortario.domain.entity.chat.ChatRoomInfo;
import com.tortario.domain.entity.history.Album;
import com.tortario.domain.entity.history.AlbumWrapper;
import com.tortario.domain.entity.history.FeedAlbum;
import com.tortario.domain.entity.history.History;
import com.tortario.domain.entity.history.TagAlbum;
import com.tortario.qanda.R;
import com.tortario.qanda.data.model.realmModel.account.CachedMe;
import com.tortario.qanda.data.repositoryImpl.HistoryRepositoryImpl;
import com.tortario.qanda.presenetation.base.BaseFragment;
import com.tortario.qanda.presenetation.chat.ChatActivity;
import com.tortario.qanda.presenetation.feed.MyFeedListActivity;
import com.tortario.qanda.presenetation.history.HistoryAdapter;
import com.tortario.qanda.presenetation.history.HistoryAddActivity;
import com.tortario.qanda.presenetation.history.HistoryDetailActivity;
import com.tortario.qanda.presenetation.history.HistoryDetailAdapter;
import com.tortario.qanda.presenetation.history.HistoryDetailViewModel;
import com.tortario.qanda.presenetation.history.HistoryTagDetailActivity;
import com.tortario.qanda.presenetation.history.RemovableHistoryListActivity;
import com.tortario.qanda.presenetation.membership.FranchiseMembershipStatusActivity;
import com.tortario.qanda.presenetation.popup.DialogAnalyticHelperImpl;
import com.tortario.qanda.presenetation.profile.ProfileActivity;
import com.tortario.qanda.presenetation.qandaSearch.QandaChatActivity;
import com.tortario.qanda.presenetation.question.FreeQuestionDialog;
import com.tortario.qanda.presenetation.question.FreeQuestionTimer;
import com.tortario.qanda.presenetation.question.ViewQuestionActivity;
import com.tortario.qanda.tools.analytics.QandaLoggerKt;
import com.tortario.qanda.tools.analytics.RecyclerViewDisabler;
import com.tortario.qanda.tools.utils.ContextUtilsKt;

import io.reactivex.Completable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.List;

import javax.annotation.Nullable;

public class MainHistoryFragment extends BaseFragment {

    Unbinder unbinder;

    @BindView(R.id.progressBar)
    ProgressBar progressBar;

    @BindView(R.id.icon_setting)
    ImageView iconSetting;

    @BindView(R.id.icon_wifi)
    ImageView iconWifi;

    @BindView(R.id.imgv_profile)
    CircleImageView imgvProfile;

    @BindView(R.id.txtvNickName)
    TextView txtvNickName;

    @BindView(R.id.txtvMembershipState)
    TextView txtvMembershipState;

    @BindView(R.id.container_no_active)
    LinearLayout containerNoActive;

    @BindView(R.id.recvAlbumList)
    RecyclerView recvAlbumList;

    @BindView(R.id.txtvFreeQuestion)
    TextView txtvFreeQuestion;

    @BindView(R.id.btn_active_more)
    TextView btnActiveMore;

    @BindView(R.id.recvActiveHistory)
    RecyclerView recvActiveHistory;

    @BindView(R.id.container_active)
    LinearLayout containerActive;

    @BindView(R.id.container_profile)
    RelativeLayout containerProfile;

    @BindView(R.id.btn_ocr_with_no_active_history)
    CardView btnOcrWithNoActiveHistory;

    /**
     * Taken from the host MainActivity in onCreateView; the active-history paginator is built from
     * it.
     */
    HistoryRepositoryImpl historyRepository;

    RecyclerViewDisabler recyclerViewDisabler;

    /**
     * Only one countdown runs at a time: setFreeQuestionProgressBar cancels the previous one
     * before building another, and onPause and onDestroyView cancel it.
     */
    CountDownTimer remainDayTimer;
    /**
     * Album list adapter, refilled from scratch by loadAlbumData; moveToHistoryAddActivity reads
     * its item count.
     */
    HistoryAdapter mAdapter;
    HistoryDetailAdapter activeHistoryAdapter;
    /**
     * Null until initActiveHistoryList runs; its onRefresh is called on resume and after a detail
     * screen returns RESULT_OK.
     */
    PaginatorBuilder activeHistoryPaginator;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {

        // attachToRoot is false because the fragment manager adds the returned view to the
        // container itself.
        View view = inflater.inflate(R.layout.frag_main_history, container, false);

        unbinder = ButterKnife.bind(this, view);

        // The cast requires the fragment to be hosted by MainActivity, and any other host throws
        // ClassCastException here; it must run before initActiveHistoryList, which reads
        // historyRepository.
        historyRepository = ((MainActivity) getActivity()).getHistoryRepository();

        // ButterKnife.bind must already have filled the view fields, because these initializers
        // use them.
        initUI();
        initAlbumList();
        initActiveHistoryList();
        return view;
    }

    private void initUI() {

        iconSetting.setOnClickListener(v -> {
            ContextUtilsKt.sendClickEvent(this, v);
            Intent intent = new Intent(getActivity(), SettingActivity.class);
            // With NEW_TASK and CLEAR_TOP, a SettingActivity already in the task is brought to the
            // front and the activities above it are finished, instead of a second copy being
            // stacked.
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
            startActivity(intent);
        });

        txtvFreeQuestion.setOnClickListener(view -> {
            // The dialog gets the base fragment's me and constant repositories, and its analytics
            // helper is tagged with this class's simple name.
            new FreeQuestionDialog(getActivity(), meRepository, constantRepository, new DialogAnalyticHelperImpl(getActivity(), getClass().getSimpleName())).show();
        });

        btnActiveMore.setOnClickListener(view -> {
            // Opens the tag detail screen for the "live" tag (the same screen that tag albums
            // use), titled with the active-history string.
            startActivity(HistoryTagDetailActivity.getStartIntent(getActivity(), "live", getString(R.string.active_history)));
        });

        btnOcrWithNoActiveHistory.setOnClickListener(view -> {
            onClick(btnOcrWithNoActiveHistory);
            // The card shown when there is no active history starts the search or ask-question
            // flow, using the base fragment's local store and me repository.
            QandaSearchOrAskQuestionHandlerKt.startSearchOrAskQuestion(getActivity(), localStore, meRepository);
        });
    }

    @Override
    public void initMeData(CachedMe me) {
        super.initMeData(me);

        // A null or invalid cached user leaves the header as it was.
        if (me != null && me.isValid()) {
            // Returns when the fragment is detached, because getString below needs a context.
            if (getActivity() == null) return;
            // The wifi icon shows only when the student profile has a wifi client;
            // moveToWifiStatusActivity uses the same test to choose where to go.
            if (me.getStudentProfile() != null && me.getStudentProfile().getWifiClient() != null) {
                if (iconWifi != null) {
                    iconWifi.setVisibility(View.VISIBLE);
                }
            } else {
                if (iconWifi != null) {
                    iconWifi.setVisibility(View.GONE);
                }
            }

            // These views are null after unbind, so a call after onDestroyView stops here.
            if (txtvNickName == null || imgvProfile == null || txtvMembershipState == null) return;
            // A null or empty nickname falls back to the no_nickname string.
            txtvNickName.setText(!TextUtils.isEmpty(me.getNickname()) ? me.getNickname() : getString(R.string.no_nickname));

            // Without a profile URL, the bundled no-photo image is loaded into the same view.
            if (me.getProfileImageUrl() != null) {
                mGlideRequests.load(me.getProfileImageUrl()).into(imgvProfile);
            } else {
                mGlideRequests.load(R.drawable.img_nophoto).into(imgvProfile);
            }

            // Without a student profile, the membership line keeps its previous text.
            if (me.getStudentProfile() != null) {
                // With garnets, the format gets the remaining credits and the garnet count (for
                // example 3 and 12). With a total of zero or less, it gets only the credit count.
                if (me.getTotalGarnet() > 0) {
                    txtvMembershipState.setText(String.format(getString(R.string.student_membership_state), me.getStudentProfile().getTotalRemainingCredit(), me.getTotalGarnet()));
                } else {
                    txtvMembershipState.setText(String.format(getString(R.string.student_membership_state_no_garnet), me.getStudentProfile().getTotalRemainingCredit()));
                }
            }

        }
    }

    /**
     * Fetches the user's statistics and starts a countdown that drives progressBar from the
     * profile's available value and its next-available time.
     */
    private void setFreeQuestionProgressBar(){
        meRepository.getMeStatistics().subscribe(statistics -> {
            if(statistics.getStudentProfile() != null) {
                // Cancels the running countdown first; otherwise two timers would update the same
                // progress bar.
                if (remainDayTimer != null) {
                    remainDayTimer.cancel();
                }
                remainDayTimer = FreeQuestionTimer.build(getActivity(), statistics.getStudentProfile().getAvailable(), statistics.getStudentProfile().getAvailableAt(), progressBar, null);
                // The result of FreeQuestionTimer.build is checked for null, and no countdown
                // starts in that case.
                if (remainDayTimer != null) {
                    remainDayTimer.start();
                }
            }
        }, e -> {
            // Errors are only logged, and the progress bar keeps its previous state.
            QandaLoggerKt.log(e);
        });
    }

    @Override
    public void onResume() {
        // Each time the fragment resumes, all four parts are reloaded: the cached user header, the
        // countdown, the albums and the active histories.
        super.onResume();
        initMeData(meRepository.getMe());
        setFreeQuestionProgressBar();
        loadAlbumData();
        if (activeHistoryPaginator != null) {
            activeHistoryPaginator.onRefresh();
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        // onResume builds a new timer through setFreeQuestionProgressBar.
        if (remainDayTimer != null) {
            remainDayTimer.cancel();
        }
    }

    /**
     * Builds the horizontal active-history strip: a HistoryDetailAdapter fed page by page through
     * a PaginatorBuilder that wraps the repository's active-history paginator. The subscribe call
     * at the end starts the loading.
     */
    private void initActiveHistoryList() {
        activeHistoryAdapter = new HistoryDetailAdapter(getActivity(), mGlideRequests, null, new HistoryDetailAdapter.HistoryCallback() {
            @Override
            public void onSelect(History history) {
                showDetail(history);
            }

            @Override
            public void onItemChecked(int numberOfChecked) {

            }
        }, localStore, HistoryDetailAdapter.Orientation.HORIZONTAL);
        activeHistoryPaginator = new PaginatorBuilder<>(getActivity())
                .setBaseRecyclerViewAdapter(activeHistoryAdapter)
                .setRecyclerView(recvActiveHistory)
                .setRxPaginator(historyRepository.getStudentActiveHistoryPaginator())
                .setLayoutManager(new LinearLayoutManager(getActivity(), LinearLayoutManager.HORIZONTAL, false))
                .setPaginatorListener(new PaginatorListener<History>() {
                    @Override
                    public void addItems(@Nullable Integer page, List<History> data) {
                        for (History history : data) {
                            // An entry with no question, OCR result or formula has no row type
                            // and is skipped, as the history lists do.
                            if (history.getQuestion() == null && history.getOcrSearchResult() == null && history.getInputFormula() == null) {
                                continue;
                            }
                            // Each kept entry is wrapped in a view model before it reaches the
                            // adapter.
                            HistoryDetailViewModel historyDetailViewModel = new HistoryDetailViewModel(history);
                            activeHistoryAdapter.add(historyDetailViewModel);
                        }
                        // Items are added before this check, so the adapter still receives them
                        // after the views were unbound; only the visibility switch is skipped.
                        if (getActivity() == null || containerActive == null || containerNoActive == null) {
                            return;
                        }
                        containerActive.setVisibility(View.VISIBLE);
                        containerNoActive.setVisibility(View.GONE);
                    }

                    @Override
                    public void showNoContentView() {
                        // Same guard as in addItems: does nothing after detach or unbind.
                        if (getActivity() == null || containerActive == null || containerNoActive == null) {
                            return;
                        }
                        containerActive.setVisibility(View.GONE);
                        containerNoActive.setVisibility(View.VISIBLE);
                    }

                    @Override
                    public void hideNoContentView() {
                        if (getActivity() == null || containerActive == null || containerNoActive == null) {
                            return;
                        }
                        containerActive.setVisibility(View.VISIBLE);
                        containerNoActive.setVisibility(View.GONE);
                    }
                }).build();

        activeHistoryPaginator.subscribe();
    }

    /**
     * Callable only after onCreateView, because activeHistoryPaginator is created there and is not
     * null-checked here.
     */
    public void refreshActiveHistory(){
        activeHistoryPaginator.onRefresh();
    }

    /**
     * Vertical album list; each album kind has its own onSelect overload that opens its own
     * destination.
     */
    private void initAlbumList() {
        mAdapter = new HistoryAdapter(getActivity(), mGlideRequests, null, new HistoryAdapter.HistoryCallback() {
            @Override
            public void onSelect(Album album) {
                // Passes the adapter's current albums along with the chosen album's id and name.
                startActivity(HistoryDetailActivity.getStartIntent(getActivity(), album.getId(), album.getName(), mAdapter.getAlbums()));
            }

            @Override
            public void onSelect(TagAlbum album) {
                // The recently_searched and input_formula keys open RemovableHistoryListActivity;
                // every other tag key opens HistoryTagDetailActivity.
                if (album.getKey().equals("recently_searched") || album.getKey().equals("input_formula")) {
                    startActivity(RemovableHistoryListActivity.getStartIntent(getActivity(), album.getKey(), album.getName()));
                } else {
                    startActivity(HistoryTagDetailActivity.getStartIntent(getActivity(), album.getKey(), album.getName()));
                }
            }

            @Override
            public void onSelect(FeedAlbum album) {
                // Any feed album opens the feed list; the album itself is not passed.
                startActivity(MyFeedListActivity.getStartIntent(getActivity()));
            }

            @Override
            public void addAlbum() {
                // The trailing add_history item ends up here, and moveToHistoryAddActivity may
                // refuse with a snackbar.
                moveToHistoryAddActivity();
            }

            @Override
            public void onMore(View view, Album album) {
                showPopup(album, view);
            }
        });

        recvAlbumList.setLayoutManager(new LinearLayoutManager(getActivity()));
        recvAlbumList.setAdapter(mAdapter);

        recyclerViewDisabler = new RecyclerViewDisabler(true);
        recvAlbumList.addOnItemTouchListener(recyclerViewDisabler);
    }

    /**
     * The anchor view positions the popup; a menu id that is not handled returns false, so the
     * default handling applies.
     */
    public void showPopup(Album album, View v) {
        PopupMenu popup = new PopupMenu(getActivity(), v);
        MenuInflater inflater = popup.getMenuInflater();
        inflater.inflate(R.menu.history_album_more, popup.getMenu());
        // Returning true marks the menu click as consumed.
        popup.setOnMenuItemClickListener(item -> {
            switch (item.getItemId()) {
                case R.id.history_delete:
                    deleteAlbumDialog(album);
                    return true;
                case R.id.history_rename:
                    renameAlbumDialog(album);
                    return true;
                default:
                    return false;
            }
        });
        popup.show();
    }

    private void renameAlbumDialog(Album album) {
        // The dialog's callback receives the entered text and renames the album with the given id.
        BasicInputDialog dialog = new BasicInputDialog(getActivity(), (v) -> modifyAlbum(album.getId(), v), new DialogAnalyticHelperImpl(getClass().getSimpleName() + "_renameAlbum"));
        dialog.setTitle(getString(R.string.dialog_modify_album_title));
        dialog.setInputErrorMessage(getString(R.string.dialog_modify_album_alert));
        dialog.show();
    }

    private void modifyAlbum(int id, String name) {
        ((MainActivity) getActivity()).getHistoryPresenter().modifyAlbum(id, name, Completable.create(e -> {
            loadAlbumData();
        }), recvAlbumList);
    }

    private void deleteAlbumDialog(Album album) {
        BasicDialog dialog = new BasicDialog(getActivity(), new DialogAnalyticHelperImpl(getClass().getSimpleName() + "_deleteAlbum"));
        dialog.setTitle(getString(R.string.delete_album_title));
        dialog.setMessage(String.format(getString(R.string.delete_album_message_format), album.getName()));
        dialog.setPositiveButton(getString(R.string.btn_ok), view -> {
            // Dismissed first, so the dialog is gone before the delete request is sent.
            dialog.dismiss();
            deleteAlbum(album.getId());
        });
        dialog.show();
    }

    private void deleteAlbum(int id) {
        ((MainActivity) getActivity()).getHistoryPresenter().deleteHistoryAlbum(id, Completable.create(e -> {
            loadAlbumData();
        }), recvAlbumList);
    }

    /**
     * Rebuilds the album list in a fixed order: all tag albums, then the feed album if it has
     * saved items, then user albums with at least one history, then a trailing add_history item.
     * For example, 2 tag albums, a feed album with saveCount 0, and albums with history counts 0,
     * 4 and 1 give 2 + 0 + 2 + 1 = 5 rows.
     */
    public void loadAlbumData() {
        ((MainActivity) getActivity()).getHistoryRepository().getStudentHistoryAlbums().subscribe(albumInfo -> {
            // The adapter is cleared inside the callback, so the old rows stay visible until the
            // new data arrives.
            mAdapter.clear();//clear first
            int itemCount = 0;
            for (TagAlbum tagAlbum : albumInfo.getTagAlbums()) {
                mAdapter.add(new AlbumWrapper(tagAlbum));
                itemCount++;
            }

            // A missing feed album and one with saveCount 0 are both left out.
            if (albumInfo.getFeedAlbum() != null && albumInfo.getFeedAlbum().getSaveCount() > 0) {
                mAdapter.add(new AlbumWrapper(albumInfo.getFeedAlbum()));
                itemCount++;
            }

            for (Album album : albumInfo.getAlbums()) {
                // Null entries in the album list are skipped.
                if (album == null) continue;
                if(album.getHistoryCount() > 0) {
                    mAdapter.add(new AlbumWrapper(album));
                    itemCount++;
                }
            }

            // The add_history item is appended only when at least one other row is listed.
            if(itemCount != 0) {
                //add add_history_wrapper to last
                mAdapter.add(new AlbumWrapper("add_history"));
                itemCount++;
            }


            // With no rows at all, a single empty recent-search album is shown if the user's
            // configuration saves search history; no add_history item follows it.
            if (itemCount == 0) {
                meRepository.getMeConfiguration().subscribe(meConfiguration -> {
                    if (meConfiguration.getSaveSearchHistory()) {
                        mAdapter.add(historyRepository.getEmptyRecentSearchAlbumWrapper());
                    }
                }, err -> {
                    QandaLoggerKt.log(err);
                });
            }

        }, e -> {
            QandaLoggerKt.log(e);
        });
    }

    @OnClick(R.id.container_profile)
    public void moveToMembershipNProfileActivity() {
        Intent intent = new Intent(getActivity(), ProfileActivity.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
        startActivity(intent);
    }

    public void moveToHistoryAddActivity() {
        // Refuses when the list has no rows, or exactly one row whose history count is 0. One row
        // with histories, or two or more rows, proceed. After loadAlbumData, a lone row can only
        // be the empty recent-search album, because add_history always comes with at least one
        // other row.
        if (mAdapter.getItemCount() <= 1 && !(mAdapter.getItemCount() == 1 && mAdapter.getItem(0).getHistoryCount() != 0)) {
            // The snackbar is anchored to MainActivity's snackbar view, so this also assumes that
            // host.
            Snackbar.make(((MainActivity) getActivity()).getSnackbarView(),
                    R.string.snack_add_history_no_exist,
                    Snackbar.LENGTH_SHORT).show();
        } else {
            Intent intent = new Intent(getActivity(), HistoryAddActivity.class);
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
            startActivity(intent);
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Stops the countdown along with the view; after unbind, every bound view field is null.
        if (remainDayTimer != null) {
            remainDayTimer.cancel();
        }
        unbinder.unbind();
    }

    @OnClick(R.id.icon_wifi)
    public void moveToWifiStatusActivity() {
        onClick(iconWifi);
        // The same wifi-client test as in initMeData: with a client, the franchise membership
        // status screen opens; otherwise, a web view shows the wifi zone map.
        if(me.getStudentProfile().getWifiClient() != null) {
            Intent intent = new Intent(getActivity(), FranchiseMembershipStatusActivity.class);
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
            startActivity(intent);
        } else {
            startActivity(WebViewActivity.getStartIntent(getActivity(), "https://wifizone-map.example/index.html", getString(R.string.wifizone_map)));
        }
    }

    @SuppressLint("RxLeakedSubscription")
    private void showDetail(History history) {

        // The checks run in order, so an OCR result wins even when a question is also present. An
        // OCR result opens the search chat by history id; a question with a chat room opens that
        // chat by its websocket URL; any other question opens the question screen by question id.
        // An entry with only an input formula opens nothing.
        if (history.getOcrSearchResult() != null) {
            // Results are observed on the main thread; RESULT_OK from the opened screen refreshes
            // the active list, and any other result changes nothing.
            QandaOnActivityResult
                    .with(getActivity())
                    .startActivityForResult(QandaChatActivity.Companion.getStartIntentWithHistoryId(getActivity(),
                                    history.getId()))
                    .subscribeOn(Schedulers.computation())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(result -> {
                        if (result.getResultCode() == Activity.RESULT_OK) {
                            if(activeHistoryPaginator != null) {
                                activeHistoryPaginator.onRefresh();
                            }
                        }

                    }, e -> {
                        QandaLoggerKt.log(e);
                    });

        } else if (history.getQuestion() != null) {
            if (history.getQuestion().getChatRoom() != null) {
                ChatRoomInfo chatRoomInfo = history.getQuestion().getChatRoom();
                QandaOnActivityResult
                        .with(getActivity())
                        .startActivityForResult(ChatActivity.getStartIntent(getActivity(),
                                chatRoomInfo.getWebsocketUrl()))
                        .subscribeOn(Schedulers.computation())
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(result -> {
                            if (result.getResultCode() == Activity.RESULT_OK) {
                                if(activeHistoryPaginator != null) {
                                    activeHistoryPaginator.onRefresh();
                                }
                            }

                        }, e -> {
                            QandaLoggerKt.log(e);
                        });
            } else {
                QandaOnActivityResult
                        .with(getActivity())
                        .startActivityForResult(ViewQuestionActivity.getStartIntent(getActivity(),
                                history.getQuestion().getId()))
                        .subscribeOn(Schedulers.computation())
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(result -> {
                            if (result.getResultCode() == Activity.RESULT_OK) {
                                if(activeHistoryPaginator != null) {
                                    activeHistoryPaginator.onRefresh();
                                }
                            }

                        }, e -> {
                            QandaLoggerKt.log(e);
                        });
            }
        }
    }
}
