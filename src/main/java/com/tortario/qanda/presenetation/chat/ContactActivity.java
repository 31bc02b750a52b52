/*
 * Runs a support chat screen over a WebSocket. onCreate binds the views, injects dependencies,
 * sets up the toolbar and the message list, opens the contact connection, and shows an after-hours
 * notice. Incoming socket traffic reaches webSocketCallback: ordinary messages go into the
 * ChatViewModelProvider, which notifies the adapter, while instant commands change the input area,
 * open links or close the screen. User actions raised by the adapter arrive through chatCallback
 * and go back to the server as postbacks, text or uploaded images over websocketConnectionInfo.
 * That connection info stays null until the connection succeeds, and onDestroy closes it.
 */
package com.tortario.qanda.presenetation.chat;

import android.app.ActivityOptions;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.app.TaskStackBuilder;
import android.support.v7.widget.CardView;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.util.Log;
import android.util.Pair;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.PopupMenu;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.crashlytics.android.Crashlytics;
import com.google.firebase.analytics.FirebaseAnalytics;
import com.google.firebase.perf.metrics.AppStartTrace;
import com.google.gson.JsonObject;
import com.tortario.baseapp.activityResultHandler.QandaOnActivityResult;
import com.tortario.baseapp.camera.CameraInitData;
import com.tortario.baseapp.camera.CameraResultData;
import com.tortario.baseapp.chat.ChatMessageAdapter;
import com.tortario.baseapp.chat.ChatViewModel;
import com.tortario.baseapp.chat.ChatViewModelProvider;
import com.tortario.baseapp.chat.viewholder.ChatViewHolderFactory;
import com.tortario.baseapp.popup.BasicDialog;
import com.tortario.baseapp.tools.StringUtilsKt;
import com.tortario.baseapp.view.ExpandableTextView;
import com.tortario.domain.entity.chat.PickerChoice;
import com.tortario.domain.entity.chat.ReceiveError;
import com.tortario.domain.entity.chat.ReceiveToast;
import com.tortario.domain.entity.chat.ping.Ping;
import com.tortario.domain.entity.chat.receiveMessage.ChatCommand;
import com.tortario.domain.entity.chat.receiveMessage.MessageBase;
import com.tortario.domain.entity.chat.receiveMessage.MessageInstanceCommand;
import com.tortario.domain.entity.chat.receiveMessage.ReceiveMessage;
import com.tortario.domain.entity.chat.receiveRoomState.ReceiveRoomState;
import com.tortario.domain.entity.chat.receiveStatus.ChatStatus;
import com.tortario.domain.entity.chat.source.MessageSourceUser;
import com.tortario.qanda.R;
import com.tortario.qanda.data.DateUtilsKt;
import com.tortario.qanda.data.ImageUtilsKt;
import com.tortario.qanda.data.model.realmModel.account.CachedMe;
import com.tortario.qanda.data.repositoryImpl.chat.ChatRepositoryImpl;
import com.tortario.qanda.data.websocket.WebSocketCallback;
import com.tortario.qanda.data.websocket.WebSocketConnectionInfo;
import com.tortario.qanda.di.InjectorKt;
import com.tortario.qanda.presenetation.MainActivity;
import com.tortario.qanda.presenetation.base.BaseAppCompatActivity;
import com.tortario.qanda.presenetation.base.ZoomableImageActivity;
import com.tortario.qanda.presenetation.camera.CameraActivity;
import com.tortario.qanda.presenetation.notification.NotificationActivity;
import com.tortario.qanda.presenetation.popup.DialogAnalyticHelperImpl;
import com.tortario.qanda.presenetation.teacher.TeacherProfileDialog;
import com.tortario.qanda.presenetation.teacher.TeacherProfileDialogBinder;
import com.tortario.qanda.tools.analytics.QandaLoggerKt;
import com.tortario.qanda.tools.utils.ContextUtilsKt;

import io.reactivex.Observable;
import io.reactivex.Single;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import javax.inject.Inject;

import okhttp3.WebSocket;

public class ContactActivity extends BaseAppCompatActivity {

