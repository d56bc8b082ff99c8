/*
 * Shows as its text the names of the comments whose codes are in the checked list, joined by a
 * full-width comma in data-list order. Either setter replaces its list (null becomes empty) and
 * redraws, so the two may be called in either order.
 */
package com.eldalor.view;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.widget.TextView;

import com.eldalor.StudentNormal.Common.Comment;

import java.util.ArrayList;
import java.util.List;

/**
 * 多选评语：显示评语列表中已选编码对应的名称
 */
public class MultiSpinner extends TextView {
	private List<Comment> dataList = new ArrayList<>();
	private List<String> checkedDataList = new ArrayList<>();

	public MultiSpinner(Context context) {
		super(context);
	}

	public MultiSpinner(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public void setDataList(List<Comment> dataList) {
		this.dataList = dataList == null ? new ArrayList<Comment>() : dataList;
		showChecked();
	}

	public void setCheckedDataList(List<String> checkedDataList) {
		this.checkedDataList = checkedDataList == null ? new ArrayList<String>() : checkedDataList;
		showChecked();
	}

	private void showChecked() {
		List<String> names = new ArrayList<>();
		for (Comment comment : dataList) {
			// A checked code that has no matching comment is skipped.
			if (checkedDataList.contains(comment.getCode())) {
				names.add(comment.getName());
			}
		}
		setText(TextUtils.join("，", names));
	}
}
