/*
 * Shows a paged, refreshable list of items for the feature named in the launching intent, opens an
 * item's detail on tap, and offers delete on long press. initView reads the name extra, sets the
 * title and connects a LoaderNewsAdapter backed by a ClassificationReuqest for that name.
 * initEvent then installs the tap listener on the list view that initView looked up, so the two
 * must run in that order. Deleting goes through a DialogPlus list whose single entry removes the
 * item through OperMessageInfoDataService and from the adapter's data.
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

import com.eldalor.activity.wxapi.MoreWordsActivity;
import com.eldalor.adapter.DialogAdapter;
import com.eldalor.adapter.LoaderNewsAdapter;
import com.eldalor.request.ClassificationReuqest;
import com.eldalor.service.OperMessageInfoDataService;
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

public class ClassificationListActivity extends Activity {
	/**
	 * Not injected; initView looks it up with findViewById.
	 */
	private PageAndRefreshListView story_ListView;

	@ViewInject(R.id.titleText)
	private TextView titleText;

	@ViewInject(R.id.back_button)
	private ImageView back_button;

	@ViewInject(R.id.save_button)
	private ImageView save_button;

	@ViewInject(R.id.search_button)
	private ImageView search_button;

	LoaderNewsAdapter sAdapter;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.classificationlist);
		initView();
		initEvent();
	}
	private void initEvent() {
		story_ListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				// Every detail field is read back from views in the tapped row, so the row layout
				// that LoaderNewsAdapter inflates must contain all five ids.
				TextView code_tv = view.findViewById(R.id.code);
				String code = code_tv.getText().toString();
				TextView title_tv = view.findViewById(R.id.article_title);
				TextView handledId_tv= view.findViewById(R.id.handledId);
				TextView shareLink_tv= view.findViewById(R.id.sharelink);
				TextView imagelink_tv = view.findViewById(R.id.imagelink);
				String title = title_tv.getText().toString();
				String shareLink = shareLink_tv.getText().toString();
				String handledId = handledId_tv.getText().toString();
				Intent intent = new Intent();
				intent.setClass(getApplicationContext(), DetailActivity.class);//跳转到详情页面
				intent.putExtra("code", code);
				intent.putExtra("title", title);
				intent.putExtra("sharelink", shareLink);
				intent.putExtra("handledId", handledId);
				intent.putExtra("imagelink", imagelink_tv.getText().toString());
				startActivity(intent);
				ClassificationListActivity.this.overridePendingTransition(R.anim.activity_open_up_in,R.anim.activity_open_up_out);
			}
		});
	}
	private void initView() {
		ViewUtils.inject(this);
		back_button.setImageResource(R.drawable.icon_back);
		// The launching intent must carry extras with a name; ClassificationFm sends the row
		// title. For 留言咨询, the save and search buttons get icons, and they open WordListActivity
		// and MoreWordsActivity.
		String name = getIntent().getExtras().getString("name");
		if("留言咨询".equals(name)){
			save_button.setImageResource(R.drawable.list);
			search_button.setImageResource(R.drawable.ic_add);
		}
		titleText.setText(name);
		story_ListView = findViewById(R.id.refresh);
		story_ListView.setDivider(null);
		sAdapter = new LoaderNewsAdapter(this, new ClassificationReuqest(this, name));
		story_ListView.setAdapter(sAdapter);
		story_ListView.setOnItemLongClickListener(new AdapterView.OnItemLongClickListener() {

			@Override
			public boolean onItemLongClick(AdapterView<?> adapterView, View view,
					final int position, long id) {
				TextView code_tv = view.findViewById(R.id.code);
				// Returning true consumes the long press, so the tap listener does not also open
				// the detail screen.
				chooseSetting(position, code_tv.getText().toString());
				return true;
			}

		});
	}
	@OnClick(R.id.back_button)
	private void onclick_back(View v) {
		finish();
	}
	@OnClick(R.id.save_button)
	private void onclick_save_button(View v) {
		Intent intent = new Intent();
		intent.setClass(getApplication(), WordListActivity.class);
		startActivity(intent);
		ClassificationListActivity.this.overridePendingTransition(R.anim.activity_open_up_in, R.anim.activity_open_up_out);
	}

	@OnClick(R.id.search_button)
	private void onclick_search_button(View v) {
		Intent intent_word = new Intent();
		intent_word.setClass(getApplication(), MoreWordsActivity.class);
		startActivity(intent_word); 
		ClassificationListActivity.this.overridePendingTransition(R.anim.activity_open_up_in, R.anim.activity_open_up_out);
	}
	/**
	 * Shows a centered one-column dialog with a single delete entry for the long-pressed row;
	 * mPosition and mCode are captured for the item listener.
	 */
	private void chooseSetting(final int mPosition, final String mCode) {
		Holder holder = new GridHolder(1);
		OnClickListener clickListener = new OnClickListener() {
			@Override
			public void onClick(DialogPlus dialog, View view) {
				view.getId();
				dialog.dismiss();
			}
		};
		OnItemClickListener itemClickListener = new OnItemClickListener() {

			@Override
			public void onItemClick(DialogPlus dialog, Object item, View view, int position) {
				OperMessageInfoDataService operMessageInfoDataService = new OperMessageInfoDataService();
				//删除消息
				operMessageInfoDataService.deleteOne(mCode, getApplicationContext());
				// List positions run one ahead of the adapter's data, so position p removes data
				// index p-1; for example, a long press on position 3 removes element 2. Position 0
				// removes nothing from the adapter and only the stored record is deleted.
				if(mPosition>0){
					sAdapter.getAllData().remove(mPosition - 1);
				}
				// Redraws the list so the removed row disappears without reloading.
				sAdapter.notifyDataSetChanged();
				dialog.dismiss();
			}
		};
		List<String> list=new ArrayList<>();
		list.add("删除");
		DialogAdapter adapter = new DialogAdapter(this, true, list);

		showCompleteDialogRole(holder, Gravity.CENTER, adapter, clickListener,
				itemClickListener);
	}
	private void showCompleteDialogRole(Holder holder, int gravity,
			BaseAdapter adapter, OnClickListener clickListener, OnItemClickListener itemClickListener) {
		// Cancelable, so pressing back or tapping outside closes the dialog without deleting
		// anything.
		DialogPlus dialog = DialogPlus.newDialog(this) .setContentHolder(holder)
				.setCancelable(true) .setGravity(gravity) .setAdapter(adapter)
				.setOnItemClickListener(itemClickListener) .create();
		dialog.show();
	}


}
