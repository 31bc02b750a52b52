/*
 * Converts the home-screen widget response into domain HomeWidgets. toHomeWidgets walks each
 * widget and picks a DTO class from the widget's type string. It decodes that widget's raw JSON
 * contents into the DTO with getDefaultJson() and builds the matching HomeWidgetContents subtype.
 * The converters for buttons, sub-buttons and meals at the bottom are shared across branches. The
 * school-life branch also reads the current hour and falls back through mealOrDefault. Widgets of
 * an unrecognized type keep their type, name and id but carry null contents.
 */
package com.tortario.qanda.data.home.model

import com.tortario.qanda.data.common.util.getDefaultJson
import com.tortario.qanda.data.common.util.nowLocalDateTime
import com.tortario.qanda.domain.home.model.HomeWidget
import com.tortario.qanda.domain.home.model.HomeWidgetContents
import com.tortario.qanda.domain.home.model.HomeWidgets
import kotlinx.serialization.json.decodeFromJsonElement

/**
 * Takes the first meal in the list regardless of its mealType. Only when the list is null or empty
 * does it build a placeholder with a fixed title, mealType "none" and no dishes. The school-life
 * branch calls it after its type-specific lookup misses. For example, with meals [DINNER] at hour
 * 9, the LUNCH lookup finds nothing and this returns the DINNER entry, not the placeholder.
 */
fun mealOrDefault(meals: List<HomeWidgetContentsDto.HomeSchoolLifeDto.HomeMealsDto>?): HomeWidgetContents.HomeSchoolLife.HomeMeal {
    return meals?.firstOrNull()?.toHomeMeal() ?: HomeWidgetContents.HomeSchoolLife.HomeMeal(
        mealTitle = "오늘 급식",
        mealType = "none",
        meals = emptyList(),
    )
}

/**
 * Output is built per widget in input order. The only state read besides the receiver is the
 * current hour, in the school-life branch. So mapping the same response at different times of day
 * can yield a different meal.
 */
