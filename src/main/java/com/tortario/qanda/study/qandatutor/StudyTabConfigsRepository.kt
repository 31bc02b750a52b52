/*
 * Contract for caching the remote study tab config and reading it back.
 */
package com.tortario.qanda.study.qandatutor

interface StudyTabConfigsRepository {

    fun saveConfigs()

    fun loadStudyTab(): StudyTab?
}
