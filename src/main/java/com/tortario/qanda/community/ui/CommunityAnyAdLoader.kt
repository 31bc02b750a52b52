/*
 * Turns ad supplies into community-feed ads and splices them into pages of feed content.
 * initialize fetches the ads and the remote-config placement constants at the same time. It drops
 * network ads that have no banner, queues the rest and configures the shared CommunityAdInserter.
 * insertAd then pulls ads from that queue as each page arrives. initialize has to finish first,
 * because insertAd returns lists unchanged until insertionEnabled is set. The queue and inserter
 * state persist between calls and are reset only by an initialize that gets both ads and
 * constants.
 */
package com.tortario.qanda.community.ui

import com.tortario.qanda.advertisement.model.AdSupplyParcel
import com.tortario.qanda.advertisement.model.mapper.toAdParcel
import com.tortario.qanda.community.model.AdType
import com.tortario.qanda.community.model.CommunityAd
import com.tortario.qanda.core.coroutines.awaitPair
import com.tortario.qanda.data.community.model.CommunityAdConstantDto
import com.tortario.qanda.domain.advertisement.common.model.MaterialType
import com.tortario.qanda.domain.advertisement.common.model.ScreenName
import com.tortario.qanda.domain.advertisement.common.usecase.GetAdUseCase
import com.tortario.qanda.domain.advertisement.common.usecase.GetBannerUseCase
import com.tortario.qanda.domain.advertisement.community.model.AdConstantModel
import com.tortario.qanda.domain.community.model.Content
import com.tortario.qanda.domain.community.model.Post
import com.tortario.qanda.domain.remoteconfig.repository.RemoteConfigsRepository
import java.util.LinkedList
import javax.inject.Inject
import kotlin.math.max
import kotlinx.coroutines.async
import kotlinx.coroutines.coroutineScope
import kotlinx.serialization.decodeFromString
import kotlinx.serialization.json.Json
import timber.log.Timber

