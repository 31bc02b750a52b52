package com.tortario.domain.entity.webview

import com.google.gson.annotations.SerializedName
import com.tortario.domain.entity.videoExplanation.VideoExplanationTeacherProfile
import java.io.Serializable

/**
 * Every parameter has a default, so Kotlin emits a no-arg constructor. Gson then keeps these
 * defaults for keys absent from the JSON. paywallExposureTime falls back to 20 rather than 0.
 */
data class WebViewExplanationVideo(
  // 검색 요청의 id
  @SerializedName("ocrSearchRequestId")
  val ocrSearchRequestId: String = "",

  // 질문의 id
  @SerializedName("qbaseQuestionId")
  val qBaseQuestionId: Long = 0L,

  @SerializedName("newbaseHashId")
  val newBaseHashId: String = "",

  // 문제 이미지 URL
  @SerializedName("questionImageURL")
  val questionImageURL: String = "",

  // 비디오 URL
  @SerializedName("videoURL")
  val videoUrl: String = "",

  // 비디오 재생 길이
  @SerializedName("duration")
  val duration: Long = 0L,

  // 동영상 강사 ID
  @SerializedName("creatorId")
  val creatorId: String = "",

  // 동영상 ID
  @SerializedName("videoId")
  val videoId: Long = 0L,

  // 페이지 번호
  @SerializedName("pageNum")
  val pageNum: Long = 0L,

  // 페이월 노출 시간
  @SerializedName("paywallExposureTime")
  val paywallExposureTime: Long = 20L,

  // 페이월 노출 여부
  @SerializedName("paywallExposure")
  val paywallExposure: Boolean = false,

  // 페이월시 노출시킬 정보
  @SerializedName("sneakPeek")
  val sneakPeek: WebViewExplanationVideoSneakPeek? = null,

  // 해설 종류
  @SerializedName("solutionType")
  val solutionType: String = "",

  // 강사 프로필
  @SerializedName("creatorProfile")
  val teacherProfile: VideoExplanationTeacherProfile? = null
) : Serializable
