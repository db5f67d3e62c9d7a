// Stand-in for the PictureSelector 2.x entry point com.luck.picture.lib.PictureSelector (v2 is not
// served beside v3, whose classes it would clash with); hands on to the served v3.11.1
// (com.luck.picture.lib.basic.PictureSelector).
package com.luck.picture.lib;

import android.app.Activity;
import android.content.Intent;

import androidx.fragment.app.Fragment;

import com.luck.picture.lib.entity.LocalMedia;

import java.util.List;

/** Opens the gallery picker from an activity or fragment and reads its result. */
public final class PictureSelector {

    private final Activity mActivity;
    private final Fragment mFragment;

    private PictureSelector(Activity activity, Fragment fragment) {
        mActivity = activity;
        mFragment = fragment;
    }

    public static PictureSelector create(Activity activity) {
        return new PictureSelector(activity, null);
    }

    public static PictureSelector create(Fragment fragment) {
        return new PictureSelector(fragment.getActivity(), fragment);
    }

    /** mimeType: the v3 SelectMimeType values (ofImage(), ofVideo(), ...), the same as v2's. */
    public PictureSelectionModel openGallery(int mimeType) {
        com.luck.picture.lib.basic.PictureSelector selector = mFragment != null
                ? com.luck.picture.lib.basic.PictureSelector.create(mFragment)
                : com.luck.picture.lib.basic.PictureSelector.create(mActivity);
        return new PictureSelectionModel(selector.openGallery(mimeType));
    }

    /** The pictures chosen, from the result intent that forResult's request code brings back. */
    public static List<LocalMedia> obtainMultipleResult(Intent data) {
        return com.luck.picture.lib.basic.PictureSelector.obtainSelectorList(data);
    }
}
