/*
 * Shows a course schedule one week at a time. onCreateView wires the views and starts a
 * ScheduleThread, which fetches that week's entries through GetPhoneScheduleInfoListService off
 * the main thread. The thread then posts message 0 to ScheduleHandler, which rebuilds the list
 * adapter on the main thread. Weeks are labelled 第N周 using the Chinese numerals one to twenty-four
 * in weekCount; pre, next and a grid dialog change the label, and each change is turned into a
 * digit string for updateData. Each completed fetch replaces the shared contents list, and
 * lastScheduleThread chains fetches so they finish in request order.
 */
package com.eldalor.activity;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.SimpleAdapter;
import android.widget.TextView;

import com.eldalor.adapter.ScheduleAdapter;
import com.eldalor.service.GetPhoneScheduleInfoListService;
import com.eldalor.util.DateUtil;
import com.eldalor.util.OperatingSharedPreferences;
import com.orhanobut.dialogplus.DialogPlus;
import com.orhanobut.dialogplus.GridHolder;
import com.orhanobut.dialogplus.Holder;
import com.orhanobut.dialogplus.OnClickListener;
import com.orhanobut.dialogplus.OnItemClickListener;

import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * Needed because the class declares a constructor with an argument besides the no-argument one.
 */
@SuppressLint("ValidFragment")
public class ScheduleFm extends Fragment {
	private Activity activity;
	/**
	 * When the system recreates a fragment it uses the no-argument constructor, so activity stays
	 * null on that path.
	 */
	public ScheduleFm(Activity activity) {
		this.activity = activity;
	}
	public ScheduleFm() {
		
	}
	private ListView lv;
	private ImageView pre,next;
	private TextView week,now_day,now_week,title_text;
	private ScheduleDateAdapter scheduleDateAdapter;
	private ScheduleAdapter scheduleAdapter;
	private GetPhoneScheduleInfoListService getPhoneScheduleInfoListService;
	private ScheduleHandler scheduleHandler;
	@Override
	public void onAttach(Activity activity) {
		super.onAttach(activity);
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View view = inflater.inflate(
				R.layout.tab_words, container, false);
		
		
		initView(view);
		
		initData();
		
		initClick();
		// On a fresh fragment week_now_ still holds its initial "0", so the first fetch asks for
		// week "0"; initListView then loads the stored week into week_now_.
		new ScheduleThread(week_now_).start();
		return view;
	}
	private void initClick() {
		week.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View arg0) {
				// gridHolder and scheduleAdapter are assigned only in initListView, so the dialog
				// relies on at least one fetch having reached the handler.
				showWeekChooseDialog(gridHolder,
						Gravity.CENTER,
						scheduleAdapter,
						clickListener,
						itemClickListener);
				
			}
		});
		pre.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View arg0) {
				String week_string = week.getText().toString();
				// preWeek leaves 第一周 unchanged, so pressing pre on week one repeats the fetch for
				// week one.
				week_string = preWeek(week_string);
				week.setText(week_string);
				try {
					// Stripping the first and last characters removes 第 and 周: for example, 第四周
					// becomes 四, and hanziTodigital turns that into "4".
					if (week_string.length()>1) {
						updateData(hanziTodigital(week_string.substring(1, week_string.length()-1)));
					}
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		});
		next.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View arg0) {
				String week_string = week.getText().toString();
				// nextWeek leaves 第二十四周 and any unlisted text unchanged, so the same week is
				// fetched again.
				week_string = nextWeek(week_string);
				week.setText(week_string);
				try {
					if (week_string.length()>1) {
						updateData(hanziTodigital(week_string.substring(1, week_string.length()-1)));
					}
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		});
	}
	private void initView(View view) {
		lv = view.findViewById(R.id.lv);
		pre = view.findViewById(R.id.pre);
		next = view.findViewById(R.id.next);
		week = view.findViewById(R.id.week);
		now_day = view.findViewById(R.id.now_day);
		now_week = view.findViewById(R.id.now_week);
		title_text  = view.findViewById(R.id.titleText);
		
		
	}
	private void initData() {
		Date date = new Date();
		now_day.setText(DateUtil.date2string(date, "yyyy-MM-dd"));
		now_week.setText(DateUtil.getWeekOfDate(date));
		title_text.setText(getResources().getText(R.string.tab_schedule));
		getPhoneScheduleInfoListService = new GetPhoneScheduleInfoListService();
		scheduleDateAdapter = new ScheduleDateAdapter(getActivity());
		// The handler is created on the main thread, so handleMessage runs there. It must exist
		// before onCreateView starts the first ScheduleThread, which posts to it.
		scheduleHandler = new ScheduleHandler();
	}
	/**
	 * Caches the two row TextViews in the row's tag, so recycled rows skip findViewById.
	 */
	class ViewHolder {
		private TextView schedule_detail;
		private TextView schedule_title;
	}
	private List<LinkedHashMap<String, Object>> contents = new ArrayList<LinkedHashMap<String, Object>>();
	/**
	 * Builds rows from contents. getItem and getItemId both return the position itself.
	 */
	class ScheduleDateAdapter extends BaseAdapter {
		private LayoutInflater mInflater;

		public ScheduleDateAdapter(Context context) {

			this.mInflater = LayoutInflater.from(context);
		}

		@Override
		public int getCount() {

			return contents.size();
		}

		@Override
		public Object getItem(int i) {
			return i;
		}

		@Override
		public long getItemId(int i) {
			return i;
		}

		@Override
		public View getView(int i, View v, ViewGroup vp) {
			ViewHolder viewhodler;

			final Map<String, Object> localMap = contents.get(i);
			if (v == null) {
				v = mInflater.inflate(R.layout.index_news_item, null);
				viewhodler = new ViewHolder();
				viewhodler.schedule_detail = v.findViewById(R.id.schedule_detail);
				viewhodler.schedule_title = v.findViewById(R.id.schedule_title);
				v.setTag(viewhodler);
			} else {
				viewhodler = (ViewHolder) v.getTag();
			}
			// Each entry overwrites both TextViews, so a row ends up showing the value of the
			// map's last entry in insertion order. Values are cast to String, so a non-String
			// value throws ClassCastException.
			Iterator<Map.Entry<String, Object>> iter = localMap.entrySet()
					.iterator();
			while (iter.hasNext()) {
				Map.Entry<String, Object> entry = iter
						.next();
				String val = (String) entry.getValue();
				viewhodler.schedule_detail.setText(val);
				viewhodler.schedule_title.setText(val);
			}

			return v;
		}
	}
	private SimpleAdapter adapter;
	private String nowWeekStr;
	/**
	 * A week number n maps to weekCount[n-1]. The array length, 24, is also the number of cells in
	 * the week dialog.
	 */
	private String[] weekCount = {"一","二","三","四","五","六","七","八","九","十","十一","十二","十三","十四","十五","十六","十七","十八","十九","二十","二十一","二十二","二十三","二十四"};
	/**
	 * Weekday numerals for Monday to Sunday, with 日 at position seven.
	 */
	private String[] weekIndex = {"一","二","三","四","五","六","日"};
	/**
	 * Runs on each message 0. It binds a new SimpleAdapter to the current contents object, because
	 * the fetch thread replaces that reference rather than filling the old list.
	 */
	public void initListView() {
		adapter = new SimpleAdapter(getActivity(),contents, R.layout.schedule_item, new String[]{"PIC","TITLE"}, new int[]{R.id.schedule_title,R.id.schedule_detail});
		lv.setAdapter(adapter);
		week_now_  =  OperatingSharedPreferences.getPrivateSharedPreferences(getActivity(), "week_now_", "week_now_");
		// "".equals(null) is false, so the null check after it is what stops a null value from
		// being parsed.
		if (!"".equals(week_now_) && null != week_now_ ) {
		try {
			// A stored "3" gives weekCount[2], which is 三, so the label reads 第三周. A value of "0"
			// or above "24" indexes outside the array, and non-numeric text fails parseInt; either
			// way the exception is caught and the label is left as it was.
			week.setText("第"+weekCount[Integer.parseInt(week_now_)-1]+"周");
		} catch (Exception e) {
			e.printStackTrace();
		}
		}
		scheduleAdapter = new ScheduleAdapter(getActivity(), true, weekCount.length);
		// Lays out the week dialog as a grid four cells wide.
		gridHolder = new GridHolder(4);
			
	}
	private String week_now_ = "0";
	/**
	 * position is zero-based: picking the third cell gives position 2, which shows 第三周 and
	 * requests week "3".
	 */
	OnItemClickListener itemClickListener = new OnItemClickListener() {

		@Override
		public void onItemClick(DialogPlus dialog, Object item, View view, int position) {
			
			String week_string = weekMap(position+1);//hanzi
			week.setText(week_string);
			updateData(""+(position+1)+"");//digital
			dialog.dismiss();
		}
	};
	private GridHolder gridHolder;
	/**
	 * Closes the dialog on any click, whichever view was clicked.
	 */
	OnClickListener clickListener = new OnClickListener() {
		@Override
		public void onClick(DialogPlus dialog, View view) {
			view.getId();
			dialog.dismiss();
		}
	};
	class ScheduleHandler extends Handler{
		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			// Only what == 0, a non-null fetch result, triggers a rebuild. Any other value leaves
			// the list unchanged.
			switch (msg.what){
				case 0:
					initListView();
					
					break;
			}
		}
	}
	/**
	 * Linear search over weekCount that returns the one-based index as text. Unknown input gives
	 * "0".
	 */
	private String hanziTodigital(String str) {
		int result = 0;
		for (int i = 0; i < weekCount.length; i++) {
			if (weekCount[i].equals(str)) {
				result = i+1;
				break;
			}
		}
		return result+"";
	}
	/**
	 * @param week 第几周  数字
	 */
	private void updateData(String week) {
		// Clearing the list the current adapter holds, then notifying it, empties the view until
		// the new fetch's result rebuilds the adapter.
		contents.clear();
		new ScheduleThread(week).start();
		
		adapter.notifyDataSetChanged();
	}
	/**
	 * The most recently started fetch thread. Each new ScheduleThread records this value and then
	 * overwrites it.
	 */
	private Thread lastScheduleThread;
	class ScheduleThread extends Thread {
		String schedule_week;
		// the week asked for before this one: both fetch through the service's one parameter map, and the week asked for last must be shown last
		private final Thread previous = lastScheduleThread;
		ScheduleThread(String schedule_week) {
			this.schedule_week = schedule_week;
			// previous was set by its field initializer, which runs before this constructor body,
			// so it holds the earlier thread rather than this one.
			lastScheduleThread = this;
		}
		
		
		@Override
		public void run() {
			try {
				// Waits for the earlier request to finish first, so a slower older fetch cannot
				// overwrite a newer week's contents.
				if (previous != null) previous.join();
			} catch (InterruptedException e) {
				// If interrupted while waiting, the thread gives up without fetching or posting a
				// message.
				return;
			}
			contents = getPhoneScheduleInfoListService.formatScheduleInfoList(getActivity(), schedule_week);
			Message message = new Message();
			// A null result is reported as message 1, which the handler ignores.
			if (contents != null) {
				message.what = 0;
			} else {
				message.what = 1;
			}
			scheduleHandler.sendMessage(message);
		}
		
	}
	/**
	 * Builds a map from week number to label, so 1 gives 第一周 and 24 gives 第二十四周. Any index outside
	 * 1 to 24 returns null.
	 */
	private String weekMap(int index) {
		Map<Integer,String> week_map = new HashMap<Integer,String>();
		for (int i = 0; i < weekCount.length; i++) {
			week_map.put(i+1, "第"+weekCount[i]+"周");
			
		}
		return week_map.get(index) ;
	}
	/**
	 * Maps 1 to 7 onto weekIndex, so 7 gives 日. Other indexes return null.
	 */
	private String digitalMap(int index) {
		Map<Integer,String> week_map = new HashMap<Integer,String>();
		for (int i = 0; i < weekIndex.length; i++) {
			week_map.put(i+1, ""+weekIndex[i]);
			
		}
		return week_map.get(index) ;
	}
	/**
	 * 切换周次
	 * @param week_string
	 * @return
	 */
	private String nextWeek(String week_string) {
		
		// Steps a 第N周 label forward one week. 第二十四周, and any text not listed, come back unchanged.
		if (!"".equals(week_string) && null != week_string ) {
			if ("第一周".equals(week_string)) {
				week_string = "第二周";
			}else if ("第二周".equals(week_string)) {
				week_string = "第三周";
			}else if ("第三周".equals(week_string)) {
				week_string = "第四周";
			}else if ("第四周".equals(week_string)) {
				week_string = "第五周";
			}else if ("第五周".equals(week_string)) {
				week_string = "第六周";
			}else if ("第六周".equals(week_string)) {
				week_string = "第七周";
			}else if ("第七周".equals(week_string)) {
				week_string = "第八周";
			}else if ("第八周".equals(week_string)) {
				week_string = "第九周";
			}else if ("第九周".equals(week_string)) {
				week_string = "第十周";
			}else if ("第十周".equals(week_string)) {
				week_string = "第十一周";
			}else if ("第十一周".equals(week_string)) {
				week_string = "第十二周";
			}else if ("第十二周".equals(week_string)) {
				week_string = "第十三周";
			}else if ("第十三周".equals(week_string)) {
				week_string = "第十四周";
			}else if ("第十四周".equals(week_string)) {
				week_string = "第十五周";
			}else if ("第十五周".equals(week_string)) {
				week_string = "第十六周";
			}else if ("第十六周".equals(week_string)) {
				week_string = "第十七周";
			}else if ("第十七周".equals(week_string)) {
				week_string = "第十八周";
			}else if ("第十八周".equals(week_string)) {
				week_string = "第十九周";
			}else if ("第十九周".equals(week_string)) {
				week_string = "第二十周";
			}else if ("第二十周".equals(week_string)) {
				week_string = "第二十一周";
			}else if ("第二十一周".equals(week_string)) {
				week_string = "第二十二周";
			}else if ("第二十二周".equals(week_string)) {
				week_string = "第二十三周";
			}else if ("第二十三周".equals(week_string)) {
				week_string = "第二十四周";
			}
		}
		return week_string;
	}
	

	/**
	 * The mirror of nextWeek: it steps one week back, and 第一周 and any unlisted text come back
	 * unchanged.
	 */
	private String preWeek(String week_string) {
		if (!"".equals(week_string) && null != week_string ) {
			if ("第二周".equals(week_string)) {
				week_string = "第一周";
			}else if ("第三周".equals(week_string)) {
				week_string = "第二周";
			}else if ("第四周".equals(week_string)) {
				week_string = "第三周";
			}else if ("第五周".equals(week_string)) {
				week_string = "第四周";
			}else if ("第六周".equals(week_string)) {
				week_string = "第五周";
			}else if ("第七周".equals(week_string)) {
				week_string = "第六周";
			}else if ("第八周".equals(week_string)) {
				week_string = "第七周";
			}else if ("第九周".equals(week_string)) {
				week_string = "第八周";
			}else if ("第十周".equals(week_string)) {
				week_string = "第九周";
			}else if ("第十一周".equals(week_string)) {
				week_string = "第十周";
			}else if ("第十二周".equals(week_string)) {
				week_string = "第十一周";
			}else if ("第十三周".equals(week_string)) {
				week_string = "第十二周";
			}else if ("第十四周".equals(week_string)) {
				week_string = "第十三周";
			}else if ("第十五周".equals(week_string)) {
				week_string = "第十四周";
			}else if ("第十六周".equals(week_string)) {
				week_string = "第十五周";
			}else if ("第十七周".equals(week_string)) {
				week_string = "第十六周";
			}else if ("第十八周".equals(week_string)) {
				week_string = "第十七周";
			}else if ("第十九周".equals(week_string)) {
				week_string = "第十八周";
			}else if ("第二十周".equals(week_string)) {
				week_string = "第十九周";
			}else if ("第二十一周".equals(week_string)) {
				week_string = "第二十周";
			}else if ("第二十二周".equals(week_string)) {
				week_string = "第二十一周";
			}else if ("第二十三周".equals(week_string)) {
				week_string = "第二十二周";
			}else if ("第二十四周".equals(week_string)) {
				week_string = "第二十三周";
			}
		}
		return week_string;
	}

	@SuppressWarnings("rawtypes")
	private void showWeekChooseDialog(final Holder holder,
	                                      final int gravity,
	                                      final BaseAdapter adapter,
	                                      final OnClickListener clickListener,
	                                      final OnItemClickListener itemClickListener) {
	
			// Builds a cancelable DialogPlus from the given holder, gravity and adapter, with a
			// shared header layout. Item taps go to itemClickListener.
			DialogPlus dialog =  DialogPlus.newDialog(getActivity())
					.setContentHolder(holder)
					.setHeader(R.layout.dialogplus_header)
					.setCancelable(true)
					.setGravity(gravity)
					.setAdapter(adapter)
					.setOnItemClickListener(itemClickListener)
					.create();
			dialog.show();
	}
	
	}
