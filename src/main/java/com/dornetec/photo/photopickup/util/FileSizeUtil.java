package com.dornetec.photo.photopickup.util;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import com.eldalor.log.L;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

/**
 * Reads image sizes and writes smaller copies of picked images.
 */
public class FileSizeUtil {

    /** Quality of the copies made by compressBitmap (photos shown on the class boards). */
    private static final int QUALITY = 90;
    /** Quality of the copies made by compressBitmap2 (check photos, kept smaller). */
    private static final int QUALITY_SMALL = 70;

    /**
     * Reads only the bounds of the image: outWidth and outHeight (-1 when it is no image).
     */
    public static BitmapFactory.Options getBitmapOptions(String path) {
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(path, options);
        return options;
    }

    /**
     * Writes a width x height copy of srcPath in the given format into the activity's image cache
     * folder (getCacheDir() + "Image", which the screens empty when they close) and returns its
     * path, or "" when the source can't be read or the copy can't be written. filter is passed to
     * Bitmap.createScaledBitmap. The source file is left as it is.
     */
    public static String compressBitmap(Activity activity, String srcPath, Bitmap.CompressFormat format,
                                        int width, int height, boolean filter) {
        return compress(activity, srcPath, format, width, height, filter, QUALITY);
    }

    /**
     * As compressBitmap, with a lower quality, for a smaller file.
     */
    public static String compressBitmap2(Activity activity, String srcPath, Bitmap.CompressFormat format,
                                         int width, int height, boolean filter) {
        return compress(activity, srcPath, format, width, height, filter, QUALITY_SMALL);
    }

    private static String compress(Activity activity, String srcPath, Bitmap.CompressFormat format,
                                   int width, int height, boolean filter, int quality) {
        BitmapFactory.Options bounds = getBitmapOptions(srcPath);
        if (bounds.outWidth <= 0 || bounds.outHeight <= 0 || width <= 0 || height <= 0) {
            return "";
        }
        // Decode at the largest power-of-two reduction that still covers the target size.
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inSampleSize = 1;
        while (bounds.outWidth / (options.inSampleSize * 2) >= width
                && bounds.outHeight / (options.inSampleSize * 2) >= height) {
            options.inSampleSize *= 2;
        }
        Bitmap bitmap = BitmapFactory.decodeFile(srcPath, options);
        if (bitmap == null) {
            return "";
        }
        if (bitmap.getWidth() != width || bitmap.getHeight() != height) {
            Bitmap scaled = Bitmap.createScaledBitmap(bitmap, width, height, filter);
            if (scaled != bitmap) {
                bitmap.recycle();
            }
            bitmap = scaled;
        }
        File dir = new File(activity.getCacheDir() + "Image" + File.separator);
        FileOutputStream out = null;
        try {
            if (!dir.isDirectory() && !dir.mkdirs()) {
                return "";
            }
            File file = File.createTempFile("img", extension(format), dir);
            out = new FileOutputStream(file);
            if (!bitmap.compress(format, quality, out)) {
                file.delete();
                return "";
            }
            return file.getAbsolutePath();
        } catch (IOException e) {
            L.e("compress failed: " + e);
            return "";
        } finally {
            bitmap.recycle();
            if (out != null) {
                try {
                    out.close();
                } catch (IOException ignored) {
                }
            }
        }
    }

    private static String extension(Bitmap.CompressFormat format) {
        switch (format) {
            case PNG:
                return ".png";
            case JPEG:
                return ".jpg";
            default:
                return ".webp";
        }
    }
}
