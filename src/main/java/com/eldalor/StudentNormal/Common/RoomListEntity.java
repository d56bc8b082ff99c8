/*
 * Describes one dorm room as a LitePal row that is also Serializable: its code, name, building,
 * floor and sex-type text. Name, building and floor are stored as display text like the sample
 * values, not as numbers, so a floor value includes its unit character.
 */
package com.eldalor.StudentNormal.Common;

import java.io.Serializable;

import org.litepal.crud.DataSupport;

public class RoomListEntity extends DataSupport implements Serializable {

    /**
     * RoomName : 437房
     * BuildingName : 3栋
     * FloorNumber : 4楼
     * SexTypeIDText : 女生
     */

    private String RoomCode;
    private String RoomName;
    private String BuildingName;
    private String FloorNumber;
    private String SexTypeIDText;

    public String getRoomCode() {
        return RoomCode;
    }

    public void setRoomCode(String roomCode) {
        RoomCode = roomCode;
    }

    public String getRoomName() {
        return RoomName;
    }

    public void setRoomName(String RoomName) {
        this.RoomName = RoomName;
    }

    public String getBuildingName() {
        return BuildingName;
    }

    public void setBuildingName(String BuildingName) {
        this.BuildingName = BuildingName;
    }

    public String getFloorNumber() {
        return FloorNumber;
    }

    public void setFloorNumber(String FloorNumber) {
        this.FloorNumber = FloorNumber;
    }

    public String getSexTypeIDText() {
        return SexTypeIDText;
    }

    public void setSexTypeIDText(String SexTypeIDText) {
        this.SexTypeIDText = SexTypeIDText;
    }

    @Override
    public String toString() {
        // Each string is wrapped in single quotes, so a null field prints as 'null', the same as a
        // field holding the text null.
        return "RoomListEntity{" +
                "RoomCode='" + RoomCode + '\'' +
                ", RoomName='" + RoomName + '\'' +
                ", BuildingName='" + BuildingName + '\'' +
                ", FloorNumber='" + FloorNumber + '\'' +
                ", SexTypeIDText='" + SexTypeIDText + '\'' +
                '}';
    }
}
