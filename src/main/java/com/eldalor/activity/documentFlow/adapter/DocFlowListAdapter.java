/*
 * Shows paged document messages in a list and lets the user delete the ones they handled. getView
 * binds a MessageInfoN to a recycled row, strips the HTML summary, formats the creation date and
 * loads an optional picture through ImageLoader. A row's delete button starts a DeleteThread,
 * which calls the delete service off the UI thread and sends the outcome to DeleteHandler. On
 * success, DeleteHandler sends a local broadcast carrying the row position and source code so a
 * receiver can drop the row. Paging and data fetching belong to PageAndRefreshBaseAdapter and the
 * request service passed in.
 */
package com.eldalor.activity.documentFlow.adapter;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.support.v4.content.LocalBroadcastManager;

import com.eldalor.activity.MyApp;
import com.eldalor.activity.R;
import com.eldalor.activity.documentFlow.service.DeleteNoticeInfoItemService;
import com.eldalor.activity.documentFlow.serviceImpl.DeleteNoticeInfoItemServiceImpl;
import com.eldalor.common.MessageInfoN;
import com.eldalor.image.util.ImageLoader;
import com.eldalor.util.Convert;
import com.eldalor.util.FileNameHelper;
import com.king.refresh.PageAndRefreshBaseAdapter;
import com.king.refresh.PageAndRefreshRequestService;

import java.util.Date;
import java.util.LinkedHashMap;

public class DocFlowListAdapter extends PageAndRefreshBaseAdapter {

	private LayoutInflater mInflater;
	private ImageLoader mImageLoader;
	private Context mcontext;
	/**
	 * Flag set from outside through setFlagBusy and read in getView before each image load.
	 */
	private boolean mBusy = false;
	/**
	 * Created in the constructor, so this no-argument Handler binds to the Looper of the thread
	 * that builds the adapter, and delete results from worker threads are handled on that thread.
	 */
	DeleteHandler deleteHandler;
	
	public DocFlowListAdapter(Context context,PageAndRefreshRequestService pageAndRefreshRequestService){
		super(pageAndRefreshRequestService);
		this.mcontext=context;
		this.mInflater = LayoutInflater.from(context);
		this.mImageLoader = new ImageLoader(context);
		deleteHandler = new DeleteHandler();
	}
	
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		MessageInfoN list=(MessageInfoN)getItem(position);

