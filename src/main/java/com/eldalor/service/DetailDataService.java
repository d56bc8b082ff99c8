/*
 * Gives access to the base query and delete helpers for detail data; getObj maps every item to
 * null, so saveAll stores nothing.
 */
package com.eldalor.service;

import android.content.Context;

public class DetailDataService extends BaseService {

	public DetailDataService(Context context) {
		super(context);
	}

	@Override
	protected Object getObj(Object obj, String[] classTextCodes) {

		return null;
	}

}
