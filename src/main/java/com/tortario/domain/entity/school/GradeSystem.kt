/*
 * Each constant pairs a language code with four integer grade boundaries, and trailing boundaries
 * may be 0. The properties are var, so assigning one changes that constant everywhere it is read.
 */
package com.tortario.domain.entity.school

enum class GradeSystem(
  var languageCode: String,
  var firstGrade: Int,
  var secondGrade: Int,
  var thirdGrade: Int,
  var fourthGrade: Int
) {
  KOREAYEAR(
    languageCode = "ko",
    firstGrade = 6,
    secondGrade = 9,
    thirdGrade = 12,
    fourthGrade = 0
  ),
  JAPANYEAR(
    languageCode = "ja",
    firstGrade = 6,
    secondGrade = 9,
    thirdGrade = 12,
    fourthGrade = 0
  ),
  ENGLISHYEAR(
    languageCode = "en",
    firstGrade = 6,
    secondGrade = 9,
    thirdGrade = 13,
    fourthGrade = 15
  ),
  VIETNAMYEAR(
    languageCode = "vi",
    firstGrade = 5,
    secondGrade = 9,
    thirdGrade = 12,
    fourthGrade = 0
  ),
  INDONESIAYEAR(
    languageCode = "id",
    firstGrade = 6,
    secondGrade = 9,
    thirdGrade = 12,
    fourthGrade = 0
  ),
  /**
   * Only two boundaries are nonzero here, 6 and 12, while the others use 9 as the second.
   */
  THAIYEAR(languageCode = "th", firstGrade = 6, secondGrade = 12, thirdGrade = 0, fourthGrade = 0),
  SPAINYEAR(
    languageCode = "es",
    firstGrade = 6,
    secondGrade = 9,
    thirdGrade = 12,
    fourthGrade = 0
  );

  /**
   * An empty companion lets extension functions be declared on GradeSystem.Companion.
   */
  companion object
}
