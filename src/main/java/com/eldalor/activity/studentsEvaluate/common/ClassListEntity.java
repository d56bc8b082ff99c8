/*
 * A plain record of six string fields that can be persisted through LitePal because it extends
 * DataSupport. The accessors only store and return values, and every field stays null until it is
 * set.
 */
package com.eldalor.activity.studentsEvaluate.common;

import org.litepal.crud.DataSupport;

/**
 * LitePal builds column names from these field names, so renaming a field changes the stored
 * column.
 */
public class ClassListEntity extends DataSupport {

    private String CourseID;
    /**
     * This is one string rather than a collection, so any per-student handling needs the caller to
     * split or parse it.
     */
    private String StudentList;
    private String BZRCode;
    private String OperType;
    private String Code;
    private String Name;

    public void setCourseID(String CourseID) {
        this.CourseID = CourseID;
    }

    public void setStudentList(String StudentList) {
        this.StudentList = StudentList;
    }

    public void setBZRCode(String BZRCode) {
        this.BZRCode = BZRCode;
    }

    public void setOperType(String OperType) {
        this.OperType = OperType;
    }

    public void setCode(String Code) {
        this.Code = Code;
    }

    public void setName(String Name) {
        this.Name = Name;
    }

    public String getCourseID() {
        return CourseID;
    }

    public String getStudentList() {
        return StudentList;
    }

    public String getBZRCode() {
        return BZRCode;
    }

    public String getOperType() {
        return OperType;
    }

    public String getCode() {
        return Code;
    }

    public String getName() {
        return Name;
    }

}
