/*
 * A record of seven string fields plus two int fields, persisted through LitePal via DataSupport.
 * The string fields describe an item together with its parent and course, and resId and type are
 * extra integers that the caller sets. No method here validates or derives anything.
 */
package com.eldalor.activity.studentsEvaluate.common;

import org.litepal.crud.DataSupport;

public class IndexListEntity extends DataSupport {

    private String ParentCode;
    private String CourseID;
    private String CourseIDText;
    private String ParentName;
    private String Code;
    private String ModelID;
    private String Name;
    /**
     * This defaults to 0 until setResId is called, so a 0 here can also mean unset.
     */
    private int resId;

    public void setParentCode(String ParentCode) {
        this.ParentCode = ParentCode;
    }

    public void setCourseID(String CourseID) {
        this.CourseID = CourseID;
    }

    public void setCourseIDText(String CourseIDText) {
        this.CourseIDText = CourseIDText;
    }

    public void setParentName(String ParentName) {
        this.ParentName = ParentName;
    }

    public void setCode(String Code) {
        this.Code = Code;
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

    public String getCourseID() {
        return CourseID;
    }

    public String getCourseIDText() {
        return CourseIDText;
    }

    public String getParentName() {
        return ParentName;
    }

    public String getCode() {
        return Code;
    }

    public String getModelID() {
        return ModelID;
    }

    public String getName() {
        return Name;
    }

    public int getResId() {
        return resId;
    }

    public void setResId(int resId) {
        this.resId = resId;
    }

    /**
     * It is declared after the methods but behaves like any other field: as an int it starts at 0,
     * and LitePal stores it like the rest.
     */
    private int type;

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }


}
