/*
 * Keeps experiments in an in-memory map keyed by name, backed by a JSON string in a private
 * SharedPreferences file. Reads go through the map, which is filled from the stored JSON only
 * while it is empty. Saves write to both the map and the preferences, and clear empties both.
 * Because loading happens only when the map is empty, a save made before the first read means this
 * instance never reads the stored JSON back.
 */
package com.tortario.qanda.data.remoteconfig.repository

import android.content.Context
import android.content.SharedPreferences
import androidx.core.content.edit
import com.tortario.qanda.data.remoteconfig.model.ExperimentsDto
import com.tortario.qanda.data.remoteconfig.model.toExperiments
import com.tortario.qanda.domain.remoteconfig.model.Experiments
import com.tortario.qanda.domain.remoteconfig.repository.ExperimentsRepository
import kotlinx.serialization.decodeFromString
import kotlinx.serialization.encodeToString
import kotlinx.serialization.json.Json
import timber.log.Timber
import javax.inject.Inject

class ExperimentsRepositoryImpl @Inject constructor(
    private val context: Context
) : ExperimentsRepository {

    /**
     * Keyed by experiment name, so a later entry with the same name replaces an earlier one.
     */
    private val experimentsCache = mutableMapOf<String, Experiments.Experiment>()

    private val preferences: SharedPreferences = context.getSharedPreferences(
        PREF_FILENAME,
        Context.MODE_PRIVATE
    )

    override fun getExperiment(name: String): Experiments.Experiment? {

        // An empty cache triggers a reload. If the stored list is empty or fails to decode, the
        // map stays empty and every call reads and decodes the preferences again.
        if (experimentsCache.isEmpty()) {
            preferences.getString(getPrefExperimentsKey(), null)?.let { json ->
                runCatching {
                    Json.decodeFromString<ExperimentsDto>(json)
                }.apply {
                    onSuccess {
                        it.toExperiments().list.forEach {
                            experimentsCache[it.name] = it
                        }
                    }
                    onFailure { Timber.e(it) }
                }
            } ?: also {
                Timber.e(
                    Throwable("do not exist saved experiments")
                )
            }
        }

        return experimentsCache[name]
    }

    override fun saveExperiments(experiments: Experiments) {

        // Adds to the map without removing names from earlier saves, while the preferences below
        // are overwritten with only this list.
        experiments.list.forEach {
            experimentsCache[it.name] = it
        }

        Json.encodeToString(
            ExperimentsDto(
                experiments.list.map {
                    ExperimentsDto.ExperimentDto(
                        it.name,
                        it.properties,
                        it.log?.let { log ->
                            ExperimentsDto.ExperimentDto.LogDto(
                                log.experimentId,
                                log.userUniqueId,
                                log.group,
                                log.status,
                                log.assignReason
                            )
                        }
                    )
                }
            )
        ).let {
            // The edit extension applies asynchronously by default, so the write may finish after
            // this method returns.
            preferences.edit {
                putString(getPrefExperimentsKey(), it)
            }
        }
    }

    override fun clear() {
        experimentsCache.clear()
        // commit writes synchronously, unlike the asynchronous apply behind the edit call in
        // saveExperiments.
        preferences.edit().clear().commit()
    }

    companion object {
        private const val PREF_FILENAME = "preferences.experiments"
        private const val KEY_PREF_EXPERIMENTS = "experiments"
        private fun getPrefExperimentsKey() = KEY_PREF_EXPERIMENTS
    }
}
