/*
 * Describes the content of home-screen widgets as a closed family of data holders. Each widget
 * kind is a subclass of one sealed root, and widgets that show lists hold their entries as nested
 * item classes. Data enters only through constructors, and the only methods are the equals,
 * hashCode, toString, copy and componentN that Kotlin generates for data classes. The few fields
 * declared var make up all the mutable state here. Some item and helper classes extend the root
 * and some do not, which decides where they can stand in for a widget.
 */
package com.tortario.qanda.domain.home.model

import java.io.Serializable

/**
 * Because the class is sealed, every direct subclass sits in this package and module. A `when`
 * over this type can therefore be exhaustive without an else branch. Adding a subclass makes such
 * exhaustive `when` expressions fail to compile until they handle the new case.
 */
sealed class HomeWidgetContents {
    data class HomeProfile(
        val nickname: String,
        val coin: Long,
        val profileImageUrl: String?
    ) : HomeWidgetContents()

    data class HomeHeroBanner(
        val items: ArrayList<HomeHeroBannerItem>
    ) : HomeWidgetContents()

    /**
     * Unlike HomeTopQuickButtonItem and HomeCarouselItem, this entry extends HomeWidgetContents.
     * It can be passed wherever a widget is expected as well as sitting in HomeHeroBanner.items.
     * ad defaults to null, so constructors may omit it.
     */
    data class HomeHeroBannerItem(
        val deepLink: String,
        val id: Int,
        val imageUrl: String,
        val ad: Ad? = null,
    ) : HomeWidgetContents()

    data class HomeTopQuickButton(
        val items: ArrayList<HomeTopQuickButtonItem>
    ) : HomeWidgetContents()

    /**
     * This class does not extend HomeWidgetContents, so it can appear only as an entry in
     * HomeTopQuickButton.items and cannot be used as a widget on its own.
     */
    data class HomeTopQuickButtonItem(
        val id: Int,
        val title: String,
        val icon: String?,
        val deepLink: String,
        val ad: Ad? = null,
    )

    /**
     * Shared by hero-banner and quick-button entries. It extends nothing, so it is reachable only
     * through their ad field.
     */
    data class Ad(
        val adUuid: String,
        val adId: Long,
        val adGroupId: Long,
        val requestUuid: String
    )

    data class HomePremium(
        val deepLink: String?
    ) : HomeWidgetContents()

    data class HomeContentCards(
        val items: ArrayList<HomeContentCardsItem>,
        val button: HomeButton?,
        val subButton: HomeSubButton?,
        val title: String?,
        val subtitle: String?
    ) : HomeWidgetContents()

    data class HomeContentCardsItem(
        val id: Int,
        val imageUrl: String?,
        val deepLink: String?,
        val title: String?,
        val profileImageUrl: String?,
        val profileName: String?,
        val tags: List<String>?,
        val duration: Float?
    ) : HomeWidgetContents()

    data class HomeCommunityWidget(
        val items: ArrayList<HomeCommunityWidgetItem>,
        val button: HomeButton?,
        val title: String,
        val deepLink: String?
    ) : HomeWidgetContents()

    data class HomeCommunityWidgetItem(
        val content: String,
        val contentImageCount: Int,
        val contentImageUrl: String?,
        val id: Int,
        val postId: String,
        val profileImageUrl: String,
        val profileName: String,
        val deepLink: String?
    ) : HomeWidgetContents()

    data class HomeNoticeWidget(
        val backgroundColor: String,
        val items: ArrayList<HomeNoticeWidgetItem>
    ) : HomeWidgetContents()

    data class HomeNoticeWidgetItem(
        val deepLink: String?,
        val id: Int,
        val text: String,
        val textColor: String
    ) : HomeWidgetContents()

    data class HomeCarousel(
        val title: String?,
        val subtitle: String?,
        val items: ArrayList<HomeCarouselItem>,
        val button: HomeButton?
    ) : HomeWidgetContents()

    data class HomeCarouselItem(
        val id: Int,
        val title: String,
        val imageUrl: String,
        val deepLink: String?
    )

    data class HomeCard(
        val title: String,
        val subtitle: String,
        val imageUrl: String?,
        val deeplink: String?
    ) : HomeWidgetContents()

    data class HomeContents(
        val title: String?,
        val subtitle: String?,
        val items: List<HomeContentsItem>?,
        val timeInterval: Long?,
        val imageRatio: Float?,
        val button: HomeButton?,
        val homeSubButton: HomeSubButton?
    ) : HomeWidgetContents()

    data class HomeContentsItem(
        val id: Int,
        val imageUrl: String?,
        val deeplink: String?,
        val text: String?,
        val textColor: String?
    )

    /**
     * HomeButton and HomeSubButton have the same four fields but are distinct types. The generated
     * equals checks the class, so a HomeButton never equals a HomeSubButton with the same values,
     * and neither can be passed where the other is declared.
     */
    data class HomeButton(
        val text: String?,
        val textColor: String?,
        val backgroundColor: String?,
        val linkUri: String?
    )

    data class HomeSubButton(
        val text: String?,
        val textColor: String?,
        val backgroundColor: String?,
        val linkUri: String?
    )

    data class HomeStudyGroup(
        val title: String,
        val maxSeconds: Long?,
        val primaryProgressbarColor: String?,
        val secondaryProgressbarColor: String?,
        val successProgressbarColor: String?,
        val items: ArrayList<HomeStudyGroupItem>,
        val button: HomeButton?,
        val subButton: HomeSubButton?
    ) : HomeWidgetContents()

