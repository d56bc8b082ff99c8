/*
 * Shows a titled, paged pull-to-refresh list of wage entries; the title comes from the launching
 * intent and the rows come from TeacherWageAdapter backed by a TeacherWageReuqest.
 */
package com.eldalor.activity;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.eldalor.adapter.TeacherWageAdapter;
import com.eldalor.request.TeacherWageReuqest;
import com.king.refresh.widget.PageAndRefreshListView;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;

public class TeacherWageActivity extends Activity {

	@ViewInject(R.id.back_button)
	private ImageView back_button;

	@ViewInject(R.id.titleText)
	private TextView  titleText;
	private PageAndRefreshListView story_ListView;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_teacher_wage);
		initView();
	}

	private void initView() {
		ViewUtils.inject(this);
		back_button.setImageResource(R.drawable.icon_back);
		// The launching intent must carry extras; the "name" value becomes the screen title.
		String name=getIntent().getExtras().getString("name");
		titleText.setText(name);
		story_ListView = findViewById(R.id.refresh);
		// Passing null removes the divider lines between rows.
		story_ListView.setDivider(null);
		// The adapter receives the request object through which it gets its rows; this activity
		// only attaches it to the list.
		TeacherWageAdapter sAdapter = new TeacherWageAdapter(this,new TeacherWageReuqest(this));
		story_ListView.setAdapter(sAdapter);
	}
	@OnClick(R.id.back_button)
	private void onclick_back(View v)
	{
		finish();
	}
}
