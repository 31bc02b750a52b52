/*
 * Maps user actions on history items (scrap toggling, deleting, album management and opening a
 * detail screen) onto HistoryRepositoryImpl calls and reports each outcome to the user. Every
 * mutating method subscribes to its repository call at once and returns the Disposable. On success
 * it optionally shows a short Snackbar and then subscribes to the caller's Completable as a
 * follow-up step. On error it logs the throwable and, when a parent view is given, shows an error
 * Snackbar whose retry action calls the same method again with the same arguments. The repository
 * is the only shared state, and the methods need no particular call order. showDetail instead
 * picks a screen from what the history holds and runs the Completable only when that screen
 * returns RESULT_OK.
 */
package com.tortario.qanda.presenetation.history;

import android.app.Activity;
import android.content.Context;
import android.support.design.widget.Snackbar;
import android.view.View;

import com.tortario.baseapp.activityResultHandler.QandaOnActivityResult;
import com.tortario.domain.entity.chat.ChatRoomInfo;
import com.tortario.domain.entity.history.Album;
import com.tortario.domain.entity.history.History;
import com.tortario.domain.entity.question.QuestionStatus;
import com.tortario.qanda.R;
import com.tortario.qanda.data.repositoryImpl.HistoryRepositoryImpl;
import com.tortario.qanda.presenetation.chat.ChatActivity;
import com.tortario.qanda.presenetation.qandaSearch.QandaChatActivity;
import com.tortario.qanda.presenetation.question.ViewQuestionActivity;
import com.tortario.qanda.presenetation.solver.ViewInputFormulaRenderActivity;
import com.tortario.qanda.tools.analytics.QandaLoggerKt;

import io.reactivex.Completable;
import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;

import javax.annotation.Nullable;

/**
 * Holds no state besides the repository, so one instance can serve any number of calls; each
 * public method is fire-and-forget, and the caller keeps whatever Disposable comes back.
 */
public class HistoryActionHelper {
    /**
     * Set once in the constructor; every method except showDetail delegates its actual work to
     * this repository.
     */
    HistoryRepositoryImpl historyRepository;

    public HistoryActionHelper(HistoryRepositoryImpl historyRepository) {
        this.historyRepository = historyRepository;
    }

    /**
     * Chooses the direction from history.isFavorite() at call time: true goes to unScrapHistory,
     * false to scrapHistory. For example, a history with isFavorite() true sends an unscrap
     * request and, on success, shows the unscrap success message. The History object itself is not
     * changed here, so the caller must refresh its own copy, typically through the Completable.
     */
    public Disposable scapOrUnScrapHistory(History history, @Nullable Completable completable, @Nullable View snackbarParent) {
        if (history.isFavorite()) {
            return unScrapHistory(history, completable, snackbarParent);
        } else {
            return scrapHistory(history, completable, snackbarParent);
        }
    }

    private Disposable scrapHistory(History history, @Nullable Completable completable, @Nullable View snackbarParent) {
        // Only the history id is sent, and the repository reports a boolean outcome, so a call
        // that finishes with false is handled separately from one that throws.
        return historyRepository.scrapStudentHistory(history.getId())
                .subscribe(isSuccess -> {
                    // On true the Completable is subscribed anew for each success, so a cold
                    // Completable runs its work once per successful scrap, including after a
                    // retry; its own errors are only logged.
                    if (isSuccess) {
                        if (snackbarParent != null)
                            Snackbar.make(snackbarParent, R.string.snack_scrap_question_success, Snackbar.LENGTH_SHORT).show();
                        if (completable != null)
                            completable.subscribe(() -> {
                            }, throwable -> QandaLoggerKt.log(throwable));

                    } else {
                        // A false result is neither logged nor followed by the Completable; the
                        // user only sees the error snackbar, and without snackbarParent this
                        // failure is silent.
                        if (snackbarParent != null)
                            Snackbar.make(snackbarParent, R.string.snack_scrap_question_error, Snackbar.LENGTH_SHORT)
                                    .setAction(R.string.btn_retry, $ -> {
                                        // The retry starts a fresh subscription whose Disposable
                                        // is not passed back to the first caller. It calls
                                        // scrapHistory directly, so isFavorite is not checked
                                        // again.
                                        scrapHistory(history, completable, snackbarParent);
                                    })
                                    .show();
                    }
                }, throwable -> {
                    // A thrown error is logged before the same error snackbar appears, so both
                    // failure kinds look alike to the user but only this one reaches the log.
                    QandaLoggerKt.log(throwable);
                    if (snackbarParent != null)
                        Snackbar.make(snackbarParent, R.string.snack_scrap_question_error, Snackbar.LENGTH_SHORT)
                                .setAction(R.string.btn_retry, $ -> {
                                    scrapHistory(history, completable, snackbarParent);
                                })
                                .show();
                });
    }

