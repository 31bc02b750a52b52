/*
 * Loads the my-page document from the server, turns it into a MyPageEntity and caches the coin
 * balance locally before returning it. The Retrofit call is awaited inside the coroutine, so a
 * failed or unsuccessful response throws before any mapping or saving happens. Badge items keep
 * only their image URI. Each history entry's raw key is matched to a HistoryType, and entries
 * whose key matches no known type are dropped.
 */
package com.tortario.qanda.data.mypage.repository

import com.tortario.qanda.data.account.source.local.MePreferences
import com.tortario.qanda.data.mypage.source.remote.MyPageApi
import com.tortario.qanda.domain.mypage.model.BadgeItemEntity
import com.tortario.qanda.domain.mypage.model.BadgesEntity
import com.tortario.qanda.domain.mypage.model.HistoryEntity
import com.tortario.qanda.domain.mypage.model.HistoryType
import com.tortario.qanda.domain.mypage.model.MyPageEntity
import com.tortario.qanda.domain.mypage.repository.MyPageRepository
import retrofit2.await
import javax.inject.Inject

class MyPageRepositoryImpl @Inject constructor(
    private val myPageApi: MyPageApi,
    private val mePreferences: MePreferences,
) : MyPageRepository {

    override suspend fun fetchMyPage(): MyPageEntity {
        // await suspends until the response arrives and throws on an unsuccessful response, so the
        // caller sees an exception instead of a partial entity.
        return myPageApi.getMyPage().await()
            .run {
                // The finished entity goes through also, so saveCoin writes myPage.coin as a side
                // effect and the same entity is still returned.
                MyPageEntity(
                    name = name,
                    profileImageUri = profileImageUri,
                    coin = coin,
                    myScoreEnabled = myScoreEnabled,
                    tutorLinkUri = tutorLinkUri,
                    bannerImageUri = bannerImageUri,
                    badges = badges.run {
                        BadgesEntity(
                            items = items.map {
                                BadgeItemEntity(it.imageUri)
                            },
                            hasNew = hasNew
                        )
                    },
                    histories = histories?.map {
                        HistoryEntity(
                            type = when (it.key) {
                                HistoryType.LIVE_QUESTION.key -> HistoryType.LIVE_QUESTION
                                HistoryType.RECENTLY_SEARCHED.key -> HistoryType.RECENTLY_SEARCHED
                                HistoryType.INPUT_FORMULA.key -> HistoryType.INPUT_FORMULA
                                HistoryType.TRANSLATION.key -> HistoryType.TRANSLATION
                                HistoryType.COMPLETED_QUESTION.key -> HistoryType.COMPLETED_QUESTION
                                HistoryType.REVERTED_QUESTION.key -> HistoryType.REVERTED_QUESTION
                                HistoryType.FAVORITE.key -> HistoryType.FAVORITE
                                HistoryType.FEED_SCRAP.key -> HistoryType.FEED_SCRAP
                                HistoryType.CHANNEL.key -> HistoryType.CHANNEL
                                HistoryType.CONTENT.key -> HistoryType.CONTENT
                                else -> HistoryType.NOT_SUPPORTED
                            },
                            count = it.count,
                        )
                    }?.filter { it.type != HistoryType.NOT_SUPPORTED }
                ).also { myPage ->
                    mePreferences.saveCoin(myPage.coin)
                }
            }
    }
}
