/*
 * Implements the scrap-note repository on top of one injected REST API, with no state of its own.
 * It turns domain models into request objects and turns response DTOs back into domain models.
 * Most write operations are suspend wrappers that make a single API call. The cover, card and
 * study-card lists are exposed as Paging 3 flows, where each Pager builds a new paging source
 * whenever paging needs one. Review reasons and memo tags are fetched by helper sources that
 * receive the same API instance.
 */
package com.tortario.qanda.data.scrapnote.repository

import androidx.paging.Pager
import androidx.paging.PagingConfig
import androidx.paging.PagingData
import com.tortario.qanda.data.scrapnote.model.CreateCardRequest
import com.tortario.qanda.data.scrapnote.model.CreateNoteRequest
import com.tortario.qanda.data.scrapnote.model.ReOrderNoteRequest
import com.tortario.qanda.data.scrapnote.model.UpdateCardRequest
import com.tortario.qanda.data.scrapnote.model.UpdateStudyCardHiddenRequest
import com.tortario.qanda.data.scrapnote.model.UpdateStudyCardRequest
import com.tortario.qanda.data.scrapnote.model.toDisplayImageType
import com.tortario.qanda.data.scrapnote.model.toImage
import com.tortario.qanda.data.scrapnote.model.toImageRequest
import com.tortario.qanda.data.scrapnote.model.toMemoTags
import com.tortario.qanda.data.scrapnote.model.toReviewReasons
import com.tortario.qanda.data.scrapnote.source.remote.MemoTagSource
import com.tortario.qanda.data.scrapnote.source.remote.ScrapNoteCardsPagingSource
import com.tortario.qanda.data.scrapnote.source.remote.ScrapNotePagingSource
import com.tortario.qanda.data.scrapnote.source.remote.ScrapNoteReasonSource
import com.tortario.qanda.data.scrapnote.source.remote.ScrapNoteRestApi
import com.tortario.qanda.data.scrapnote.source.remote.ScrapNoteStudyPagingSource
import com.tortario.qanda.data.scrapnote.source.remote.StudySourceKey
import com.tortario.qanda.domain.scrapnote.model.CardDetailContent
import com.tortario.qanda.domain.scrapnote.model.CardDetailReason
import com.tortario.qanda.domain.scrapnote.model.CardItem
import com.tortario.qanda.domain.scrapnote.model.CardListItem
import com.tortario.qanda.domain.scrapnote.model.CardResponse
import com.tortario.qanda.domain.scrapnote.model.CardSolution
import com.tortario.qanda.domain.scrapnote.model.ClassifiedSection
import com.tortario.qanda.domain.scrapnote.model.CoverItem
import com.tortario.qanda.domain.scrapnote.model.CoverList
import com.tortario.qanda.domain.scrapnote.model.CreateCardInfo
import com.tortario.qanda.domain.scrapnote.model.MemoTagList
import com.tortario.qanda.domain.scrapnote.model.ReviewReason
import com.tortario.qanda.domain.scrapnote.model.SearchSolutionData
import com.tortario.qanda.domain.scrapnote.model.SearchSolutionItem
import com.tortario.qanda.domain.scrapnote.model.SearchSolutionItemTeacher
import com.tortario.qanda.domain.scrapnote.model.StudyCardList
import com.tortario.qanda.domain.scrapnote.model.UpdateCardInfo
import com.tortario.qanda.domain.scrapnote.model.UpdateStudyCard
import com.tortario.qanda.domain.scrapnote.repository.ScrapNoteRepository
import com.tortario.qanda.domain.scrapnote.usecase.GetScrapNoteListUseCase
import javax.inject.Inject
import kotlinx.coroutines.flow.Flow

/**
 * Every method here forwards to the injected api, either directly or through a helper source or
 * paging source.
 */