    /**
     * Mirror of scrapHistory using the unscrap message strings, with the same boolean-result
     * handling, Completable rule and retry behaviour.
     */
    private Disposable unScrapHistory(History history, @Nullable Completable completable, @Nullable View snackbarParent) {
        return historyRepository.unScrapStudentHistory(history.getId())
                .subscribe(isSuccess -> {
                    if (isSuccess) {
                        if (snackbarParent != null)
                            Snackbar.make(snackbarParent, R.string.snack_unscrap_question_success, Snackbar.LENGTH_SHORT).show();
                        if (completable != null)
                            completable.subscribe(() -> {
                            }, throwable -> QandaLoggerKt.log(throwable));
                    } else {
                        if (snackbarParent != null)
                            Snackbar.make(snackbarParent, R.string.snack_unscrap_question_error, Snackbar.LENGTH_SHORT)
                                    .setAction(R.string.btn_retry, $ -> {
                                        // The retry calls unScrapHistory directly, so it always
                                        // retries the removal regardless of the current favorite
                                        // flag.
                                        unScrapHistory(history, completable, snackbarParent);
                                    }).show();
                    }
                }, throwable -> {
                    QandaLoggerKt.log(throwable);
                    if (snackbarParent != null)
                        Snackbar.make(snackbarParent, R.string.snack_unscrap_question_error, Snackbar.LENGTH_SHORT)
                                .setAction(R.string.btn_retry, $ -> {
                                    unScrapHistory(history, completable, snackbarParent);
                                }).show();
                });
    }

