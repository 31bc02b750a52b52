/*
 * Wires PageSearchViewModel by hand against the stub server: its use case sits over the page
 * search repository, and the image upload repository uses the Retrofit that NetModule builds. The
 * test then drives three steps in order: an orientation that is rejected, a real upload, and a
 * search on the key that upload returns. The view model reports through LiveData (error events,
 * the image key and the page search entity), and await pumps the main looper until a LiveData
 * holds a value. The error event is cleared between steps, so the final null check sees only
 * errors raised by the upload or the search.
 */
package com.tortario.page_search.presentation;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.os.Looper;
import androidx.lifecycle.LiveData;
import com.tortario.page_search.data.repository.PageSearchRepositoryImpl;
import com.tortario.page_search.di.PageSearchModule;
import com.tortario.page_search.domain.entity.PageSearchEntity;
import com.tortario.page_search.domain.usecase.GetPageSearchEntityUseCase;
import com.tortario.page_search.presentation.viewModel.PageSearchViewModel;
import com.tortario.qanda.HostTestRunner;
import com.tortario.qanda.common.di.appModule.ImageLoadModule;
import com.tortario.qanda.common.di.appModule.NetModule;
import com.tortario.qanda.data.common.source.local.LocalStore;
import com.tortario.qanda.data.imageupload.repository.ImageUploadRepositoryImpl;
import com.tortario.stub.StubServer;
import java.io.File;
import java.nio.file.Files;
import okhttp3.OkHttpClient;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RuntimeEnvironment;
import retrofit2.Retrofit;

/** The page search's view model (as Hilt builds it, on the app's upload and page search repositories) against the server stand-in. */
@RunWith(HostTestRunner.class)
public class PageSearchViewModelTest {

    /** Waits (idling the main looper, where the view model posts) for the live data's value. */
    private static <T> T await(LiveData<T> data) throws InterruptedException {
        // The deadline is 30 s with 20 ms polls; unlike the repository test's await, this one
        // returns null on timeout, so the assertNotNull that follows reports it.
        long end = System.currentTimeMillis() + 30_000;
        // A LiveData that already holds a value returns at once, which is why the error event is
        // reset before the later steps.
        while (data.getValue() == null && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }
        return data.getValue();
    }

    @Test
    public void aPagePictureIsUploadedAndSearchedButOneWithoutItsOrientationIsAnErrorWithoutUpload() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        try (StubServer server = new StubServer()) {
            OkHttpClient client = new OkHttpClient();
            LocalStore localStore = new LocalStore(app);
            NetModule net = new NetModule();
            // The Retrofit comes from the app's own NetModule, so the upload APIs share its JSON
            // setup and LocalStore.
            Retrofit retrofit = net.provideRetrofit(client, net.provideJson(), localStore);
            ImageLoadModule images = new ImageLoadModule();
            PageSearchViewModel viewModel = new PageSearchViewModel(
                    new GetPageSearchEntityUseCase(new PageSearchRepositoryImpl(
                            PageSearchModule.INSTANCE.providePageSearchRestApi(client, localStore))),
                    new ImageUploadRepositoryImpl(app, images.provideImageUploadUriApi(retrofit), images.provideImageUploadApi(retrofit)));

            // No orientation: the picture is not even made, nothing is uploaded, and the screen gets an error.
            boolean[] made = {false};
            // A blank orientation is passed; the supplier only records whether the view model
            // asked for the picture.
            viewModel.emitPageSearchImageKey(" ", () -> {
                made[0] = true;
                return null;
            });
            // The supplier never ran, so the orientation is checked before the picture is made.
            assertFalse(made[0]);
            assertNotNull(viewModel.getErrorEvents().getValue());
            // Passing the stub's call list as the message shows what the stub did receive if the
            // assertion fails.
            assertFalse(server.calls().toString(), server.calls().contains("GET /api/v3/image/upload_uri/"));
            // The error is cleared so that the later assertNull reflects only the upload and
            // search steps.
            viewModel.getErrorEvents().setValue(null);

            File page = new File(app.getCacheDir(), "page.jpg");
            Files.write(page.toPath(), new byte[] {1, 2, 3});
            // Given the orientation "0", the view model calls the supplier and uploads the
            // three-byte file.
            viewModel.emitPageSearchImageKey("0", () -> page);
            // The key arrives through the image-key LiveData once the upload-address request and
            // the upload have run.
            String key = await(viewModel.getImageKeyData());
            assertNotNull(key);
            assertTrue(server.calls().toString(), server.calls().contains("GET /api/v3/image/upload_uri/"));

            // The search is started with the key exactly as the view model emitted it.
            viewModel.emitPageSearchEntity(key);
            PageSearchEntity entity = await(viewModel.getPageSearchEntityData());
            assertNull(viewModel.getErrorEvents().getValue());
            assertEquals(1, entity.getGroups().size());
            // The emitted key ends in ".jpg" while the stub's uploads URL uses the bare key;
            // replaceFirst strips only a trailing ".jpg", so "abc.jpg" becomes "abc".
            assertEquals(server.baseUrl() + "uploads/" + key.replaceFirst("\\.jpg$", ""),
                    entity.getGroups().get(0).getTabs().get(0).getContent().getPageImages().get(0));
        }
    }
}
