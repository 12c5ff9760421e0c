// Stand-in for PictureSelector's com.luck.picture.lib.PictureSelector (2.x API): picking goes through
// the system picker (PictureSelectorActivity) and comes back as LocalMedia through
// obtainMultipleResult; previews and video play open a plain viewer (PicturePreviewActivity).
package com.luck.picture.lib;

import android.app.Activity;
import android.content.Intent;
import android.support.v4.app.Fragment;

import com.luck.picture.lib.entity.LocalMedia;

import java.util.ArrayList;
import java.util.List;

public final class PictureSelector {

    static final String EXTRA_RESULT = "picture_result";
    static final String EXTRA_MEDIAS = "picture_medias";
    static final String EXTRA_POSITION = "picture_position";
    static final String EXTRA_VIDEO = "picture_video";

    private final Activity activity;
    private final Fragment fragment;

    private PictureSelector(Activity activity, Fragment fragment) {
        this.activity = activity;
        this.fragment = fragment;
    }

    public static PictureSelector create(Activity activity) {
        return new PictureSelector(activity, null);
    }

    /** The result goes to the fragment's onActivityResult. */
    public static PictureSelector create(Fragment fragment) {
        return new PictureSelector(fragment.getActivity(), fragment);
    }

    /** mimeType: PictureMimeType.ofAll(), ofImage() or ofVideo(). */
    public PictureSelectionModel openGallery(int mimeType) {
        return new PictureSelectionModel(this, mimeType);
    }

    /** The plain viewer has one look; the style is not used. */
    public PictureSelector themeStyle(int themeStyleId) {
        return this;
    }

    /** Shows the images of the list, starting at position. */
    public void openExternalPreview(int position, List<LocalMedia> medias) {
        Intent intent = new Intent(activity, PicturePreviewActivity.class);
        intent.putExtra(EXTRA_MEDIAS, new ArrayList<>(medias));
        intent.putExtra(EXTRA_POSITION, position);
        activity.startActivity(intent);
    }

    /** Plays the video at path (a file path or a URL). */
    public void externalPictureVideo(String path) {
        activity.startActivity(new Intent(activity, PicturePreviewActivity.class).putExtra(EXTRA_VIDEO, path));
    }

    /** The picked media of a picker result; empty when nothing was picked. */
    @SuppressWarnings("unchecked")
    public static List<LocalMedia> obtainMultipleResult(Intent data) {
        List<LocalMedia> medias = data == null ? null : (List<LocalMedia>) data.getSerializableExtra(EXTRA_RESULT);
        return medias == null ? new ArrayList<>() : medias;
    }

    void startForResult(Intent intent, int requestCode) {
        intent.setClass(activity, PictureSelectorActivity.class);
        if (fragment != null) {
            fragment.startActivityForResult(intent, requestCode);
        } else {
            activity.startActivityForResult(intent, requestCode);
        }
    }
}
