/*
 * Sends a KakaoTalk share message carrying the given parameters, title, description and image. An
 * empty image URL is replaced by a fixed default. On API 24 and above, a v2 feed template is sent
 * whose content and button both link to the parameters as web and mobile web URLs. On older
 * versions, a KakaoLink message with an app-launch action is built instead. Parameter and state
 * errors are reported with a retry toast.
 */
package com.tortario.qanda.core.deeplink;

import android.content.Context;
import android.os.Build;
import android.text.TextUtils;
import android.util.Log;

import com.kakao.kakaolink.AppActionBuilder;
import com.kakao.kakaolink.AppActionInfoBuilder;
import com.kakao.kakaolink.KakaoLink;
import com.kakao.kakaolink.KakaoTalkLinkMessageBuilder;
import com.kakao.kakaolink.v2.KakaoLinkResponse;
import com.kakao.kakaolink.v2.KakaoLinkService;
import com.kakao.message.template.ButtonObject;
import com.kakao.message.template.ContentObject;
import com.kakao.message.template.FeedTemplate;
import com.kakao.message.template.LinkObject;
import com.kakao.network.ErrorResult;
import com.kakao.network.callback.ResponseCallback;
import com.kakao.util.KakaoParameterException;
import com.kakao.util.helper.log.Logger;
import com.tortario.qanda.R;
import com.tortario.qanda.tools.utils.ContextUtilsKt;

public class KakaoDeepLink {

    /**
     * Height multiplier for the older message's image. 1 gives a 90 by 90 image.
     */
    static float ratio = 1; // Set Image Ratio

    public static void sendKakaoDeepLink(Context context, String urlParams, String title, String description, String imageUrl) {
        Log.d("KakaoDeepLink", "Coming url is " + imageUrl);
        Log.d("KakaoDeepLink", "Coming deeplink is " + urlParams);

        // Null or empty both count as missing, so this path always passes a non-null image URL.
        if (!TextUtils.isEmpty(imageUrl))
            buildMessage(context, urlParams, title, description, imageUrl);
        else
            buildMessage(context, urlParams, title, description, "https://storage.example/default-share-image.jpg");

    }

    public static void buildMessage(Context context, String params, String title, String description, String url) {
        // Send KakaoLink through Kakao Social Plugin


        try {
            // The condition is greater than 23, so API 24 and above take the v2 template.
            if (Build.VERSION.SDK_INT > 23) {

                FeedTemplate params1 =
                        FeedTemplate.newBuilder(ContentObject.newBuilder(title,
                                url,
                                LinkObject.newBuilder()
                                        .setWebUrl(params)
                                        .setMobileWebUrl(params)
                                        .build())
                                .setDescrption(description)
                                .build())
                                .addButton(new ButtonObject("앱에서 확인하세요", LinkObject.newBuilder()
                                        .setWebUrl(params)
                                        .setMobileWebUrl(params)
                                        .build()))

                                .build();

                // Failures are only logged, and success needs no handling.
                KakaoLinkService.getInstance().sendDefault(context, params1, new ResponseCallback<KakaoLinkResponse>() {
                    @Override
                    public void onFailure(ErrorResult result) {
                        Logger.e(result.toString());
                    }

                    @Override
                    public void onSuccess(KakaoLinkResponse linkResponse) {

                    }
                });
            } else {
                try {

                    KakaoLink kakaoLink = KakaoLink.getKakaoLink(context);

                    KakaoTalkLinkMessageBuilder kakaoTalkLinkMessageBuilder = kakaoLink.createKakaoTalkLinkMessageBuilder();

                    AppActionBuilder appActionBuilder = new AppActionBuilder();

                    // The parameters are sent as the execute parameter, so they reach the app when
                    // it is opened from the message.
                    appActionBuilder.addActionInfo(AppActionInfoBuilder.createAndroidActionInfoBuilder()
                            .setExecuteParam(params) // 실행할 때 이용할 예약 URL
                            .build());

                    // Only a direct call to buildMessage can pass null here. In that case, the
                    // button is added before a single-newline text.
                    if (url != null) {

                        // The image width is 90 and the height is 90 times ratio, truncated to an
                        // int.
                        int dp = 90;

                        kakaoTalkLinkMessageBuilder.addText(title + "\n\n" + description)
                                .addImage(url, dp, (int) (dp * (ratio)))
                                .addAppButton("앱에서 확인하세요", appActionBuilder.build());
                    } else {
                        kakaoTalkLinkMessageBuilder.addAppButton("앱에서 확인하세요", appActionBuilder.build())
                                .addText(title + "\n" + description);
                    }

                    kakaoLink.sendMessage(kakaoTalkLinkMessageBuilder, context);


                } catch (KakaoParameterException e) {
                    // A builder parameter error shows the same retry toast as the outer state
                    // error.
                    e.printStackTrace();
                    ContextUtilsKt.showToastMessageString(context, context.getString(R.string.error_retry));
                }
            }

        } catch (IllegalStateException e) {
            // Catches an IllegalStateException thrown by either branch.
            e.printStackTrace();
            ContextUtilsKt.showToastMessageString(context, context.getString(R.string.error_retry));
        }
    }

}
