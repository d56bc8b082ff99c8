/*
 * Wraps a list of AlbumList entries together with an id and a refresh date string. Its accessors
 * store and return these fields unchanged.
 */
package com.eldalor.common;

import java.util.List;

public class AlbumListC {
	private long id;
	private List<AlbumList> AlbumList;
	private String RefreshDate;
	
	public String getRefreshDate() {
		return RefreshDate;
	}
	public void setRefreshDate(String refreshDate) {
		RefreshDate = refreshDate;
	}
	public long getId() {
		return id;
	}
	public void setId(long id) {
		this.id = id;
	}
	public List<AlbumList> getAlbumList() {
		return AlbumList;
	}
	public void setAlbumList(List<AlbumList> albumList) {
		AlbumList = albumList;
	}
	
}