    /**
     * Marked nullable because the final else returns null when a question's state matches none of
     * the handled codes, so callers must null-check before disposing the result or adding it to a
     * collection.
     */
    @Nullable
    public Disposable deleteHistory(History history, @Nullable Completable completable, @Nullable View snackbarParent) {
        // A history without a question is deleted by its history id straight away, with no state
        // check.
        if (history.getQuestion() == null) {
            return historyRepository.deleteStudentHistory(history.getId())
                    .subscribe(() -> {
                        if (snackbarParent != null)
                            Snackbar.make(snackbarParent, R.string.snack_delete_question_success, Snackbar.LENGTH_SHORT).show();
                        if (completable != null)
                            completable.subscribe(() -> {
                            }, throwable -> QandaLoggerKt.log(throwable));
                    }, throwable -> {
                        QandaLoggerKt.log(throwable);
                        if (snackbarParent != null)
                            Snackbar.make(snackbarParent, R.string.snack_delete_question_error, Snackbar.LENGTH_SHORT)
                                    .setAction(R.string.btn_retry, $ -> {
                                        // The retry runs the full deleteHistory dispatch again
                                        // rather than just the repository call.
                                        deleteHistory(history, completable, snackbarParent);
                                    }).show();
                    });
        } else {
            // Each branch compares the state code with equals against one QuestionStatus code, so
            // a question whose state code is null throws a NullPointerException here. WAITING or
            // REVERTED lead to deleting the question itself.
            if (history.getQuestion().getStateCode().equals(QuestionStatus.WAITING.getCode()) ||
                    history.getQuestion().getStateCode().equals(QuestionStatus.REVERTED.getCode())) {
                // This branch passes the question id, not the history id, yet reports through the
                // same delete-question success and error strings.
                return historyRepository.deleteStudentQuestion(history.getQuestion().getId())
                        .subscribe(() -> {
                            if (snackbarParent != null)
                                Snackbar.make(snackbarParent, R.string.snack_delete_question_success, Snackbar.LENGTH_SHORT).show();
                            if (completable != null)
                                completable.subscribe(() -> {
                                }, throwable -> QandaLoggerKt.log(throwable));
                        }, throwable -> {
                            QandaLoggerKt.log(throwable);
                            if (snackbarParent != null)
                                Snackbar.make(snackbarParent, R.string.snack_delete_question_error, Snackbar.LENGTH_SHORT)
                                        .setAction(R.string.btn_retry, $ -> {
                                            // Retrying re-reads the state from the same History
                                            // object; nothing here refreshes that object, so a
                                            // retry takes the same branch again.
                                            deleteHistory(history, completable, snackbarParent);
                                        }).show();
                        });
            } else if (history.getQuestion().getStateCode().equals(QuestionStatus.MATCHED.getCode())) {
                // For MATCHED no repository call is made; the warning snackbar is wrapped in
                // Observable.just(true) only so that this branch also returns a Disposable.
                // Example: a MATCHED question shows history_delete_fail_on_answering, nothing is
                // deleted and the Completable never runs.
                return Observable.just(true)
                        .subscribe(integer -> {
                            if (snackbarParent != null && snackbarParent != null)
                                Snackbar.make(snackbarParent, R.string.history_delete_fail_on_answering, Snackbar.LENGTH_SHORT).show();
                        }, throwable -> QandaLoggerKt.log(throwable));
            } else if (history.getQuestion().getStateCode().equals(QuestionStatus.ANSWERED.getCode())) {
                // ANSWERED behaves exactly like MATCHED: the same refusal message, no deletion and
                // no Completable.
                return Observable.just(true)
                        .subscribe(integer -> {
                            if (snackbarParent != null && snackbarParent != null)
                                Snackbar.make(snackbarParent, R.string.history_delete_fail_on_answering, Snackbar.LENGTH_SHORT).show();
                        }, throwable -> QandaLoggerKt.log(throwable));
            } else if (history.getQuestion().getStateCode().equals(QuestionStatus.COMPLETED.getCode())) {
                // A COMPLETED question is handled like the no-question case, deleting by history
                // id through deleteStudentHistory rather than calling deleteStudentQuestion.
                return historyRepository.deleteStudentHistory(history.getId())
                        .subscribe(() -> {
                            if (snackbarParent != null)
                                Snackbar.make(snackbarParent, R.string.snack_delete_question_success, Snackbar.LENGTH_SHORT).show();
                            if (completable != null)
                                completable.subscribe(() -> {
                                }, throwable -> QandaLoggerKt.log(throwable));
                        }, throwable -> {
                            QandaLoggerKt.log(throwable);
                            if (snackbarParent != null)
                                Snackbar.make(snackbarParent, R.string.snack_delete_question_error, Snackbar.LENGTH_SHORT)
                                        .setAction(R.string.btn_retry, $ -> {
                                            deleteHistory(history, completable, snackbarParent);
                                        })
                                        .show();
                        });
            } else
                return null;
        }
    }

    /**
     * Creates the album and fills it with the given histories in one repository call. The retry
     * captures the same ArrayList reference, so any change the caller makes to that list before
     * tapping retry is sent as well.
     */
    public Disposable createAlbum(String name, ArrayList<History> studentHistoryArrayList,
                                  @Nullable Completable completable, @Nullable View snackbarParent) {
        return historyRepository.createStudentAlbum(name, studentHistoryArrayList)
                .subscribe(() -> {
                    if (snackbarParent != null)
                        Snackbar.make(snackbarParent, R.string.snack_add_album_success, Snackbar.LENGTH_SHORT).show();
                    if (completable != null)
                        completable.subscribe(() -> {
                        }, throwable -> QandaLoggerKt.log(throwable));
                }, throwable -> {
                    QandaLoggerKt.log(throwable);
                    if (snackbarParent != null)
                        Snackbar.make(snackbarParent, R.string.snack_add_album_error, Snackbar.LENGTH_SHORT).setAction(R.string.btn_retry, $ -> {
                            createAlbum(name, studentHistoryArrayList, completable, snackbarParent);
                        }).show();
                });
    }

