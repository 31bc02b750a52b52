/*
 * Models home-screen widget payloads as kotlinx.serialization data classes under one sealed base.
 * Widget classes extend HomeWidgetContentsDto and nest item lists plus optional HomeButtonDto and
 * HomeSubButtonDto blocks, so decoded JSON becomes a tree of these objects. Several classes use
 * @SerialName to map a property to a JSON key with a different name. Colors, links and image
 * locations stay raw strings, and nothing here parses or validates them.
 */
package com.tortario.qanda.data.home.model

import kotlin.random.Random
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

sealed class HomeWidgetContentsDto {

    /**
     * items has no default, so the key must be present; an empty array decodes to an empty list.
     */
    @Serializable
    data class HomeTopQuickButtonDto(
        @SerialName("items")
        val items: List<HomeTopQuickButtonItemDto>
    ) : HomeWidgetContentsDto()

    /**
     * Only ad may be null; every other field is required.
     */
    @Serializable
    data class HomeTopQuickButtonItemDto(
        @SerialName("id")
        val id: Int,
        @SerialName("title")
        val title: String,
        @SerialName("iconUri")
        val iconUri: String,
        @SerialName("linkUri")
        val linkUri: String,
        @SerialName("ad")
        val ad: AdDto?
    )

    /**
     * adId and adGroupId are Long, so values beyond the Int range still decode.
     */
    @Serializable
    data class AdDto(
        @SerialName("adUuid")
        val adUuid: String,
        @SerialName("adId")
        val adId: Long,
        @SerialName("adGroupId")
        val adGroupId: Long,
        @SerialName("requestUuid")
        val requestUuid: String
    )

    /**
     * The nullable fields have no defaults, so under default Json settings their keys must still
     * appear, even if only as null.
     */
    @Serializable
    data class HomeStudyGroupDto(
        val title: String,
        val maxSeconds: Long?,
        val primaryProgressbarColor: String?,
        val secondaryProgressbarColor: String?,
        val successProgressbarColor: String?,
        val items: List<HomeStudyGroupItemDto>,
        val button: HomeButtonDto?,
        val subButton: HomeSubButtonDto?
    ) : HomeWidgetContentsDto()

    /**
     * seconds is a var, and a data class's equals and hashCode read it, so changing it on an item
     * already stored in a hash set or map makes that entry hard to find.
     */
    @Serializable
    data class HomeStudyGroupItemDto(
        var seconds: Long,
        val active: Boolean,
        val title: String,
    )

    /**
     * Every field is nullable, so a payload of all nulls still decodes.
     */
    @Serializable
    data class HomeContentsDto(
        val title: String?,
        val subtitle: String?,
        val items: List<HomeContentsItemDto>?,
        val timeInterval: Long?,
        val imageRatio: Float?,
        val button: HomeButtonDto?,
        val subButton: HomeSubButtonDto?
    ) : HomeWidgetContentsDto()

    @Serializable
    data class HomeContentsItemDto(
        val id: Int,
        val imageUri: String?,
        val linkUri: String?,
        val text: String?,
        val textColor: String?
    )

    /**
     * items may be null, so consumers handle a missing list as well as an empty one.
     */
    @Serializable
    data class HomePokeDto(
        val title: String?,
        val items: List<HomePokeItemDto>?,
        val button: HomeButtonDto?,
    ) : HomeWidgetContentsDto()

    // 콕콕 알림
    @Serializable
    data class HomePokeItemDto(
        val id: Int,
        val profileImageUri: String?,
        val nickname: String?,
        val isPoke: Boolean
    )

    // 카드
    @Serializable
    data class HomeCardDto(
        val title: String,
        val subtitle: String,
        val imageUri: String?,
        val linkUri: String?
    ) : HomeWidgetContentsDto()


    // 개념 검색
    @Serializable
    data class HomeConceptSearchDto(
        val placeholder: String,
        val backgroundColor: String?
    ) : HomeWidgetContentsDto()

