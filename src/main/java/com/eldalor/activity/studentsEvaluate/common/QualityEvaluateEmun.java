/*
 * Despite the comment, this is an ordinary class and not a Java enum: a LitePal-persisted record
 * of seven strings whose accessors only store and return values.
 */
package com.eldalor.activity.studentsEvaluate.common;

import org.litepal.crud.DataSupport;

/*
* 评价等级枚举
* */
public class QualityEvaluateEmun extends DataSupport {

    private String ParentCode;
    private String ParentName;
    private String ModelID;
    private String Name;
    /**
     * deviceId, code and modeName use lowercase names, unlike the first four fields. LitePal
     * builds column names from field names, so renaming any of them changes the stored column.
     */
    private String deviceId;
    /**
     * This is separate from ModelID and Name, and no method keeps it consistent with them.
     */
    private String code;
    private String modeName;

    public void setParentCode(String ParentCode) {
        this.ParentCode = ParentCode;
    }

    public void setParentName(String ParentName) {
        this.ParentName = ParentName;
    }

    public void setModelID(String ModelID) {
        this.ModelID = ModelID;
    }

    public void setName(String Name) {
        this.Name = Name;
    }

    public String getParentCode() {
        return ParentCode;
    }

    public String getParentName() {
        return ParentName;
    }

    public String getModelID() {
        return ModelID;
    }

    public String getName() {
        return Name;
    }

    public String getDeviceId() {
        return deviceId;
    }

    public void setDeviceId(String deviceId) {
        this.deviceId = deviceId;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public String getModeName() {
        return modeName;
    }

    public void setModeName(String modeName) {
        this.modeName = modeName;
    }

    public String getCode() {
        return code;
    }
}
