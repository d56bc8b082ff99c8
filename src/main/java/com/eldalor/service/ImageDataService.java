/*
 * Stores downloaded image entities unchanged except for their code.
 */
package com.eldalor.service;

import android.content.Context;

import com.eldalor.entity.ImageData;

public class ImageDataService extends BaseService {

	public ImageDataService(Context context) {
		super(context);

	}

	@Override
	protected Object getObj(Object obj, String[] classTextCodes) {
		ImageData imageData = null;

		if (obj != null) {
			// The caller's object itself gets the code, and classTextCodes must hold at least one
			// entry.
			imageData = (ImageData) obj;
			// 根据AlbumCode 进行过滤
			imageData.setCode(classTextCodes[0]);
		}

		return imageData;
	}
}