    // 버튼
    @Serializable
    data class HomeButtonDto(
        val text: String?,
        val textColor: String?,
        val backgroundColor: String?,
        val linkUri: String?
    )

    /**
     * Has the same fields as HomeButtonDto but is a separate type, so values must be copied field
     * by field to convert.
     */
    @Serializable
    data class HomeSubButtonDto(
        val text: String?,
        val textColor: String?,
        val backgroundColor: String?,
        val linkUri: String?
    )

    /**
     * items is non-null here, so a null items value fails decoding of the whole carousel.
     */
    @Serializable
    data class HomeCarouselDto(
        val title: String?,
        val subtitle: String?,
        val items: List<HomeCarouselItemDto>,
        val button: HomeButtonDto?
    ) : HomeWidgetContentsDto()

    @Serializable
    data class HomeCarouselItemDto(
        val id: Int,
        val title: String,
        val imageUri: String,
        val linkUri: String?
    )

    @Serializable
    data class HomeBorderDto(
        val backgroundColor: String?
    ) : HomeWidgetContentsDto()

    /**
     * Keys are matched by name, so field order in the JSON does not matter.
     */
    @Serializable
    data class HomeContentCardsDto(
        val items: List<HomeContentCardsItemDto>,
        val button: HomeButtonDto?,
        val subButton: HomeSubButtonDto?,
        val title: String?,
        val subtitle: String?
    ) : HomeWidgetContentsDto()

    /**
     * When the JSON omits id, Random.nextInt() runs on each decode, so decoding one payload twice
     * can give ids 1834 and -20577 and the two objects are unequal; an omitted tags key becomes an
     * empty list, but an explicit null stays null.
     */
    @Serializable
    data class HomeContentCardsItemDto(
        val id: Int = Random.nextInt(),
        val imageUri: String?,
        val linkUri: String?,
        val title: String? = null,
        val profileImageUri: String?,
        val profileName: String?,
        val tags: List<String>? = listOf(),
        val duration: Float? = null,
    ) : HomeWidgetContentsDto()

    @Serializable
    data class HomeCommunityWidgetDto(
        @SerialName("items")
        val items: List<HomeCommunityWidgetItemDto>,
        @SerialName("button")
        val button: HomeButtonDto?,
        @SerialName("title")
        val title: String,
        @SerialName("linkUri")
        val linkUri: String?
    ) : HomeWidgetContentsDto()

    /**
     * contentImageCount is required while the image URI and size are nullable, so a count above
     * zero can arrive without image data.
     */
    @Serializable
    data class HomeCommunityWidgetItemDto(
        @SerialName("content")
        val content: String,
        @SerialName("contentImageCount")
        val contentImageCount: Int,
        @SerialName("contentImageHeight")
        val contentImageHeight: Int?,
        @SerialName("contentImageUri")
        val contentImageUri: String?,
        @SerialName("contentImageWidth")
        val contentImageWidth: Int?,
        @SerialName("id")
        val id: Int,
        @SerialName("postId")
        val postId: String,
        @SerialName("profileImageUri")
        val profileImageUri: String,
        @SerialName("profileName")
        val profileName: String,
        @SerialName("linkUri")
        val linkUri: String?
    ) : HomeWidgetContentsDto()

    /**
     * backgroundColor is required and non-null here.
     */
    @Serializable
    data class HomeNoticeWidgetDto(
        @SerialName("backgroundColor")
        val backgroundColor: String,
        @SerialName("items")
        val items: List<HomeNoticeWidgetItemDto>
    ) : HomeWidgetContentsDto()

    /**
     * coin is a Long, so large balances decode without overflow.
     */
    @Serializable
    data class HomeProfileDto(
        val nickname: String,
        val coin: Long,
        val profileImageUri: String?
    ) : HomeWidgetContentsDto()

