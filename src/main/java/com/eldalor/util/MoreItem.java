/*
 * Parallel icon and title arrays for the More menu: four entries in the default list and five for
 * teachers, with 请假申请 added first. Index i of each icons array goes with index i of its titles
 * array.
 */
package com.eldalor.util;

import com.eldalor.activity.R;

/**
 * 更多项目标签
 */
public class MoreItem {

	public static int[] images = {
            // 留言咨询
			R.drawable.icon_comment,
            // 关于我们
			R.drawable.icon_about,
            // 清除缓存
			R.drawable.icon_del,
            // 版本更新
			R.drawable.icons_update };

	public static String[] titles = { "留言咨询", "关于我们", "清除缓存", "版本更新" };

	public static int[] imagesTeacher = {
            // 请假申请
			R.drawable.icon_comment,
            // 留言咨询
			R.drawable.icon_comment,
			// 关于我们
			R.drawable.icon_about,
            // 清除缓存
			R.drawable.icon_del,
            // 版本更新
			R.drawable.icons_update };

	public static String[] titlesTeacher = { "请假申请", "留言咨询", "关于我们", "清除缓存", "版本更新" };

}