    /**
     * Builds a back stack of main screen, then notifications, then this chat. The last intent
     * added ends up on top, so pressing Back from the chat leads to notifications and then to the
     * main screen.
     */
    public static TaskStackBuilder intentForTaskStackBuilderMethods(Context context) {
        Intent myIntent = new Intent(context, ContactActivity.class);

        Intent notificationIntent = new Intent(context,NotificationActivity.class);

        Intent mainIntent = new Intent(context, MainActivity.class);

        TaskStackBuilder taskStackBuilder = TaskStackBuilder.create(context);
        taskStackBuilder.addNextIntent(mainIntent);
        taskStackBuilder.addNextIntent(notificationIntent);
        taskStackBuilder.addNextIntent(myIntent);

        return taskStackBuilder;
    }

    public static Intent getStartIntent(Context context) {
        Intent intent = new Intent(context, ContactActivity.class);
        // NEW_TASK lets a non-Activity context start this screen. CLEAR_TOP reuses an existing
        // ContactActivity in the task by finishing the activities above it, instead of stacking a
        // second copy.
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
        return intent;
    }

    @BindView(R.id.toolbar) Toolbar toolbar;
    @BindView(com.tortario.baseapp.R.id.toolbar_title) TextView toolbarTitle;
    @BindView(R.id.toolbar_cancel) TextView toolbarCancel;
    @BindView(R.id.toolbar_accept) TextView toolbarAccept;
    @BindView(R.id.toolbar_report) TextView toolbarReport;
    @BindView(R.id.recyclerView) RecyclerView recyclerView;
    @BindView(R.id.edit_message) EditText editMessage;
    @BindView(R.id.container_keyboard) RelativeLayout containerKeyboard;
    @BindView(R.id.imgvPlusImage) ImageView imgvPlusImage;
    @BindView(R.id.imgvSendMessage) ImageView imgvSendMessage;
    @BindView(R.id.container_notice) CardView containerNotice;
    @BindView(R.id.expandable_text) ExpandableTextView expandableText;
    @BindView(R.id.expand_collapse) ImageView expandCollapse;

    /**
     * Holds the long-press menu currently on screen, so the next long press can dismiss it before
     * showing a new one.
     */
    PopupMenu popupMenu;

    @Inject TeacherProfileDialogBinder teacherProfileDialogBinder;
    @Inject ChatDialogUtils chatDialogUtils;
    @Inject Map<Integer, ChatViewHolderFactory> viewHolderFactories;
    @Inject ChatRepositoryImpl chatRepository;

    ChatViewModelProvider mProvider;
    ChatMessageAdapter mAdapter;

    /**
     * Set by a text-postback instant command. While it is non-null, sendMessage sends the typed
     * text as a postback with textPostbackToken instead of as a plain message. Both are cleared
     * after a successful send.
     */
    ChatCommand textPostbackCommand;
    String textPostbackToken;

    /**
     * Stays null until initContactConnection emits. The send calls take it as an argument, and
     * onDestroy uses it to close the socket.
     */
    WebSocketConnectionInfo websocketConnectionInfo;
    WebSocketCallback webSocketCallback = new WebSocketCallback() {
        @Override
        public void onWebSocket(WebSocket webSocket) {

        }

        @Override
        public void onMessageReceive(ReceiveMessage receiveMessage) {

            List<Integer> activeSource = new ArrayList<>();
            activeSource.add(meRepository.getMe().getId());

            // Messages are handled in arrival order. Instant commands are acted on and never enter
            // the list; hidden messages are removed from the provider and all others are added.
            for(MessageBase messageBase : receiveMessage.getMessages()) {
                if(messageBase instanceof MessageInstanceCommand) {
                    handleInstantCommand(((MessageInstanceCommand) messageBase).getCommand(), messageBase.getToken());
                } else {
                    if(messageBase.isHidden()) {
                        mProvider.remove(messageBase);
                    } else {
                        mProvider.add(messageBase);
                    }
                }

            }
            // Scrolls once per batch, after all additions, so the newest message is visible.
            recyclerView.scrollToPosition(mAdapter.getItemCount() - 1);
        }

        @Override
        public void onStatusReceive(ChatStatus chatStatus) {
            // Activity and typing are separate flags in each status, and both are updated on every
            // status received.
            if(chatStatus.isActive()) {
                mProvider.addActiveSource(chatStatus.getSource());
            } else {
                mProvider.removeActiveSource(chatStatus.getSource());
            }

            if(chatStatus.isTyping()) {
                mProvider.setTyping(chatStatus.getSource());
            } else {
                mProvider.clearTyping(chatStatus.getSource());
            }
        }

        @Override
        public void onErrorReceive(ReceiveError receiveError) {
            Log.e("ChatActivity", receiveError.getError());
        }

        @Override
        public void onToastReceive(ReceiveToast receiveToast) {
            ContextUtilsKt.showToastMessageString(ContactActivity.this, receiveToast.getText());
        }

        @Override
        public void onPing(Ping ping) {
            // Echoes the ping's identifier back as a pong over the same connection.
            chatRepository.sendPong(websocketConnectionInfo, ping.getIdentifier());
        }

        @Override
        public void onRoomStateReceive(ReceiveRoomState receiveRoomState) {
        }

        @Override
        public void onClosing() {
            Log.d("webSocket", "webSocket is closing");
        }

        @Override
        public void onFailure(Throwable t) {
            QandaLoggerKt.log(t);
        }
    };

