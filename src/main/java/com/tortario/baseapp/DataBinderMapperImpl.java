/*
 * Maps Android layout resource ids to this module's generated data-binding classes. A static
 * SparseIntArray translates each of eleven R.layout ids into a private internal number from 1 to
 * 11. b looks that number up, checks the view's tag string and constructs the matching binding,
 * throwing when the tag is missing or unexpected. c validates only the first view's tag and
 * returns null. a returns four further mappers from other packages.
 */
package com.tortario.baseapp;

import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.ViewDataBinding;

import app.text.TextUtil;

import com.tortario.baseapp.databinding.ActvCameraV2Binding;
import com.tortario.baseapp.databinding.DialogVideoExplanationTeacherProfileBinding;
import com.tortario.baseapp.databinding.DialogVideoExplanationTeacherProfileSw600dpBinding;
import com.tortario.baseapp.databinding.DialogWithSingleCtaButtonBinding;
import com.tortario.baseapp.databinding.LayoutErrorBinding;
import com.tortario.baseapp.databinding.PlayerInfoDrawerItemBinding;
import com.tortario.baseapp.databinding.PlayerSpeedBottomSheetBinding;
import com.tortario.baseapp.databinding.QandaBottomToastBinding;
import com.tortario.baseapp.databinding.ToolbarBasicBinding;
import com.tortario.baseapp.databinding.ViewPlayerLandscapeControllerBinding;
import com.tortario.baseapp.databinding.ViewPlayerPortraitControllerBinding;
import com.tortario.baseapp.databinding.ViewVideoExplanationTeacherVideoCategoryBinding;

import com.tortario.qanda.R;

import j1.n.e;
import j1.n.f;

import java.util.ArrayList;
import java.util.List;

/**
 * Overrides the three methods a, b and c of e; the lookup table is the only state and is written
 * only in the static block below.
 */
public class DataBinderMapperImpl extends e {
    /**
     * Internal ids run 1 to 11 with no gaps and none is 0, because SparseIntArray.get returns 0
     * for a missing key; a lookup result of 0 therefore means the layout isn't one of this
     * module's.
     */
    private static final int LAYOUT_ACTVCAMERAV2 = 1;

    private static final int LAYOUT_DIALOGVIDEOEXPLANATIONTEACHERPROFILE = 2;

    private static final int LAYOUT_DIALOGWITHSINGLECTABUTTON = 3;

    private static final int LAYOUT_LAYOUTERROR = 4;

    private static final int LAYOUT_PLAYERINFODRAWERITEM = 5;

    private static final int LAYOUT_PLAYERSPEEDBOTTOMSHEET = 6;

    private static final int LAYOUT_QANDABOTTOMTOAST = 7;

    private static final int LAYOUT_TOOLBARBASIC = 8;

    private static final int LAYOUT_VIEWPLAYERLANDSCAPECONTROLLER = 9;

    private static final int LAYOUT_VIEWPLAYERPORTRAITCONTROLLER = 10;

    private static final int LAYOUT_VIEWVIDEOEXPLANATIONTEACHERVIDEOCATEGORY = 11;

    /**
     * Capacity 11 matches the eleven entries put below; keys are R.layout resource ids and values
     * are the internal ids above.
     */
    public static final SparseIntArray INTERNAL_LAYOUT_ID_LOOKUP = new SparseIntArray(11);

