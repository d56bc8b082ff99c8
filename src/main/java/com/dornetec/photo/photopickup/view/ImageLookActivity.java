/*
 * Reads the list, the start index and the mode from the Intent extras written by startForResult,
 * and keeps them in fields. The delete and image click handlers change the list or mPosition and
 * then call showImage. showImage brings mPosition back into range and redraws both the image and
 * its "n/total" counter. In edit mode, onBackPressed puts the current list into the result,
 * whether it runs from the Back key or from deleting the last image.
 */
package com.dornetec.photo.photopickup.view;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.dornetec.photo.photopickup.util.MediaUtils;
import com.eldalor.activity.R;

import java.util.ArrayList;

/**
 * Shows images one at a time, starting at "position"; a tap on the image shows the next one.
 * In MODE_EDIT the shown image can be deleted, and Back returns the remaining list under
 * "image_property" with RESULT_OK (request code REQUEST_CODE). MODE_LOOK only shows.
 */
public class ImageLookActivity extends Activity {

    public static final String KEY_POSITION = "position";
    public static final String KEY_MODE = "mode";
    public static final String KEY_IMAGE_PROPERTY = "image_property";

    public static final int MODE_EDIT = 1;
    public static final int MODE_LOOK = 2;

    /** Request code of the edit result in the caller's onActivityResult. */
    public static final int REQUEST_CODE = 289;

    private ArrayList<MediaUtils.ImageProperty> mImgPros;
    private int mPosition;
    private int mMode;
    private ImageView mImage;
    private TextView mIndex;

    /**
     * The list is typed ArrayList because putExtra takes it as a Serializable. The result comes
     * back in the caller's onActivityResult under REQUEST_CODE.
     */
    public static void startForResult(Activity activity, int mode, int position,
                                      ArrayList<MediaUtils.ImageProperty> imgPros) {
        Intent intent = new Intent(activity, ImageLookActivity.class);
        intent.putExtra(KEY_POSITION, position);
        intent.putExtra(KEY_MODE, mode);
        intent.putExtra(KEY_IMAGE_PROPERTY, imgPros);
        activity.startActivityForResult(intent, REQUEST_CODE);
    }

    @Override
    @SuppressWarnings("unchecked")
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_image_look);
        mImgPros = (ArrayList<MediaUtils.ImageProperty>) getIntent().getSerializableExtra(KEY_IMAGE_PROPERTY);
        // A missing list becomes an empty one, so the handlers and showImage need no null checks
        // and the counter shows 0/0.
        if (mImgPros == null) {
            mImgPros = new ArrayList<MediaUtils.ImageProperty>();
        }
        mPosition = getIntent().getIntExtra(KEY_POSITION, 0);
        // With no mode extra the screen only shows images, and the delete button stays hidden.
        mMode = getIntent().getIntExtra(KEY_MODE, MODE_LOOK);
        mImage = findViewById(R.id.image_look_iv);
        mIndex = findViewById(R.id.image_look_index);
        View delete = findViewById(R.id.image_look_delete);
        delete.setVisibility(mMode == MODE_EDIT ? View.VISIBLE : View.GONE);
        delete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mPosition < mImgPros.size()) {
                    mImgPros.remove(mPosition);
                    if (mImgPros.isEmpty()) {
                        // Deleting the only remaining image closes the screen. In edit mode the
                        // caller then gets an empty list back.
                        onBackPressed();
                        return;
                    }
                    // Keeps the index in range after a removal. Deleting index 2 of 3 gives 2 % 2
                    // = 0, the first image. Deleting index 0 of 3 gives 0 % 2 = 0, the image that
                    // was second.
                    mPosition = mPosition % mImgPros.size();
                    showImage();
                }
            }
        });
        mImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!mImgPros.isEmpty()) {
                    // Wraps around: a tap on index 2 of 3 gives (2 + 1) % 3 = 0.
                    mPosition = (mPosition + 1) % mImgPros.size();
                    showImage();
                }
            }
        });
        showImage();
    }

    private void showImage() {
        // An out-of-range start, such as 5 for a 3-image list, falls back to the first image.
        if (mPosition < 0 || mPosition >= mImgPros.size()) {
            mPosition = 0;
        }
        if (mImgPros.isEmpty()) {
            mIndex.setText("0/0");
            return;
        }
        MediaUtils.ImageProperty imgPro = mImgPros.get(mPosition);
        // A picked image shows its compressed copy when there is one.
        String path = TextUtils.isEmpty(imgPro.url) ? imgPro.fullPath : imgPro.url;
        mIndex.setText((mPosition + 1) + "/" + mImgPros.size());
        Glide.with(this).load(path).error(R.drawable.default_error).into(mImage);
    }

    @Override
    public void onBackPressed() {
        if (mMode == MODE_EDIT) {
            Intent data = new Intent();
            // This runs before super.onBackPressed, which finishes the activity, so the result is
            // already set when the caller gets it.
            data.putExtra(KEY_IMAGE_PROPERTY, mImgPros);
            setResult(RESULT_OK, data);
        }
        super.onBackPressed();
    }
}
