/*
 * Shows an album's images as a swipeable full-screen pager with a page counter, caption and share
 * button. onCreate reads the code, title, imagelink and sharelink extras and starts DetailThread,
 * which fetches the remark list off the main thread and posts message 1 on success or 0 on any
 * exception to DetailHandler. On message 1 the handler looks up the album and its ImageData
 * entries by code, builds one page view per image, swaps in the pager layout and wires the
 * buttons. onResume loads the stored login result, which the handler uses to decide whether the
 * share button is shown. Page changes update the counter and caption through mHandler.
 */
package com.eldalor.activity;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.os.Parcelable;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import cn.sharesdk.framework.ShareSDK;
import cn.sharesdk.onekeyshare.OnekeyShare;

import com.eldalor.common.LoginResult;
import com.eldalor.common.RemarkListN;
import com.eldalor.entity.Album;
import com.eldalor.entity.ImageData;
import com.eldalor.service.LogonService;
import com.eldalor.service.OperDetailDataService;
import com.eldalor.service.OperRemarkInfoListService;
import com.eldalor.service.SubmitRemarkService;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.ArrayList;
import java.util.List;

public class ScrollImageDetailActivity extends Activity 
{
	private TextView tv_title, tv_page, tvMessage;
	private ImageView viewflipper_two_iv_back,viewflipper_two_iv_share;
	private ImageView im_pic;

	/**
	 * Both are set only during message 1 handling and used by the page-change listener to run UI
	 * updates.
	 */
	private Runnable mRunnable;
	private Handler mHandler;
	private String code, title,imagelink,sharelink;
	private boolean isRecomFlag = false;
	private boolean isAllowRecom = false;
	private String inputText = "";
	private DetailHandler detailHander;
	private RemarkListN list;
	private SubmitRemarkService submitRemarkService = new SubmitRemarkService();

	private ViewPager viewPager; // 对应的viewPager

	private ViewGroup main;
	private ArrayList<View> pageViews;
	private ImageView imageView;
	private ImageView[] imageViews;
	LoginResult logonResult;
	LogonService logonService;
	@Override
	@SuppressLint("NewApi")
	protected void onCreate(Bundle savedInstanceState) {

		super.onCreate(savedInstanceState);
		 setContentView(R.layout.activity_scroll_detail);

		// The launching intent must carry extras; code keys every later lookup.
		Bundle b = this.getIntent().getExtras();
		code = b.getString("code");// 获取code
		title = b.getString("title");// 获取title
		imagelink = b.getString("imagelink");// 获取imagelink
		sharelink = b.getString("sharelink");// 获取sharelink
		// Created on the main thread before the worker starts, so the thread always has a target
		// and handleMessage runs on the UI thread.
		detailHander = new DetailHandler();
		new DetailThread().start();
	}

	/**
	 * Uses title as the share title, text and comment, imagelink as the image, and sharelink,
	 * passed through dealNull, for every URL field.
	 */
	private void showShare() {
		ShareSDK.initSDK(this);
		OnekeyShare oks = new OnekeyShare();
		 //  关闭sso授权
		 oks.disableSSOWhenAuthorize(); 

		// 分享时Notification的图标和文字
		oks.setNotification(R.drawable.ic_launcher, getString(R.string.app_name));

		oks.setTitle(title);

		oks.setTitleUrl(dealNull(sharelink));
		// 分享文本
		oks.setText(title);
		// 分享网络图片
		oks.setImageUrl(imagelink);

		// 分享链接
		oks.setUrl(dealNull(sharelink));
		// 分享评论
		oks.setComment(title + "  " + dealNull(sharelink));
		// 网站名称
		oks.setSite(getString(R.string.app_name));
		// 网站地址
		oks.setSiteUrl(dealNull(sharelink));

		// 启动分享GUI
		oks.show(this);
	}

	
	/**
	 * Returns an empty string for null or the literal text "null", otherwise the input; for
	 * example "null" gives "" and "abc" gives "abc".
	 */
	public String dealNull(String str) {
		String strs = "";
		if (str != null && str != "null"&& !"null".equals(str)) {
			strs = str;
		}
		return strs;
	}
	
	@Override
	protected void onResume() {
		// Runs on every return to the screen, so the login result the handler checks reflects the
		// latest stored login.
		super.onResume();
		logonService = new LogonService(this);
		logonResult = logonService.findFirst(LoginResult.class);
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		return true;
	}

	private List<String> imageResId;
	private List<String> titles;

