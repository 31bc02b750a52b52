package com.tortario.qanda.baseapp.ui.crop.multi

// Orders crop areas from top to bottom.
class SelectAllComparator<T> : Comparator<T> {
    /**
     * Sorts by top ascending. A non-CropArea element throws ClassCastException.
     */
    override fun compare(o1: T, o2: T): Int {
        return (o1 as MultiCropOverlayView.CropArea).originRatio.top
            .compareTo((o2 as MultiCropOverlayView.CropArea).originRatio.top)
    }
}
