/*
 * Shows a list of feature entries chosen by the stored login's user type, and opens the matching
 * screen when a row is tapped. onCreateView inflates the layout, injects the views and installs
 * the click listener. onResume then reads the first LoginResult through LogonService, picks
 * parallel title and image arrays from ClassificationItem, and builds a fresh PictureAdapter from
 * them. The adapter reads the titles field directly, so titles must be assigned before the adapter
 * is built.
 */
package com.eldalor.activity;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.eldalor.StudentNormal.Acvitiy.StudentNormalHomeActivity;
import com.eldalor.activity.documentFlow.activity.DHomeActivity;
import com.eldalor.activity.studentsEvaluate.activity.HomeActivity;
import com.eldalor.common.LoginResult;
import com.eldalor.entity.ImageC;
import com.eldalor.pad.Acvitity.PublishDynamicHomeActivity;
import com.eldalor.service.LogonService;
import com.eldalor.util.ClassificationItem;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;

import java.util.ArrayList;
import java.util.List;

/**
 * Menu of features whose rows depend on the logged-in user's type. Item clicks start activities
 * through the activity field, which the one-argument constructor and onAttach set.
 */
@SuppressLint("ValidFragment")
public class ClassificationFm extends Fragment {

	@ViewInject(R.id.discovery_listview)
	private ListView discovery_listView;

	@ViewInject(R.id.titleText)
	private TextView titleText;

	/**
	 * Paired by index with titles and replaced in onResume; both start empty until the first
	 * resume picks a set.
	 */
	private int images[] = {};

	private String[] titles = {};


    private Activity activity;
    
    public ClassificationFm() {}
    
