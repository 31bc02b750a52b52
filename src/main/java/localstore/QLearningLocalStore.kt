package localstore

import com.tortario.qanda.data.common.source.local.LocalStore
import javax.inject.Inject

/**
 * The Q-learning study's local progress, written from QLearningGenreStudyViewModel, its one caller: the question ids of
 * an unfinished set per genre and difficulty, the genre's last difficulty, the genre last studied and the questions
 * whose animation was played. Kept in the app's LocalStore.
 */
class QLearningLocalStore @Inject constructor(private val localStore: LocalStore) {

    fun getStudyIds(genre: Int, difficulty: String?): String? = localStore.getString(idsKey(genre, difficulty), null)

    fun saveStudyIds(genre: Int, difficulty: String?, ids: String?) = localStore.putString(idsKey(genre, difficulty), ids)

    fun removeStudyIds(genre: Int, difficulty: String?) = localStore.putString(idsKey(genre, difficulty), null)

    fun saveGenreIds(genre: Int, difficulty: String?) = localStore.putString("qlearning_genre_difficulty_$genre", difficulty)

    fun getGenreDifficulty(genre: Int): String? = localStore.getString("qlearning_genre_difficulty_$genre", null)

    fun removeRecentGenre(genre: Int) {
        if (localStore.getString("qlearning_recent_genre", null) == genre.toString()) {
            localStore.putString("qlearning_recent_genre", null)
        }
    }

    fun removeLottieCountCase(questionIds: List<Int>?) {
        questionIds?.forEach { localStore.putBoolean("qlearning_lottie_$it", false) }
    }

    private fun idsKey(genre: Int, difficulty: String?) = "qlearning_study_ids_${genre}_$difficulty"
}
