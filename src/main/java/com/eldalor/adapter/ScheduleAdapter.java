/*
 * Gives DialogAdapter a virtual list whose entries are built on demand from the index, so no
 * strings are stored; index 0 gives "第1周".
 */
package com.eldalor.adapter;

import android.content.Context;

import java.util.AbstractList;

/**
 * 选择周次的表格：第 position+1 周
 */
public class ScheduleAdapter extends DialogAdapter {

	public ScheduleAdapter(Context context, boolean isGrid, final int count) {
		super(context, isGrid, new AbstractList<String>() {
			@Override
			public String get(int position) {
				return "第" + (position + 1) + "周";
			}

			@Override
			public int size() {
				return count;
			}
		});
	}
}
