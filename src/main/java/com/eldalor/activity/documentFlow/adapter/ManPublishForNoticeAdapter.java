/*
 * Backs a grid of the people a notice is sent to, where the last cell is a plus entry for adding
 * more. The constructor appends that entry to the caller's list, so right after construction every
 * real person sits before it. getView shows a rotating avatar and the name for each cell. Tapping
 * the last cell opens SelectAgentActivity, and tapping any other cell sends a local broadcast
 * asking for that person to be removed.
 */
package com.eldalor.activity.documentFlow.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;
import android.support.v4.content.LocalBroadcastManager;

import com.eldalor.activity.R;
import com.eldalor.activity.documentFlow.activity.SelectAgentActivity;
import com.eldalor.activity.documentFlow.common.Staff;
import com.eldalor.activity.studentsEvaluate.util.IntentUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * 发布公告中添加多个人员的适配器类
 */
public class ManPublishForNoticeAdapter extends BaseAdapter {
    /**
     * 上下文
     */
    private Context mContext;
    /**
     * 人员Bean类的List
     */
    private List<Staff> mDataList = new ArrayList<>();

    /**
     * Adding to mDataList changes the caller's own list, so building a second adapter on the same
     * list appends a second plus entry.
     */
    public ManPublishForNoticeAdapter(Context mContext, List<Staff> mDataList) {
        this.mContext = mContext;
        this.mDataList = mDataList;

        // 末尾追加“添加人员”项
        Staff staff = new Staff();
        staff.setLocalImage(R.drawable.plus_circle_outline);
        mDataList.add(staff);
    }

    @Override
    public int getCount() {
        return mDataList.size();
    }

    @Override
    public Object getItem(int position) {
        return mDataList != null && mDataList.size() == 9 ? mDataList.get(position) : (mDataList != null && position - 1 >= 0 && position <= mDataList.size()) ? mDataList.get(position - 1) : null;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @SuppressLint("ViewHolder")
    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        View view = View.inflate(mContext, R.layout.item_publish_men, null);
        ImageView imageIv = view.findViewById(R.id.item_grid_image);
        TextView nameTv = view.findViewById(R.id.item_grid_name);
        if (!isShowAddItem(position)) {

            int image;

            // Avatars repeat every nine cells: positions 0 to 26 pick icon to icon9 by position
            // modulo 9, so 10 gives icon2 and 20 gives icon3. Anything from 27 on falls back to
            // icon7.
            switch (position) {
                case 0:
                case 9:
                case 18:
                    image = R.drawable.icon;
                    break;
                case 1:
                case 10:
                case 19:
                    image = R.drawable.icon2;
                    break;
                case 2:
                case 11:
                case 20:
                    image = R.drawable.icon3;
                    break;
                case 3:
                case 12:
                case 21:
                    image = R.drawable.icon4;
                    break;
                case 4:
                case 13:
                case 22:
                    image = R.drawable.icon5;
                    break;
                case 5:
                case 14:
                case 23:
                    image = R.drawable.icon6;
                    break;
                case 6:
                case 15:
                case 24:
                    image = R.drawable.icon7;
                    break;
                case 7:
                case 16:
                case 25:
                    image = R.drawable.icon8;
                    break;
                case 8:
                case 17:
                case 26:
                    image = R.drawable.icon9;
                    break;
                default:
                    image = R.drawable.icon7;
                    break;
            }

            // The last cell holds the appended add entry, so its icon is overridden with icon10
            // whatever its position picked above.
            if (position == mDataList.size() - 1) {
                image = R.drawable.icon10;
            }

            Staff item = mDataList.get(position);
            imageIv.setImageResource(image);
            nameTv.setText(item.getName());
        }

        // The position is captured for the listener. It is compared with the list size at tap
        // time, not at bind time.
        int mPositon =position;

        imageIv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A tap on the add entry opens the selection screen with add set to false, and
                // nothing here reads a result back from it.
                if(mPositon ==(mDataList.size()-1)){
                    mContext.startActivity(IntentUtil.getLauncherIntent().setClass(mContext, SelectAgentActivity.class).putExtra("add",false));
                }else{
                    // Other cells only announce the tapped index through a local broadcast with
                    // deleteManflag. The list is left unchanged here, so removing the person and
                    // refreshing the grid fall to the receiver.
                    Intent intent =new Intent();
                    intent.setAction("com.eldalor.activity.documentFlow.BroadcastMain");
                    intent.putExtra("menPosition",mPositon);
                    intent.putExtra("deleteManflag",true);
                    LocalBroadcastManager.getInstance(mContext).sendBroadcast(intent);
                }


            }
        });
        return view;
    }

    /**
     * 是否展示添加项
     */
    private boolean isShowAddItem(int position) {
        int size = mDataList == null ? 0 : mDataList.size();
        return position == size;
    }
}