fun HomeWidgetsDto.toHomeWidgets(): HomeWidgets {
    // Each input widget yields exactly one HomeWidget in the same position. Nothing is filtered or
    // reordered, even when the contents cannot be mapped to a known type.
    val widgets = items.map { widget ->
        HomeWidget(
            type = widget.type,
            name = widget.name,
            id = widget.id,
            contents = when (widget.type) {
                "text", "image" -> {
                    // "text" and "image" decode to the same DTO and the same domain type; only the
                    // type string kept on HomeWidget tells them apart. Decoding happens inside
                    // each branch. If contents does not fit the chosen DTO, decodeFromJsonElement
                    // throws, and that exception leaves toHomeWidgets for the whole list rather
                    // than for one widget.
                    getDefaultJson().decodeFromJsonElement<HomeWidgetContentsDto.HomeContentsDto>(widget.contents).run {
                        // When the DTO has no items, the domain items stay null rather than
                        // becoming an empty list. Per item, imageUri and linkUri are renamed to
                        // imageUrl and deeplink, and both buttons are optional.
                        HomeWidgetContents.HomeContents(
                            title = title,
                            subtitle = subtitle,
                            items = items?.map {
                                HomeWidgetContents.HomeContentsItem(
                                    id = it.id,
                                    imageUrl = it.imageUri,
                                    deeplink = it.linkUri,
                                    text = it.text,
                                    textColor = it.textColor,
                                )
                            },
                            timeInterval = timeInterval,
                            imageRatio = imageRatio,
                            button = button?.toHomeButton(),
                            homeSubButton = subButton?.toHomeSubButton(),
                        )
                    }
                }

                "poke" -> {
                    // Like the text branch, null items stay null. Present items are collected into
                    // a new ArrayList, each keeping its isPoke flag as received.
                    getDefaultJson().decodeFromJsonElement<HomeWidgetContentsDto.HomePokeDto>(widget.contents).run {
                        HomeWidgetContents.HomePoke(
                            title = title,
                            items = items?.mapTo(ArrayList()) { pokeItem ->
                                HomeWidgetContents.HomePokeItem(
                                    profileImageUrl = pokeItem.profileImageUri,
                                    id = pokeItem.id,
                                    nickname = pokeItem.nickname,
                                    isPoke = pokeItem.isPoke,
                                )
                            },
                            button = button?.toHomeButton(),
                        )
                    }
                }

                "profile" -> {
                    // A flat copy of three fields, with profileImageUri renamed to
                    // profileImageUrl.
                    getDefaultJson().decodeFromJsonElement<HomeWidgetContentsDto.HomeProfileDto>(widget.contents).run {
                        HomeWidgetContents.HomeProfile(
                            nickname = nickname,
                            coin = coin,
                            profileImageUrl = profileImageUri,
                        )
                    }
                }

                "concept_search" -> {
                    // Copies the placeholder text and background colour unchanged into the search
                    // widget.
                    getDefaultJson().decodeFromJsonElement<HomeWidgetContentsDto.HomeConceptSearchDto>(widget.contents).run {
                        HomeWidgetContents.HomeConceptSearch(
                            placeholder = placeholder,
                            backgroundColor = backgroundColor,
                        )
                    }
                }

                "premium_status" -> {
                    // Only linkUri is read from the decoded DTO, and it becomes deepLink on
                    // HomePremium.
                    getDefaultJson().decodeFromJsonElement<HomeWidgetContentsDto.HomePremiumDto>(widget.contents).run {
                        HomeWidgetContents.HomePremium(deepLink = linkUri)
                    }
                }

                "school_life" -> {
                    // Meal choice depends on the device clock, so the same response can show a
                    // different meal at different hours.
                    getDefaultJson().decodeFromJsonElement<HomeWidgetContentsDto.HomeSchoolLifeDto>(widget.contents)
                        .run {
                            // Hours 0 to 7 look for BREAKFAST, 8 to 13 for LUNCH, and 14 to 23 for
                            // DINNER. Matching is exact on the mealType string. For example, at
                            // 13:59 the hour is 13, so LUNCH is tried first. If the list has no
                            // such entry, mealOrDefault takes the first meal of any type, or the
                            // placeholder when meals is null or empty.
                            val meal = when (nowLocalDateTime().hour) {
                                in 0..7 -> meals?.firstOrNull { it.mealType == "BREAKFAST" }?.toHomeMeal() ?: mealOrDefault(meals)
                                in 8..13 -> meals?.firstOrNull { it.mealType == "LUNCH" }?.toHomeMeal() ?: mealOrDefault(meals)
                                else -> meals?.firstOrNull { it.mealType == "DINNER" }?.toHomeMeal() ?: mealOrDefault(meals)
                            }
                            HomeWidgetContents.HomeSchoolLife(
                                meal = meal,
                                timetableEvents = if (timetableEvents == null) {
                                    // A null timetableEvents stays null rather than becoming an
                                    // empty list.
                                    null
                                } else {
                                    // Each event keeps only its period and title; the Kotlin smart
                                    // cast on the null check lets map run without a safe call.
                                    timetableEvents.map {
                                        HomeWidgetContents.HomeSchoolLife.HomeTimetableEvents(
                                            timetablePeriod = it.timetablePeriod,
                                            title = it.title,
                                        )
                                    }
                                },
                                timetableTitle = timetableTitle,
                            )
                        }
                }

                "timer" -> {
                    // The "timer" type maps to the study-group DTO. Its items are read without a
                    // safe call, so the DTO must always carry a list. Each item keeps its seconds
                    // count and active flag next to the widget-wide maxSeconds and the three
                    // progress bar colours.
                    getDefaultJson().decodeFromJsonElement<HomeWidgetContentsDto.HomeStudyGroupDto>(widget.contents).run {
                        HomeWidgetContents.HomeStudyGroup(
                            title = title,
                            maxSeconds = maxSeconds,
                            primaryProgressbarColor = primaryProgressbarColor,
                            secondaryProgressbarColor = secondaryProgressbarColor,
                            successProgressbarColor = successProgressbarColor,
                            items = items.mapTo(ArrayList()) {
                                HomeWidgetContents.HomeStudyGroupItem(
                                    title = it.title,
                                    seconds = it.seconds,
                                    active = it.active,
                                )
                            },
                            button = button?.toHomeButton(),
                            subButton = subButton?.toHomeSubButton(),
                        )
                    }
                }

                "content_list" -> {
                    // The "content_list" type becomes a community widget. Both the widget-level
                    // linkUri and each item's linkUri become deepLink. contentImageUri and
                    // profileImageUri are renamed to Url forms.
                    getDefaultJson().decodeFromJsonElement<HomeWidgetContentsDto.HomeCommunityWidgetDto>(widget.contents).run {
                        HomeWidgetContents.HomeCommunityWidget(
                            button = button?.toHomeButton(),
                            title = title,
                            deepLink = linkUri,
                            items = items.mapTo(ArrayList()) {
                                HomeWidgetContents.HomeCommunityWidgetItem(
                                    content = it.content,
                                    contentImageCount = it.contentImageCount,
                                    contentImageUrl = it.contentImageUri,
                                    id = it.id,
                                    postId = it.postId,
                                    profileImageUrl = it.profileImageUri,
                                    profileName = it.profileName,
                                    deepLink = it.linkUri,
                                )
                            },
                        )
                    }
                }

                "card" -> {
                    // A single card with four fields, with imageUri and linkUri renamed to
                    // imageUrl and deeplink.
                    getDefaultJson().decodeFromJsonElement<HomeWidgetContentsDto.HomeCardDto>(widget.contents).run {
                        HomeWidgetContents.HomeCard(
                            title = title,
                            subtitle = subtitle,
                            imageUrl = imageUri,
                            deeplink = linkUri,
                        )
                    }
                }

                "banner" -> {
                    // The "banner" type becomes a hero banner. Items are required, but each item's
                    // ad block is optional.
                    getDefaultJson().decodeFromJsonElement<HomeWidgetContentsDto.HomeHeroBannerDto>(widget.contents).run {
                        HomeWidgetContents.HomeHeroBanner(
                            items = items.mapTo(ArrayList()) {
                                HomeWidgetContents.HomeHeroBannerItem(
                                    deepLink = it.linkUri,
                                    id = it.id,
                                    imageUrl = it.imageUri,
                                    ad = it.ad?.run {
                                        // Within this run block, the four identifiers come from
                                        // the item's ad and are copied unchanged. The top quick
                                        // button branch builds Ad the same way.
                                        HomeWidgetContents.Ad(
                                            adId = adId,
                                            adUuid = adUuid,
                                            requestUuid = requestUuid,
                                            adGroupId = adGroupId
                                        )
                                    },
                                )
                            },
                        )
                    }
                }

                "text_card" -> {
                    // HomeNoticeWidget is called positionally as well. backgroundColor must stay
                    // the first argument and the item list the second to match its constructor.
                    getDefaultJson().decodeFromJsonElement<HomeWidgetContentsDto.HomeNoticeWidgetDto>(widget.contents).run {
                        HomeWidgetContents.HomeNoticeWidget(
                            backgroundColor,
                            items.mapTo(ArrayList()) {
                                // Positional arguments here too: linkUri, id, text, textColor must
                                // follow the HomeNoticeWidgetItem parameter order.
                                HomeWidgetContents.HomeNoticeWidgetItem(
                                    it.linkUri,
                                    it.id,
                                    it.text,
                                    it.textColor,
                                )
                            },
                        )
                    }
                }

                "content_cards" -> {
                    // The "content_cards" type carries required items plus optional button and
                    // subButton. Each item passes its tags and duration through without
                    // conversion.
                    getDefaultJson().decodeFromJsonElement<HomeWidgetContentsDto.HomeContentCardsDto>(widget.contents)
                        .run {
                            HomeWidgetContents.HomeContentCards(
                                items = items.mapTo(ArrayList()) {
                                    HomeWidgetContents.HomeContentCardsItem(
                                        id = it.id,
                                        imageUrl = it.imageUri,
                                        deepLink = it.linkUri,
                                        title = it.title,
                                        profileImageUrl = it.profileImageUri,
                                        profileName = it.profileName,
                                        tags = it.tags,
                                        duration = it.duration,
                                    )
                                },
                                button = button?.toHomeButton(),
                                subButton = subButton?.toHomeSubButton(),
                                title = title,
                                subtitle = subtitle,
                            )
                        }
                }

                "tutor" -> {
                    // defaultItemIndex is copied as received; nothing here compares it with the
                    // size of items.
                    getDefaultJson().decodeFromJsonElement<HomeWidgetContentsDto.HomeTutorDto>(widget.contents).run {
                        HomeWidgetContents.HomeTutor(
                            defaultItemIndex = defaultItemIndex,
                            items = items.mapTo(ArrayList()) {
                                // Each tutor tab renames linkUri, videoPlayUri and
                                // videoThumbnailUri to their Url forms. Its own type and name
                                // fields are separate from the widget's type and name.
                                HomeWidgetContents.HomeTutorTabItem(
                                    type = it.type,
                                    name = it.name,
                                    title = it.title,
                                    linkUrl = it.linkUri,
                                    linkTitle = it.linkTitle,
                                    videoPlayUrl = it.videoPlayUri,
                                    videoThumbnailUrl = it.videoThumbnailUri,
                                )
                            },
                        )
                    }
                }

                "carousel" -> {
                    // Carousel items keep id and title, with imageUri and linkUri renamed to
                    // imageUrl and deepLink.
                    getDefaultJson().decodeFromJsonElement<HomeWidgetContentsDto.HomeCarouselDto>(widget.contents).run {
                        HomeWidgetContents.HomeCarousel(
                            button = button?.toHomeButton(),
                            title = title,
                            subtitle = subtitle,
                            items = items.mapTo(ArrayList()) {
                                HomeWidgetContents.HomeCarouselItem(
                                    id = it.id,
                                    title =it.title,
                                    imageUrl = it.imageUri,
                                    deepLink = it.linkUri,
                                )
                            },
                        )
                    }
                }

                "survey", "quiz" -> {
                    // "survey" and "quiz" share one DTO, and widget.type is forwarded so the
                    // domain object records which one it is. Inside the nested run blocks, an
                    // unqualified name such as text or linkUri resolves to the nested receiver
                    // first, that is the button or answerButton, before the outer quiz DTO.
                    getDefaultJson().decodeFromJsonElement<HomeWidgetContentsDto.HomeQuizDto>(widget.contents).run {
                        HomeWidgetContents.HomeQuiz(
                            type = widget.type,
                            title = title,
                            category = category,
                            useEmoji = useEmoji,
                            button = button?.run {
                                // The button's plain text becomes surveyCtaText. The correct and
                                // wrong texts and links are copied as received for the result
                                // states.
                                HomeWidgetContents.HomeQuiz.Button(
                                    linkUri = linkUri,
                                    surveyCtaText = text,
                                    correctText = correctText,
                                    correctLinkUri = correctLinkUri,
                                    wrongText = wrongText,
                                    wrongLinkUri = wrongLinkUri,
                                )
                            },
                            answerButton = answerButton?.run {
                                // Only the answer button's text is carried over, and the answer
                                // button stays null when the DTO has none.
                                HomeWidgetContents.HomeQuiz.AnswerButton(
                                    text = text
                                )
                            },
                            statusMessage = statusMessage,
                            quiz = quiz.run {
                                // quiz is read without a safe call, so every survey or quiz widget
                                // must carry one. answeredChoiceId, answerCount and the two flags
                                // are copied unchanged. Each choice keeps its isCorrect and
                                // chooseResult as sent.
                                HomeWidgetContents.HomeQuiz.Quiz(
                                    id = id,
                                    statement = statement,
                                    choices = choices.mapTo(ArrayList()) {
                                        HomeWidgetContents.HomeQuiz.Quiz.Choice(
                                            id = it.id,
                                            value = it.value,
                                            chooseResult = it.chooseResult,
                                            imageUri = it.imageUri,
                                            isCorrect = it.isCorrect,
                                        )
                                    },
                                    answerCount = answerCount,
                                    hidesAnswerCount = hidesAnswerCount,
                                    onlyAnswerOnce = onlyAnswerOnce,
                                    answeredChoiceId = answeredChoiceId,
                                )
                            },
                        )
                    }
                }

                "top_quick_button" -> {
                    // Top quick button items rename iconUri to icon and linkUri to deepLink, and
                    // carry the same optional Ad as banner items.
                    getDefaultJson().decodeFromJsonElement<HomeWidgetContentsDto.HomeTopQuickButtonDto>(widget.contents)
                        .run {
                            HomeWidgetContents.HomeTopQuickButton(
                                items = items.mapTo(ArrayList()) {
                                    HomeWidgetContents.HomeTopQuickButtonItem(
                                        id = it.id,
                                        title = it.title,
                                        icon = it.iconUri,
                                        deepLink = it.linkUri,
                                        ad = it.ad?.run {
                                            HomeWidgetContents.Ad(
                                                adId = adId,
                                                adUuid = adUuid,
                                                requestUuid = requestUuid,
                                                adGroupId = adGroupId
                                            )
                                        },
                                    )
                                },
                            )
                        }
                }

                "line" -> {
                    // The "line" type only carries a background colour, mapped to HomeBorder.
                    getDefaultJson().decodeFromJsonElement<HomeWidgetContentsDto.HomeBorderDto>(widget.contents).run {
                        HomeWidgetContents.HomeBorder(
                            backgroundColor = backgroundColor,
                        )
                    }
                }

                "school_exam_v3" -> {
                    // fallback and main are both optional, so either, both or neither may be
                    // present. Inside each run block, title and button refer to that block's own
                    // fields. The fallback's button is converted without a safe call, so a
                    // fallback must always include one.
                    getDefaultJson().decodeFromJsonElement<HomeWidgetContentsDto.HomeSchoolExamDto>(widget.contents).run {
                        HomeWidgetContents.HomeSchoolExam(
                            widgetSubType = widgetSubType,
                            fallback = fallback?.run {
                                HomeWidgetContents.HomeSchoolExam.FallBack(
                                    title = title,
                                    description = description,
                                    highlightText = highlightText,
                                    imageUrl = imageUrl,
                                    button = button.toHomeButton()
                                )
                            },
                            main = main?.run {
                                // Per tab, a null description becomes an empty string and null
                                // badges become an empty list, while infomation stays null when
                                // absent. For example, an item with no badges ends up with badges
                                // = [] rather than null.
                                HomeWidgetContents.HomeSchoolExam.Main(
                                    title = title,
                                    button = button.toHomeButton(),
                                    tabs = tabs.mapTo(ArrayList()) { tab ->
                                        HomeWidgetContents.HomeSchoolExam.Tab(
                                            title = tab.title,
                                            description = tab.description.orEmpty(),
                                            highlightText = tab.highlightText,
                                            items = tab.items.map { column ->
                                                HomeWidgetContents.HomeSchoolExam.Tab.Item(
                                                    title = column.title,
                                                    iconUrl = column.iconUrl,
                                                    deepLink = column.deepLink,
                                                    badges = column.badges?.map { badge ->
                                                        HomeWidgetContents.HomeSchoolExam.Tab.Item.Badge(
                                                            text = badge.text,
                                                            textColor = badge.textColor,
                                                            bgColor = badge.bgColor,
                                                        )
                                                    }.orEmpty()
                                                )
                                            },
                                            information = tab.infomation?.run {
                                                // The property is read under its DTO name infomation
                                                // and written to the domain field information.
                                                HomeWidgetContents.HomeSchoolExam.Tab.Information(
                                                    title = title,
                                                    description = description,
                                                )
                                            },
                                        )
                                    },
                                    defaultActiveTab = defaultActiveTab
                                )
                            },
                        )
                    }
                }

                "chats" -> {
                    // The "chats" type maps each bot field-for-field, its position becoming its id.
                    // The list is not sorted here.
                    getDefaultJson().decodeFromJsonElement<HomeWidgetContentsDto.HomeAiTutorBotsDto>(widget.contents)
                        .run {
                            HomeWidgetContents.HomeAiTutorBots(
                                title = title,
                                linkUri = linkUri,
                                bots = bots.mapTo(ArrayList()) { bot ->
                                    HomeWidgetContents.HomeAiTutorBot(
                                        title = bot.title,
                                        id = bot.position,
                                        subtitle = bot.subtitle,
                                        description = bot.description,
                                        imageUri = bot.imageUri,
                                        linkUri = bot.linkUri,
                                        badgeUri = bot.badgeUri,
                                    )
                                },
                            )
                        }
                }

                "school_exam_user_paper" -> {
                    // Uses let with a named dto instead of run. The button is converted directly,
                    // so this widget type must always include it.
                    getDefaultJson().decodeFromJsonElement<HomeWidgetContentsDto.HomeSchoolExamUserPaperDto>(widget.contents)
                        .let { dto ->
                            HomeWidgetContents.HomeSchoolExamUserPaper(
                                title = dto.title,
                                iconUrl = dto.iconUrl,
                                button = dto.button.toHomeButton(),
                            )
                        }
                }

                else -> {
                    // An unknown or differently spelled type string lands here. The widget is
                    // still emitted, with its type, name and id but null contents, leaving the
                    // decision to skip or show it to later code.
                    null
                }
            }
        )
    }

    // Wraps the mapped list, keeping the same count and order as the response.
    return HomeWidgets(
        items = widgets,
    )
}