    ChatMessageAdapter.ChatCallback chatCallback = new ChatMessageAdapter.ChatCallback() {
        @Override
        public Single<JsonObject> loadLottieJsonString(String url) {
            return constantRepository.loadJsonString(url);
        }

        @Override
        public void onTextLongClick(View view, String text) {
            // Dismissing first ensures at most one copy of this menu is open.
            if(popupMenu!=null) {
                popupMenu.dismiss();
            }
            popupMenu = chatDialogUtils.getChatTextLongClickPopup(
                    ContactActivity.this
                    , view
                    , text
                    , recyclerView
            );
            popupMenu.show();
        }

        @Override
        public void onUserClick(MessageSourceUser user) {
            // The binder returns a stream; the profile dialog is shown when it emits, and errors
            // are only logged.
            teacherProfileDialogBinder.showTeacherProfileDialog(
                    ContactActivity.this
                    , user.getId()
                    , ContactActivity.class.getSimpleName()
                    , null
                    , mGlideRequests
            ).subscribe(TeacherProfileDialog::show, throwable -> QandaLoggerKt.log(throwable));
        }

        @Override
        public void onImageClick(View view, int position) {
            // Zoom Image
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                Pair<View, String> pair = new Pair<>(view, "ZOOM_IMAGE_VIEW");
                ActivityOptions options = ActivityOptions.makeSceneTransitionAnimation(ContactActivity.this, pair);
                startActivity(
                    ZoomableImageActivity.getStartIntent(
                        ContactActivity.this
                        , mAdapter.getPositionOfImageList(position)
                        , mAdapter.getImageList()
                    )
                    , options.toBundle()
                );
            } else {
                startActivity(
                    ZoomableImageActivity.getStartIntent(
                        ContactActivity.this
                        , mAdapter.getPositionOfImageList(position)
                        , mAdapter.getImageList()
                    )
                );
            }
        }

        @Override
        public void onPicker(List<PickerChoice> pickerChoices) {

        }

        @Override
        public void onSelectMulti(List<PickerChoice> pickerChoices) {

        }

        @Override
        public void onConfirm(String message, String postbackCode, JsonObject params, String postbackToken) {

            BasicDialog dialog = new BasicDialog(
                    ContactActivity.this
                    , new DialogAnalyticHelperImpl(ContactActivity.this, ContactActivity.class.getSimpleName())
            );

            // OK routes through chatCallback.onClick, so a confirmed action is sent by the same
            // postback path as a direct click. Cancel only closes the dialog.
            dialog.setTitle(message)
                    .setPositiveButton(getString(R.string.btn_ok), view -> {
                        chatCallback.onClick(postbackCode, params, postbackToken);
                    })
                    .setNegativeButton(getString(R.string.btn_cancel), view -> {
                    })
                    .show();
        }

        @Override
        public void onClick(String postbackCode, JsonObject params, String postbackToken) {
            // sendPostback returns false when the postback could not be sent; the toast then shows
            // the postback code that failed.
            if(!chatRepository.sendPostback(websocketConnectionInfo, postbackCode, params, postbackToken)) {
                ContextUtilsKt.showToastMessageString(ContactActivity.this
                        , String.format(getString(R.string.error_chat_reply_postback), postbackCode));
            }
        }

