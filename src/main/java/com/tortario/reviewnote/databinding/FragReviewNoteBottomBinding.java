/*
 * Abstract binding for the bottom fragment holding six views: a button for creating a folder, a
 * sort image, the folder list, two chip groups and a plain view. Each is a final field assigned
 * once, in the constructor's parameter order, which the subclass must follow.
 */
package com.tortario.reviewnote.databinding;

import android.view.View;

import androidx.databinding.ViewDataBinding;

abstract public class FragReviewNoteBottomBinding extends ViewDataBinding {

    /**
     * Blank final set to 0 in the static block below; Java allows only that one assignment.
     */
    public static final int NONE;
    @androidx.annotation.NonNull
    public final com.google.android.material.button.MaterialButton createNewFolder;
    @androidx.annotation.NonNull
    public final android.widget.ImageView expandedSort;
    @androidx.annotation.NonNull
    public final androidx.recyclerview.widget.RecyclerView folderList;
    @androidx.annotation.NonNull
    public final com.google.android.material.chip.ChipGroup folderTypeGroup;
    @androidx.annotation.NonNull
    public final com.google.android.material.chip.ChipGroup sortGroup;
    @androidx.annotation.NonNull
    public final android.view.View view2;

    static {
        NONE = 0;
    }

    /**
     * The two ChipGroup parameters have the same type, so swapping folderTypeGroup and sortGroup
     * at the call site still compiles but binds the wrong group.
     */
    public FragReviewNoteBottomBinding(Object _bindingComponent, View _root
        , com.google.android.material.button.MaterialButton createNewFolder, android.widget.ImageView expandedSort, androidx.recyclerview.widget.RecyclerView folderList, com.google.android.material.chip.ChipGroup folderTypeGroup, com.google.android.material.chip.ChipGroup sortGroup, android.view.View view2) {
        super(0, _root, _bindingComponent);
        this.createNewFolder = createNewFolder;
        this.expandedSort = expandedSort;
        this.folderList = folderList;
        this.folderTypeGroup = folderTypeGroup;
        this.sortGroup = sortGroup;
        this.view2 = view2;
    }
}