	private class DetailHandler extends Handler 
	{
		@SuppressLint("NewApi")
		public void handleMessage(Message msg) 
		{
			super.handleMessage(msg);
			// what 0 means the fetch threw, 1 means it finished; any other value is ignored.
			switch (msg.what) 
			{
			case 0:
				Toast.makeText(ScrollImageDetailActivity.this, "获取数据失败", 0).show();
				break;
			case 1:
				
				OperDetailDataService operDetailDataService = new OperDetailDataService();
				Album album = (Album) operDetailDataService.findDetail(ScrollImageDetailActivity.this, code, Album.class);
				List<Object> imageDatas =  operDetailDataService.findSome(ScrollImageDetailActivity.this, code, ImageData.class);
				imageResId = new  ArrayList<String>();
				titles = new ArrayList<String>();
				// Each image adds its URL and the album description as that page's caption, so
				// both lists stay the same length; with no image data both stay empty and the
				// pager has no pages.
				if(imageDatas != null && imageDatas.size()>0){
					for(int i=0;i<imageDatas.size();i++){
						ImageData imageData = (ImageData) imageDatas.get(i);
						String url = imageData.getImageUrl();
						imageResId.add(url);
						titles.add(album.getDescription());
					}
				}
				
				// Created here on the UI thread so the listener's posted runnables run on it.
				mHandler = new Handler();
				
				LayoutInflater inflater = getLayoutInflater();
				pageViews = new ArrayList<View>();
				for (int i = 0; i < imageResId.size(); i++) 
				{
					// One inflated view per URL; ImageLoader fills each image, and im_pic ends up
					// pointing at the last page's image.
					View view = inflater.inflate(R.layout.image_item, null);
					im_pic = view.findViewById(R.id.im1_pic);
					ImageLoader.getInstance().displayImage(imageResId.get(i),im_pic);
					pageViews.add(view);
				}
				main = (ViewGroup) inflater.inflate(R.layout.image_viewpager,
						null);

				// Replaces the layout set in onCreate, so every view below is looked up in main.
				setContentView(main);
				// 找到xml界面控件
				viewPager = main.findViewById(R.id.guidePages);
				viewflipper_two_iv_back = main.findViewById(R.id.viewflipper_two_iv_back);
				viewflipper_two_iv_share = main.findViewById(R.id.viewflipper_two_iv_share);

				tv_title = main.findViewById(R.id.tv_title);
				tv_page = main.findViewById(R.id.tv_page);
				tvMessage = main.findViewById(R.id.tv1_message);

				imageViews = new ImageView[pageViews.size()];

				tv_title.setText(title);

				// The counter starts on the first page; with no images it reads "1/0".
				tv_page.setText("1/" + titles.size());
				if(titles != null && titles.size()>0){
					tvMessage.setText(titles.get(0));
				}

				viewPager.setAdapter(new GuidePageAdapter());
				viewPager.setOnPageChangeListener(new GuidePageChangeListener());
				viewflipper_two_iv_back.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						finish();
					}
				});
				
				viewflipper_two_iv_share.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						showShare();
					}
				});
				
				//未登录时显示分享；已登录时仅在文章允许分享时显示分享
				if(logonResult != null) {
					if("".equals(logonResult.getUserCode())) {
						viewflipper_two_iv_share.setVisibility(View.VISIBLE);
					}else {
						// A logged-in user sees the share button only when the album's share flag
						// is "1"; otherwise its visibility is left as the layout sets it.
						if( !"".equals(album.getIsAllowShare()) && "1".equals(album.getIsAllowShare())) {
							viewflipper_two_iv_share.setVisibility(View.VISIBLE);
						}
					}
				}else {
					viewflipper_two_iv_share.setVisibility(View.VISIBLE);
				}
				break;

			default:
				break;
			}
		}
	}

	/**
	 * Any exception from the fetch becomes message 0 so the handler can show the failure toast.
	 */
	private class DetailThread extends Thread {
		public void run() {
			try {
				OperRemarkInfoListService remarkInfoListService = new OperRemarkInfoListService();
				list = remarkInfoListService.getRemarkListDetail(
						ScrollImageDetailActivity.this, code, "12");
				// obtainMessage sets what to 1 and attaches the fetched list as obj.
				Message ms = detailHander.obtainMessage(1, list);
				detailHander.sendMessage(ms);
			} catch (Exception e) {
				e.printStackTrace();
				Message mes = new Message();
				mes.what = 0;
				detailHander.sendMessage(mes);
			}
			super.run();
		}

	}

	/**
	 * Only page selection does anything; the other callbacks are empty.
	 */
	class GuidePageChangeListener implements ViewPager.OnPageChangeListener {

		public void onPageScrollStateChanged(int i) {

		}

		public void onPageScrolled(int i, float f, int j) {

		}

		public void onPageSelected(final int arg) {
			// Rebuilds the counter as position plus one over the caption count, so selecting index
			// 2 of 5 shows "3/5", and shows that page's caption.
			mRunnable = new Runnable() {

				public void run() {
					tv_page.setText(arg + 1 + "/" + titles.size());
					tv_title.setText(title);
					if(arg<titles.size()){
						tvMessage.setText(titles.get(arg));
					}

				}
			};

			// The runnable is posted to mHandler, so the text updates run on the UI thread even
			// though the post is made from a new thread.
			new Thread() {
				public void run() {
					mHandler.post(mRunnable);
				}
			}.start();

		}
	}
	
	
	/**
	 * Serves the prebuilt page views: each position's view is added to the pager and returned as
	 * its own key, which isViewFromObject matches by identity, and destroyItem removes it again.
	 */
	class GuidePageAdapter extends PagerAdapter {
		public int getCount() {
			return pageViews.size();
		}

		public boolean isViewFromObject(View arg0, Object arg1) {
			return arg0 == arg1;
		}

		public int getItemPosition(Object object) {
			return super.getItemPosition(object);
		}

		public void destroyItem(View arg0, int arg1, Object arg2) {
			((ViewPager) arg0).removeView(pageViews.get(arg1));
		}

		public void finishUpdate(View arg0) {
		}

		public Object instantiateItem(View arg0, int arg1) {
			((ViewPager) arg0).addView(pageViews.get(arg1));
			return pageViews.get(arg1);
		}

		public void restoreState(Parcelable arg0, ClassLoader arg1) {
		}

		/**
		 * No pager state is saved, so nothing is restored.
		 */
		public Parcelable saveState() {
			return null;
		}

		public void startUpdate(View arg0) {
		}
	}
}
