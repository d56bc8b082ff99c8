/*
 * Stores one Index3 evaluation entry through LitePal, with the same ten string fields as
 * GetClassEvaluateIndex2ListEntity but without OutRuleFlag or resId. It adds an int isSelected, so
 * a selection state is saved together with the entry. The field names match the keys in the sample
 * shown in GetClassEvaluateIndex3ListResult.
 */
package com.eldalor.StudentNormal.Common;

import org.litepal.crud.DataSupport;

public class GetClassEvaluateIndex3ListEntity extends DataSupport{

    private String Code;
    private String ParentCode;
    private String Name;
    private String ParentName;
    private String ModelID;
    /**
     * The ID fields are strings; the sample includes "-1" and "14", so negative and multi-digit
     * values arrive as text and need parsing before any numeric use.
     */
    private String IndexGradeID;
    private String IndexTypeID;
    private String IndexScoreID;
    private String IndexOrderID;
    private String HandledDate;
    /**
     * Starts at 0 because the sample record has no such key, and changes only through
     * setIsSelected or a load from the table.
     */
    private int isSelected;

    public int getIsSelected() {
        return isSelected;
    }

    public void setIsSelected(int isSelected) {
        this.isSelected = isSelected;
    }

    public void setCode(String Code) {
        this.Code = Code;
    }

    public void setParentCode(String ParentCode) {
        this.ParentCode = ParentCode;
    }

    public void setName(String Name) {
        this.Name = Name;
    }

    public void setParentName(String ParentName) {
        this.ParentName = ParentName;
    }

    public void setModelID(String ModelID) {
        this.ModelID = ModelID;
    }

    public void setIndexGradeID(String IndexGradeID) {
        this.IndexGradeID = IndexGradeID;
    }

    public void setIndexTypeID(String IndexTypeID) {
        this.IndexTypeID = IndexTypeID;
    }

    public void setIndexScoreID(String IndexScoreID) {
        this.IndexScoreID = IndexScoreID;
    }

    public void setIndexOrderID(String IndexOrderID) {
        this.IndexOrderID = IndexOrderID;
    }

    public void setHandledDate(String HandledDate) {
        this.HandledDate = HandledDate;
    }

    public String getCode() {
        return Code;
    }

    public String getParentCode() {
        return ParentCode;
    }

    public String getName() {
        return Name;
    }

    public String getParentName() {
        return ParentName;
    }

    public String getModelID() {
        return ModelID;
    }

    public String getIndexGradeID() {
        return IndexGradeID;
    }

    public String getIndexTypeID() {
        return IndexTypeID;
    }

    public String getIndexScoreID() {
        return IndexScoreID;
    }

    public String getIndexOrderID() {
        return IndexOrderID;
    }

    public String getHandledDate() {
        return HandledDate;
    }
}