    static {
        // Runs once at class initialization, so the table is filled before b or c can read it.
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.actv_camera_v2, LAYOUT_ACTVCAMERAV2);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.dialog_video_explanation_teacher_profile, LAYOUT_DIALOGVIDEOEXPLANATIONTEACHERPROFILE);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.dialog_with_single_cta_button, LAYOUT_DIALOGWITHSINGLECTABUTTON);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.layout_error, LAYOUT_LAYOUTERROR);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.player_info_drawer_item, LAYOUT_PLAYERINFODRAWERITEM);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.player_speed_bottom_sheet, LAYOUT_PLAYERSPEEDBOTTOMSHEET);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.qanda_bottom_toast, LAYOUT_QANDABOTTOMTOAST);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.toolbar_basic, LAYOUT_TOOLBARBASIC);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.view_player_landscape_controller, LAYOUT_VIEWPLAYERLANDSCAPECONTROLLER);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.view_player_portrait_controller, LAYOUT_VIEWPLAYERPORTRAITCONTROLLER);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.view_video_explanation_teacher_video_category, LAYOUT_VIEWVIDEOEXPLANATIONTEACHERVIDEOCATEGORY);
    }

    /**
     * Returns a fresh list of four other DataBinderMapperImpl instances, one per named package,
     * with capacity sized to exactly that count; each call creates new instances.
     */
    @Override
    public List<e> a() {
        ArrayList<e> result = new ArrayList<e>(4);
        result.add(new androidx.databinding.library.baseAdapters.DataBinderMapperImpl());
        result.add(new com.tortario.qanda.data.DataBinderMapperImpl());
        result.add(new com.tortario.qanda.design.DataBinderMapperImpl());
        result.add(new com.tortario.qanda.design.fonts.DataBinderMapperImpl());
        return result;
    }

    @Override
    public ViewDataBinding b(f bindingComponent, View view, int layoutId) {
        // Example: a layout id not put in the static block reads 0, fails the check below, and b
        // returns null, so an unknown layout yields no binding rather than an error.
        int id = INTERNAL_LAYOUT_ID_LOOKUP.get(layoutId);
        if(id > 0) {
            // Tags are read only for known layouts; an untagged view of a known layout throws
            // RuntimeException instead of returning null.
            Object tag = view.getTag();
            if(tag == null) {
                throw new RuntimeException("view must have a tag");
            }
            // Each case accepts only exact tag strings; equals is called on the literal, so a tag
            // of another type or text falls through to IllegalArgumentException.
            switch(id) {
                case  LAYOUT_ACTVCAMERAV2: {
                    if("layout/actv_camera_v2_0".equals(tag)) {
                        return new ActvCameraV2Binding(bindingComponent, view);
                    }
                    // The error message is built by TextUtil.buildMessage from fixed text plus the
                    // received tag.
                    throw new IllegalArgumentException(TextUtil.buildMessage("The tag for actv_camera_v2 is invalid. Received: ", tag));
                }
                // This layout has two resource variants, default and sw600dp, each with its own
                // tag and binding class; the tags differ, so at most one check can match.
                case  LAYOUT_DIALOGVIDEOEXPLANATIONTEACHERPROFILE: {
                    if("layout-sw600dp/dialog_video_explanation_teacher_profile_0".equals(tag)) {
                        return new DialogVideoExplanationTeacherProfileSw600dpBinding(bindingComponent, view);
                    }
                    if("layout/dialog_video_explanation_teacher_profile_0".equals(tag)) {
                        return new DialogVideoExplanationTeacherProfileBinding(bindingComponent, view);
                    }
                    throw new IllegalArgumentException(TextUtil.buildMessage("The tag for dialog_video_explanation_teacher_profile is invalid. Received: ", tag));
                }
                case  LAYOUT_DIALOGWITHSINGLECTABUTTON: {
                    if("layout/dialog_with_single_cta_button_0".equals(tag)) {
                        return new DialogWithSingleCtaButtonBinding(bindingComponent, view);
                    }
                    throw new IllegalArgumentException(TextUtil.buildMessage("The tag for dialog_with_single_cta_button is invalid. Received: ", tag));
                }
                case  LAYOUT_LAYOUTERROR: {
                    if("layout/layout_error_0".equals(tag)) {
                        return new LayoutErrorBinding(bindingComponent, view);
                    }
                    throw new IllegalArgumentException(TextUtil.buildMessage("The tag for layout_error is invalid. Received: ", tag));
                }
                case  LAYOUT_PLAYERINFODRAWERITEM: {
                    if("layout/player_info_drawer_item_0".equals(tag)) {
                        return new PlayerInfoDrawerItemBinding(bindingComponent, view);
                    }
                    throw new IllegalArgumentException(TextUtil.buildMessage("The tag for player_info_drawer_item is invalid. Received: ", tag));
                }
                case  LAYOUT_PLAYERSPEEDBOTTOMSHEET: {
                    if("layout/player_speed_bottom_sheet_0".equals(tag)) {
                        return new PlayerSpeedBottomSheetBinding(bindingComponent, view);
                    }
                    throw new IllegalArgumentException(TextUtil.buildMessage("The tag for player_speed_bottom_sheet is invalid. Received: ", tag));
                }
                case  LAYOUT_QANDABOTTOMTOAST: {
                    if("layout/qanda_bottom_toast_0".equals(tag)) {
                        return new QandaBottomToastBinding(bindingComponent, view);
                    }
                    throw new IllegalArgumentException(TextUtil.buildMessage("The tag for qanda_bottom_toast is invalid. Received: ", tag));
                }
                case  LAYOUT_TOOLBARBASIC: {
                    if("layout/toolbar_basic_0".equals(tag)) {
                        return new ToolbarBasicBinding(bindingComponent, view);
                    }
                    throw new IllegalArgumentException(TextUtil.buildMessage("The tag for toolbar_basic is invalid. Received: ", tag));
                }
                case  LAYOUT_VIEWPLAYERLANDSCAPECONTROLLER: {
                    if("layout/view_player_landscape_controller_0".equals(tag)) {
                        return new ViewPlayerLandscapeControllerBinding(bindingComponent, view);
                    }
                    throw new IllegalArgumentException(TextUtil.buildMessage("The tag for view_player_landscape_controller is invalid. Received: ", tag));
                }
                case  LAYOUT_VIEWPLAYERPORTRAITCONTROLLER: {
                    if("layout/view_player_portrait_controller_0".equals(tag)) {
                        return new ViewPlayerPortraitControllerBinding(bindingComponent, view);
                    }
                    throw new IllegalArgumentException(TextUtil.buildMessage("The tag for view_player_portrait_controller is invalid. Received: ", tag));
                }
                case  LAYOUT_VIEWVIDEOEXPLANATIONTEACHERVIDEOCATEGORY: {
                    if("layout/view_video_explanation_teacher_video_category_0".equals(tag)) {
                        return new ViewVideoExplanationTeacherVideoCategoryBinding(bindingComponent, view);
                    }
                    throw new IllegalArgumentException(TextUtil.buildMessage("The tag for view_video_explanation_teacher_video_category is invalid. Received: ", tag));
                }
            }
        }
        // Reached only for unknown layout ids, since every case returns or throws and the switch
        // covers all eleven internal ids.
        return null;
    }

    /**
     * Handles a layout whose root is several views, using the same lookup table as b but never
     * constructing a binding.
     */
    @Override
    public ViewDataBinding c(f bindingComponent, View[] views, int layoutId) {
        // A null or empty array returns null before any lookup, which guarantees views[0] exists
        // below.
        if(views == null || views.length == 0) {
            return null;
        }
        int internalId = INTERNAL_LAYOUT_ID_LOOKUP.get(layoutId);
        if(internalId > 0) {
            // Only the first view's tag is read; the remaining views are never examined.
            Object tag = views[0].getTag();
            if(tag == null) {
                throw new RuntimeException("view must have a tag");
            }
        }
        // Returned for every input that doesn't throw, including a known layout whose first view
        // carries a tag.
        return null;
    }
}
