/*
 * Feed entry that combines a Question with its QuestionFeedData; equality and toString cover only
 * these two, not the inherited FeedBase fields.
 */
package com.tortario.domain.entity.feed

import com.tortario.domain.entity.question.Question

data class QuestionFeed (var qandaQuestion : Question,
                         var qandaQuestionFeedData : QuestionFeedData) : FeedBase()
