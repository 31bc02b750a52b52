/*
 * One class implements five callback interfaces over an integer tag and two untyped slots,
 * `target` and `value`, whose real types depend on the method called. `execute` reads the slots as
 * an open-chat service and an id and sends a status request. `d` hands a completer to a holder
 * chosen by tag. `invoke` fires listener events chosen by tag, and `a` passes a string plus both
 * slots to `BannerAdView.e`. The creator must pair each tag with slot objects of the types that
 * method casts to, or a `ClassCastException` follows.
 */
package app.camera.support;

import android.net.Uri;
import android.util.Size;

import androidx.concurrent.futures.CallbackToFutureAdapter;

import app.adplayer.util.AdPlayerListenerSet;
import app.camera.processing.SurfaceFutureHolder;
import app.net.auth.AuthToken;
import app.net.client.ApiClient;
import app.net.result.ApiResponse;
import app.net.util.UriBuilder;
import app.openchat.OpenChatService;
import app.player.listener.PlayerEventListener;
import app.player.util.PlayerListenerSet;

import com.kakao.adfit.ads.ba.BannerAdView;

import core.CoreListener;

import java.util.HashMap;
import java.util.concurrent.atomic.AtomicReference;

public final class AdCallbackAdapter
    implements CallbackToFutureAdapter.b_2, PlayerListenerSet.Event, com.kakao.adfit.a.l_2.e_2,
        OpenChatService.Request, AdPlayerListenerSet.Event {

    // Selects which callback behaviour d() and invoke() perform.
    public final int tag;
    /**
     * First slot, cast to `OpenChatService`, `AtomicReference`, `SurfaceFutureHolder` or `l_2`,
     * depending on the method and tag.
     */
    public final Object target;
    /**
     * Second slot, cast to the chat id `String`, a label prefix, a `Size` or a `BannerAdView`.
     */
    public final Object value;

    public AdCallbackAdapter(int i, Object obj, Object obj2) {
        this.tag = i;
        this.target = obj;
        this.value = obj2;
    }

    @Override
    public ApiResponse execute(AuthToken token) {
        OpenChatService service = (OpenChatService) this.target;
        String openChatId = (String) this.value;
        ApiClient client = service.apiClient;
        // The path is the client's base URI followed by openchat/v1/openchats/{openChatId}/status,
        // so the id goes both into the path and, through the map below, into the request.
        Uri uri = UriBuilder.build(client.baseUri, "openchat/v1", "openchats", openChatId, "status");
        HashMap map = androidx.compose.foundation.lazy.layout.a0_2.l("openChatId", openChatId);
        return client.httpClient.request(uri, ApiClient.authHeaders(token), map, ApiClient.RESPONSE_PARSER);
    }

    @Override
    public String d(CallbackToFutureAdapter.a_2 completer) {
        switch (this.tag) {
            case 0:
                AtomicReference reference = (AtomicReference) this.target;
                String prefix = (String) this.value;
                // Tag 0 stores the completer in the shared reference, where any holder of that
                // reference can read it; a prefix of "upload" yields the label
                // "upload-cancellation".
                reference.set(completer);
                return prefix + "-cancellation";
            default:
                SurfaceFutureHolder holder = (SurfaceFutureHolder) this.target;
                Size size = (Size) this.value;
                // Every tag other than 0 lands here, storing the completer on the holder; a
                // 640x480 size gives a label starting "SettableFuture size: 640x480 hashCode: ".
                holder.completer = completer;
                return "SettableFuture size: " + size + " hashCode: " + holder.hashCode();
        }
    }

    @Override
    public void invoke(Object obj) {
        switch (this.tag) {
            case 2:
                CoreListener listener = (CoreListener) obj;
                // Tag 2 calls `onEvent` before `onEventHandled` on the same listener.
                listener.onEvent();
                listener.onEventHandled();
                return;
            case 5:
                ((PlayerEventListener) obj).onAlternateEvent();
                return;
            // Every tag except 2 and 5, including 0, falls through to `onPlayerEvent`.
            default:
                ((PlayerEventListener) obj).onPlayerEvent();
                return;
        }
    }

    public void a(String str) {
        BannerAdView.e((com.kakao.adfit.a.l_2) this.target, (BannerAdView) this.value, str);
    }
}
