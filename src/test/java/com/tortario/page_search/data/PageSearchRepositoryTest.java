/*
 * Builds the page search repository from the module's REST API provider, using a plain OkHttp
 * client and the app's LocalStore, and runs it against the stub server. The test first uploads a
 * picture through the upload-address-then-PUT flow and then asks the repository to search that
 * key. The private await subscribes to the RxJava Single and pumps Robolectric's main looper until
 * the value or the error lands, returning either one as an Object for the test to cast. The upload
 * has to finish before the search, since a key the stub never received comes back as a 404.
 */
package com.tortario.page_search.data;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.os.Looper;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.tortario.page_search.data.repository.PageSearchRepositoryImpl;
import com.tortario.page_search.di.PageSearchModule;
import com.tortario.page_search.domain.entity.PageSearchEntity;
import com.tortario.page_search.domain.entity.PageSearchResult;
import com.tortario.qanda.HostTestRunner;
import com.tortario.qanda.data.common.source.local.LocalStore;
import com.tortario.stub.StubServer;
import io.reactivex.rxjava3.core.Single;
import java.util.List;
import java.util.concurrent.atomic.AtomicReference;
import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RuntimeEnvironment;
import retrofit2.HttpException;

/** The page search of an uploaded page through the app's repository (as its module builds it) against the server stand-in. */
@RunWith(HostTestRunner.class)
public class PageSearchRepositoryTest {

    /** Waits (idling the main looper) for the single's value or error. */
    private static Object await(Single<?> single) throws InterruptedException {
        // One reference takes both the success value and the error, so callers tell them apart by
        // type, e.g. an HttpException for a 404.
        AtomicReference<Object> result = new AtomicReference<>();
        // Subscribing only registers the callbacks; the loop below drives any work posted to the
        // main thread until one of them fires.
        single.subscribe(result::set, result::set);
        // The deadline is 30 000 ms from now; at 20 ms per round that is at most about 1500
        // rounds.
        long end = System.currentTimeMillis() + 30_000;
        while (result.get() == null && System.currentTimeMillis() < end) {
            // Robolectric's main looper runs posted tasks only when idled, so without this any
            // delivery posted there would never arrive.
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }
        // Null after the deadline means neither callback ran, so the test fails here rather than
        // handing null to the caller's cast.
        if (result.get() == null) throw new AssertionError("no answer in 10 s");
        return result.get();
    }

    /** Uploads a page picture as the app's image upload does (an upload address, then the PUT); returns its key. */
    private static String upload(StubServer server, OkHttpClient client) throws Exception {
        // Step one GETs the upload address from the stub; the try closes this response, while the
        // PUT below closes its own.
        try (Response answer = client.newCall(new Request.Builder().url(server.baseUrl() + "api/v3/image/upload_uri/").build()).execute()) {
            // The answer is JSON carrying the signed upload URL (signedUri) and the key the
            // picture will be stored under (objectUuid).
            JsonObject uri = JsonParser.parseString(answer.body().string()).getAsJsonObject();
            // Three arbitrary bytes are sent as image/jpeg, because the test checks only keys and
            // URLs, never the picture's content.
            RequestBody picture = RequestBody.create(new byte[] {1, 2, 3}, MediaType.get("image/jpeg"));
            // The PUT's response is closed at once because only its side effect matters: the stub
            // now holds a picture under the key.
            client.newCall(new Request.Builder().url(uri.get("signedUri").getAsString()).put(picture).build()).execute().close();
            // This objectUuid is the key the repository is later asked to search.
            return uri.get("objectUuid").getAsString();
        }
    }

    @Test
    public void anUploadedPageIsAnsweredWithItsGroupsAndAnUnknownPictureFails() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        try (StubServer server = new StubServer()) {
            OkHttpClient client = new OkHttpClient();
            // The repository is built by hand from the module's provider rather than through
            // dependency injection.
            PageSearchRepositoryImpl repository = new PageSearchRepositoryImpl(
                    PageSearchModule.INSTANCE.providePageSearchRestApi(client, new LocalStore(app)));
            String key = upload(server, client);

            // The cast relies on success; if the single failed, the HttpException would surface
            // here as a ClassCastException.
            PageSearchEntity entity = (PageSearchEntity) await(repository.getPageSearchEntity(key));
            assertEquals(1, entity.getGroups().size());
            assertEquals(List.of(0f, 0f, 100f, 100f), entity.getGroups().get(0).getCoordinates());
            PageSearchResult tab = entity.getGroups().get(0).getTabs().get(0);
            assertTrue(tab.isImageType());
            // The similar-images URL is the stub's uploads path joined with the key, which shows
            // the search answered about this exact upload.
            assertEquals(List.of(server.baseUrl() + "uploads/" + key), tab.getContent().getSimilarImages().getUrls());

            // A key the server holds no picture for is its 404, passed on as the single's error.
            Object error = await(repository.getPageSearchEntity("never-uploaded"));
            // The failure comes back through the same await, and the cast to Retrofit's
            // HttpException exposes its status code.
            assertEquals(404, ((HttpException) error).code());
        }
    }
}