    /**
     * textColor is required, so an item without it fails to decode.
     */
    @Serializable
    data class HomeNoticeWidgetItemDto(
        val linkUri: String?,
        val id: Int,
        val text: String,
        val textColor: String
    ) : HomeWidgetContentsDto()

    @Serializable
    data class HomeHeroBannerDto(
        val items: List<HomeHeroBannerItemDto>
    ) : HomeWidgetContentsDto()

    /**
     * Every field but ad is required; ad reuses AdDto from the quick buttons.
     */
    @Serializable
    data class HomeHeroBannerItemDto(
        val linkUri: String,
        val id: Int,
        val imageUri: String,
        val ad: AdDto?
    ) : HomeWidgetContentsDto()

    /**
     * Nothing here bounds defaultItemIndex to the size of items, so reading items by it needs a
     * range check.
     */
    @Serializable
    data class HomeTutorDto(
        @SerialName("defaultItemIndex")
        val defaultItemIndex: Int,
        @SerialName("items")
        val items: List<HomeTutorTabItemDto>
    ) : HomeWidgetContentsDto()

    /**
     * type is a free-form String, so unknown values decode without error.
     */
    @Serializable
    data class HomeTutorTabItemDto(
        @SerialName("type")
        val type: String,
        @SerialName("name")
        val name: String,
        @SerialName("title")
        val title: String,
        @SerialName("linkUri")
        val linkUri: String,
        @SerialName("linkTitle")
        val linkTitle: String,
        @SerialName("videoPlayUri")
        val videoPlayUri: String?,
        @SerialName("videoThumbnailUri")
        val videoThumbnailUri: String?
    ) : HomeWidgetContentsDto()

    @Serializable
    data class HomePremiumDto(
        @SerialName("linkUri")
        val linkUri: String?
    ) : HomeWidgetContentsDto()

    /**
     * imageUrl reads the JSON key iconUri, and button is non-null, so a fallback without a button
     * fails decoding.
     */
    @Serializable
    data class HomeSchoolExamFallBackDto(
        val title: String?,
        val description: String,
        val highlightText: String?,
        @SerialName("iconUri")
        val imageUrl: String?,
        val button: HomeButtonDto
    ) : HomeWidgetContentsDto()

    /**
     * Not a widget; it is reached through HomeSchoolExamTabItemDto, and iconUrl and deepLink read
     * the keys iconUri and linkUri.
     */
    @Serializable
    data class HomeSchoolExamTabColumnDto(
        val title: String,
        @SerialName("iconUri")
        val iconUrl: String?,
        @SerialName("linkUri")
        val deepLink: String,
        val badges: List<BadgeDto>?
    ) {

        // Badge text and both colors are required.
        @Serializable
        data class BadgeDto(
            val text: String,
            val textColor: String,
            val bgColor: String
        )
    }

    /**
     * Reached through HomeSchoolExamDto.main; defaultActiveTab is not bounded against tabs here.
     */
    @Serializable
    data class HomeSchoolExamMainDto(
        val title: String,
        val button: HomeButtonDto,
        val tabs: List<HomeSchoolExamTabItemDto>,
        val defaultActiveTab: Int,
    )

    /**
     * The property infomation reads the key information, so the Kotlin name can change as long as
     * the annotation stays.
     */
    @Serializable
    data class HomeSchoolExamTabItemDto(
        val title: String,
        val description: String?,
        val highlightText: String?,
        val items: List<HomeSchoolExamTabColumnDto>,
        @SerialName("information")
        val infomation: Information?,
    ) {
        /**
         * Both fields are required once the information object is present.
         */
        @Serializable
        data class Information(
            val title: String,
            val description: String,
        )
    }

    /**
     * Both fallback and main are nullable and widgetSubType is a plain String, so the type does
     * not force exactly one part to be present.
     */
    @Serializable
    data class HomeSchoolExamDto(
        val widgetSubType: String,
        val fallback: HomeSchoolExamFallBackDto?,
        val main: HomeSchoolExamMainDto?
    ) : HomeWidgetContentsDto()

