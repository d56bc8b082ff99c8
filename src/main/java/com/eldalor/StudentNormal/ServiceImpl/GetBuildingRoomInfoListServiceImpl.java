/*
 * Fetches the building room list from the GetBuildingRoomInfoList web service, parses the JSON
 * with Gson and replaces the local RoomListEntity table with it through LitePal. The read methods
 * query only that table: first the distinct building names, then the distinct floors of one
 * building, then the name and code of each room on one floor. Rows must have been stored by an
 * earlier parseData call before any lookup can return anything. Each lookup walks its Cursor from
 * the first row, closes it, and returns an empty list when no row matches.
 */
package com.eldalor.StudentNormal.ServiceImpl;

import android.database.Cursor;
import android.text.TextUtils;

import com.eldalor.StudentNormal.Common.RoomList;
import com.eldalor.StudentNormal.Common.RoomListEntity;
import com.eldalor.StudentNormal.Service.GetBuildingRoomInfoListService;
import com.eldalor.log.L;
import com.eldalor.util.WebserviceHelper;
import com.google.gson.Gson;

import java.io.IOException;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;

import org.litepal.crud.DataSupport;

/**
 * 楼栋宿舍信息
 */
public class GetBuildingRoomInfoListServiceImpl implements GetBuildingRoomInfoListService {

    /**
     * An IOException is printed and becomes an empty string, so callers see a network failure as
     * empty text rather than as an exception.
     */
    private String getData(LinkedHashMap params){
        String result="";
        try{
            result= WebserviceHelper.getWebserviceResult("GetBuildingRoomInfoList",params);
        }catch (IOException e){
            e.printStackTrace();
        }
        return result;
    }

    @Override
    public boolean parseData(LinkedHashMap params) {
        RoomList roomList;
        String data=getData(params);
        L.e(data);
        // TextUtils.isEmpty is true for both null and "", so a failed request skips parsing and
        // returns false.
        if(!TextUtils.isEmpty(data)){
            // Only IOException is caught in getData, so if the reply is not valid JSON for
            // RoomList, the exception Gson throws reaches the caller of parseData.
            roomList=new Gson().fromJson(data,RoomList.class);
            // Gson returns null for input that holds only whitespace, and that case also ends in
            // false.
            if(roomList!=null){
                return saveDataToDB(roomList);
            }
        }
        return false;
    }

    /**
     * Replaces the rooms stored. A null or empty list stores nothing and returns false.
     */
    private boolean saveDataToDB(RoomList indexList) {
        boolean result=false;
        if(indexList!=null&&indexList.getRoomList()!=null&&indexList.getRoomList().size()>0){
            List<RoomListEntity> roomListEntities=indexList.getRoomList();
            // Deleting before saving keeps the table equal to the latest reply. Without it, rooms
            // from earlier fetches would stay and show up again in the building, floor and room
            // lookups.
            DataSupport.deleteAll(RoomListEntity.class);
            DataSupport.saveAll(roomListEntities);
            result=true;
        }
        return result;
    }

    @Override
    public List<RoomListEntity> getDataFromDB() {
        // Reads the whole table with no filter or ordering condition.
        List<RoomListEntity> roomListEntities=DataSupport.findAll(RoomListEntity.class);
        return roomListEntities;
    }

    /**
     * 获楼号信息
     */
    @Override
    public ArrayList<String> getBuildingNameFormDB() {
        // DISTINCT collapses the building name that each room row repeats. For example, rooms
        // A101, A102 and B201 in buildings A and B give just the two names A and B.
        Cursor cursor = DataSupport.findBySQL("select DISTINCT BuildingName from RoomListEntity");
        ArrayList<String> listEntities = new ArrayList<>();
        // A null cursor returns the empty list at once. A cursor with no rows fails moveToFirst,
        // returns the same empty list, and is still closed.
        if (cursor != null) {
            if (cursor.moveToFirst()) {
                do {
                    int numColumn = cursor.getColumnIndex("buildingname");
                    String name = cursor.getString(numColumn);
                    listEntities.add(name);
                } while (cursor.moveToNext());
            }
            cursor.close();
        }
        return listEntities;
    }

    @Override
    public ArrayList<String> getFloorNameFormDB(String buildingName) {
        // The building name is bound to the ? mark rather than pasted into the SQL text. Floors
        // come back once each: rooms on floors 1, 1 and 2 of one building give 1 and 2.
        Cursor cursor = DataSupport.findBySQL("select DISTINCT FloorNumber from RoomListEntity where BuildingName = ?",
                buildingName);
        ArrayList<String> listEntities = new ArrayList<>();
        if (cursor != null) {
            if (cursor.moveToFirst()) {
                do {
                    int numColumn = cursor.getColumnIndex("floornumber");
                    String name = cursor.getString(numColumn);
                    listEntities.add(name);
                } while (cursor.moveToNext());
            }
            cursor.close();
        }
        return listEntities;
    }

    @Override
    public ArrayList<RoomListEntity> getRoomInfo(String floorNumber, String buildingName) {
        // The values bind to the ? marks in order, floor number first and then building name,
        // which matches the order of this method's parameters.
        Cursor cursor = DataSupport.findBySQL("select RoomName,RoomCode from RoomListEntity where FloorNumber = ? and BuildingName = ?",
                floorNumber, buildingName);
        ArrayList<RoomListEntity> listEntities = new ArrayList<>();
        if (cursor != null) {
            if (cursor.moveToFirst()) {
                do {
                    int nameColumn = cursor.getColumnIndex("roomname");
                    String roomName = cursor.getString(nameColumn);
                    int codeColumn = cursor.getColumnIndex("roomcode");
                    String roomCode = cursor.getString(codeColumn);
                    // Each result is a fresh entity that holds only the room name and code. Its
                    // other fields keep their defaults, so callers do not get the building or
                    // floor back in these objects.
                    RoomListEntity roomListEntity = new RoomListEntity();
                    roomListEntity.setRoomCode(roomCode);
                    roomListEntity.setRoomName(roomName);
                    listEntities.add(roomListEntity);
                } while (cursor.moveToNext());
            }
            cursor.close();
        }
        return listEntities;
    }
}
