/*
 * Maps a rich media extension type number to a class name string by scanning the enum values in
 * declaration order.
 */
package com.naver.gfpsdk.provider

enum class AvailableRichMediaApis(
    val extType: Int,
    val className:String
){
    EXPAND_VIDEO(102, "com.naver.gfpsdk.provider.expandvideo.RichMediaApiExpandVideo"),
    COUNTDOWN(103, "com.naver.gfpsdk.provider.countdown.RichMediaApiCountDown"),
    EXPAND_IMAGE(104, "com.naver.gfpsdk.provider.expandimage.RichMediaApiExpandImage"),
    EXPAND_VIDEO_PLUS(105, "com.naver.gfpsdk.provider.expandvideoplus.RichMediaApiExpandVideoPlus"),
    DRAG_EXPAND_IMAGE(106, "com.naver.gfpsdk.provider.dragexpandimage.RichMediaApiDragExpandImage"),
    ;

    companion object {
        @JvmStatic
        fun parse(integer: Int?): String? {
            for (apis in values()) {
                // A null input makes let yield null, so the check is never true; parse(null) and
                // any unlisted number such as 101 both fall through and return null.
                if ((integer?.let { apis.extType == it }) == true){
                    return apis.className
                }
            }
            return null
        }
    }
}
