/*
 * Wraps a list of AlbumList entries with an id; the list is stored and returned by reference and
 * stays null until set.
 */
package com.eldalor.entity;

import java.util.List;

public class AlbumListC {

	private long id;

	private List<AlbumList> AlbumList;

	public List<AlbumList> getAlbumList() {
		return AlbumList;
	}

	public void setAlbumList(List<AlbumList> albumList) {
		AlbumList = albumList;
	}

	public long getId() {
		return id;
	}

	public void setId(long id) {
		this.id = id;
	}

}
