package ads.adcall

import com.naver.gfpsdk.internal.CancellationToken
import com.naver.gfpsdk.internal.services.BaseCaller
import com.naver.gfpsdk.internal.services.adcall.e_2
import org.json.JSONObject

internal class AdCallResponseCaller(requestFactory: AdCallRequest.AdCallRequestFactory,
        token: CancellationToken?,
        tags: Map<Any, Any>) : BaseCaller(requestFactory, token, tags) {

    public override fun unmarshalResponseBody(body: String): Any {
        return e_2.a_2.a(JSONObject(body))
    }
}
