package com.dornetec.photo.photopickup.presenter;

import android.app.Activity;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.dornetec.photo.photopickup.util.MediaUtils;
import com.dornetec.photo.photopickup.view.BasePhotoPickupActivity;
import com.dornetec.photo.photopickup.view.ImageLookActivity;
import com.dornetec.photo.photopickup.view.PhotoPickupActivity;
import com.dornetec.photo.photopickup.widget.SimpleGrid;
import com.eldalor.StudentNormal.Interface.CallBackPhotoPathListener;
import com.eldalor.activity.R;
import com.eldalor.log.L;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * Keeps the photos picked on one screen, shrinks each picked photo (BasePhotoPresenter) and shows
 * them in a SimpleGrid: a tap on a photo opens it in ImageLookActivity (where it can be deleted),
 * the last cell opens PhotoPickupActivity. The screen passes the pickers' results on to
 * pickPhotoResult / lookImageResult. The ...ForOne forms serve screens that take one photo and
 * hand its shrunk copy's path to a CallBackPhotoPathListener.
 */
public class PhotoPresenter extends BasePhotoPresenter implements IPhotoResult {

    /** The photos picked on the current screen, in order; url is set once a copy is made. */
    public static List<MediaUtils.ImageProperty> mSelectedImgPros = new ArrayList<MediaUtils.ImageProperty>();

    private Activity mActivity;
    private String mTag;
    private CallBackPhotoPathListener mListener;
    private SimpleGrid mSimpleGrid;

    public PhotoPresenter(Activity activity, String tag) {
        this(activity, tag, null);
    }

    public PhotoPresenter(Activity activity, String tag, CallBackPhotoPathListener listener) {
        super(activity);
        mActivity = activity;
        mTag = tag;
        mListener = listener;
        setPhotoResult(this);
        // A new screen starts with no photos picked.
        mSelectedImgPros.clear();
    }

    public void initView(SimpleGrid simpleGrid) {
        mSimpleGrid = simpleGrid;
    }

    /**
     * Shows one cell per picked photo, then the add cell while fewer than MAX_SELETED_PHOTOS are
     * picked.
     */
    public void updateImgGrid() {
        if (mSimpleGrid == null) {
            return;
        }
        mSimpleGrid.removeAllViews();
        for (int i = 0; i < mSelectedImgPros.size(); i++) {
            final int position = i;
            MediaUtils.ImageProperty imgPro = mSelectedImgPros.get(i);
            ImageView cell = newCell();
            String path = TextUtils.isEmpty(imgPro.url) ? imgPro.fullPath : imgPro.url;
            // The application context: a copy may be finished after the screen has closed.
            Glide.with(mActivity.getApplicationContext()).load(new File(path)).centerCrop().error(R.drawable.default_error).into(cell);
            cell.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    ImageLookActivity.startForResult(mActivity, ImageLookActivity.MODE_EDIT, position,
                            new ArrayList<MediaUtils.ImageProperty>(mSelectedImgPros));
                }
            });
            mSimpleGrid.addView(cell);
        }
        if (mSelectedImgPros.size() < BasePhotoPickupActivity.MAX_SELETED_PHOTOS) {
            ImageView add = newCell();
            add.setImageResource(R.drawable.ic_add);
            add.setContentDescription(mActivity.getString(R.string.pad_add_photo));
            add.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    ArrayList<String> paths = new ArrayList<String>();
                    for (MediaUtils.ImageProperty imgPro : mSelectedImgPros) {
                        paths.add(imgPro.fullPath);
                    }
                    PhotoPickupActivity.startForResult(mActivity, 0, paths);
                }
            });
            mSimpleGrid.addView(add);
        }
    }

    private ImageView newCell() {
        ImageView cell = new ImageView(mActivity);
        cell.setScaleType(ImageView.ScaleType.CENTER_CROP);
        return cell;
    }

    /**
     * Takes the picker's choice as the new selection: photos picked before keep their copies,
     * new ones are shrunk.
     */
    public void pickPhotoResult(Intent data) {
        List<MediaUtils.ImageProperty> picked = PhotoPickupActivity.getSelectedImgPros(data);
        if (picked == null) {
            return;
        }
        List<MediaUtils.ImageProperty> selected = new ArrayList<MediaUtils.ImageProperty>();
        for (MediaUtils.ImageProperty imgPro : picked) {
            MediaUtils.ImageProperty kept = find(imgPro.fullPath);
            if (kept != null) {
                selected.add(kept);
            } else {
                selected.add(imgPro);
                uploadImageUrl(imgPro.fullPath, imgPro);
            }
        }
        mSelectedImgPros.clear();
        mSelectedImgPros.addAll(selected);
        updateImgGrid();
    }

    private MediaUtils.ImageProperty find(String fullPath) {
        for (MediaUtils.ImageProperty imgPro : mSelectedImgPros) {
            if (TextUtils.equals(imgPro.fullPath, fullPath)) {
                return imgPro;
            }
        }
        return null;
    }

    /**
     * Takes the list that ImageLookActivity returns (photos deleted there are gone).
     */
    @SuppressWarnings("unchecked")
    public void lookImageResult(Intent data) {
        List<MediaUtils.ImageProperty> looked = (List<MediaUtils.ImageProperty>)
                data.getSerializableExtra(ImageLookActivity.KEY_IMAGE_PROPERTY);
        if (looked == null) {
            return;
        }
        List<MediaUtils.ImageProperty> kept = new ArrayList<MediaUtils.ImageProperty>();
        for (MediaUtils.ImageProperty imgPro : looked) {
            MediaUtils.ImageProperty own = find(imgPro.fullPath);
            if (own != null) {
                kept.add(own);
            }
        }
        mSelectedImgPros.clear();
        mSelectedImgPros.addAll(kept);
        updateImgGrid();
    }

    /**
     * Shrinks the first photo picked and hands the copy's path to the listener.
     */
    public void pickPhotoResultForOne(Intent data) {
        List<MediaUtils.ImageProperty> picked = PhotoPickupActivity.getSelectedImgPros(data);
        if (picked == null || picked.isEmpty()) {
            return;
        }
        MediaUtils.ImageProperty imgPro = picked.get(0);
        uploadCheckImageUrl(imgPro.fullPath, imgPro);
    }

    /**
     * Hands the listener the path of the photo still shown after ImageLookActivity, or "" when it
     * was deleted there.
     */
    @SuppressWarnings("unchecked")
    public void lookImageResultForOne(Intent data) {
        List<MediaUtils.ImageProperty> looked = (List<MediaUtils.ImageProperty>)
                data.getSerializableExtra(ImageLookActivity.KEY_IMAGE_PROPERTY);
        if (looked == null) {
            return;
        }
        callBackUploadViewPath(looked.isEmpty() ? "" : looked.get(0).url);
    }

    @Override
    public void showUploadView(String fileName, MediaUtils.ImageProperty imageProperty) {
        L.e(mTag + "--compressed--" + fileName);
        // FileSizeUtil gives "" when it could not make the copy.
        if (TextUtils.isEmpty(fileName)) {
            showUploadFailureView(imageProperty);
            return;
        }
        imageProperty.url = fileName;
        updateImgGrid();
    }

    @Override
    public void callBackUploadViewPath(String path) {
        if (mListener != null) {
            mListener.callBackPath(path);
        }
    }

    @Override
    public void showUploadFailureView(MediaUtils.ImageProperty imageProperty) {
        mSelectedImgPros.remove(imageProperty);
        updateImgGrid();
    }
}