		ViewHolder holder;
		// A new row is inflated only when no recycled view is supplied. Its child views are looked
		// up once and cached in a ViewHolder stored as the view's tag.
		if (convertView==null) {

			convertView = mInflater.inflate(R.layout.doc_list_item, null);
			holder = new ViewHolder();
			holder.title = convertView.findViewById(R.id.article_title);
			holder.cname = convertView.findViewById(R.id.cname);
			holder.handledId=convertView.findViewById(R.id.handledId);
			holder.classtext=convertView.findViewById(R.id.classtext);
			holder.imagelink=convertView.findViewById(R.id.imagelink);
			holder.keep_num = convertView.findViewById(R.id.update_time);
			holder.handledname=convertView.findViewById(R.id.handledname);
			holder.code=convertView.findViewById(R.id.code);
			holder.sharelink=convertView.findViewById(R.id.sharelink);
			holder.mImageView = convertView.findViewById(R.id.article_pics);
			holder.text_center = convertView.findViewById(R.id.text_center);
			holder.doc_delete = convertView.findViewById(R.id.doc_delete);
			convertView.setTag(holder);
		}else {
			holder=(ViewHolder) convertView.getTag();
		}
		holder.code.setText(list.getCode());
		holder.title.setText(list.getTitle());
		holder.handledId.setText(list.getHandledID());
		holder.sharelink.setText(list.getContentUrl());
		holder.classtext.setText(list.getMessageClassText());
		holder.handledname.setText(list.getHandledName());
		// The delete button appears only on rows whose handler name equals the logged-in user's
		// name. Visibility is set both ways because a recycled row keeps whatever visibility it
		// had for its previous item.
		if(!list.getHandledName().equals(MyApp.userInfo.getUserName())){
			holder.doc_delete.setVisibility(View.GONE);
		}else{
			holder.doc_delete.setVisibility(View.VISIBLE);
		}
		// Code and position are copied into finals for the click listener. The listener is
		// replaced on every bind, so a recycled row never deletes the item it showed before.
		final String code = list.getCode();
		final int row = position;
		holder.doc_delete.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				new DeleteThread(code, row).start();
			}
		});

		// Summary text: tags are stripped non-greedily, the result is cut to at most 40
		// characters, then &nbsp; becomes a space. "<p>Hi&nbsp;all</p>" gives "Hi all". The cut
		// counts each &nbsp; as six characters.
		String tempcname = list.getMessageContent().trim();
		tempcname=tempcname.replaceAll("<.*?>","");
		if(tempcname.length()>=40){
			tempcname = tempcname.substring(0, 40);
		}
		holder.cname.setText(tempcname.replaceAll("&nbsp;"," "));
		// Convert turns the creation date into the text shown in the update_time view.
		Date date=list.getCreatedDate();
		holder.keep_num.setText(Convert.convert_date_to_string(date));
		holder.imagelink.setText(list.getImageUrl());
		// An empty URL fails the first check and a null one the second, so both cases hide the
		// picture.
		if (!"".equals(list.getImageUrl()) && list.getImageUrl() != null) {
			// The directory part up to the last slash is kept, and the file name FileNameHelper
			// derives from the URL is URI-encoded. This way characters such as spaces in the name
			// stay valid in the request.
			String s = list.getImageUrl().substring(0, list.getImageUrl().lastIndexOf("/")) + "/"
				+ Uri.encode(FileNameHelper.getSplashImageName(list.getImageUrl()));
			holder.mImageView.setVisibility(View.VISIBLE);

			if (!mBusy) {
				mImageLoader.DisplayImage(s, holder.mImageView, false);
			} else {
				mImageLoader.DisplayImage(s, holder.mImageView, false);
			}
		}else{
			holder.mImageView.setVisibility(View.GONE);
		}
		return convertView;
	}

	/**
	 * Lets the owner of the list record a busy state that getView consults before loading images.
	 */
	public void setFlagBusy(boolean flag) {
		mBusy = flag;
	}

	/**
	 * Caches a row's child views so findViewById runs only when the row is first inflated.
	 */
	private static class ViewHolder {
		TextView title;
		TextView cname;
		TextView handledId;
		TextView classtext;
		TextView imagelink;
		TextView keep_num;
		TextView handledname;
		TextView code;
		TextView sharelink;
		ImageView mImageView;
		RelativeLayout text_center;
		Button doc_delete;
	}


	/**
	 * Runs the delete request off the UI thread and posts the outcome, with this row's source
	 * code, to deleteHandler.
	 */
	class DeleteThread extends Thread{
		int position;
		String sourceCode;
		public DeleteThread(String sourceCode,int position){
			this.sourceCode = sourceCode;
			this.position = position;
		}

		@Override
		public void run() {
			super.run();
			DeleteNoticeInfoItemService deleteNoticeInfoItemService = new DeleteNoticeInfoItemServiceImpl();
			LinkedHashMap<String,String> map = new LinkedHashMap<>();
			map.put("sourceCode",sourceCode);
			// The service call runs here on the worker thread. An empty string result counts as a
			// successful delete and any other string as a failure.
			String result = deleteNoticeInfoItemService.parseData(map);
			Message message = new Message();
			if("".equals(result)){
				message.what = 1;
				// The position travels as a boxed Integer in obj and the source code in the
				// message's data bundle. DeleteHandler reads both back.
				message.obj = position;
				message.getData().putString("sourceCode", sourceCode);
			}else{
				// Failure messages carry no data, and DeleteHandler has no case for 0, so they end
				// there.
				message.what = 0;
			}
			deleteHandler.sendMessage(message);
		}
	}

	/**
	 * Receives delete outcomes on the adapter's thread and turns a success into a local broadcast.
	 */
	class DeleteHandler extends Handler{
		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			switch (msg.what){
				case 1:
					int position = (int) msg.obj;
					Intent intent =new Intent();
					intent.setAction("com.eldalor.activity.list.BroadcastMain");
					intent.putExtra("position",position);
					intent.putExtra("delete",true);
					intent.putExtra("sourceCode",msg.getData().getString("sourceCode"));
					// The broadcast stays inside the app process. A registered receiver reads the
					// position, delete flag and sourceCode extras to remove the row.
					LocalBroadcastManager.getInstance(mcontext).sendBroadcast(intent);
					break;
			}
		}
	}

}
