/*
 * Shows a tab with a header that reflects the stored login and a list of menu rows whose set,
 * icons and click actions depend on the user type. onResume reads the first stored LoginResult,
 * picks the teacher or default image and title arrays, sets userType and rebuilds PictureAdapter.
 * The item click listener set in onCreateView maps each position to an action using the same
 * userType, so list content and click mapping must change together. Logging out deletes the stored
 * login and dorm data, switches the header and list to the logged-out form and re-registers JPush
 * tags. Cache cleaning and version checks run on worker threads and report back through the two
 * Handlers, which show the toast or the update dialog.
 */
package com.eldalor.activity;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import cn.jpush.android.api.JPushInterface;

import com.eldalor.StudentNormal.Common.DormRoomDataInfo;
import com.eldalor.StudentNormal.Common.RoomListEntity;
import com.eldalor.activity.wxapi.MoreWordsActivity;
import com.eldalor.common.LoginResult;
import com.eldalor.entity.BasicInfo;
import com.eldalor.entity.ImageC;
import com.eldalor.log.L;
import com.eldalor.service.LogonService;
import com.eldalor.service.OperSplashAndVersion;
import com.eldalor.util.CleanMemoryHelper;
import com.eldalor.util.MoreItem;
import com.eldalor.util.OperatingSharedPreferences;
import com.eldalor.util.VersionConvert;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;

import java.io.File;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import org.litepal.crud.DataSupport;

/**
 * Click handlers, dialogs and the adapter below all use the activity field, which the
 * one-argument constructor and onAttach set.
 */
@SuppressLint("ValidFragment")
public class MoreFm extends Fragment {
	/**
	 * Drawable ids parallel to titles; PictureAdapter pairs images[i] with titles[i] for every i
	 * below images.length, so titles must be at least as long as images.
	 */
	private int[] images;
	private String[] titles;
	@ViewInject(R.id.discovery_listview)
	private ListView discovery_listview;
	/**
	 * Replaced with a new instance on every onResume and after a successful logout, never updated
	 * in place.
	 */
	private PictureAdapter adapter;
	@ViewInject(R.id.login_name)
	private TextView login_name;
    @ViewInject(R.id.titleText)
    private TextView titleText;
	@ViewInject(R.id.login_no)
	private TextView login_no;
	@ViewInject(R.id.login_detail)
	private TextView login_detail;
	@ViewInject(R.id.login)
	private Button login;
    @ViewInject(R.id.login_bt)
    private Button login_bt;
	/**
	 * First stored LoginResult as read in onResume; null means no user is logged in.
	 */
	private LoginResult logonResult;
	private LogonService logonService;
	/**
	 * Created in onCreateView, which runs on the main thread, so messages from VersionThread are
	 * handled there and may touch views and show dialogs.
	 */
	private VersionHandler versionHandler;
	private Activity activity;
	/**
	 * Stays empty unless VersionThread finds a newer server version; VersionHandler treats an
	 * empty value as already up to date.
	 */
	private String appAndroidUrl="";
	/**
	 * "1" selects the teacher rows, which add a leave entry at position 0 and shift every other
	 * entry down by one; any other value, or null, selects the default rows.
	 */
	private String userType;
    @ViewInject(R.id.back_button)
    private ImageView back_button;
	/**
	 * Constructor the framework calls when it recreates the fragment; activity is then filled in
	 * by onAttach.
	 */
	public MoreFm() {
		super();
	}

	/**
	 * onAttach assigns the activity field as well, for a fragment the framework restores.
	 */
	public MoreFm(Activity activity) {
		super();
		this.activity = activity;
	}

	
	
