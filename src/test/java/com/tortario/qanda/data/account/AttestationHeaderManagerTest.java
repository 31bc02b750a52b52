/*
 * Checks that the attestation header manager reads its token from the database built by
 * AttestationModule, and that preloading leaves a stored row alone when attestation is off. The
 * first test writes two rows under the same id, closes the database and reopens it, then expects a
 * manager over the reopened database to answer the later token. The second writes one row,
 * preloads and reads it back. Each test closes its database before it ends, and the await helper
 * lets the suspend DAO and manager calls be made from Java.
 */
package com.tortario.qanda.data.account;

import static org.junit.Assert.assertEquals;

import android.app.Application;
import com.tortario.qanda.HostTestRunner;
import com.tortario.qanda.baseapp.deviceattestation.DeviceAttestationRepositoryImpl;
import com.tortario.qanda.data.account.di.AttestationModule;
import com.tortario.qanda.data.remoteconfig.repository.RemoteConfigsRepositoryImpl;
import com.tortario.qanda.domain.deviceattestation.GetDeviceAttestationPayloadUseCase;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.EmptyCoroutineContext;
import kotlin.jvm.functions.Function2;
import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CoroutineScope;
import kotlinx.serialization.json.Json;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RuntimeEnvironment;

/** The device attestation header, kept in the attestation database as the app's module opens it. */
@RunWith(HostTestRunner.class)
public class AttestationHeaderManagerTest {

    private final Application app = RuntimeEnvironment.getApplication();

    /**
     * Blocks the test thread until the suspend call returns, with an empty context so the call
     * runs on this thread; the lambda receives the Continuation the suspend function expects.
     */
    private static <T> T await(Function2<CoroutineScope, Continuation<? super T>, Object> call) throws InterruptedException {
        return BuildersKt.runBlocking(EmptyCoroutineContext.INSTANCE, call);
    }

    /**
     * Builds a manager as the app would, except that the attestation repository gets a supplier
     * that answers null; the DAO comes from the given database, so the manager reads the rows the
     * test wrote.
     */
    private AttestationHeaderManager manager(AttestationDatabase database) {
        return new AttestationHeaderManager(new GetDeviceAttestationPayloadUseCase(
                new DeviceAttestationRepositoryImpl(app, () -> null, Json.Default), new RemoteConfigsRepositoryImpl(app)),
                AttestationModule.INSTANCE.provideAttestationDao(database));
    }

    @Test
    public void aNewTokenReplacesTheStoredOneAndOutlivesARestart() throws InterruptedException {
        AttestationDatabase database = AttestationModule.INSTANCE.provideAttestationDatabase(app);
        AttestationDao dao = AttestationModule.INSTANCE.provideAttestationDao(database);
        // Both rows use id 1, so the test expects the second insert to take the first one's place
        // and only token-2 to be read later.
        await((scope, c) -> dao.insert(new AttestationEntity(1, "token-1", 1_000L), c));
        await((scope, c) -> dao.insert(new AttestationEntity(1, "token-2", 2_000L), c));
        // Closing before reopening makes the later read go through a new database instance, as
        // after a process restart.
        database.close();

        AttestationDatabase reopened = AttestationModule.INSTANCE.provideAttestationDatabase(app);
        AttestationHeaderManager restarted = manager(reopened);
        assertEquals("token-2", await((scope, c) -> restarted.getAttestationHeader(c)));
        reopened.close();
    }

    @Test
    public void aStaleTokenIsKeptWhenAttestationIsSwitchedOff() throws InterruptedException {
        AttestationDatabase database = AttestationModule.INSTANCE.provideAttestationDatabase(app);
        await((scope, c) -> database.getAttestationDao().insert(new AttestationEntity(1, "old-token", 0L), c));
        AttestationHeaderManager manager = manager(database);

        // No remote config is stored, so the attestation flag reads off: nothing is fetched and the old row stays.
        await((scope, c) -> manager.preloadAttestationHeader(c));
        assertEquals("old-token", await((scope, c) -> manager.getAttestationHeader(c)));
        database.close();
    }
}