class ScrapNoteRepositoryImpl @Inject constructor(
    private val api: ScrapNoteRestApi
) : ScrapNoteRepository {
    /**
     * Fetching and mapping are left entirely to ScrapNoteReasonSource, which is handed the shared
     * api.
     */
    override suspend fun getReviewReason(): ReviewReason = ScrapNoteReasonSource.getReviewReason(api)
    override suspend fun deleteNotes(ids: List<Long>) {
        // The server takes the ids as one comma-separated string, so [3, 7, 12] is sent as
        // "3,7,12". An empty list is sent as an empty string without any check.
        api.deleteNote(ids.joinToString(","))
    }

    override fun getCardList(
        noteId: Long,
        reviewReasonId: Long?,
        orderBy: String,
        sectionId: Long?,
        isSection: Boolean,
        onCardCountChanged: ScrapNoteRepository.CardCountCallback
    ): Flow<PagingData<CardListItem>> {
        // The factory lambda runs each time the Pager needs a source, including after
        // invalidation, so every refresh gets a fresh ScrapNoteCardsPagingSource with the same
        // arguments. reviewReasonId reaches the source as filterId. The callback is passed into
        // the source, so any card-count reports come from that source as it loads.
        return Pager(
            config = PagingConfig(pageSize = 10),
            pagingSourceFactory = {
                ScrapNoteCardsPagingSource(
                    api = api,
                    noteId = noteId,
                    sectionId = sectionId,
                    orderBy = orderBy,
                    filterId = reviewReasonId,
                    isSection = isSection,
                    cardCountCallback = onCardCountChanged
                )
            }
        ).flow
    }

    /**
     * The review and hidden id lists are copied unchanged into the request, and the whole update
     * goes out in one call.
     */
    override suspend fun updateStudyCard(updateStudyCard: UpdateStudyCard) {
        api.updateStudyCards(
            UpdateStudyCardRequest(
                reviewIds = updateStudyCard.reviewIds,
                hiddenIds = updateStudyCard.hiddenIds
            )
        )
    }

    /**
     * The position of each cover in newOrder becomes its order value. For example, [note 5, note
     * 9] is sent as (5, 0) and (9, 1). A cover whose note is null is sent with noteId 0 but still
     * takes up its index.
     */
    override suspend fun reorderCovers(newOrder: List<CoverItem>) {
        api.reOrderNotes(
            ReOrderNoteRequest(
                content = newOrder.mapIndexed { index, cover ->
                    ReOrderNoteRequest.ReOrderContent(
                        noteId = cover.note?.id ?: 0L,
                        order = index.toLong()
                    )
                }
            )
        )
    }

    /**
     * Renaming or re-covering a note reuses CreateNoteRequest with the title and cover id. The
     * method returns the noteId from the response rather than the id it was given.
     */
    override suspend fun modifyNote(
        noteId: Long,
        name: String,
        coverId: Long
    ): Long {
        return api.modifyNote(
            noteId = noteId,
            request = CreateNoteRequest(
                title = name,
                noteCoverId = coverId
            )
        ).noteId
    }

    /**
     * Sends a single card's hidden flag, keyed by the card id in the call itself.
     */
    override suspend fun setCardHidden(id: Long, isHidden: Boolean) {
        api.updateStudyCardHidden(
            id, UpdateStudyCardHiddenRequest(
                hidden = isHidden
            )
        )
    }

    /**
     * Memo tag loading and mapping are delegated to MemoTagSource with the shared api.
     */
    override suspend fun getMemoTagList(): MemoTagList =
        MemoTagSource.getMemoTags(api)

    /**
     * Optional images are converted with toImageRequest only when present; a null retouched image
     * or a null solution image list is sent as null. The deleted-id lists, the search-solution
     * delete flag and studyCount are forwarded as given.
     */
    override suspend fun updateCard(cardId: Long, card: UpdateCardInfo) {
        api.updateCard(
            cardId, UpdateCardRequest(
                retouchedImage = card.retouchedImage?.toImageRequest(),
                displayImageType = card.displayImageType,
                mainReviewReasonId = card.mainReviewReasonId,
                subReviewReasonId = card.subReviewReasonId,
                memo = card.memo,
                memoTagIds = card.memoTagIds,
                deletedMemoTagIds = card.deletedMemoTagIds,
                deletedSolutionImageIds = card.deletedSolutionImageIds,
                deleteSearchSolution = card.deleteSearchSolution,
                solutionImages = card.solutionImages?.map { it.toImageRequest() },
                useClassifiedSection = card.useClassifiedSection,
                studyCount = card.studyCount
            )
        )
    }

    /**
     * pageSizeHint goes to ScrapNotePagingSource separately from PagingConfig's pageSize of 10.
     * How the two interact is decided inside that source.
     */
    override fun getCoverItems(
        screen: GetScrapNoteListUseCase.Screen,
        pageSizeHint: Int
    ): Flow<PagingData<CoverItem>> {
        return Pager(
            config = PagingConfig(pageSize = 10),
            pagingSourceFactory = {
                ScrapNotePagingSource(
                    api,
                    screen,
                    pageSizeHint
                )
            }
        ).flow
    }

    /**
     * originalImage is converted without a null check, while the retouched image and solution
     * images are converted only when non-null. The domain searchSolutionHashId is written to the
     * request's snake_case field search_solution_hash_id.
     */
    override suspend fun createCard(noteId: Long, card: CreateCardInfo): CardResponse {
        return api.createCard(
            noteId,
            CreateCardRequest(
                screenSource = card.screenSource,
                originalImage = card.originalImage.toImageRequest(),
                retouchedImage = card.retouchedImage?.toImageRequest(),
                displayImageType = card.displayImageType,
                mainReviewReasonId = card.mainReviewReasonId,
                subReviewReasonId = card.subReviewReasonId,
                memo = card.memo,
                memoTagIds = card.memoTagIds,
                search_solution_hash_id = card.searchSolutionHashId,
                searchUuid = card.searchUuid,
                searchRequestId = card.searchRequestId,
                solutionImages = card.solutionImages?.map { it.toImageRequest() }
            )
        ).run {
            // Only the new card id and its isFirstCard flag are kept from the create response.
            CardResponse(cardId, isFirstCard)
        }
    }

    /**
     * Creating a note uses the same request shape as modifyNote but without a note id. It returns
     * the server-assigned noteId.
     */
    override suspend fun createNote(coverId: Long, title: String): Long {
        return api.createNote(
            request = CreateNoteRequest(
                title = title,
                noteCoverId = coverId
            )
        ).noteId
    }

    override fun getStudyCardList(
        noteId: Long,
        mainReviewReasonId: Long?,
        sectionId: Long?,
        orderBy: String
    ): Flow<PagingData<StudyCardList.StudyCardContent>> {
        // The type arguments are written out so that StudySourceKey is fixed as the paging key
        // type for ScrapNoteStudyPagingSource.
        return Pager<StudySourceKey, StudyCardList.StudyCardContent>(
            config = PagingConfig(pageSize = 10),
            pagingSourceFactory = {
                ScrapNoteStudyPagingSource(
                    api = api,
                    noteId = noteId,
                    mainReviewReasonId = mainReviewReasonId,
                    sectionId = sectionId,
                    orderBy = orderBy
                )
            }
        ).flow
    }

    /**
     * Records a review for one card with a single call that takes only the card id.
     */
    override suspend fun updateStudyCardReview(cardId: Long) {
        api.updateStudyCardReview(cardId)
    }

    /**
     * Fetches one card and rebuilds it as a CardItem. reviewReason is converted with no null
     * check. The memo tags and the whole content block become null when their DTO parts are null.
     */
    override suspend fun getCard(cardId: Long): CardItem {
        return api.getCard(cardId).run {
            CardItem(
                memoTags = memoTags?.toMemoTags(),
                reviewReason = reviewReason.toReviewReasons(),
                content = content?.run {
                    // Inside this run block, names resolve against the content DTO first. This is
                    // why id, memo and the other fields come from the content rather than from the
                    // outer response.
                    CardDetailContent(
                        id = id,
                        userId = userId,
                        createdAt = createdAt,
                        originalImage = originalImage?.toImage(),
                        retouchImage = retouchImage?.toImage(),
                        displayImageType = displayImageType.toDisplayImageType(),
                        reviewReason = reviewReason?.let {
                            // Both the main and the sub reason become
                            // ReviewReason.ReviewReasonContent.SubReason values that carry only id
                            // and title. The main reason is required once reviewReason exists, and
                            // the sub reason stays null when absent.
                            CardDetailReason(
                                mainReviewReason = ReviewReason.ReviewReasonContent.SubReason(
                                    id = it.mainReviewReason.id,
                                    title = it.mainReviewReason.title
                                ),
                                subReviewReason = it.subReviewReason?.let { reason ->
                                    ReviewReason.ReviewReasonContent.SubReason(
                                        id = reason.id,
                                        title = reason.title
                                    )
                                }
                            )
                        },
                        memoTags = memoTags?.toMemoTags(),
                        memo = memo,
                        solution = solution?.run {
                            // Each user solution image is converted with toImage. A null image
                            // list or null search-solution data leaves that CardSolution field
                            // null.
                            CardSolution(
                                userImage = solution?.map { it.toImage() },
                                searchSolutionData = searchSolutionDataDto?.let {
                                    // Search-solution items and their optional teacher are copied
                                    // field by field. A null item list or a null teacher stays
                                    // null instead of becoming empty.
                                    SearchSolutionData(
                                        id = it.id,
                                        template = it.template,
                                        item = it.item?.map { item ->
                                            SearchSolutionItem(
                                                type = item.type,
                                                imageUrl = item.imageUrl,
                                                userType = item.userType,
                                                userId = item.userId,
                                                text = item.text,
                                                teacher = item.teacher?.let { teacher ->
                                                    SearchSolutionItemTeacher(
                                                        id = teacher.id,
                                                        profileImageUrl = teacher.profileImageUrl,
                                                        nickname = teacher.nickname,
                                                        university = teacher.university,
                                                        major = teacher.major,
                                                        isActive = teacher.isActive
                                                    )
                                                }
                                            )
                                        }
                                    )
                                })
                        },
                        section = classifiedSection?.run {
                            // The section is built from its id, title and curriculum passed
                            // positionally, with the fourth argument fixed to false for every card
                            // loaded here.
                            ClassifiedSection(
                                id,
                                title,
                                curriculum,
                                false
                            )
                        },
                        useClassifiedSection = useClassifiedSection,
                        studyCount = studyCount
                    )
                }
            )
        }
    }

    /**
     * Theme order and cover order from the response are kept. Each cover keeps its id, and its
     * image is converted with toImage.
     */
    override suspend fun getCoverList(): CoverList =
        api.getCoverList().run {
            CoverList(
                contents = contents.map { content ->
                    CoverList.Content(
                        theme = content.theme,
                        covers = content.covers.map { cover ->
                            CoverList.Cover(
                                id = cover.id,
                                image = cover.image.toImage()
                            )
                        }
                    )
                }
            )
        }
}
