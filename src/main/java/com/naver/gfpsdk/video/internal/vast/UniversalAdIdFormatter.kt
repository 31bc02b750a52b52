package com.naver.gfpsdk.video.internal.vast

import com.naver.gfpsdk.video.internal.vast.model.UniversalAdId

internal object UniversalAdIdFormatter : (UniversalAdId) -> String {
    override fun invoke(universalAdId: UniversalAdId): String {
        return "${universalAdId.idRegistry} ${universalAdId.value}"
    }
}
