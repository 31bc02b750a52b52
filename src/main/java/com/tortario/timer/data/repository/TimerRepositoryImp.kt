/*
 * Stores study timer rows in TimerDao and reports them to TimerApi when the network allows, with
 * times in epoch seconds. playTimer inserts a row, with a server id when the play call succeeds
 * and without one otherwise. tickTimer and putElapsedSecondsTimer add time to the first row.
 * pauseTimer closes rows, adds their seconds to the cached daily total in LocalStore and tries to
 * report each to the server. Rows that cannot be reported stay stored with isPlaying set to true,
 * and bulkTimer later sends the rows that getByFlag(true) returns, deleting each once the server
 * accepts it.
 */
package com.tortario.timer.data.repository

import android.content.Context
import com.tortario.qanda.core.context.isNetworkAvailable
import com.tortario.qanda.data.common.source.local.LocalStore
import com.tortario.timer.data.api.TimerApi
import com.tortario.timer.data.db.TimerDao
import com.tortario.timer.domain.entity.timer.TimerEntity
import com.tortario.timer.domain.entity.wrapper.TimerBulkRequestWrapper
import com.tortario.timer.domain.repository.TimerRepository
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.withContext
import timber.log.Timber
import retrofit2.HttpException
import retrofit2.awaitResponse