class CommunityAnyAdLoader @Inject constructor(
    private val getAdUseCase: GetAdUseCase,
    private val remoteConfigsRepository: RemoteConfigsRepository,
    private val getBannerUseCase: GetBannerUseCase,
) {

    /**
     * isLoading is true while initialize runs; the feed flows clear it when they fail.
     */
    class LoadState {
        var isLoading = false
    }

    val loadState = LoadState()

    private val adInserter: CommunityAdInserter = CommunityAdInserter()
    /**
     * FIFO consumed by insertAd through poll, which returns null once the queue is empty.
     */
    private val adQueue = LinkedList<AdType>()

    /**
     * Flattens every supply's ads, in order, into one CommunityAd. Image-feed ads become DirectAd
     * built from their material, and mediation ads become NetworkAd carrying a fetched banner. Any
     * other material type throws and fails the whole call.
     */
    suspend fun loadCommunityAd(screenName: String): CommunityAd {
        val screen = ScreenName.fromTabType(screenName)
        val adSupply = getAdUseCase(screen)
        val ads = mutableListOf<AdType>()

        adSupply.map { adSupply ->
            val communityAds = mutableListOf<AdType>()
            adSupply.ad.map { ad ->
                when (MaterialType.fromName(ad.materialType)) {
                    MaterialType.IMAGE_FEED -> {
                        // An image-feed ad without material throws IllegalArgumentException here.
                        val material = requireNotNull(ad.imageFeedMaterial)
                        AdType.DirectAd(
                            adSupply.requestUuid,
                            ad.adGroupId.toString(),
                            AdSupplyParcel(
                                ad.toAdParcel(),
                                adSupply.screen,
                                adSupply.requestUuid,
                                null
                            ),
                            ad.adUuid,
                            ad.adId.toString(),
                            material.imageUri,
                            material.clickUri,
                            material.profileImageUri,
                            material.textProfileUser,
                            material.textProfileEvent,
                            material.textFeedPost,
                            material.textCtaButton,
                            material.colorCtaButtonBackground,
                            material.colorCtaButtonText,
                        ).also(communityAds::add)
                    }
                    MaterialType.MEDIATION -> {
                        // A banner is fetched separately for each mediation ad, using the whole
                        // supply it belongs to.
                        val banner = getBannerUseCase.getBanner(screen, adSupply)
                        AdType.NetworkAd(
                            adSupply.requestUuid,
                            ad.adId.toString(),
                            AdSupplyParcel(
                                ad.toAdParcel(),
                                adSupply.screen,
                                adSupply.requestUuid,
                                null
                            ),
                            ad.adUuid,
                            ad.adId.toString(),
                            banner
                        ).also(communityAds::add)
                    }
                    else -> throw IllegalStateException("Invalid material type")
                }
            }
            ads.addAll(communityAds)
        }

        return CommunityAd(ads)
    }

    /**
     * Both loads run in parallel inside coroutineScope. Each one logs its own failure and turns it
     * into null, so one failing does not cancel the other.
     */
    suspend fun initialize(screenName: String) {
        loadState.isLoading = true
        val (ad, adConstant) = coroutineScope {
            val adDeferred = async {
                runCatching {
                    loadCommunityAd(screenName)
                }.onFailure {
                    Timber.d(it)
                }.getOrNull()
            }
            val adConstantDeferred = async {
                // getString sits outside runCatching, so an exception from it propagates out of
                // initialize before isLoading is cleared.
                val json = remoteConfigsRepository.getString("adCommunityFeed")
                runCatching {
                    val adConstantDto = Json.decodeFromString<CommunityAdConstantDto>(json)
                    // If decoding or either toInt conversion fails, the constants become null.
                    AdConstantModel(adConstantDto.firstAdLocatedAt.toInt(), adConstantDto.adCycle.toInt())
                }.onFailure {
                    Timber.d(it)
                }.getOrNull()
            }
            awaitPair(adDeferred, adConstantDeferred)
        }

        // Network ads without a loaded banner are dropped
        val availableAds = ad?.ads
            ?.filterNot {
                it is AdType.NetworkAd && it.banner == null
            }
        // Queue and inserter are reset only when both loads succeeded; otherwise the earlier
        // configuration stays in place.
        if (availableAds != null && adConstant != null) {
            adQueue.clear()
            adInserter.postCount = 0
            adQueue.addAll(availableAds)
            // firstAdLocatedAt is treated as 1-based: a value of 3 gives index 2, and 0 or a
            // negative value clamps to 0.
            adInserter.firstAdIndex = max(adConstant.firstAdLocatedAt - 1, 0)
            adInserter.adInterval = adConstant.adCycle
        }
        // Checks the unfiltered list, so insertion stays enabled even if every ad was dropped for
        // lacking a banner or the constants failed to load.
        adInserter.insertionEnabled = !ad?.ads.isNullOrEmpty()
        loadState.isLoading = false
    }

    /**
     * Works on a copy, so the caller's list is never mutated. isFirst chooses between first-page
     * placement and continued placement.
     */
    fun insertAd(list: List<Content>, isFirst: Boolean): List<Content> {
        if (!adInserter.insertionEnabled) return list
        // Each call hands the inserter the next queued ad, or null once the queue is empty.
        val getAd: () -> AdType? = {
            adQueue.poll()
        }

        return ArrayList(list).also { contents ->
            if (isFirst) {
                // Index of the first Post, or -1 if the page has none.
                adInserter.adCount = contents.indexOfFirst { it is Post }
                // adCount appears on both sides and cancels, so this reduces to post count <
                // firstAdIndex. For example, 2 posts with firstAdIndex 3 returns the copy without
                // ads.
                if (contents.count { it is Post } + adInserter.adCount < adInserter.adCount + adInserter.firstAdIndex) return contents
                adInserter.insertFirstAd(contents, getAd)
            } else {
                adInserter.insertMoreAd(contents, getAd)
            }

        }
    }
}
