/*
 * Lists saved messages in a paging, refreshable list fed by WordSaveAdapter and a WordSaveReuqest.
 * Tapping a row opens WordDetailActivity with the row's code text as the "id" extra. Long-pressing
 * a row opens a one-item dialog whose choice deletes that message from storage and from the
 * adapter's data. Both handlers read the code from the row view itself rather than from the
 * adapter's data.
 */
package com.eldalor.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.eldalor.adapter.DialogAdapter;
import com.eldalor.adapter.WordSaveAdapter;
import com.eldalor.request.WordSaveReuqest;
import com.eldalor.service.WordSaveService;
import com.king.refresh.widget.PageAndRefreshListView;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;
import com.orhanobut.dialogplus.DialogPlus;
import com.orhanobut.dialogplus.GridHolder;
import com.orhanobut.dialogplus.Holder;
import com.orhanobut.dialogplus.OnClickListener;
import com.orhanobut.dialogplus.OnItemClickListener;

import java.util.ArrayList;
import java.util.List;

/***
 * 留言列表
 */
public class WordListActivity extends Activity {
	@ViewInject(R.id.titleText)
	private TextView titleText;
	@ViewInject(R.id.back_button)
	private ImageView back_button;
	@ViewInject(R.id.search_button)
	private ImageView save_button;
	@ViewInject(R.id.save_button)
	private ImageView search_button;

	/**
	 * Assigned in initView; initEvent runs after it and depends on it being set.
	 */
	private PageAndRefreshListView story_ListView;
	WordSaveAdapter sAdapter;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.classificationlist);
		this.initView();
		this.initEvent();
	}

	/**
	 * 初始化事件
	 */
	private void initEvent() {
		story_ListView.setOnItemClickListener(new android.widget.AdapterView.OnItemClickListener() {

					@Override
					public void onItemClick(AdapterView<?> parent, View view,
							int position, long id) {
						// The code is read from a TextView inside the row, so every row layout
						// must contain R.id.code.
						TextView code_tv = (TextView) view
								.findViewById(R.id.code);
						Intent intent = new Intent();
						intent.setClass(getApplicationContext(),
								WordDetailActivity.class);
						// The "id" key matches the extra that WordDetailActivity reads in its
						// initView.
						intent.putExtra("id", code_tv.getText().toString());
						startActivity(intent);
						overridePendingTransition(R.anim.activity_open_up_in,
								R.anim.activity_open_up_out);
					}

				});
	}

	/**
	 * 初始化视图
	 */
	private void initView() {
		ViewUtils.inject(this);
		back_button.setImageResource(R.drawable.icon_back);
		titleText.setText("我的留言");
		// Looked up directly because this field has no injection annotation.
		story_ListView = findViewById(R.id.refresh);
		story_ListView.setDivider(null);
		sAdapter = new WordSaveAdapter(this, new WordSaveReuqest(this));
		story_ListView.setAdapter(sAdapter);
		
		// 长按弹出删除对话框
		story_ListView
				.setOnItemLongClickListener(new AdapterView.OnItemLongClickListener() {

					@Override
					public boolean onItemLongClick(AdapterView<?> adapterView,
							View view, int position, long l) {
						TextView code_tv = (TextView) view
								.findViewById(R.id.code);
						// Returning true consumes the long press, so no ordinary item click
						// follows it.
						chooseSetting(position, code_tv.getText().toString());
						return true;
					}
				});

	}

	@OnClick(R.id.back_button)
	private void onclick_back(View v) {
		this.finish();
	}
	
	/**
	 * 删除留言
	 * @param mPosition
	 * @param mCode
	 */
	private void chooseSetting(final int mPosition, final String mCode) {
		// A one-column grid holds the single delete entry.
		Holder holder = new GridHolder(1);
		OnClickListener clickListener = new OnClickListener() {
			@Override
			public void onClick(DialogPlus dialog, View view) {
				switch (view.getId()) {

				default:
					break;
				}
				dialog.dismiss();
			}
		};
		final OnItemClickListener itemClickListener = new OnItemClickListener() {

			@Override
			public void onItemClick(DialogPlus dialog, Object item, View view,
					int position) {
				// Any item tap deletes, since the dialog list holds only the one "删除" entry.
				WordSaveService wordSaveService = new WordSaveService(
						getApplicationContext());
				wordSaveService.delete(mCode);
				// 删除当前条目
				if(mPosition>0) {
					// List position n maps to data index n-1, so position 0 removes nothing from
					// the adapter, though storage is still deleted; for example, long-pressing
					// position 3 removes index 2.
					sAdapter.getAllData().remove(mPosition - 1);
				}
				// Redraws the list after the removal.
				sAdapter.notifyDataSetChanged();
				dialog.dismiss();
			}
		};

		List<String> list = new ArrayList<String>();
		list.add("删除");
		DialogAdapter adapter = new DialogAdapter(this, true, list);
		showCompleteDialogRole(holder, Gravity.CENTER, adapter, clickListener,
				itemClickListener);
	}

	private void showCompleteDialogRole(Holder holder, int gravity,
			BaseAdapter adapter, OnClickListener clickListener,
			OnItemClickListener itemClickListener) {

		// setCancelable(true) lets the dialog be dismissed without choosing, which leaves the
		// message in place.
		final DialogPlus dialog = DialogPlus.newDialog(this)
				.setContentHolder(holder).setCancelable(true)// 是否能取消
				.setGravity(gravity).setAdapter(adapter)
				.setOnItemClickListener(itemClickListener).create();
		dialog.show();
	}

}