        @Override
        public void onClickUri(Uri uri) {
            Log.d("deeplink", String.valueOf(uri));
            // A null URI is ignored. If no installed app can handle the URI, startActivity throws
            // ActivityNotFoundException, which is logged rather than crashing the screen.
            if (uri == null) return;
            Intent intent = new Intent(Intent.ACTION_VIEW);
            intent.setData(uri);
            try {
                startActivity(intent);
            } catch (ActivityNotFoundException e) {
                QandaLoggerKt.log(e);
            }
        }

        @Override
        public void onDeleteClick(ChatViewModel chatViewModel) {

        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Reports this activity's create time to the Firebase start-up trace before the base class
        // runs.
        AppStartTrace.setLauncherActivityOnCreateTime(
            "com.tortario.qanda.presenetation.chat.ContactActivity"
        );
        super.onCreate(savedInstanceState);
        setContentView(R.layout.actv_contact);
        ButterKnife.bind(this);
        // Views are bound first and fields injected second, because initToolbar, initRecyclerView
        // and startChat need both.
        InjectorKt.getChatComponent().inject(this);

        initToolbar();
        initRecyclerView();
        // The chat starts only after initRecyclerView, because incoming messages are written
        // straight to mProvider and mAdapter.
        startChat();

        initTopNotice();
    }

    private void initTopNotice() {
        // The hour is read once at creation, so the notice does not change if the screen stays
        // open across opening or closing time.
        final int hour = DateUtilsKt.getCurrentHour();

        // The notice is shown only outside the contact hours
        Observable.combineLatest(
                constantRepository.loadInteger("contact_open_time").toObservable(),
                constantRepository.loadInteger("contact_close_time").toObservable(),
                (open, close) ->  hour >= close || hour < open)
                .subscribe(isVisible -> {
                    // Example: with open 9 and close 18, hour 20 gives 20 >= 18 and hour 7 gives 7
                    // < 9, so the notice shows. Hour 12 fails both tests, so the notice is hidden.
                    if (isVisible) {
                        containerNotice.setVisibility(View.VISIBLE);

                        constantRepository
                                .loadString("contact_notice_format")
                                .subscribe(firstFormat -> {

                                    // Fills the server-provided format with the user's nickname,
                                    // or with a fallback string when the nickname is null. The
                                    // result is then rendered as HTML.
                                    String secondFormat = String.format(firstFormat,
                                            meRepository.getMe().getNickname() != null ?
                                            meRepository.getMe().getNickname() :
                                            getString(R.string.unnamed_user));

                                    CharSequence text = StringUtilsKt.fromHtmlText(secondFormat);

                                    expandableText.setText(text);

                                    // The first time the notice appears it starts expanded. On
                                    // later visits it starts collapsed to two lines.
                                    if (!localStore.isTooltipShown("contact_notice")){
                                        expandableText.setExpandableMaxLines(2);
                                        expandableText.setInitExpanded(true);
                                    } else {
                                        expandableText.setExpandableMaxLines(2);
                                        expandableText.setMaxLines(2);
                                        expandableText.setInitExpanded(false);
                                    }

                                    // Each tap toggles the text and flips the arrow's selected
                                    // state to match, so the two stay in sync.
                                    containerNotice.setOnClickListener(view -> {
                                        expandableText.toggle();
                                        expandCollapse.setSelected(!expandCollapse.isSelected());
                                    });

                                    // Marked as shown after the first display, which is what makes
                                    // later visits start collapsed.
                                    localStore.setTooltipShown("contact_notice");

                                }, throwable -> {
                                    QandaLoggerKt.log(throwable);
                                });
                    } else {
                        containerNotice.setVisibility(View.GONE);
                    }
                }, throwable -> QandaLoggerKt.log(throwable));
    }

    private void startChat() {
        FirebaseAnalytics
            .getInstance(this)
            .logEvent("CHAT_SOCKET_INITIALIZE", null);

        // The stream stores the connection info when it emits and calls fetchWebSocket when it
        // completes. If it errors, the failure goes to analytics and crash logs and no fetch is
        // made.
        chatRepository.initContactConnection(this, webSocketCallback)
                .subscribe(
                        connectionInfo -> {
                            FirebaseAnalytics
                                .getInstance(this)
                                .logEvent("CHAT_SOCKET_SUCCESS", null);

                            websocketConnectionInfo = connectionInfo;
                        },
                        throwable -> {

                            FirebaseAnalytics
                                .getInstance(this)
                                .logEvent("CHAT_SOCKET_FAILURE", null);

                            QandaLoggerKt.log(throwable);
                            Crashlytics.logException(throwable);
                        },
                        this::fetchWebSocket
                );
    }