	/**
	 * Runs before onCreateView, so the listeners and dialogs that read activity see the attached
	 * instance even when the fragment came from the no-argument constructor.
	 */
	@Override
	public void onAttach(Activity activity) {
		super.onAttach(activity);
		this.activity = activity;
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		// attachToRoot is false because the fragment manager adds the returned view to container
		// itself.
		View view = inflater.inflate(R.layout.tab_more, container, false);
		// Fills every @ViewInject field and binds @OnClick methods such as onclick_exit; all field
		// use below depends on this call.
		ViewUtils.inject(this, view);
		// onResume calls findFirst on this service, so it has to exist before the first resume,
		// which the fragment lifecycle runs after onCreateView.
		logonService = new LogonService(getActivity());
		discovery_listview = (ListView) view
				.findViewById(R.id.discovery_listview);
		versionHandler = new VersionHandler();
        titleText.setText(getResources().getString(R.string.more).toString());
        // Opens the login screen; when the user returns, onResume re-reads the stored login and
        // redraws the header and list.
        login.setOnClickListener(new View.OnClickListener(){

			@Override
			public void onClick(View view) {
			    Intent intent = new Intent();
                intent.setClass(activity, LogonActivity.class); 
                startActivity(intent);
                activity.overridePendingTransition(R.anim.activity_open_up_in,
                        R.anim.activity_open_up_out);
				
			}
			
		});
		// Positions follow the row order chosen in onResume: with userType "1" position 1 opens
		// MoreWordsActivity, while with any other type position 0 does; positions past the last
		// handled case do nothing.
		discovery_listview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
			    if("1".equals(userType)){
		            switch (position) {
                    case 0:
                        gotoStudentsLeaveActivity();
                        break;
                    case 1:
                        gotoMoreWordsActivity();
                        break;
                    case 2:
                        gotoAboutUsActivity();
                        break;
                    case 3:
                        cleanMemoryConfirm();
                        break;
                    case 4:
                        // Each tap starts a new VersionThread; its result arrives later through
                        // versionHandler.
                        new VersionThread().start();
                        break;
                    default:
                        break;
                    }
			    }else{
                    switch (position) {
                    case 0:
                        gotoMoreWordsActivity();
                        break;
                    case 1:
                        gotoAboutUsActivity();
                        break;
                    case 2:
                        cleanMemoryConfirm();
                        break;
			        case 3:
		                new VersionThread().start(); 
		                break;
                    default:
                        break;
                    }
			    }
			}
		});

		return view;
	}

    /**
     * Reachable only from the teacher row set, where userType is "1".
     */
    private void gotoStudentsLeaveActivity() {
        Intent intent_word = new Intent();
        intent_word.setClass(getActivity(), StudentsLeaveManagerActivity.class);
        getActivity().startActivity(intent_word);
        activity.overridePendingTransition(R.anim.activity_open_up_in,
                R.anim.activity_open_up_out);
    }
	private void gotoMoreWordsActivity() {
		Intent intent_word = new Intent();
		intent_word.setClass(getActivity(), MoreWordsActivity.class);
		getActivity().startActivity(intent_word);
		activity.overridePendingTransition(R.anim.activity_open_up_in,
				R.anim.activity_open_up_out);
	}

	private void gotoAboutUsActivity() {
		Intent intent = new Intent();
		intent.setClass(activity, AboutUsActivity.class);
		activity.startActivity(intent);
		activity.overridePendingTransition(R.anim.activity_open_up_in,
				R.anim.activity_open_up_out);
	}
	
	/**
	 * Bound to login_bt by ViewUtils.inject through the annotation. Only when the stored login is
	 * deleted does it clear dorm data, restore the logged-out header, set refresh flags, switch
	 * the list to the default rows and reset JPush tags; otherwise it only shows a toast and
	 * leaves the header as it is.
	 */
	@OnClick(R.id.login_bt)
	private void onclick_exit(View v){
        boolean is_success = new LogonService(activity).deleteAll("",LoginResult.class);
        if (is_success) {
        	// Removes the cached dorm room and room list rows along with the login.
        	DataSupport.deleteAll(DormRoomDataInfo.class);
        	DataSupport.deleteAll(RoomListEntity.class);
        	login_no.setVisibility(View.VISIBLE);
        	login_name.setVisibility(View.GONE);
            login_bt.setVisibility(View.GONE);
            login_detail.setVisibility(View.GONE);
            login_name.setText(getResources().getString(R.string.more_notlogin).toString());
            login.setVisibility(View.VISIBLE);
            // Sets the refresh and refresh_delete flags in the "refresh" preference file to "yes"
            // for code that reads them.
            OperatingSharedPreferences.setPrivateSharedPreferences(activity, "refresh", "refresh", "yes");
            OperatingSharedPreferences.setPrivateSharedPreferences(activity, "refresh", "refresh_delete", "yes");
            // Switches to the default rows and sets userType to "0" so the click mapping matches
            // the rebuilt list.
            images = MoreItem.images;
            titles = MoreItem.titles;
            userType="0";
            adapter = new PictureAdapter(images,activity);
            discovery_listview.setAdapter(adapter);
    		// Clears the JPush tags, replaces the alias, then sets a single tag made of "SC" plus
    		// the stored SchoolCode; for a SchoolCode of 1024 the tag is "SC1024".
    		JPushInterface.setTags(getActivity(), null, null);
    		String tag2 ="SC"+OperatingSharedPreferences
    				.getPrivateSharedPreferences(getActivity(),
    						"GetSchoolPhoneInfoItem", "SchoolCode");
    		Set<String> strings = new HashSet<String>();
    		L.e("tag2:" + tag2);
    		JPushInterface.setAlias(getActivity(), "ABSDBDBBDBBDBDBDDeastleite", null);
    		strings.add(tag2);
    		JPushInterface.setTags(getActivity(), strings, null);
        }else{
            Toast.makeText(activity, getResources().getString(R.string.exit_fail).toString(),
                    Toast.LENGTH_SHORT).show();
        }
	}
	/**
	 * Builds its ImageC list once in the constructor from images and the fragment's titles field,
	 * so titles must be set before each new PictureAdapter.
	 */
	class PictureAdapter extends BaseAdapter {
		private LayoutInflater inflater;
		private List<ImageC> pictures = new ArrayList<ImageC>();

		public PictureAdapter(int[] images, Context context) {
			inflater = LayoutInflater.from(context);
			for (int i = 0; i < images.length; i++) {
				ImageC picture = new ImageC(titles[i], images[i]);
				pictures.add(picture);
			}
		}

		@Override
		public int getCount() {
			// pictures is assigned at declaration, so this returns its size.
			return pictures != null ? pictures.size() : 0;
		}

		@Override
		public Object getItem(int position) {
			return pictures.get(position);
		}

		@Override
		public long getItemId(int position) {
			// The row position doubles as the item id.
			return position;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			ViewHolder viewHolder = null;
			// Inflates a row and caches its views in a ViewHolder tag only when no recycled view
			// is passed; recycled rows reuse the cached views.
			if (convertView == null) {
				convertView = inflater.inflate(R.layout.more_item, null);
				viewHolder = new ViewHolder();
				viewHolder.image_title = (TextView) convertView
						.findViewById(R.id.dis_name);
				viewHolder.image_go = (ImageView) convertView
						.findViewById(R.id.dis_go);
				convertView.setTag(viewHolder);
			} else {
				viewHolder = (ViewHolder) convertView.getTag();
			}
			viewHolder.image_title.setText(pictures.get(position)
					.getImageTitle());
			// Icons come from this position table, not from the image id stored in ImageC, so the
			// order here must match titles and the click mapping in onCreateView; teacher rows run
			// leave, words, about, clean, update.
			if("1".equals(userType)){
			    if(position==0){
	                viewHolder.image_go.setImageResource(R.drawable.leave);
	            }else if(position==1){
			        viewHolder.image_go.setImageResource(R.drawable.icon_word);
			    }else if(position==2){
                    viewHolder.image_go.setImageResource(R.drawable.icon_about);
                }else if(position==3){
                    viewHolder.image_go.setImageResource(R.drawable.icon_del);
                }else if(position==4){
                    viewHolder.image_go.setImageResource(R.drawable.icons_update);
                }
			}else{
			    // Default rows are the same list without the leave entry, so each icon sits one
			    // position earlier.
			    if(position==0){
    			    viewHolder.image_go.setImageResource(R.drawable.icon_word);
    			}else if(position==1){
    			    viewHolder.image_go.setImageResource(R.drawable.icon_about);
    			}else if(position==2){
    			    viewHolder.image_go.setImageResource(R.drawable.icon_del);
    			}else if(position==3){
                    viewHolder.image_go.setImageResource(R.drawable.icons_update);
                }
			}
			return convertView;
		}

	}

	class ViewHolder {
		public TextView image_title;
		public ImageView image_go;

	}

	/**
	 * Created with the fragment, on the thread that constructs it; the worker started in
	 * cleanMemoryConfirm posts what 1 here so the toast is not shown from the worker thread.
	 */
	final Handler handler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			if (msg.what == 1) {
	    		Toast.makeText(activity, getResources().getString(R.string.clean_memory_finish), Toast.LENGTH_SHORT).show();
			} 
		}
	};
	
	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
	}

	@Override
	public void onStart() {
		super.onStart();
	}

	/**
	 * Runs on every resume, including the return from LogonActivity, so the header, row set and
	 * adapter always follow the current stored login.
	 */
	@Override
	public void onResume() {
		super.onResume();
		logonResult = logonService.findFirst(LoginResult.class);
		if (logonResult != null) {
			login_no.setVisibility(View.GONE);
			login_name.setVisibility(View.VISIBLE);
			login.setVisibility(View.GONE);
			// For userType "3" a fixed suffix is appended after the user name.
			if("3".equals(logonResult.getUserType())){
				login_name
				.setText(getResources().getString(R.string.userName)
						+ logonResult.getUserName().toString()+"家长");
			}else{
	            login_name
	            .setText(getResources().getString(R.string.userName)
	                    + logonResult.getUserName().toString());
			}
			if (logonResult != null) {
				// Teacher users get the teacher arrays and userType "1"; any other type gets the
				// default arrays and keeps its own value, so "3" shows the default rows.
				if("1".equals(logonResult.getUserType())){
					images = MoreItem.imagesTeacher;
					titles = MoreItem.titlesTeacher;
					userType="1";
				}else{
                    images = MoreItem.images;
                    titles = MoreItem.titles;
                    userType=logonResult.getUserType();
				}
			}
			// The unit name and a red logout button are shown only while a login is stored.
			login_detail.setVisibility(View.VISIBLE);
			login_detail
					.setText(getResources().getString(R.string.unitName)
							+ logonResult.getUnitName().toString());
            login_bt.setVisibility(View.VISIBLE);
            login_bt.setBackgroundColor(getResources().getColor(R.color.red));
            login_bt.setText(getResources().getString(R.string.more_loginout));
		} else {
			// No stored login: the default rows are used.
			images = MoreItem.images;
			titles = MoreItem.titles;
		}
		// Rebuilt only after images and titles are set, because the constructor reads both.
		adapter = new PictureAdapter(images,activity);
        discovery_listview.setAdapter(adapter);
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
	}

	@Override
	public void onDetach() {
		super.onDetach();
	}

    /**
     * Called from VersionHandler after MainActivity.downlink is set. Download opens
     * NotificationUpdateActivity and sets the download flag on MainActivity.app; Cancel only
     * closes the dialog.
     */
    private void showUpdateDialog(){
        AlertDialog.Builder builder = new AlertDialog.Builder(activity);
        builder.setTitle(getResources().getString(R.string.discover_new_version).toString());
        builder.setMessage(getResources().getString(R.string.is_download).toString());
        builder.setPositiveButton(getResources().getString(R.string.download).toString(),new DialogInterface.OnClickListener(){
            @Override
            public void onClick(DialogInterface dialog, int which) {
                Intent it = new Intent(activity,NotificationUpdateActivity.class);
                startActivity(it);
                MainActivity.app.setDownload(true);
            }})
        .setNegativeButton(getResources().getString(R.string.cancel).toString(),new DialogInterface.OnClickListener(){

                @Override
                public void onClick(DialogInterface dialog, int which) {
                }
                
            });
        builder.show();
    }
    
    /**
     * On confirm, the image folder is cleaned on a new thread, which then sends what 1 to handler
     * so the finish toast appears on the handler's thread; Cancel only closes the dialog.
     */
    private void cleanMemoryConfirm(){
        AlertDialog.Builder builder = new AlertDialog.Builder(activity);
        builder.setTitle(getResources().getString(R.string.clean).toString());
        builder.setMessage(getResources().getString(R.string.clean_confirm).toString());
        builder.setPositiveButton(getResources().getString(R.string.confirm).toString(),new DialogInterface.OnClickListener(){
            @Override
            public void onClick(DialogInterface dialog, int which) {
                new Thread(new Runnable() {
                    public void run() {
                        // When external storage is not mounted, getSDPath returns "", so the path
                        // becomes "/eldalor/image".
                        String filepath = getSDPath() + "/eldalor/image";
                        CleanMemoryHelper.cleanMemoryFile(filepath);
                        Message message = new Message();
                        message.what = 1;
                        handler.sendMessage(message);
                    }
                }).start();
            }})
        .setNegativeButton(getResources().getString(R.string.cancel).toString(),new DialogInterface.OnClickListener(){

                @Override
                public void onClick(DialogInterface dialog, int which) {
                }
                
            });
        builder.show();
    }
    
    /**
     * Returns the external storage root as a string when it is mounted, otherwise an empty string.
     */
    private String getSDPath(){
        File sdDir = null;
        boolean sdCardExist = Environment.getExternalStorageState().equals(
                android.os.Environment.MEDIA_MOUNTED);// 判断sd卡是否存在
        if (sdCardExist) {
            sdDir = Environment.getExternalStorageDirectory();// 获取根目录
        }
        return (sdDir != null) ? sdDir.toString() : "";
    }
	
    /**
     * Runs off the main thread. Without app details or with an empty server version it sends
     * nothing, so the user sees no result. Otherwise it compares the VersionConvert values of the
     * installed versionName and the server version, stores the download URL only when the
     * installed one is lower, and sends what 1; any exception from the package lookup or
     * comparison sends what 0 instead.
     */
    class VersionThread extends Thread {
		public void run() {
			OperSplashAndVersion operSplashAndVersion = new OperSplashAndVersion();
			BasicInfo basicInfo = operSplashAndVersion.getAppDetail(activity);
			String appVersion = "";
			if (basicInfo != null) {
				appVersion = basicInfo.getAppAndroidVersion();
				L.e(basicInfo.getAppAndroidUrl());
			}
			if (appVersion != null && !"".equals(appVersion)) {
				PackageManager manager = activity.getPackageManager();
				try {
					PackageInfo info = manager.getPackageInfo(
							activity.getPackageName(), 0);
					String nowAppVersion = info.versionName; // 版本名
					if (VersionConvert.getVersion(nowAppVersion) < VersionConvert
							.getVersion(appVersion)) {
						appAndroidUrl=basicInfo.getAppAndroidUrl();
					}
					Message msg = new Message();
					msg.what = 1;
					versionHandler.sendMessage(msg);
				} catch (Exception e) {
					Message msg = new Message();
					msg.what = 0;
					versionHandler.sendMessage(msg);
				}
			}
		}
	}

	/**
	 * Runs on the main thread. For what 1 a non-empty appAndroidUrl is copied to
	 * MainActivity.downlink before the dialog opens, and an empty one gives an up-to-date toast;
	 * what 0 is ignored.
	 */
	class VersionHandler extends Handler {
		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case 1:
				if(!"".equals(appAndroidUrl)){
					MainActivity.downlink = appAndroidUrl;
					showUpdateDialog();
				}else{
					Toast.makeText(activity, "已经是最新版本", Toast.LENGTH_SHORT).show();
				}
				break;
			case 0:
				break;
			}
		}
	}
}
