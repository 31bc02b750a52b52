/*
 * Adds nothing to BaseFeedViewModel and only passes context, the grade repository, then the post
 * repository in that order.
 */
package com.tortario.community.viewModel

import android.content.Context
import grade.SchoolGradeRepository
import repository.PostRepository

class HashTagViewModel(
    context: Context,
    postRepository: PostRepository,
    schoolGradeRepository: SchoolGradeRepository
) : BaseFeedViewModel(
    context, schoolGradeRepository, postRepository
)