    /**
     * Deletes one album by id; it shares its success and error strings with the batch version
     * below.
     */
    public Disposable deleteHistoryAlbum(int albumId, @Nullable Completable completable, @Nullable View snackbarParent) {
        return historyRepository.deleteStudentAlbum(albumId)
                .subscribe(() -> {
                    if (snackbarParent != null)
                        Snackbar.make(snackbarParent, R.string.snack_delete_album_success, Snackbar.LENGTH_SHORT).show();
                    if (completable != null)
                        completable.subscribe(() -> {
                        }, throwable -> QandaLoggerKt.log(throwable));
                }, throwable -> {
                    QandaLoggerKt.log(throwable);
                    if (snackbarParent != null)
                        Snackbar.make(snackbarParent, R.string.snack_delete_album_error, Snackbar.LENGTH_SHORT).setAction(R.string.btn_retry, $ -> {
                            deleteHistoryAlbum(albumId, completable, snackbarParent);
                        }).show();
                });
    }

    /**
     * The whole list goes to the repository in one call, so one snackbar appears whatever the list
     * size, and a retry resends the entire list.
     */
    public Disposable deleteHistoryAlbums(ArrayList<Album> albumArrayList, @Nullable Completable completable, @Nullable View snackbarParent) {
        return historyRepository.deleteStudentAlbums(albumArrayList)
                .subscribe(() -> {
                    if (snackbarParent != null)
                        Snackbar.make(snackbarParent, R.string.snack_delete_album_success, Snackbar.LENGTH_SHORT).show();
                    if (completable != null)
                        completable.subscribe(() -> {
                        }, throwable -> QandaLoggerKt.log(throwable));
                }, throwable -> {
                    QandaLoggerKt.log(throwable);
                    if (snackbarParent != null)
                        Snackbar.make(snackbarParent, R.string.snack_delete_album_error, Snackbar.LENGTH_SHORT).setAction(R.string.btn_retry, $ -> {
                            deleteHistoryAlbums(albumArrayList, completable, snackbarParent);
                        }).show();
                });
    }

    /**
     * Adds the listed histories to the album with the given id in one call; the retry reuses the
     * same list reference and album id.
     */
    public Disposable addHistoriesToAlbum(ArrayList<History> studentHistoryArrayList, int albumId,
                                          @Nullable Completable completable, @Nullable View snackbarParent) {
        return historyRepository.addStudentHistoriestoAlbum(studentHistoryArrayList, albumId)
                .subscribe(() -> {
                    if (snackbarParent != null)
                        Snackbar.make(snackbarParent, R.string.snack_add_question_success, Snackbar.LENGTH_SHORT).show();
                    if (completable != null)
                        completable.subscribe(() -> {
                        }, throwable -> QandaLoggerKt.log(throwable));
                }, throwable -> {
                    QandaLoggerKt.log(throwable);
                    if (snackbarParent != null)
                        Snackbar.make(snackbarParent, R.string.snack_add_question_error, Snackbar.LENGTH_SHORT)
                                .setAction(R.string.btn_retry, $ -> {
                                    addHistoriesToAlbum(studentHistoryArrayList, albumId, completable, snackbarParent);
                                }).show();
                });
    }


    /**
     * Renames the album with the given id. Unlike the other album methods, the repository emits a
     * value here; it is ignored, and its arrival alone counts as success.
     */
    public Disposable modifyAlbum(int albumId, String name,
                                  @Nullable Completable completable, @Nullable View snackbarParent) {
        return historyRepository.modifyStudentAlbumName(albumId, name)
                .subscribe(integerResultWrapper -> {
                    if (snackbarParent != null)
                        Snackbar.make(snackbarParent, R.string.snack_modify_album_name_success, Snackbar.LENGTH_SHORT).show();
                    if (completable != null)
                        completable.subscribe(() -> {
                        }, throwable -> QandaLoggerKt.log(throwable));
                }, throwable -> {
                    QandaLoggerKt.log(throwable);
                    if (snackbarParent != null)
                        Snackbar.make(snackbarParent, R.string.snack_modify_album_name_error, Snackbar.LENGTH_SHORT).setAction(R.string.btn_retry, $ -> {
                            modifyAlbum(albumId, name, completable, snackbarParent);
                        }).show();
                });
    }

