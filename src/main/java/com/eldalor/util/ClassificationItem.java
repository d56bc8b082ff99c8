/*
 * Holds parallel arrays of drawable icons and titles for the category grid, in three sets: a
 * single-entry set, one for students and parents, and one for teachers. Each images array has the
 * same length as its titles array (1, 6 and 9 entries), so index i of one pairs with index i of
 * the other; add or reorder entries in both together.
 */
package com.eldalor.util;

import com.eldalor.activity.R;

/**
 * 分类图表标签
 */
public class ClassificationItem {

	public static int[] images = { R.drawable.icon_class_xinwen }; // 校园新闻
	public static String[] titles = { "校园新闻" };

	public static int[] images_students_parents = {
			R.drawable.icon_class_xinwen, // 校园新闻
			R.drawable.icon_class_tongzhi, // 校内通知
			R.drawable.icon_class_banjitongzhi, // 班级通知
			R.drawable.icon_class_zuiyetongzhi, // 作业通知
			R.drawable.icon_class_xiaoxi, // 留言咨询
			R.drawable.icon_class_tousujianyi
			// 成绩查询
	};

	public static int[] images_teachers = {
			R.drawable.icon_class_xinwen, // 校园新闻
			R.drawable.icon_class_tongzhi, // 校内通知
			R.drawable.icon_class_emali, // 我的邮箱
			R.drawable.icon_class_tousujianyi, // 公文流转
			R.drawable.icon_class_jiaxiao, // 家校互联
			R.drawable.icon_class_daiban, // 我的工资单
			R.drawable.icon_class_banjitongzhi, // 学生综合素质评价
			R.drawable.icon_class_zuiyetongzhi, // 学校常规检查
			R.drawable.icon_class_pic // 电子班牌
	};

	public static String[] titles_teachers = { "校园新闻", "校内通知", "我的邮箱", "公文流转",
			"家校互联", "我的工资单", "学生综合素质评价", "学校常规检查", "电子班牌" };

	public static String[] titles_students_parents = { "校园新闻", "校内通知", "班级通知",
			"作业通知", "留言咨询", "成绩查询" };

}
