/*
 * Stores one evaluation index entry through LitePal. Its fields are named exactly like the keys in
 * the sample record below, so a mapper that binds by field name can fill them. Every value from
 * that record is kept as a String, including the numeric-looking ID fields and the date.
 * OutRuleFlag and resId are extra fields that the sample record does not contain.
 */
package com.eldalor.StudentNormal.Common;

import org.litepal.crud.DataSupport;

public class GetClassEvaluateIndex2ListEntity extends DataSupport{
    /**
     * Code : 2587FED6-779F-40C6-830B-16C216CB152A
     * ParentCode : CE1AEA52-364D-4A2D-87E6-7A962C73D991
     * Name : 项目2
     * ParentName : 项目1
     * ModelID : 41E0CC70-86EB-4124-AF42-BD9BEC6815F0
     * IndexGradeID : 1138
     * IndexTypeID : 0
     * IndexScoreID : 1
     * IndexOrderID : 2
     * HandledDate : 20161020 12:04:58
     */



    private String Code;
    private String ParentCode;
    private String Name;
    private String ParentName;
    private String ModelID;
    /**
     * The four ID fields hold digit strings such as "2"; compared as text "10" sorts before "2",
     * so parse them before ordering or comparing numerically.
     */
    private String IndexGradeID;
    private String IndexTypeID;
    private String IndexScoreID;
    private String IndexOrderID;
    private String HandledDate;

    /**
     * OutRuleFlag has no key in the sample, so it stays null unless the source or setOutRuleFlag
     * supplies it.
     */
    private String OutRuleFlag;
    /**
     * An int that stays 0 until setResId is called or a saved row is loaded.
     */
    private int resId;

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

    public int getResId() {
        return resId;
    }

    public void setResId(int resId) {
        this.resId = resId;
    }

    public String getOutRuleFlag() {
        return OutRuleFlag;
    }

    public void setOutRuleFlag(String outRuleFlag) {
        OutRuleFlag = outRuleFlag;
    }

    public String getHandledDate() {
        return HandledDate;
    }

    public void setHandledDate(String handledDate) {
        HandledDate = handledDate;
    }
}
