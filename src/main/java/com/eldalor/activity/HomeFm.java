/*
 * Shows the home tab: a title bar with the stored school name, a paged news list from
 * LoaderNewsAdapter, and a sliding image banner added as the list's header. onCreateView builds
 * the views and starts ImageThread, which loads album records off the main thread and posts
 * success or fail to ImageDataHandler. The handler then builds one slide per album, starts the
 * pager, and only after that attaches the news adapter to the list. Tapping a row or a slide opens
 * a detail screen with that item's fields as extras, a long press offers deletion, and onResume
 * rebuilds the adapter when a shared refresh flag is set.
 */
package com.eldalor.activity;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.eldalor.activity.documentFlow.activity.FlowDocDetailActivity;
import com.eldalor.adapter.DialogAdapter;
import com.eldalor.adapter.LoaderNewsAdapter;
import com.eldalor.entity.Album;
import com.eldalor.image.service.ImageDownloadTask;
import com.eldalor.image.util.ImageLoader;
import com.eldalor.imgscroll.ImgScroll;
import com.eldalor.request.NewsReuqest;
import com.eldalor.service.OperAlbumDataService;
import com.eldalor.service.OperMessageInfoDataService;
import com.eldalor.util.Convert;
import com.eldalor.util.FileNameHelper;
import com.eldalor.util.OperatingSharedPreferences;
import com.eldalor.util.WebserviceHelper;
import com.king.refresh.widget.PageAndRefreshListView;
import com.king.refresh.widget.RefreshListView;
import com.lidroid.xutils.BitmapUtils;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.orhanobut.dialogplus.DialogPlus;
import com.orhanobut.dialogplus.GridHolder;
import com.orhanobut.dialogplus.Holder;
import com.orhanobut.dialogplus.OnClickListener;
import com.orhanobut.dialogplus.OnItemClickListener;

import java.util.ArrayList;
import java.util.List;

import me.drakeet.materialdialog.MaterialDialog;

/**
 * context and activity come from the two-argument constructor, or from onAttach when the
 * framework restores the fragment through the no-arg one; the click handlers, the toast and
 * loadImageNews use them.
 */
@SuppressLint("ValidFragment")
public class HomeFm extends Fragment {
	@ViewInject(R.id.titleText) private TextView titleText;
	private Context context;
	private Activity activity;
	/**
	 * titles, imageUrls, imgIDs and sharelinks are filled in the same loop, one entry per album,
	 * so index i refers to the same album in all four lists.
	 */
	private List<String> titles = new ArrayList<String>();//标题的内容
    private List<String> imageUrls = new ArrayList<String>();
    private List<String> imgIDs = new ArrayList<String>();
    private List<String> sharelinks = new ArrayList<String>();//分享的内容
    /**
     * Pages handed to myPager; InitViewPagerImage seeds it with one placeholder page, which
     * loadImageNews removes before adding the album slides.
     */
    private List<View> listViewsImage; // 滚动区域的view
    /**
     * Message codes: ImageThread sends success after the album list is loaded and fail if any
     * exception is thrown.
     */
    private static final int success = 1;
    private static final int fail = 0;
    private ImageDataHandler imageDataHandler;
    /**
     * Written by ImageThread on its background thread and read by loadImageNews only after the
     * success message arrives on the main thread.
     */
    List<Object> albumList;
    MaterialDialog mMaterialDialog;
    private PageAndRefreshListView story_ListView;
	private LoaderNewsAdapter sAdapter;
	ImgScroll myPager;//图片滑动
	LinearLayout ovalLayout;// 图片滚动下的园点
    BitmapUtils bitmapUtils;
    private ImageLoader mImageLoader;
	
