/*
 * Hilt_SelectPictureTypeBottomSheetDialog casts q0's result to this type, then injects itself.
 */
package com.tortario.scanner.ui.fragment;

public interface SelectPictureTypeBottomSheetDialog_GeneratedInjector {
    void inject(SelectPictureTypeBottomSheetDialog selectPictureTypeBottomSheetDialog);
}
