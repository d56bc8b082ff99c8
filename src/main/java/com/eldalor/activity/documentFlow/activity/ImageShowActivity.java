/*
 * Full-screen pager over the ImageItem list passed in the "ImageItems" extra, opened at the
 * "position" extra. The inner adapter builds each page as an ImageView on demand. Picasso loads
 * the item's sourcePath, as a URL when it starts with http and as a local file otherwise. Tapping
 * any page closes the screen.
 */
package com.eldalor.activity.documentFlow.activity;

import android.app.Activity;
import android.os.Bundle;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.eldalor.activity.R;
import com.eldalor.activity.documentFlow.common.ImageItem;
import com.squareup.picasso.Picasso;
import com.squareup.picasso.RequestCreator;

import java.io.File;
import java.util.List;

/**
 * 图片浏览：左右滑动查看"ImageItems"中的图片，从"position"开始，点击图片返回。
 * 图片为网络地址（公文附件）或本地文件（新建公文时选择的图片）。
 */
public class ImageShowActivity extends Activity {

    private List<ImageItem> imageItems;

    @SuppressWarnings("unchecked")
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_image_show);
        Bundle bundle = getIntent().getExtras();
        // Unchecked because getSerializable returns Serializable. The caller must put a List of
        // ImageItem under this key, or getCount fails on a null list.
        imageItems = (List<ImageItem>) bundle.getSerializable("ImageItems");
        ViewPager pager = findViewById(R.id.image_pager);
        pager.setAdapter(new ImagePagerAdapter());
        // Called after setAdapter so the pager has pages to move to.
        pager.setCurrentItem(bundle.getInt("position"));
    }

    private class ImagePagerAdapter extends PagerAdapter {

        @Override
        public int getCount() {
            return imageItems.size();
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            return view == object;
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            // A new view for each page. The view itself is the key object returned to the pager,
            // so isViewFromObject compares by identity and destroyItem removes that same view.
            ImageView imageView = new ImageView(ImageShowActivity.this);
            String path = imageItems.get(position).getSourcePath();
            Picasso picasso = Picasso.with(ImageShowActivity.this);
            // The prefix test also treats https addresses as URLs.
            RequestCreator request = path.startsWith("http") ? picasso.load(path) : picasso.load(new File(path));
            request.placeholder(R.drawable.default_error).fit().centerInside().into(imageView);
            imageView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    finish();
                }
            });
            container.addView(imageView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
            return imageView;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            container.removeView((View) object);
        }
    }
}