    @SuppressLint("ValidFragment")
	public HomeFm() {
    	mImageLoader = new ImageLoader(context);
	}
    public HomeFm(Context context, Activity activity) {
    	this.activity = activity;
        this.context = context;
        mImageLoader = new ImageLoader(context);
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        this.activity = activity;
        this.context = activity;
    }
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Created here on the main thread, so handleMessage runs on the main thread and may touch
        // views; onDestroy clears its queue.
        imageDataHandler = new ImageDataHandler();
        bitmapUtils = new BitmapUtils(getActivity());
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
    	View view = inflater.inflate(R.layout.tab_home, container, false);
    	ViewUtils.inject(this, view);
		String schoolName = OperatingSharedPreferences
				.getPrivateSharedPreferences(getActivity()
						.getApplicationContext(), "GetSchoolPhoneInfoItem",
						"SchoolName");
		titleText.setText(schoolName);
    	//获取ListView
		story_ListView = view.findViewById(R.id.refresh);
		story_ListView.setDivider(null);
		View header = PageAndRefreshListView.inflate(getActivity(), R.layout.imagescroll, null);
		story_ListView.addHeaderView(header);//添加头布局
    	myPager = header.findViewById(R.id.myvp); // 轮滑图片
		ovalLayout = header.findViewById(R.id.vb); // 轮滑图片下的园点
		InitViewPagerImage(inflater, view);
		//初始化Adapter
		sAdapter = new LoaderNewsAdapter(getActivity(), new NewsReuqest(getActivity()));
		//ListView的item点击事件
		story_ListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				// Row data is read back from TextViews inside the row view rather than from the
				// adapter, so every row layout must contain these view ids.
				TextView code_tv = view.findViewById(R.id.code);
				String code = code_tv.getText().toString();
				TextView title_tv = view.findViewById(R.id.article_title);
				TextView classtext = view.findViewById(R.id.classtext);
				TextView sharelink_tv = view.findViewById(R.id.sharelink);
				TextView handledId_tv = view.findViewById(R.id.handledId);
				TextView handledname_tv = view.findViewById(R.id.handledname);
				TextView imagelink_tv = view.findViewById(R.id.imagelink);
				String title = title_tv.getText().toString();
				String sharelink = sharelink_tv.getText().toString();
				String handledId = handledId_tv.getText().toString();
				Intent intent = new Intent();
				// Rows whose category text is 公文流转 open FlowDocDetailActivity; all other rows open
				// DetailActivity with the same extras.
				if("公文流转".equals(classtext.getText().toString())){
					intent.setClass(getActivity(), FlowDocDetailActivity.class);
				}else{
					intent.setClass(getActivity(), DetailActivity.class);
				}
				intent.putExtra("code", code);
				intent.putExtra("title", title);
				intent.putExtra("handledId", handledId);
				intent.putExtra("sharelink", sharelink);
				intent.putExtra("imagelink", imagelink_tv.getText().toString());
				intent.putExtra("handledname", handledname_tv.getText().toString());
				getActivity().startActivity(intent);
				getActivity().overridePendingTransition(R.anim.activity_open_up_in, R.anim.activity_open_up_out);
			}
		});
		story_ListView.setOnItemLongClickListener(new AdapterView.OnItemLongClickListener() {
			@Override
			public boolean onItemLongClick(AdapterView<?> adapterView, View view, int position, long l) {
				TextView code_tv = view.findViewById(R.id.code);
				// position is the raw ListView position, header rows included; chooseSetting
				// converts it to a data index.
				chooseSetting(position,code_tv.getText().toString());
				return true;
			}
		});
		story_ListView.setOnRefreshListener(new RefreshListView.OnRefreshListener() {
			@Override
			public void onRefresh() {
			}
		});
		// Cleared before the load starts so a recreated view does not append a second copy of
		// every slide to lists the fragment still holds.
		titles.clear();
		imageUrls.clear();
		imgIDs.clear();
		sharelinks.clear();
		new ImageThread().start();//线程来显示图片滑动
		return view;
    }
    
    /**
     * Shows a one-item dialog (删除); choosing it deletes the record with mCode from local storage
     * through OperMessageInfoDataService and removes the row from the adapter's data.
     */
    private void chooseSetting(final int mPosition, final String mCode) {
        Holder holder = new GridHolder(1);

        OnClickListener clickListener = new OnClickListener() {
            @Override
            public void onClick(DialogPlus dialog, View view) {
                int id = view.getId();
                dialog.dismiss();
            }
        };

        OnItemClickListener itemClickListener = new OnItemClickListener() {
            @Override
            public void onItemClick(DialogPlus dialog, Object item, View view, int position) {
                OperMessageInfoDataService operMessageInfoDataService=new OperMessageInfoDataService();
                operMessageInfoDataService.deleteOne(mCode,getActivity());
                // Positions 0 and 1 are not treated as data rows; position p maps to data index p
                // - 2, so a long press at position 5 removes element 3. For positions 0 and 1
                // deleteOne still runs but the adapter data is left unchanged.
                if(mPosition >1){
                	sAdapter.getAllData().remove(mPosition-2);
                }
                sAdapter.notifyDataSetChanged();
                dialog.dismiss();
            }
        };
        //Adapter
        List<String> list = new ArrayList<String>();
        list.add("删除");
        DialogAdapter adapter =new DialogAdapter(getActivity(), true,list);
        showCompleteDialogRole(holder, Gravity.CENTER,
                adapter, clickListener, itemClickListener);
    }

    /**
     * Builds and shows a cancelable DialogPlus with the given holder, gravity and adapter; item
     * taps go to itemClickListener.
     */
    private void showCompleteDialogRole(Holder holder, int gravity, BaseAdapter adapter, OnClickListener clickListener, OnItemClickListener itemClickListener) {
        DialogPlus dialog = DialogPlus.newDialog(getActivity())
                .setContentHolder(holder)
                .setCancelable(true)
                .setGravity(gravity)
                .setAdapter(adapter)
                .setOnItemClickListener(itemClickListener)
                .create();
        dialog.show();
    }
    
    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
    }

    @Override
    public void onStart() {
        super.onStart();
    }
    
    @Override
    public void onResume() {
        super.onResume();
        // Another screen can store refresh = yes; the list is then rebuilt with a new adapter and
        // the flag is reset to no, so the reload happens once per request.
        String refresh = OperatingSharedPreferences.getPrivateSharedPreferences(getActivity(), "refresh", "refresh");
        if("yes".equals(refresh)){
	        //重新加载listview和轮滑图片
	        sAdapter = new LoaderNewsAdapter(getActivity(), new NewsReuqest(getActivity()));
	        story_ListView.setAdapter(sAdapter);
	        OperatingSharedPreferences.setPrivateSharedPreferences(context, "refresh","refresh", "no");
	        sAdapter.notifyDataSetChanged();
        }
    }

    @Override
    public void onPause() {
        super.onPause();
    }
    

    @Override
    public void onStop() {
        super.onStop();
    }
    
    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }
    
    @Override
    public void onDestroy() {
        super.onDestroy();
        // Drops pending success or fail messages so loadImageNews does not run against the views
        // of a destroyed fragment when ImageThread finishes late.
        if(imageDataHandler != null){
        	imageDataHandler.removeCallbacksAndMessages(null);
        }
    }

    @Override
    public void onDetach() {
        super.onDetach();
    }

    // 图片滚动
	private void  InitViewPagerImage(LayoutInflater inflater,View view) {
		// Builds one placeholder page per entry in urls, here exactly one, with a 260 px image
		// area above a 60 px text area; loadImageNews later removes it at index 0.
		listViewsImage = new ArrayList<View>();
		int[] urls = { R.drawable.ic_launcher};
		for (int i = 0; i < urls.length; i++) {
			LinearLayout linearLayout = new LinearLayout(getActivity());
			linearLayout.setOrientation(LinearLayout.VERTICAL);
			ImageView imageView = new ImageView(getActivity());
			TextView textView = new TextView(getActivity());
			imageView.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
				}
			});
			if ("".equals(urls[i])) {
				imageView.setVisibility(View.GONE);
			} else {
				ImageDownloadTask imgtask = new ImageDownloadTask(getActivity());
				imgtask.execute(urls[i], imageView);
			}
			imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
			LinearLayout.LayoutParams textviewParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, 60);// 滚动区域进行布局
			LinearLayout.LayoutParams imageViewParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, 260);// 滚动区域进行布局
			linearLayout.addView(imageView, imageViewParams);
			linearLayout.addView(textView, textviewParams);
			listViewsImage.add(linearLayout);
		}
	}
	
	//开启线程
	public void scrollImageThread(){
		// Starts another album load; unlike onCreateView it does not clear the four lists first,
		// so new results are appended after any entries already present.
		new ImageThread().start();
	}
    
    private class ImageDataHandler extends Handler {

        @Override
        public void handleMessage(Message msg) {
        	super.handleMessage(msg);
        	switch(msg.what){	
        	case success:
        		loadImageNews(msg);
        		break;
        	case fail:
        		// On failure the news list is still attached, so rows appear even without a
        		// banner.
        		Toast.makeText(context, "获取数据失败", Toast.LENGTH_SHORT).show();
        		story_ListView.setAdapter(sAdapter);
        		break;
        	default:
        		break;
        	}
        }
        
        private void loadImageNews(android.os.Message msg) {
        	if (albumList != null && albumList.size() > 0) {
        		
				for (Object obj : albumList) {
					Album album = (Album) obj;
					imageUrls.add(album.getCoverUrl());
					titles.add(album.getTitle());
					imgIDs.add(album.getCode()+"");
					sharelinks.add(album.getContentUrl()+"");
				}
			}
			// Removes the placeholder page from InitViewPagerImage; this runs on every success
			// message, whether or not any album was loaded.
			listViewsImage.remove(0);
			if(titles != null && titles.size()>0){
				for (int i = 0; i < titles.size(); i++) {
					// A null context ends the method here, before the pager starts and before the
					// news adapter is attached.
					if (context==null) {
						return;
					}
					RelativeLayout relativeLayout = new RelativeLayout(context);
					ImageView imageView = new ImageView(context);
					TextView textView = new TextView(context);
						// Fixed ids let lp2 place the caption relative to imageView through the
						// BELOW rule.
						imageView.setId(1);
						textView.setId(2);
					RelativeLayout.LayoutParams lp1 = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT);
						lp1.addRule(RelativeLayout.ALIGN_PARENT_TOP);
						lp1.addRule(RelativeLayout.CENTER_HORIZONTAL, RelativeLayout.TRUE);//让该控件居中
						textView.setText("   "+titles.get(i));
						textView.setTextColor(android.graphics.Color.WHITE);
						textView.setTextSize(15);
						textView.setBackgroundColor(android.graphics.Color.BLACK);
						textView.getBackground().setAlpha(100);//后面的颜色透明度，0~255
						textView.setGravity(android.view.Gravity.CENTER_VERTICAL);
					RelativeLayout.LayoutParams lp2;
					// Caption height depends on the title's byte length in the platform default
					// charset: over 60 bytes gets a 38 dp strip, otherwise 28 dp. The strip sits
					// BELOW the full-size image, and a negative top margin equal to its height
					// pulls it back up over the image's bottom edge. For example, a 25-character
					// Chinese title is 75 bytes in UTF-8 and gets the 38 dp strip.
					if(titles.get(i).getBytes().length > 60){
						
						lp2 = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, Convert.dip2px(context,38));
						lp2.addRule(RelativeLayout.BELOW, imageView.getId());
						lp2.setMargins(0, Convert.dip2px(context,-38), 0, 0);
					}else{
						lp2 = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, Convert.dip2px(context,28));
						lp2.addRule(RelativeLayout.BELOW, imageView.getId());
						lp2.setMargins(0, Convert.dip2px(context,-28), 0, 0);
					}
						// Looks for a cached copy: if a file in the scrollimage directory has the
						// name FileNameHelper.getSplashImageName gives for this URL, the local
						// path replaces the URL. An empty URL skips the lookup.
						String scrollImageUrl = imageUrls.get(i);
						if (!"".equals(scrollImageUrl)) {
							String scrollImageDir = FileNameHelper.getSDPath() + "eldalor/scrollimage/";
							String[] filenames = FileNameHelper.getFileNameList(scrollImageDir);
							if (filenames != null && filenames.length > 0) {
								if (filenames.length > 0) {
									for (int k = 0; k < filenames.length; k++) {
										String nativeUrl = scrollImageDir + filenames[k];
										if (filenames[k].equals(FileNameHelper.getSplashImageName(scrollImageUrl))) {
											scrollImageUrl = nativeUrl;
										}
									}
								}
							}
						}
						// A value still containing http means no cached file was found, so the
						// image is downloaded into the view and also saved to the scrollimage
						// directory for later runs; otherwise the local file is decoded directly.
						if(scrollImageUrl.contains("http")){
							ImageDownloadTask imgtask = new ImageDownloadTask(context);
							imgtask.execute(imageUrls.get(i), imageView);
							WebserviceHelper.downloadFile(imageUrls.get(i),"eldalor/scrollimage/");
						}else{
							imageView.setImageBitmap(Convert.getLoacalBitmap(scrollImageUrl));
						}
						imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
						// Copied into finals so each slide's click listener keeps its own album's
						// values.
						final String mcode = imgIDs.get(i);
						final String mtitle = titles.get(i);
						final String imagelink = imageUrls.get(i);
						final String sharelink = sharelinks.get(i);
						imageView.setOnClickListener(new View.OnClickListener() {
							@Override
							public void onClick(View view) {
								Intent intent = new Intent();
								intent.putExtra("code", mcode);
								intent.putExtra("title", mtitle);
								intent.putExtra("imagelink", imagelink);
								intent.putExtra("sharelink", sharelink);
								intent.setClass(activity, ScrollImageDetailActivity.class);
								startActivity(intent);
								activity.overridePendingTransition(R.anim.activity_open_up_in, R.anim.activity_open_up_out);
							}
						});
						imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
					relativeLayout.addView(imageView,lp1);//得添加宽度参数
					relativeLayout.addView(textView,lp2);
					listViewsImage.add(relativeLayout);
				}
				// Starts the banner with all slides built above; this is reached only when at
				// least one title exists.
				myPager.start(getActivity(), listViewsImage, 4000, ovalLayout,R.layout.ad_bottom_item, R.id.ad_item_v,R.drawable.dot_focused, R.drawable.dot_normal);
			}
			// On the success path the news list is attached only after the banner is set up.
			story_ListView.setAdapter(sAdapter);
		}
    }
    
    /**
     * Does the album fetch off the main thread and leaves all view work to imageDataHandler.
     */
    public class ImageThread extends Thread{
    	
    	public void run() {
			try {
				// Saves the albums, then reads them back into albumList; an exception from either
				// call sends fail instead of success.
				OperAlbumDataService.saveAlbumAndGetAlbumList(getActivity());// 轮滑图片API
				albumList=OperAlbumDataService.findAlbum(getActivity(), 5);
				Message mes = new Message();
	    		mes.what = success ;
	    		imageDataHandler.sendMessage(mes);
			} catch (Exception e) {
           	 e.printStackTrace();
           	Message mes = new Message();
    		mes.what = fail ;
    		imageDataHandler.sendMessage(mes);
			}
    		super.run();
    	}
    }
}