    private void fetchWebSocket() {
        // Null here means the stream completed without emitting connection info.
        if(websocketConnectionInfo != null) {
            if (!chatRepository.fetch(websocketConnectionInfo)) {
                ContextUtilsKt.showToastMessageString(ContactActivity.this
                        , String.format(getString(R.string.error_chat_reply_postback), "fail on fetch"));
            }
        } else {
            ContextUtilsKt.showToastMessageString(ContactActivity.this
                    ,String.format(getString(R.string.error_chat_reply_postback), "init websocket NullPointException"));
        }
    }

    private void handleInstantCommand(ChatCommand chatCommand, String postBackToken) {

        // Commands are tested in a fixed order, and only the first matching branch runs for each
        // command.
        if (chatCommand.isDeepLink()) {
            final String uriString = chatCommand.getDeepLinkUriString();
            // A missing deep-link string is parsed as an empty URI instead of being passed on as
            // null.
            final Uri uri = Uri.parse(uriString != null ? uriString : "");
            chatCallback.onClickUri(uri);

        } else if (chatCommand.isChangeChatInputVisibility()) {
            // A "value" parameter above zero shows the input area; zero or below hides it. The
            // image button is shown again either way.
            containerKeyboard.setVisibility(chatCommand.getParams().get("value").getAsInt() > 0 ? View.VISIBLE : View.GONE);
            imgvPlusImage.setVisibility(View.VISIBLE);
        } else if (chatCommand.isTextPostback()) {
            // Keeps the command and its token for sendMessage. The image button is hidden so the
            // reply can only be text, and the input is forced visible.
            textPostbackCommand = chatCommand;
            textPostbackToken = postBackToken;
            imgvPlusImage.setVisibility(View.GONE);
            containerKeyboard.setVisibility(View.VISIBLE);
        } else if (chatCommand.isCloseWindow()) {
            finish();
        } else if (chatCommand.isInvalidateProfile()) {
            meRepository.invalidateMe();
        }
    }

    public void initRecyclerView() {

        // The provider is created before the adapter exists, so both callbacks check mAdapter for
        // null before forwarding the change notifications.
        mProvider = new ChatViewModelProvider(new ChatViewModelProvider.Callback() {
            @Override
            public void onDataSetChanged()  {
                if(mAdapter != null) {
                    mAdapter.notifyDataSetChanged();
                }
            }

            @Override
            public void onItemInserted(int position) {
                if(mAdapter != null) {
                    mAdapter.notifyItemInserted(position);
                }
            }
        });

        // The current user's id is passed to the adapter and, below, to the provider's force-right
        // list.
        mAdapter = new ChatMessageAdapter(
                this
                , mGlideRequests
                , mProvider
                , chatCallback
                , localStore
                , meRepository.getMe().getId()
                , viewHolderFactories
        );
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        recyclerView.setAdapter(mAdapter);

        ArrayList<Integer> forceRight = new ArrayList<>();
        forceRight.add(meRepository.getMe().getId());
        mProvider.setForceRight(forceRight);
    }

    @OnClick(R.id.imgvSendMessage)
    public void sendMessage() {
        onClick(imgvSendMessage);
        // Empty input only shows a prompt and sends nothing.
        if (editMessage.getText().toString().length() == 0) {
            ContextUtilsKt.showToastMessage(this, R.string.input_message);
        } else if(websocketConnectionInfo != null){
            // With no pending text postback the input goes out as a plain message. Otherwise it is
            // wrapped as {"text": input}, so "hello" becomes {"text":"hello"}, and sent with the
            // stored postback code and token.
            if(textPostbackCommand == null) {
                if (chatRepository.sendText(websocketConnectionInfo, editMessage.getText().toString())) {
                    editMessage.setText("");
                } else {
                    ContextUtilsKt.showToastMessageString(this, getString(R.string.message_send_failed_retry));
                }
            } else {
                JsonObject json = new JsonObject();
                json.addProperty("text", editMessage.getText().toString());
                // On success the input area is hidden and the pending command is cleared. On
                // failure the text and the pending command are kept, so the user can send again.
                if (chatRepository.sendPostback(websocketConnectionInfo, textPostbackCommand.getPostbackMessageCode(), json, textPostbackToken)) {
                    containerKeyboard.setVisibility(View.GONE);
                    editMessage.setText("");
                    textPostbackCommand = null;
                    textPostbackToken = null;
                }
            }
        } else {
            ContextUtilsKt.showToastMessageString(ContactActivity.this
                    ,String.format(getString(R.string.error_chat_reply_postback), "Web socket NullPointException"));
        }
    }