    /**
     * Moves the listed histories from one album to another in one call; the retry reuses both
     * album ids unchanged along with the same list.
     */
    public Disposable moveStudentHistory(ArrayList<History> studentHistoryArrayList, int fromAlbumId, int toAlbumId,
                                         @Nullable Completable completable, @Nullable View snackbarParent) {
        return historyRepository.moveStudentHistory(studentHistoryArrayList, fromAlbumId, toAlbumId)
                .subscribe(() -> {
                    if (snackbarParent != null)
                        Snackbar.make(snackbarParent, R.string.snack_move_album_success, Snackbar.LENGTH_SHORT).show();
                    if (completable != null)
                        completable.subscribe(() -> {
                        }, throwable -> QandaLoggerKt.log(throwable));
                }, throwable -> {
                    QandaLoggerKt.log(throwable);
                    if (snackbarParent != null)
                        Snackbar.make(snackbarParent, R.string.snack_move_album_error, Snackbar.LENGTH_SHORT)
                                .setAction(R.string.btn_retry, $ -> {
                                    moveStudentHistory(studentHistoryArrayList, fromAlbumId, toAlbumId, completable, snackbarParent);
                                }).show();
                });
    }

    /**
     * Removes the listed histories from the album only, yet reuses the delete-question message
     * strings for its feedback.
     */
    public Disposable removeHistoriesFromAlbum(ArrayList<History> studentHistoryArrayList, int albumId,
                                               @Nullable Completable completable, @Nullable View snackbarParent) {
        return historyRepository.removeStudentHistoriesFromAlbum(studentHistoryArrayList, albumId)
                .subscribe(() -> {
                    if (snackbarParent != null)
                        Snackbar.make(snackbarParent, R.string.snack_delete_question_success, Snackbar.LENGTH_SHORT).show();
                    if (completable != null)
                        completable.subscribe(() -> {
                        }, throwable -> QandaLoggerKt.log(throwable));
                }, throwable -> {
                    QandaLoggerKt.log(throwable);
                    if (snackbarParent != null)
                        Snackbar.make(snackbarParent, R.string.snack_delete_question_error, Snackbar.LENGTH_SHORT)
                                .setAction(R.string.btn_retry, $ -> {
                                    removeHistoriesFromAlbum(studentHistoryArrayList, albumId, completable, snackbarParent);
                                }).show();
                });
    }

    /**
     * Batch delete that passes the list straight to the repository; unlike deleteHistory, there is
     * no check of any question's state before deleting.
     */
    public Disposable deleteStudentHistories(ArrayList<History> studentHistoryArrayList, @Nullable Completable completable, @Nullable View snackbarParent) {
        return historyRepository.deleteStudentHistories(studentHistoryArrayList)
                .subscribe(() -> {
                    if (snackbarParent != null)
                        Snackbar.make(snackbarParent, R.string.snack_delete_question_success, Snackbar.LENGTH_SHORT).show();
                    if (completable != null)
                        completable.subscribe(() -> {
                        }, throwable -> QandaLoggerKt.log(throwable));
                }, throwable -> {
                    QandaLoggerKt.log(throwable);
                    if (snackbarParent != null)
                        Snackbar.make(snackbarParent, R.string.snack_delete_question_error, Snackbar.LENGTH_SHORT).setAction(R.string.btn_retry, $ -> {
                            deleteStudentHistories(studentHistoryArrayList, completable, snackbarParent);
                        }).show();
                });
    }

    /**
     * Makes the same repository call as deleteStudentHistories and differs only in using the
     * input-formula success and error strings.
     */
    public Disposable deleteStudentInputFormulaHistories(ArrayList<History> studentHistoryArrayList, @Nullable Completable completable, @Nullable View snackbarParent) {
        return historyRepository.deleteStudentHistories(studentHistoryArrayList)
                .subscribe(() -> {
                    if (snackbarParent != null) {

                        Snackbar.make(snackbarParent, R.string.snack_delete_input_formula_success, Snackbar.LENGTH_SHORT).show();
                    }

                    if (completable != null)
                        completable.subscribe(() -> {
                        }, throwable -> QandaLoggerKt.log(throwable));
                }, throwable -> {
                    QandaLoggerKt.log(throwable);
                    if (snackbarParent != null)
                        Snackbar.make(snackbarParent, R.string.snack_delete_input_formula_error, Snackbar.LENGTH_SHORT).setAction(R.string.btn_retry, $ -> {
                            deleteStudentInputFormulaHistories(studentHistoryArrayList, completable, snackbarParent);
                        }).show();
                });
    }