    @SuppressLint("ValidFragment")
	public ClassificationFm(Activity activity) {
    	this.activity = activity;
    }
    

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        // Overwrites any activity passed to the constructor, so the field follows the host the
        // fragment is attached to, for example after the system recreates the fragment through the
        // no-argument constructor.
        this.activity = activity;
    }
    

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
       
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.tab_classification, container, false);
        ViewUtils.inject(this, view);
        initView(view);
        initEvent();
        return view;
    }

    
    private void initEvent() {
    	discovery_listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
    		
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
            	 // Reads the title view of the tapped row, which PictureAdapter filled from
            	 // titles, and passes its text on as the name extra.
            	 TextView dis_name = view.findViewById(R.id.dis_name);
                 Intent intent = new Intent();
                 intent.putExtra("name", dis_name.getText());
                 // Each branch compares the shown text with a fixed title, so a ClassificationItem
                 // title must match one of these strings exactly to reach its own screen; every
                 // branch uses the same opening animation.
                 if ("成绩查询".equals(dis_name.getText().toString())) {
                	 intent.setClass(activity, ScoreListActivity.class);
                	 activity.startActivity(intent);
                	 activity.overridePendingTransition(R.anim.activity_open_up_in,R.anim.activity_open_up_out);
                }else if("我的工资单".equals(dis_name.getText().toString())){
                	intent.setClass(activity, TeacherWageActivity.class);
                	activity.startActivity(intent);
                	activity.overridePendingTransition(R.anim.activity_open_up_in,R.anim.activity_open_up_out);
                }else if("学生综合素质评价".equals(dis_name.getText().toString())){
                	intent.setClass(activity, HomeActivity.class);
                	activity.startActivity(intent);
                	activity.overridePendingTransition(R.anim.activity_open_up_in,R.anim.activity_open_up_out);
                }else if("公文流转".equals(dis_name.getText().toString())){
                	intent.setClass(activity, DHomeActivity.class);
                	activity.startActivity(intent);
                	activity.overridePendingTransition(R.anim.activity_open_up_in,R.anim.activity_open_up_out);
                }else if("电子班牌".equals(dis_name.getText().toString())){
                	intent.setClass(activity, PublishDynamicHomeActivity.class);
                	activity.startActivity(intent);
                	activity.overridePendingTransition(R.anim.activity_open_up_in,R.anim.activity_open_up_out);
                }
                else if("学校常规检查".equals(dis_name.getText().toString())){
                	intent.setClass(activity, StudentNormalHomeActivity.class);
                	activity.startActivity(intent);
                	activity.overridePendingTransition(R.anim.activity_open_up_in,R.anim.activity_open_up_out);
                }
                else {
                	// Any other title opens the generic list screen, which uses the name extra as
                	// its page title and to build its request; for example, a row titled 留言咨询
                	// lands here and gets the extra buttons that screen adds for it.
                	intent.setClass(activity, ClassificationListActivity.class);
                	activity.startActivity(intent);
                	activity.overridePendingTransition(R.anim.activity_open_up_in,R.anim.activity_open_up_out);
                }
            }
        });
	}

	private void initView(View view) {
		titleText.setText(getResources().getString(R.string.classification).toString());
    	discovery_listView = view.findViewById(R.id.discovery_listview);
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
    	// Runs on every resume rather than once in onCreateView, so a login or user-type change
    	// made on another screen shows up when the user comes back.
    	LogonService logonService = new LogonService(getActivity());
        LoginResult result = logonService.findFirst(LoginResult.class);
        // User type 1 selects the teachers arrays, and 2 or 3 selects the students_parents arrays;
        // any other type, or no stored login at all, falls back to the default arrays.
        if(result != null){
        	if("1".equals(result.getUserType())){
        		titles = ClassificationItem.titles_teachers;
        		images = ClassificationItem.images_teachers;
        	}else if("2".equals(result.getUserType())||"3".equals(result.getUserType())){
        		titles = ClassificationItem.titles_students_parents;
        		images = ClassificationItem.images_students_parents;
        	}else{
        		titles = ClassificationItem.titles;
        		images = ClassificationItem.images;
        	}
        }else{
    		titles = ClassificationItem.titles;
    		images = ClassificationItem.images;
    	}
        // A new adapter is built each time because PictureAdapter turns titles and images into
        // ImageC items only in its constructor and never reads them again.
        PictureAdapter adapter = new PictureAdapter(images,getActivity());
        discovery_listView.setAdapter(adapter);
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
     * Holds the three row views on each recycled row so that getView avoids repeated findViewById
     * calls.
     */
    class ViewHolder{
        public ImageView image;
        public TextView image_title;
        public ImageView image_go;
    }
    
    class PictureAdapter extends BaseAdapter {

        private List<ImageC> pictures = new ArrayList<ImageC>();
        
        private LayoutInflater inflater;
        /**
         * Builds one ImageC per entry of images, pairing images[i] with titles[i]; titles must be
         * at least as long as images or the indexing throws, and any extra titles are ignored. The
         * inflater comes from the fragment's host activity.
         */
        public PictureAdapter(int[] images, Context context) {
        	super();
        	inflater = LayoutInflater.from(getActivity());
            for(int i=0; i<images.length; i++) {
                ImageC picture = new ImageC(titles[i], images[i]);
                pictures.add(picture);
            }
        }

        @Override
        public int getCount() {
            return pictures != null ? pictures.size() : 0;
        }

        @Override
        public Object getItem(int position) {
            return pictures.get(position);
        }

        @Override
        public long getItemId(int position) {
            // The position doubles as the id because the items carry no ids of their own.
            return position;
        }

        @Override
        public View getView(int position, View view, ViewGroup parent) {
        	ViewHolder viewHolder;
            // A null view means there is no row to recycle, so one is inflated and its holder
            // stored as the tag; otherwise the holder is read back from the tag.
            if(view == null) {
            	view = inflater.inflate(R.layout.classification_item, null);
            	viewHolder = new ViewHolder();
            	viewHolder.image = view.findViewById(R.id.dis_logo);
            	viewHolder.image_title = view.findViewById(R.id.dis_name); 
            	viewHolder.image_go = view.findViewById(R.id.dis_go);
                view.setTag(viewHolder);
            } else{
            	viewHolder = (ViewHolder) view.getTag();
            }
            viewHolder.image.setImageResource(pictures.get(position).getImageID());
            viewHolder.image_title.setText(pictures.get(position).getImageTitle());
            // The arrow icon is the same on every row; only the logo and the title change with
            // position.
            viewHolder.image_go.setImageResource(R.drawable.icon_dayu);
            return view;
        }
    }

    
}
