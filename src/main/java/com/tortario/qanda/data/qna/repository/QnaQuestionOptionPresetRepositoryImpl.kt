/*
 * Implements the option preset repository interface without adding or overriding any member.
 */
package com.tortario.qanda.data.qna.repository

import com.tortario.qanda.domain.qna.repository.QnaQuestionOptionPresetRepository

class QnaQuestionOptionPresetRepositoryImpl : QnaQuestionOptionPresetRepository