    /**
     * Identifies the album by its name rather than an id, and no history list is passed; which
     * histories go is left to the repository.
     */
    public Disposable deleteStudentHistoriesFromTagAlbum(String albumName, @Nullable Completable completable, @Nullable View snackbarParent) {

        return historyRepository.deleteStudentHistoriesFromTagAlbum(albumName)
                .subscribe(() -> {
                    if (snackbarParent != null)
                        Snackbar.make(snackbarParent, R.string.snack_delete_question_success, Snackbar.LENGTH_SHORT).show();
                    if (completable != null)
                        completable.subscribe(() -> {
                        }, throwable -> QandaLoggerKt.log(throwable));
                }, throwable -> {
                    QandaLoggerKt.log(throwable);
                    if (snackbarParent != null)
                        Snackbar.make(snackbarParent, R.string.snack_delete_question_error, Snackbar.LENGTH_SHORT).setAction(R.string.btn_retry, $ -> {
                            deleteStudentHistoriesFromTagAlbum(albumName, completable, snackbarParent);
                        }).show();
                });
    }

    /**
     * Picks the screen by checking the OCR search result, then the question, then the input
     * formula, and the first non-null one wins. For example, a history holding both a question and
     * an input formula opens the question screen. If all three are null, nothing is started. The
     * method returns void, so callers get no handle on the result subscriptions.
     */
    public void showDetail(Context context, History history, @Nullable Completable completable) {
        // Each branch starts the activity through QandaOnActivityResult, subscribes on the
        // computation scheduler and observes on the Android main thread, so the result callback
        // and the Completable subscription run on the main thread.
        if (history.getOcrSearchResult() != null) {
            //ocr chat
            QandaOnActivityResult.with(context)
                    .startActivityForResult(QandaChatActivity.Companion.getStartIntentWithHistoryId(context, history.getId()))
                    .subscribeOn(Schedulers.computation())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(qandaActivityResult -> {
                        // The Completable runs only for RESULT_OK; any other result code, such as
                        // a cancelled screen, leaves it untouched.
                        if (qandaActivityResult.getResultCode() == Activity.RESULT_OK) {
                            if (completable != null) {
                                completable.subscribe(() -> {
                                }, throwable -> QandaLoggerKt.log(throwable));
                            }
                        }
                    }, throwable -> QandaLoggerKt.log(throwable));

        } else if (history.getQuestion() != null) {
            // A question with a chat room opens the chat screen using the room's websocket URL; a
            // question without one falls through to the question viewer.
            if (history.getQuestion().getChatRoom() != null) {
                ChatRoomInfo chatRoom = history.getQuestion().getChatRoom();
                QandaOnActivityResult.with(context)
                        .startActivityForResult(ChatActivity.getStartIntent(context, chatRoom.getWebsocketUrl()))
                        .subscribeOn(Schedulers.computation())
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(qandaActivityResult -> {
                            if (qandaActivityResult.getResultCode() == Activity.RESULT_OK) {
                                if (completable != null) {
                                    completable.subscribe(() -> {
                                    }, throwable -> QandaLoggerKt.log(throwable));
                                }
                            }
                        }, throwable -> QandaLoggerKt.log(throwable));
            } else {
                // Without a chat room, the question screen is opened by the question id, with the
                // same RESULT_OK rule for the Completable.
                QandaOnActivityResult.with(context)
                        .startActivityForResult(ViewQuestionActivity.getStartIntent(context, history.getQuestion().getId()))
                        .subscribeOn(Schedulers.computation())
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(qandaActivityResult -> {
                            if (qandaActivityResult.getResultCode() == Activity.RESULT_OK) {
                                if (completable != null) {
                                    completable.subscribe(() -> {
                                    }, throwable -> QandaLoggerKt.log(throwable));
                                }
                            }
                        }, throwable -> QandaLoggerKt.log(throwable));
            }
        } else if (history.getInputFormula() != null) {
            // An input-formula history opens the formula render screen by the formula's id and
            // follows the same RESULT_OK rule for the Completable.
            QandaOnActivityResult.with(context)
                    .startActivityForResult(ViewInputFormulaRenderActivity.Companion.getStartIntent(context, history.getInputFormula().getId(), false))
                    .subscribeOn(Schedulers.computation())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(qandaActivityResult -> {
                        if (qandaActivityResult.getResultCode() == Activity.RESULT_OK) {
                            if (completable != null) {
                                completable.subscribe(() -> {
                                }, throwable -> QandaLoggerKt.log(throwable));
                            }
                        }
                    }, throwable -> QandaLoggerKt.log(throwable));
        }


    }
}