/**
 * Copies the four fields one-to-one. Most branches call it through a safe call on an optional
 * button, while the school exam branches call it on a required one.
 */
fun HomeWidgetContentsDto.HomeButtonDto.toHomeButton(): HomeWidgetContents.HomeButton {
    return HomeWidgetContents.HomeButton(
        text = text,
        textColor = textColor,
        backgroundColor = backgroundColor,
        linkUri = linkUri
    )
}

/**
 * Has the same four fields as toHomeButton but produces HomeSubButton. It is used where a widget
 * has a secondary button, as in the text, timer and content card branches.
 */
fun HomeWidgetContentsDto.HomeSubButtonDto.toHomeSubButton(): HomeWidgetContents.HomeSubButton {
    return HomeWidgetContents.HomeSubButton(
        text = text,
        textColor = textColor,
        backgroundColor = backgroundColor,
        linkUri = linkUri
    )
}

/**
 * Copies title and type unchanged and passes the dish list through. mealOrDefault and all three
 * hour ranges of the school-life branch use this conversion.
 */
fun HomeWidgetContentsDto.HomeSchoolLifeDto.HomeMealsDto.toHomeMeal(): HomeWidgetContents.HomeSchoolLife.HomeMeal {
    return HomeWidgetContents.HomeSchoolLife.HomeMeal(
        mealTitle = mealTitle,
        mealType = mealType,
        meals = meals,
    )
}
