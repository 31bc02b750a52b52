/*
 * Suspend lambda that loads home notices from homePopupUseCase, maps them into HomeNoticeParcel,
 * drops those whose adId is in the repository's disabled-id list, and returns the remaining
 * parcels. label drives two steps: 0 starts the use case, and 1 takes its result after a resume.
 * create and invoke build a fresh instance for each run, so label starts at 0 every time.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE", "UNCHECKED_CAST")

package com.tortario.qanda.mainV2.ui

import com.tortario.qanda.domain.notice.model.HomeNotice
import com.tortario.qanda.mainV2.notice.model.HomeNoticeParcel
import com.tortario.qanda.mainV2.notice.model.toHomeNotice
import kotlin.coroutines.Continuation
import kotlin.coroutines.intrinsics.COROUTINE_SUSPENDED
import kotlin.coroutines.intrinsics.startCoroutineUninterceptedOrReturn
import kotlin.coroutines.jvm.internal.SuspendLambda
import kotlinx.coroutines.CoroutineScope

internal class NoticeListLoader(
    val viewModel: MainActivityViewModel,
    completion: Continuation<Any?>?,
) : SuspendLambda(2, completion), Function2<CoroutineScope, Continuation<List<HomeNoticeParcel>>, Any?> {
    var label: Int = 0
    /**
     * The scope value is not kept; only viewModel and the caller's continuation carry over to the
     * new instance.
     */
    override fun create(
        value: Any?,
        completion: Continuation<*>,
    ): Continuation<Unit> =
        NoticeListLoader(viewModel, completion as Continuation<Any?>)

    override fun invoke(
        p1: CoroutineScope,
        p2: Continuation<List<HomeNoticeParcel>>,
    ): Any? = (create(p1, p2) as NoticeListLoader).invokeSuspend(Result.success(Unit))

    public override fun invokeSuspend(result: Result<Any?>): Any? {
        val noticeList: Any?
        when (label) {
            0 -> {
                result.getOrThrow()
                // label is set before the call so that, if the use case suspends, the later resume
                // lands in branch 1.
                label = 1
                noticeList = (viewModel.homePopupUseCase::invoke).startCoroutineUninterceptedOrReturn(this)
                if (noticeList === COROUTINE_SUSPENDED) {
                    return COROUTINE_SUSPENDED
                }
            }

            1 ->
                noticeList = result.getOrThrow()

            else -> throw IllegalStateException("call to 'resume' before 'invoke' with coroutine")
        }
        return (noticeList as Iterable<HomeNotice>).map { notice ->
            HomeNoticeParcel(
                notice.adGroupId,
                notice.imageUrl,
                notice.link,
                notice.adId,
                notice.requestUuid,
                notice.adUuid,
                notice.type,
                notice.hiddenAvailable
            )
        }.let { list ->
            var enabledNotices = list.map { parcel ->
                parcel.toHomeNotice()
            }
            // Drop every notice whose id is stored as disabled
            for (disabledId in viewModel.noticeEnableUseCase.repository.getDisabledNoticeIds()) {
                // Filters once per disabled id. With disabled ids 5 and 7 and notices with adIds
                // 5, 6 and 7, only the notice with adId 6 is left. An empty id list keeps every
                // notice.
                enabledNotices = enabledNotices.filter { notice -> notice.adId != disabledId }
            }
            enabledNotices
        }.map { notice ->
            HomeNoticeParcel(
                notice.adGroupId,
                notice.imageUrl,
                notice.link,
                notice.adId,
                notice.requestUuid,
                notice.adUuid,
                notice.type,
                notice.hiddenAvailable
            )
        }
    }
}
