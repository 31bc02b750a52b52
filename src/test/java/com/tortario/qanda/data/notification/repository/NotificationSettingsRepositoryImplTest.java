package com.tortario.qanda.data.notification.repository;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.content.Intent;
import com.tortario.qanda.HostTestRunner;
import com.tortario.qanda.app.notification.NotificationReceiver;
import com.tortario.qanda.data.notification.model.NotificationPreferences;
import com.tortario.qanda.domain.notification.repository.NotificationSettingsRepository;
import com.tortario.stub.StubServer;
import kotlin.coroutines.EmptyCoroutineContext;
import kotlinx.coroutines.BuildersKt;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RuntimeEnvironment;

/**
 * The settings the app's repository loads from the server, or sends to it, are stored: a new store reads the
 * marketing agreement and its night option back as the server sent or took them.
 */
@RunWith(HostTestRunner.class)
public class NotificationSettingsRepositoryImplTest {

    private final Application app = RuntimeEnvironment.getApplication();

    @Test
    public void theLoadedMarketingAgreementIsReadAfterARestart() throws Exception {
        try (StubServer server = new StubServer()) {
            server.route("GET /api/v3/notification/setting/", request -> new StubServer.Reply(200,
                    "{\"result\":[{\"type\":\"shop\",\"setting\":true}]}"));
            server.route("GET /api/v3/user/notification/me/", request -> new StubServer.Reply(200,
                    "{\"agreement\":false,\"at_night\":true}"));
            // The receiver takes the app's one repository from its injection (a broadcast without a notification
            // posts nothing).
            NotificationReceiver receiver = new NotificationReceiver();
            receiver.onReceive(app, new Intent());
            NotificationSettingsRepository repository = receiver.getNotificationSettingsRepository();
            BuildersKt.runBlocking(EmptyCoroutineContext.INSTANCE,
                    (scope, continuation) -> repository.resetSettings(continuation));

            NotificationPreferences restarted = new NotificationPreferences(app);
            assertFalse(restarted.isPushEnabled());
            assertTrue(restarted.isMuteEnabled());
        }
    }

    @Test
    public void theChangedMarketingAgreementIsReadAfterARestart() throws Exception {
        try (StubServer server = new StubServer()) {
            // The stand-in takes the marketing agreement and its night option (POST /api/v3/user/notification/setting/).
            NotificationReceiver receiver = new NotificationReceiver();
            receiver.onReceive(app, new Intent());
            NotificationSettingsRepository repository = receiver.getNotificationSettingsRepository();
            BuildersKt.runBlocking(EmptyCoroutineContext.INSTANCE,
                    (scope, continuation) -> repository.updateSettings(false, false, continuation));

            NotificationPreferences restarted = new NotificationPreferences(app);
            assertFalse(restarted.isPushEnabled());
            assertFalse(restarted.isMuteEnabled());
        }
    }
}
