/*
 * Copies the "studyTab" remote config string into the local store, then decodes it into a StudyTab
 * on demand. Both methods share the entry under STORE_STUDY_TAB_CONFIGS, so loadStudyTab finds
 * data only after saveConfigs has stored some. An empty remote string writes null instead.
 */
package com.tortario.qanda.study.qandatutor

import com.tortario.qanda.data.common.source.local.LocalStore
import com.tortario.qanda.domain.remoteconfig.repository.RemoteConfigsRepository
import kotlinx.serialization.decodeFromString
import kotlinx.serialization.json.Json
import logging.Logger

class StudyTabConfigsRepositoryImpl(
    private val remoteConfigsRepository: RemoteConfigsRepository,
    private val json: Json,
    private val localStore: LocalStore
) : StudyTabConfigsRepository {

    override fun saveConfigs() {
        remoteConfigsRepository.getString("studyTab").let { configString ->
            if (configString.isNotEmpty()) {
                localStore.putString(STORE_STUDY_TAB_CONFIGS, configString)
            } else {
                // Writes null over any previously cached string instead of leaving it in place.
                localStore.putString(STORE_STUDY_TAB_CONFIGS, null)
                Logger.log("studyTabConfigs do not exists")
            }
        }
    }

    override fun loadStudyTab(): StudyTab? {
        val stringDto = localStore.getString(STORE_STUDY_TAB_CONFIGS, null)

        return if (stringDto == null) {
            null
        } else {
            // No try block here, so malformed JSON makes the decode exception propagate to the
            // caller.
            json.decodeFromString<StudyTabDto>(stringDto)
                .convertToData()
        }
    }

    companion object {
        const val STORE_STUDY_TAB_CONFIGS = "study_tab_configs"
    }
}
