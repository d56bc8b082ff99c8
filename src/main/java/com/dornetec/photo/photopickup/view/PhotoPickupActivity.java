package com.dornetec.photo.photopickup.view;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.dornetec.photo.photopickup.util.MediaUtils;

import java.util.ArrayList;

import me.nereo.multi_image_selector.MultiImageSelectorActivity;

/**
 * Picks up to MAX_SELETED_PHOTOS photos from the album. The album screen is the image selector's;
 * this screen hands it the limit and the photos already chosen, and returns the choice to its
 * caller, with request code REQUEST_CODE, as a list of MediaUtils.ImageProperty (fullPath set).
 */
public class PhotoPickupActivity extends BasePhotoPickupActivity {

    /** Request code of the picker's result in the caller's onActivityResult. */
    public static final int REQUEST_CODE = 43009;

    private static final String EXTRA_SELECTED_PATHS = "selected_paths";
    private static final String EXTRA_SELECTED_IMG_PROS = "selected_img_pros";
    private static final int REQUEST_ALBUM = 1;

    /**
     * Opens the picker. mode 0 picks from the album, the only source there is. selectedPaths are
     * the photos already chosen; they start ticked.
     */
    public static void startForResult(Activity activity, int mode, ArrayList<String> selectedPaths) {
        Intent intent = new Intent(activity, PhotoPickupActivity.class);
        intent.putStringArrayListExtra(EXTRA_SELECTED_PATHS, selectedPaths);
        activity.startActivityForResult(intent, REQUEST_CODE);
    }

    /**
     * The photos chosen, from the picker's result; null when the result holds none.
     */
    @SuppressWarnings("unchecked")
    public static ArrayList<MediaUtils.ImageProperty> getSelectedImgPros(Intent data) {
        if (data == null) {
            return null;
        }
        return (ArrayList<MediaUtils.ImageProperty>) data.getSerializableExtra(EXTRA_SELECTED_IMG_PROS);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (savedInstanceState != null) {
            return;
        }
        Intent album = new Intent(this, MultiImageSelectorActivity.class);
        album.putExtra(MultiImageSelectorActivity.EXTRA_SELECT_COUNT, MAX_SELETED_PHOTOS);
        if (MAX_SELETED_PHOTOS > 1) {
            album.putExtra(MultiImageSelectorActivity.EXTRA_SELECT_MODE, MultiImageSelectorActivity.MODE_MULTI);
            ArrayList<String> selected = getIntent().getStringArrayListExtra(EXTRA_SELECTED_PATHS);
            if (selected != null) {
                album.putStringArrayListExtra(MultiImageSelectorActivity.EXTRA_DEFAULT_SELECTED_LIST, selected);
            }
        } else {
            album.putExtra(MultiImageSelectorActivity.EXTRA_SELECT_MODE, MultiImageSelectorActivity.MODE_SINGLE);
        }
        startActivityForResult(album, REQUEST_ALBUM);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode != REQUEST_ALBUM) {
            return;
        }
        ArrayList<String> paths = data == null ? null
                : data.getStringArrayListExtra(MultiImageSelectorActivity.EXTRA_RESULT);
        if (resultCode == RESULT_OK && paths != null) {
            ArrayList<MediaUtils.ImageProperty> imgPros = new ArrayList<MediaUtils.ImageProperty>();
            for (String path : paths) {
                MediaUtils.ImageProperty imgPro = new MediaUtils.ImageProperty();
                imgPro.setFullPath(path);
                imgPros.add(imgPro);
            }
            Intent result = new Intent();
            result.putExtra(EXTRA_SELECTED_IMG_PROS, imgPros);
            setResult(RESULT_OK, result);
        } else {
            setResult(RESULT_CANCELED);
        }
        finish();
    }
}
