/*
 * Renders each row of a paged, refreshable list of WordEntity records into a reusable list-item
 * view. The base adapter is built from the request service passed to the constructor, and it
 * supplies the items through getItem. getView inflates the row layout only when no view is handed
 * in, keeps the child views in a ViewHolder stored as the view's tag, and then fills the text
 * fields from the entity on every call. One of those fields shows a short preview of the content
 * with its tags removed.
 */
package com.eldalor.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.eldalor.activity.R;
import com.eldalor.common.WordEntity;
import com.eldalor.image.util.ImageLoader;
import com.eldalor.util.Convert;
import com.king.refresh.PageAndRefreshBaseAdapter;
import com.king.refresh.PageAndRefreshRequestService;

import java.util.Date;

public class WordSaveAdapter extends PageAndRefreshBaseAdapter {
	private ImageLoader mImageLoader;//图片加载类
    private LayoutInflater mInflater;
    private boolean mBusy = false;
	private Context mcontext;


	public WordSaveAdapter(
			Context context,
			PageAndRefreshRequestService requestService) {
		super(requestService);
		mcontext = context;
		mInflater = LayoutInflater.from(context);
		mImageLoader=new ImageLoader(context);
	}

	
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		// The base adapter's item at this position is cast to WordEntity, so any other item type
		// would throw ClassCastException here.
		final WordEntity list = (WordEntity) getItem(position);
        ViewHolder viewHolder;
        
		// The child views are looked up only for a new view. A reused view gets its holder back
		// from the tag, so the tag must be set whenever a view is inflated.
		if(convertView==null)
		{
			convertView=mInflater.inflate(R.layout.index_news_item, null);
			viewHolder=new ViewHolder();			
			viewHolder.title=convertView.findViewById(R.id.article_title);
			viewHolder.cname=convertView.findViewById(R.id.cname);
			viewHolder.handledId=convertView.findViewById(R.id.handledId);
			viewHolder.classtext=convertView.findViewById(R.id.classtext);
			viewHolder.keep_num=convertView.findViewById(R.id.update_time);
			viewHolder.handledname=convertView.findViewById(R.id.handledname);
			viewHolder.code=convertView.findViewById(R.id.code);
			viewHolder.sharelink=convertView.findViewById(R.id.sharelink);
			viewHolder.mImageView = convertView.findViewById(R.id.article_pics);
			viewHolder.text_center=convertView.findViewById(R.id.text_center);
			convertView.setTag(viewHolder);
		}else{
			viewHolder = (ViewHolder) convertView.getTag();
		}
		// The long id becomes text through string concatenation, because setText with an int
		// argument would treat the number as a resource id.
		viewHolder.code.setText(list.getId()+"");
		viewHolder.title.setText(list.getTitle());
		// These fields are cleared on every bind, so a reused row does not keep a previous
		// entity's text.
		viewHolder.handledId.setText("");
		viewHolder.classtext.setText(list.getToAddress());
		viewHolder.handledname.setText("");
		// Trims the content and removes every tag; the non-greedy pattern matches one tag at a
		// time. It then keeps at most the first 40 characters, so "<p>Hi</p>" becomes "Hi".
		// getContent() must not return null.
		String tempcname=list.getContent().trim().replaceAll("<.*?>", "");
		if(tempcname.length()>=40){
			tempcname=tempcname.substring(0, 40);
		}
		// Non-breaking-space entities become plain spaces only after the cut, so each one counted
		// as six characters toward the 40-character limit.
		viewHolder.cname.setText(tempcname.replaceAll("&nbsp;", " "));
		Date date=list.getCreateTime();
		viewHolder.keep_num.setText(Convert.convert_date_to_string(date));
		
		return convertView;
	}
	

	
	public void setFlagBusy(boolean busy)
	{
		this.mBusy = busy;
	}
	
	/**
	 * Holds the child views found once per inflated row, so later binds skip findViewById.
	 */
	private static class ViewHolder {
		TextView title;
		TextView cname;
		TextView handledId;
		TextView classtext;
		TextView handledname;
		TextView code;
		TextView sharelink;
		TextView keep_num;
		RelativeLayout text_center;
		ImageView mImageView;//图片显示  
	}

}
