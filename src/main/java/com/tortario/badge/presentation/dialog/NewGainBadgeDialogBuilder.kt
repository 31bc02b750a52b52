/*
 * Collects badge fields and three callbacks through separate setters, then build packs the fields
 * into a DetailBadge and hands it with the callbacks to NewGainBadgeDialog.create.
 */
package com.tortario.badge.presentation.dialog

import com.tortario.badge.domain.entity.remote.DetailBadge

class NewGainBadgeDialogBuilder {
    /**
     * Only grade and category may stay null; every other text field defaults to an empty string
     * when its setter is never called.
     */
    private var grade: String? = null
    private var category: String? = null
    private var badgeId: String = ""
    private var title: String = ""
    private var subtitle: String = ""
    private var description: String = ""
    private var imageUrl: String = ""
    private var ctaText: String = ""
    /**
     * Listeners default to no-op lambdas, so build works even if a caller sets none of them.
     */
    private var ctaClicked: () -> Unit = {}
    private var dismissed: () -> Unit = {}
    private var canceled: () -> Unit = {}

    /**
     * Setters may be called in any order, but the DetailBadge arguments are positional (id, title,
     * grade, subtitle, category, description, imageUrl, ctaText), so this argument order must
     * match that constructor.
     */
    fun build(): NewGainBadgeDialog {
        val badgeData = DetailBadge(badgeId, title, grade, subtitle, category, description, imageUrl, ctaText)
        return NewGainBadgeDialog.create(
            badgeData, ctaClicked,
            dismissed, canceled
        )
    }

    /**
     * Setters return Unit, so calls cannot be chained and each must be a separate statement on the
     * builder.
     */
    fun setCanceled(listener: () -> Unit) {
        canceled = listener
    }

    fun setCtaClicked(listener: () -> Unit) {
        ctaClicked = listener
    }

    fun setDismissed(listener: () -> Unit) {
        dismissed = listener
    }

    fun setCategory(newValue: String?) {
        category = newValue
    }

    fun setSubtitle(newValue: String) {
        subtitle = newValue
    }

    fun setGrade(newValue: String?) {
        grade = newValue
    }

    fun setCtaText(newValue: String) {
        ctaText = newValue
    }

    fun setDescription(newValue: String) {
        description = newValue
    }

    fun setImageUrl(newValue: String) {
        imageUrl = newValue
    }

    fun setTitle(newValue: String) {
        title = newValue
    }

    fun setBadgeId(newValue: String) {
        badgeId = newValue
    }
}
