/*
 * Shows a paged, refreshable list of scores titled with the "name" extra, and passes that same
 * name to the request that feeds the list's adapter. Tapping a row copies the text of that row's
 * views into extras and opens ScoreDetailActivity with an upward slide animation. The back button
 * is bound through xUtils annotation injection and closes the screen.
 */
package com.eldalor.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.TextView;

import com.eldalor.adapter.ScoreListAdapter;
import com.eldalor.request.ScoreListReuqest;
import com.king.refresh.widget.PageAndRefreshListView;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;

public class ScoreListActivity extends Activity{
	@ViewInject(R.id.back_button)
	private ImageView back_button;	
	@ViewInject(R.id.titleText)
	private TextView titleText;
	private PageAndRefreshListView story_ListView;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_score_list);	
		initView();
	}
	
	private void initView() 
	{
		// Must run after setContentView so the annotated fields and the @OnClick method can bind;
		// until then back_button and titleText are null.
		ViewUtils.inject(this); //注入view和事件
		back_button.setImageResource(R.drawable.icon_back);
		// The launching intent must carry extras with a "name" entry, since the title and the list
		// request both use it.
		Bundle bundle = this.getIntent().getExtras();
		String name = bundle.getString("name");
		titleText.setText(name);
		story_ListView = findViewById(R.id.refresh);
		story_ListView.setDivider(null);
		ScoreListAdapter sAdapter =  new ScoreListAdapter(this, new ScoreListReuqest(this,name));
		story_ListView.setAdapter(sAdapter);
		story_ListView.setOnItemClickListener(new AdapterView.OnItemClickListener(){
			@Override
			public void onItemClick(AdapterView<?> adapterView, View view,
					int position, long id)
			{
				// The values are read from the tapped row's views, not from the adapter's data, so
				// the detail screen receives exactly the text the row currently shows.
				TextView textView = view.findViewById(R.id.score_item_tv_id);
				TextView score_item_tv_title = view.findViewById(R.id.score_item_tv_title);
				TextView score_item_tv_subject = view.findViewById(R.id.score_item_tv_subject);
				TextView score_item_tv_union = view.findViewById(R.id.score_item_tv_union);
				TextView score_item_tv_date = view.findViewById(R.id.score_item_tv_date);
				Intent intent_word = new Intent();
				intent_word.setClass(getApplication(), ScoreDetailActivity.class);
				intent_word.putExtra("code", textView.getText().toString());
				intent_word.putExtra("title",score_item_tv_title.getText().toString());
				intent_word.putExtra("subject",score_item_tv_subject.getText().toString());
				intent_word.putExtra("union",score_item_tv_union.getText().toString());
				intent_word.putExtra("date",score_item_tv_date.getText().toString());
				startActivity(intent_word);
				// Called right after startActivity so the given animations replace the default
				// transition for this launch.
				overridePendingTransition(R.anim.activity_open_up_in, R.anim.activity_open_up_out);
			}
			
			
		});
	}
	
	/**
	 * Bound to the back button by ViewUtils.inject, even though the method is private.
	 */
	@OnClick(R.id.back_button)
	private void onclick_back(View v)
	{
		finish();
	}
}