class TimerRepositoryImp(
    private val context: Context,
    private val timerApi: TimerApi,
    private val timerDao: TimerDao,
    private val localStore: LocalStore
) : TimerRepository {
    override suspend fun deleteAllTimer() {
        // Pausing first closes every running row and adds its seconds to the cached total before
        // the rows are wiped.
        pauseTimer()
        withContext(Dispatchers.IO) {
            timerDao.deleteAll()
        }
    }

    override suspend fun currentTimer(): TimerEntity? {
        return withContext(Dispatchers.IO) {
            // The first stored row is treated as the running timer here and in tickTimer and
            // putElapsedSecondsTimer.
            timerDao.getFirst()
        }
    }

    override suspend fun pauseTimer() {
        val entities = withContext(Dispatchers.IO) { timerDao.getAll() }
        Timber.d(entities.toString())

        // Rows with zero elapsed seconds are left as they are, so a timer that never ticked is
        // neither counted nor reported.
        entities
            .filter { it.elapsedSecond != 0L }
            .forEach {
                pauseTimer(it)
            }
    }

    override suspend fun putElapsedSecondsTimer(value: Long) {
        val entity =
            timerDao.getFirst() ?: return

        // A row that already has an end timestamp is stopped, so no more seconds are added to it.
        if (entity.hasEndAtTimestamp()) {
            return
        }

        // With a server id the seconds are added to the stored row by id; a timer without an id
        // adds them to its elapsedSecond and is rewritten.
        entity.id?.let {
            withContext(Dispatchers.IO) {
                timerDao.updateStartAt(id = it, startAt = value)
            }
        } ?: run {
            entity.elapsedSecond += value
            withContext(Dispatchers.IO) { timerDao.updateTimer(entity) }
        }

        Timber.d("누적 시간 추가 : $value")
    }


    override fun observeTimer(): Flow<TimerEntity?> {
        return timerDao.observeAll()
    }

    override suspend fun bulkTimer(): Boolean {
        if (!context.isNetworkAvailable()) {
            return false
        }

        // Rows without a server id go out together in one bulk request, while rows with an id are
        // paused one by one; rows with zero elapsed seconds go to neither list.
        val off = timerDao
            .getByFlag(true)
            .filter { it.elapsedSecond != 0L && it.id == null }

        val on = ArrayList(
            timerDao
                .getByFlag(true)
                .filter { it.elapsedSecond != 0L && it.id != null }
        )

        return try {
            // Both sends run, and an exception from either, such as a failed bulk request, is
            // caught below and gives false.
            val onSuccess = bulkOnline(on)
            val offSuccess = bulkOffline(off)

            return onSuccess && offSuccess

        } catch (e: Exception) {
            Timber.d("오프라인 타이머 반영 오류 $e")
            Timber.e(e)
            false
        }
    }

    override suspend fun tickTimer() {

        val entity =
            timerDao.getFirst() ?: return

        if (entity.hasEndAtTimestamp()) {
            return
        }

        withContext(Dispatchers.IO) {
            val startAt = entity.startAtTimestamp
            val endAt = System.currentTimeMillis() / 1000
            // For example, a row started at 1000 and ticked at 1090 gets 90 elapsed seconds,
            // written to the row found by its start time.
            val totalStudySeconds = endAt - startAt

            timerDao.updateElapsed(startAt = startAt, elapsedSecond = totalStudySeconds)

            Timber.d("현재 타이머 누적 시간 : $totalStudySeconds")
        }
    }

    override suspend fun playTimer() {
        val startedAt = System.currentTimeMillis() / 1000
        // When offline, or when the play call fails, the row is built locally and has no server
        // id.
        val entity = if (!context.isNetworkAvailable()) {
            TimerEntity.startPlaying(
                startedAt = startedAt
            )
        } else {
            kotlin.runCatching {
                timerApi.play()
            }.onFailure {
                Timber.e(it)
                Timber.d("오프라인으로 타이머 시작")
            }.onSuccess {
                Timber.d("온라인으로 타이머 시작 : $it")
            }.getOrElse {
                TimerEntity.startPlaying(
                    startedAt = startedAt
                )
            }

        }

        withContext(Dispatchers.IO) {
            timerDao.apply {
                // The device clock overwrites the start time even on a row returned by the server,
                // so tickTimer measures from the local clock.
                entity.startAtTimestamp = startedAt
                insert(entity)
            }
        }
    }

    override suspend fun todayTotalTime(isOnline: Boolean): Long {
        // Offline, or when the request fails, the total cached in LocalStore is returned instead
        // of the server value.
        return if (!isOnline) {
            localStore.cachedTimerTotalTime
        } else {
            kotlin.runCatching {
                timerApi.todayTotal()
            }.onFailure {
                Timber.d("오프라인 오늘 누적 시간 : ${localStore.cachedTimerTotalTime}")
            }.onSuccess {
                Timber.d("온라인 오늘 누적 시간 : ${it.elapsedSecond}")
            }.map {
                it.elapsedSecond
            }.getOrElse {
                localStore.cachedTimerTotalTime
            }
        }
    }


    private suspend fun bulkOffline(off: List<TimerEntity>): Boolean {
        if (off.isEmpty()) {
            return true
        }

        val requests = mutableListOf<TimerBulkRequestWrapper>()
        off.forEach {
            // A row that was never closed ends at start plus elapsed, e.g. start 1000 with 90
            // seconds ends at 1090.
            val request = if (it.endAtTimestamp == null) {
                TimerBulkRequestWrapper(
                    startTime = it.startAtTimestamp,
                    endTime = it.startAtTimestamp + it.elapsedSecond
                )
            } else {
                TimerBulkRequestWrapper(
                    startTime = it.startAtTimestamp,
                    endTime = it.endAtTimestamp
                )
            }
            requests.add(request)
        }

        val response = timerApi.bulk(
            requests
        ).awaitResponse()

        // Rows are deleted only when the whole bulk request succeeds; otherwise all of them stay
        // for the next bulkTimer call.
        if (response.isSuccessful) {
            Timber.d("오프라인 타이머 삭제 : $off")
            withContext(Dispatchers.IO) {
                off.forEach {
                    timerDao.deleteTimer(it)
                }
            }
        }
        return response.isSuccessful
    }

    private suspend fun bulkOnline(on: ArrayList<TimerEntity>): Boolean {
        var success = true
        // A failed timer clears success but the remaining timers are still tried, and only the
        // ones that were paused are deleted.
        on.forEach { timer ->
            runCatching {
                onPause(checkNotNull(timer.id), timer)
            }.onFailure {
                Timber.e(it)
                success = false
            }.onSuccess {
                withContext(Dispatchers.IO) {
                    timerDao.deleteTimer(timer)
                }
            }
        }
        return success
    }

    /**
     * The same start and end go to both endpoints; if the first call throws, the second is not
     * made.
     */
    private suspend fun onPause(
        id: Long,
        timer: TimerEntity
    ) {
        timerApi.pause(
            id,
            TimerBulkRequestWrapper(startTime = timer.startAtTimestamp, endTime = timer.endAtTimestamp)
        )
        timerApi.pauseHomeWidget(
            id,
            TimerBulkRequestWrapper(startTime = timer.startAtTimestamp, endTime = timer.endAtTimestamp)
        )
    }

    private suspend fun pauseTimer(it: TimerEntity) {
        val timerId = it.id

        // The seconds are added only while no end timestamp is set, so pausing an already closed
        // row does not count it twice.
        if (!it.hasEndAtTimestamp()) {
            localStore.putLong(
                "cached_timer_total_time",
                localStore.cachedTimerTotalTime + it.elapsedSecond, true
            )
        }
        it.endAtTimestamp = it.startAtTimestamp + it.elapsedSecond

        // 실패한 경우
        if (timerId == null) {
            Timber.d("오프라인으로 타이머 정지됨 : $it")
            // Without a server id the row is kept with isPlaying set to true instead of being
            // deleted.
            it.isPlaying = true
            withContext(Dispatchers.IO) { timerDao.updateTimer(it) }
            return
        }

        withContext(Dispatchers.IO) { timerDao.updateTimer(it) }

        runCatching {
            onPause(id = timerId, timer = it)
        }.onFailure { error ->
            if (error is HttpException && error.code() == 404) {
                withContext(Dispatchers.IO) { timerDao.deleteTimer(it) }
            } else {
                Timber.d("오류로 인해 오프라인으로 타이머 정지됨 : ${error.localizedMessage} $it")
                it.isPlaying = true
                withContext(Dispatchers.IO) { timerDao.updateTimer(it) }
            }
            Timber.e(error)
        }.onSuccess { _ ->
            Timber.d("온라인으로 타이머 정지됨 : $it")
            // Once the server has accepted the pause, the local row is no longer needed.
            withContext(Dispatchers.IO) { timerDao.deleteTimer(it) }
        }
    }
}