    /**
     * title reads the JSON key text and iconUrl reads iconUri.
     */
    @Serializable
    data class HomeSchoolExamUserPaperDto(
        @SerialName("text") val title: String,
        @SerialName("iconUri") val iconUrl: String?,
        val button: HomeButtonDto
    ) : HomeWidgetContentsDto()

    //퀴즈형
    @Serializable
    data class HomeQuizDto(
        val title: String,
        val category: String,
        val useEmoji: Boolean,
        val button: ButtonDto?,
        val answerButton: AnswerButtonDto?,
        val statusMessage: String?,
        val quiz: QuizDto
    ) : HomeWidgetContentsDto() {
        /**
         * Holds separate text and link pairs for a default, a correct and a wrong state, all
         * nullable.
         */
        @Serializable
        data class ButtonDto(
            val linkUri: String?,
            val text: String?,
            val correctText: String?,
            val correctLinkUri: String?,
            val wrongText: String?,
            val wrongLinkUri: String?
        )

        @Serializable
        data class AnswerButtonDto(
            val text: String?
        )

        /**
         * answeredChoiceId is a String, like ChoiceDto.id, so a chosen answer is matched by string
         * comparison; null means no chosen id was sent.
         */
        @Serializable
        data class QuizDto(
            val id: String,
            val statement: String,
            val choices: List<ChoiceDto>,
            val answerCount: Int,
            val hidesAnswerCount: Boolean,
            val onlyAnswerOnce: Boolean,
            val answeredChoiceId: String?
        ) {
            /**
             * isCorrect is required per choice, while chooseResult and imageUri may be null.
             */
            @Serializable
            data class ChoiceDto(
                val id: String,
                val value: String,
                val isCorrect: Boolean,
                val chooseResult: String?,
                val imageUri: String?
            )
        }
    }

    /**
     * bots is filled from the JSON key chats.
     */
    @Serializable
    data class HomeAiTutorBotsDto(
        val title: String,
        val linkUri: String?,
        @SerialName("chats")
        val bots: List<HomeAiTutorBotDto>
    ): HomeWidgetContentsDto() {
        /**
         * Replaces only the generated toString; equals, hashCode and copy stay generated, and each
         * bot prints through its own toString.
         */
        override fun toString(): String =
            "HomeAiTutorBotsDto(title=$title, linkUri=$linkUri, bots=$bots"

        /**
         * position reads the JSON key id, so it holds whatever the server sends as id, not the
         * list index.
         */
        @Serializable
        data class HomeAiTutorBotDto(
            @SerialName("id")
            val position: Int,
            val title: String,
            val subtitle: String?,
            val description: String,
            val imageUri: String,
            val linkUri: String,
            val badgeUri: String?
        ) {
            /**
             * Prints position with no label first, so position 2 with title Math gives text
             * starting "2, title=Math".
             */
            override fun toString(): String =
                "$position, title=$title, subtitle=$subtitle, description=$description, " +
                    "imageUri=$imageUri, linkUri=$linkUri, badgeUri=$badgeUri)"
        }
    }

    /**
     * meals and timetableEvents may be null, but timetableTitle is required.
     */
    @Serializable
    data class HomeSchoolLifeDto(
        val meals: List<HomeMealsDto>?,
        val timetableEvents: List<HomeTimetableEventsDto>?,
        val timetableTitle: String
    ): HomeWidgetContentsDto() {
        /**
         * The inner meals list is non-null, so each entry needs its array even when empty.
         */
        @Serializable
        data class HomeMealsDto(
            val mealTitle: String,
            val mealType: String,
            val meals: List<String>,
        )

        /**
         * timetablePeriod is not checked against any range here.
         */
        @Serializable
        data class HomeTimetableEventsDto(
            val timetablePeriod: Int,
            val title: String
        )
    }
}
