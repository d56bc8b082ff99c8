/*
 * Holds a list of RoomListEntity under the RoomList key, and its toString prints each entity
 * through that entity's own toString.
 */
package com.eldalor.StudentNormal.Common;

import java.io.Serializable;
import java.util.List;

import org.litepal.crud.DataSupport;

public class RoomList extends DataSupport implements Serializable {

    /**
     * Null until set, in which case toString prints RoomList=null.
     */
    private List<RoomListEntity> RoomList;

    public List<RoomListEntity> getRoomList() {
        return RoomList;
    }

    public void setRoomList(List<RoomListEntity> RoomList) {
        this.RoomList = RoomList;
    }

    @Override
    public String toString() {
        return "RoomList{" +
                "RoomList=" + RoomList +
                '}';
    }
}
