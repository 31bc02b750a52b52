/*
 * Serializable failure record pairing a reason with metadata, where decoding uses
 * NOT_QUALIFIED_PAPER when the reason is missing from input.
 */
package com.tortario.qanda.data.schoolexam.model

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
data class FailDetail(
	val reason: Failed = Failed.NOT_QUALIFIED_PAPER,
	val metadata: MetaData
) {

	@Serializable
	enum class Failed {
		@SerialName("NOT_QUALIFIED_PAPER") NOT_QUALIFIED_PAPER,
		@SerialName("DUPLICATED_PAPER") DUPLICATED_PAPER,
		@SerialName("UPLOADED_PAPER") UPLOADED_PAPER,
		@SerialName("TOO_FEW_PROBLEM_PAPER") TOO_FEW_PROBLEM_PAPER,
		@SerialName("BLURRED_PAPER") BLURRED_PAPER,
		@SerialName("TRUNCATED_PAPER") TRUNCATED_PAPER,
		@SerialName("PAPER_RECRUITMENT_NOT_EXISTS") PAPER_RECRUITMENT_NOT_EXISTS;

		/**
		 * Reads the SerialName annotation of the constant's field by reflection and falls back to
		 * the constant name, so every constant here prints its name.
		 */
		override fun toString(): String {
			return Failed::class.java.getField(name).getAnnotation(SerialName::class.java)?.value ?: name
		}
	}
}
