/*
 * Declares the dormitory room lookups. parseData fetches and stores the room list. The other
 * methods read the stored rows so a caller can pick a building, then one of its floors, then the
 * rooms on that floor.
 */
package com.eldalor.StudentNormal.Service;

import com.eldalor.StudentNormal.Common.RoomListEntity;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;

public interface GetBuildingRoomInfoListService {
    /**
     * 解析数据
     * @param params
     * @return
     */
    boolean parseData(LinkedHashMap params);

    /**
     * 查询数据库
     * @return
     */
    List<RoomListEntity> getDataFromDB();

    /**
     * 获楼号信息
     */
    ArrayList<String> getBuildingNameFormDB();

    /**
     * Returns each floor number stored for the given building once.
     */
    ArrayList<String> getFloorNameFormDB(String buildingName);

    /**
     * Returns the rooms on one floor of one building.
     */
    ArrayList<RoomListEntity> getRoomInfo(String floorNumber, String buildingName);
}
