/*
 * A concrete CommunityTab that fills its overridden id, name, tabType and topics properties from
 * the constructor.
 */
package com.tortario.qanda.domain.community.model

import java.util.ArrayList

data class CommunicationTab(
    override val id: Int,
    override val name: String,
    override val tabType: String,
    override val topics: ArrayList<TopicSubject>
) : CommunityTab()