    /**
     * seconds is a var in the primary constructor, so changing it in place also changes this
     * item's equals and hashCode. An item held in a hash-based set or used as a map key would not
     * be found after such a change. HomeStudyGroup.copy() is shallow, so a copied group shares
     * this same item and sees the change.
     */
    data class HomeStudyGroupItem(
        var seconds: Long,
        val active: Boolean,
        val title: String
    )

    data class HomePoke(
        val title: String?,
        val items: ArrayList<HomePokeItem>?,
        val button: HomeButton?
    ) : HomeWidgetContents()

    data class HomePokeItem(
        val id: Int,
        val profileImageUrl: String?,
        val nickname: String?,
        val isPoke: Boolean
    )

    data class HomeConceptSearch(
        val placeholder: String,
        val backgroundColor: String?
    ) : HomeWidgetContents()

    data class HomeBorder(
        val backgroundColor: String?
    ) : HomeWidgetContents()


    /**
     * defaultItemIndex is a plain Int stored next to items, and nothing in this class checks it
     * against items.size.
     */
    data class HomeTutor(
        val defaultItemIndex: Int,
        val items: ArrayList<HomeTutorTabItem>
    ) : HomeWidgetContents()

    data class HomeTutorTabItem(
        val type: String,
        val name: String,
        val title: String,
        val linkUrl: String,
        val linkTitle: String,
        val videoPlayUrl: String?,
        val videoThumbnailUrl: String?
    ) : HomeWidgetContents()

    data class HomeAiTutorBots(
        val title: String,
        val linkUri: String?,
        val bots: ArrayList<HomeAiTutorBot>
    ) : HomeWidgetContents()

    data class HomeAiTutorBot(
        val id: Int,
        val title: String,
        val subtitle: String?,
        val description: String,
        val imageUri: String,
        val linkUri: String,
        val badgeUri: String?
    )

    /**
     * fallback and main are both nullable and independent of each other. This class does not
     * require either one to be set, so code reading it has to handle each being null.
     */
    data class HomeSchoolExam(
        val widgetSubType: String,
        val fallback: FallBack?,
        val main: Main?
    ) : HomeWidgetContents() {

        data class Main(
            val title: String,
            val button: HomeButton?,
            val tabs: ArrayList<Tab>,
            val defaultActiveTab: Int,
        )

        data class Tab(
            val title: String,
            val description: String,
            val highlightText: String?,
            val items: List<Item>,
            val information: Information?
        ) {
            /**
             * This is the only type here that implements java.io.Serializable. Tab, Item, Badge
             * and HomeSchoolExam itself do not, so only an Information value can go through Java
             * serialization on its own.
             */
            data class Information(
                val title: String,
                val description: String
            ) : Serializable

            data class Item(
                val title: String?,
                val iconUrl: String?,
                val deepLink: String,
                val badges: List<Badge>
            ) {
                data class Badge(
                    val text: String,
                    val textColor: String,
                    val bgColor: String
                )
            }
        }

        data class FallBack(
            val title: String?,
            val description: String,
            val highlightText: String?,
            val imageUrl: String?,
            val button: HomeButton?
        )
    }

    data class HomeSchoolExamUserPaper(
        val title: String,
        val iconUrl: String?,
        val button: HomeButton
    ) : HomeWidgetContents()

    /**
     * Button and AnswerButton are nested here as HomeQuiz.Button and HomeQuiz.AnswerButton. They
     * are separate from the top-level HomeButton and cannot be used in its place.
     */
    data class HomeQuiz(
        val type: String,
        val title: String,
        val category: String,
        val useEmoji: Boolean,
        val button: Button?,
        val answerButton: AnswerButton?,
        val statusMessage: String?,
        val quiz: Quiz
    ) : HomeWidgetContents() {

        data class Button(
            val linkUri: String?,
            val surveyCtaText: String?,
            val correctText: String?,
            val correctLinkUri: String?,
            val wrongText: String?,
            val wrongLinkUri: String?
        )

        data class AnswerButton(
            val text: String?
        )

        /**
         * submit is the only var here and defaults to false. Because it is a constructor property,
         * it takes part in equals, hashCode and copy, so two quizzes that differ only in submit
         * are unequal. answeredChoiceId, when non-null, is a String to compare with Choice.id.
         */
        data class Quiz(
            val id: String,
            val statement: String,
            val choices: ArrayList<Choice>,
            val answerCount: Int,
            val hidesAnswerCount: Boolean,
            val onlyAnswerOnce: Boolean,
            val answeredChoiceId: String?,
            var submit: Boolean = false,
        ) {
            /**
             * isChecked defaults to false and can be changed in place. Quiz.copy() is shallow, so
             * a copied Quiz shares the same choices list and Choice objects, and toggling
             * isChecked through one is visible through the other.
             */
            data class Choice(
                val id: String,
                val value: String,
                val isCorrect: Boolean,
                val chooseResult: String?,
                val imageUri: String?,
                var isChecked: Boolean = false,
            )
        }
    }

    /**
     * meal is required while timetableEvents may be null. Each HomeTimetableEvents pairs a period
     * number with a title, and no order by timetablePeriod is imposed here.
     */
    data class HomeSchoolLife(
        val meal: HomeMeal,
        val timetableEvents: List<HomeTimetableEvents>?,
        val timetableTitle: String
    ) : HomeWidgetContents() {
        data class HomeMeal(
            val mealTitle: String,
            val mealType: String,
            val meals: List<String>
        )

        data class HomeTimetableEvents(
            val timetablePeriod: Int,
            val title: String
        )
    }
}
