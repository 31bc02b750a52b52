package com.tortario.domain.entity.user

import com.tortario.domain.entity.question.ShortQuestion

data class TeacherStatisticsProfile(
    var selfIntro: String, //  소개글
    var level: Int,  // 레벨
    var major: String?, // 대학교 전공
    var university: University?,
    var curricularGarnet: Int = 0,// 개설 보석
    var extracurricularGarnet: Int = 0,// 자율 보석
    var isUniversityVerified: Boolean = false, // 대학 인증 여부
    var point: Int = 0, // 현재 포인트
    var receiveTargetedQuestion: Boolean = false, // 타겟 질문 여부
    var representativeAnswerQuestion: ShortQuestion,
    var rankInfo: List<RankStatus>? = null, //랭크
    var accumulatedAnswerCount: Int = 0,// 누적 답변 개수
    var accumulatedGarnetCount: Int = 0, // 누적 사용 보석
    var accumulatedAcquisitionPoint: Int = 0, // 누적 획득 포인트
    var didLike: Boolean, //나의 좋아요 여부
    var didReject: Boolean,
    var ikeCount: Int, // 좋아요 개수
    var rejectCount: Int = 0,
    var satisfactionSummary: SatisfactionSummary,
    var reviewQuestionList: List<ShortQuestion>,
    var specialtySubject: SpecialtySubject,
    var answerInfo: AnswerInfo,
    var pointInfo: PointInfo,
    var targetQuestionCurriculums: List<TargetQuestionCurriculum>,
    var likeCount: Int = 0,
) {
    // The last entry with the "total" key wins
    val totalRank: RankStatus?
        get() {
            var totalRank: RankStatus? = null
            // rankInfo is nullable; when it is null or an empty list, this getter returns null.
            for (rank in rankInfo.orEmpty()) {
                if (rank.key == "total") {
                    totalRank = rank
                }
            }
            return totalRank
        }


    val schoolText: String
        get() {
            // With neither university nor major set, the result stays empty.
            var schoolText = ""
            if (university?.name != null) {
                schoolText += university?.name
            }
            if (major != null) {
                // A space is added only when both parts are present, so university "U" with major
                // "Math" gives "U Math", and a major alone gives "Math".
                if (schoolText == "") {
                    schoolText += major
                } else {
                    schoolText += " $major"
                }
            }
            return schoolText
        }

}
