/*
 * Global singleton registry holding one implementation of each of fourteen navigator interfaces.
 * Every field is lateinit, so each must be assigned before it is first read.
 */
package com.tortario.qanda.baseapp.navigator

object AppNavigatorProvider: NavigatorProvider {
    /**
     * Reading any of these properties before it has been set throws
     * UninitializedPropertyAccessException; there is no default instance.
     */
    lateinit var appNavigator: AppNavigator
    lateinit var notificationNavigator: NotificationNavigator
    lateinit var qnaNavigator: QnaNavigator
    lateinit var cropNavigator: CropNavigator
    lateinit var galleryNavigator: GalleryNavigator
    lateinit var cameraNavigator: CameraNavigator
    lateinit var settingNavigator: SettingNavigator
    lateinit var academyNavigator: AcademyNavigator
    lateinit var videoExplanationNavigator: VideoExplanationNavigator
    lateinit var searchNavigator: SearchNavigator
    lateinit var communityNavigator: CommunityNavigator
    lateinit var premiumNavigator: PremiumNavigator
    lateinit var adNavigator: AdNavigator
    lateinit var schoolLifeNavigator: SchoolLifeNavigator
}
