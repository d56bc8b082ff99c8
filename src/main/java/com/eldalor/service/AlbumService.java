/*
 * Converts downloaded album list items into Album entities so that BaseService's saveAll and save
 * can store them; the filter codes are not used here.
 */
package com.eldalor.service;

import android.content.Context;

import com.eldalor.common.AlbumList;
import com.eldalor.entity.Album;
import com.eldalor.util.Convert;

public class AlbumService extends BaseService {

	public AlbumService(Context context) {
		super(context);

	}

	@Override
	protected Object getObj(Object obj, String[] classTextCodes) {
		Album album = null;

		// A null item yields null, which saveAll skips.
		if (obj != null) {
			AlbumList item = (AlbumList) obj;
			album = new Album();
			album.setCode(item.getCode());
			album.setCoverUrl(item.getCoverUrl());
			// The handled date arrives as text and is parsed into a date, which findSome uses to
			// order rows by HandledDate.
			album.setHandledDate(Convert.convert_string_to_date(item
					.getHandledDate()));
			album.setHandledName(item.getHandledName());
			album.setTitle(item.getTitle());
			album.setDescription(item.getDescription());
			album.setIsAllowRecom(item.getIsAllowRecom());
			album.setIsAllowReply(item.getIsAllowReply());
			album.setIsAllowShare(item.getIsAllowShare());
			album.setRecomFlag(item.getRecomFlag());
			album.setContentUrl(item.getContentUrl());

		}

		return album;

	}

}