    @OnClick(R.id.imgvPlusImage)
    public void plusImage() {
        onClick(imgvPlusImage);
        // Lets the user pick from the album and crop and draw on the image before it comes back.
        CameraInitData cameraInitData = new CameraInitData();
        cameraInitData.setUseAlbum(true);
        cameraInitData.setUseCrop(true);
        cameraInitData.setUsePaint(true);

        // The result is delivered on the main thread. The chosen picture is uploaded, and the
        // returned URL is sent as an image message.
        QandaOnActivityResult.with(this)
            .startActivityForResult(CameraActivity.getStartIntent(this, cameraInitData))
            .subscribeOn(Schedulers.computation())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(activityResult -> {
                // A cancelled result or one without data ends the flow with nothing sent.
                if (activityResult.getResultCode() == RESULT_OK && activityResult.getData() != null) {
                    CameraResultData cameraResultData = CameraResultData.getCameraResultData(activityResult.getData());
                    Uri uri = cameraResultData.getPictureUri();
                    if(uri != null) {
                        uploadUriToServer(uri)
                                .subscribe(imageUrl -> {
                                    if(!chatRepository.sendImage(websocketConnectionInfo, imageUrl)) {
                                        ContextUtilsKt.showToastMessageString(ContactActivity.this
                                                , String.format(getString(R.string.error_chat_reply_postback),"send_image"));
                                    }
                                }, throwable -> {
                                    QandaLoggerKt.log(throwable);
                                    ContextUtilsKt.showToastMessageString(ContactActivity.this
                                            , R.string.error_retry
                                    );
                                });
                    }
                }
            }, e -> {
                QandaLoggerKt.log(e);
            });
    }

    @Override
    public void initMeData(CachedMe cachedMe) {
        super.initMeData(cachedMe);
    }

    @Override
    protected void onResume() {
        AppStartTrace.setLauncherActivityOnResumeTime(
            "com.tortario.qanda.presenetation.chat.ContactActivity"
        );
        super.onResume();
        // Refreshes the user data each time the screen returns to the foreground.
        initMeData(me);
    }

    public void initToolbar() {
        setSupportActionBar(toolbar);
        // The support action bar exists at this point because setSupportActionBar was just called.
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowTitleEnabled(false);
        getSupportActionBar().setHomeAsUpIndicator(R.drawable.system_back);
        toolbarTitle.setText(R.string.activity_contact_title);
        // The input area starts visible, and the accept, report and cancel toolbar actions are
        // hidden on this screen.
        containerKeyboard.setVisibility(View.VISIBLE);
        toolbarAccept.setVisibility(View.GONE);
        toolbarReport.setVisibility(View.GONE);
        toolbarCancel.setVisibility(View.GONE);
    }

    Observable<String> uploadUriToServer(Uri uri) {
        // Converts the content URI to an image file and uploads it; the stream emits the uploaded
        // file's URL.
        return getImageLoadRepository().upLoadFile(ImageUtilsKt.getImageFile(this, (uri)));
    }

    @Override
    protected void onDestroy() {
        // The socket is closed only if a connection was actually established.
        if(websocketConnectionInfo != null) {
            chatRepository.closeWebSocket(websocketConnectionInfo);
        }
        super.onDestroy();
    }

    @Override
    protected void onStart() {
        // Reports the start time to the same start-up trace used in onCreate and onResume.
        AppStartTrace.setLauncherActivityOnStartTime(
            "com.tortario.qanda.presenetation.chat.ContactActivity"
        );
        super.onStart();
    }
}
