/*
 * Holds the IndexListEntity string fields plus grade, order and handled-date strings, a selection
 * flag and a score. It is persisted through LitePal and also marked Serializable, and its
 * accessors only store and return values.
 */
package com.eldalor.activity.studentsEvaluate.common;

import java.io.Serializable;

import org.litepal.crud.DataSupport;

/**
 * No serialVersionUID is declared, so Java computes one from the class shape; adding or removing
 * fields changes it and stops earlier serialized instances from being read back.
 */
public class IndexListEntity3 extends DataSupport implements Serializable {

    private String ParentCode;
    private String CourseID;
    private String CourseIDText;
    private String ParentName;
    private String Code;
    private String ModelID;
    private String Name;
    private String IndexGradeID;
    private String IndexOrderID;
    /**
     * This is kept as a string with no parsing, so any date ordering or arithmetic has to be done
     * by the caller.
     */
    private String HandledDate;
    /**
     * It is an int, not a boolean, so callers decide which values count as selected; it starts at
     * 0.
     */
    private int isSelected;
    /**
     * This starts at 0.0f, and a float keeps about seven significant digits, so a score such as
     * 0.1 is stored approximately.
     */
    private float score;

    public void setIndexGradeID(String IndexGradeID) {
        this.IndexGradeID = IndexGradeID;
    }

    public void setParentCode(String ParentCode) {
        this.ParentCode = ParentCode;
    }

    public void setCourseID(String CourseID) {
        this.CourseID = CourseID;
    }

    public void setCourseIDText(String CourseIDText) {
        this.CourseIDText = CourseIDText;
    }

    public void setHandledDate(String HandledDate) {
        this.HandledDate = HandledDate;
    }

    public void setIndexOrderID(String IndexOrderID) {
        this.IndexOrderID = IndexOrderID;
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

    public String getIndexGradeID() {
        return IndexGradeID;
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

    public String getHandledDate() {
        return HandledDate;
    }

    public String getIndexOrderID() {
        return IndexOrderID;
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

    public int getIsSelected() {
        return isSelected;
    }

    public void setIsSelected(int isSelected) {
        this.isSelected = isSelected;
    }

    public float getScore() {
        return score;
    }

    public void setScore(float score) {
        this.score = score;
    }
}
