/*
 * Persists one record per row through LitePal, which maps each non-static field to a column of the
 * table for this class. Besides storage, the class holds only accessor pairs and a toString.
 * StudentsQualityDataSource reads these rows filtered on userCode and on a substring of the code
 * column, sorted by date descending, in pages of 20.
 */
package com.eldalor.activity.studentsEvaluate.common;

import java.io.Serializable;

import org.litepal.crud.DataSupport;

/**
 * Extending DataSupport gives instances LitePal's save, update and delete calls, and the static
 * DataSupport queries return objects of this class. Serializable lets a row object be written with
 * Java serialization, so every field must stay of a serializable type; all of them are String or
 * int.
 */
public class StudentInfoDB extends DataSupport implements Serializable{

    private String BZRTelephone;
    private String SexText;
    private String ClassCode;
    private String Telephone;
    private String class_name;
    private String PhotoUrl;
    /**
     * Code is the column matched with a like pattern when StudentsQualityDataSource is given a
     * student code. The query writes it as lowercase code, which still matches because SQLite
     * column names are not case-sensitive.
     */
    private String Code;
    private String Name;
    private String appCode;
    private String imageUrl;
    /**
     * qualityList and studentsList are single String columns, so any list content must be encoded
     * into one string before set and decoded after get; nothing here checks the format.
     */
    private String qualityList;
    private String studentsList;
    /**
     * userCode scopes rows to a user: every query in StudentsQualityDataSource compares it with
     * MyApp.userCode, so a row whose userCode differs is never listed there.
     */
    private String userCode;
    /**
     * date is stored as text, and StudentsQualityDataSource sorts on it descending, so order is by
     * character rather than by time; for example 9 sorts above 10 unless all values share one
     * fixed-width layout.
     */
    private String date;
    /**
     * isUpload and isUploadImage are ints that start at 0 on a new instance. LitePal's update()
     * skips fields holding their Java default, so putting one back to 0 is written only through
     * setToDefault.
     */
    private int isUpload;
    private int isUploadImage;
    /**
     * column_num and row_num are strings, so a SQL sort on them compares text and puts 10 before
     * 9.
     */
    private String column_num;
    private String row_num;
    private String userName;
    /**
     * statusID and classNum default to 0 when never set, which a reader cannot tell apart from a
     * stored 0.
     */
    private int statusID;
    private String desc;
    private String comments;
    private String modelId;
    private String modelName;
    private String functionCode;
    private String remarks;
    private String classDate;
    private int classNum;
    /**
     * backfeed1 to backfeed5 are five separate String columns with matching accessor pairs; a
     * sixth would need a field, a getter, a setter and a line in toString.
     */
    private String backfeed1;
    private String backfeed2;
    private String backfeed3;
    private String backfeed4;
    private String backfeed5;

    public String getRemarks() {
        return remarks;
    }

    public void setRemarks(String remarks) {
        this.remarks = remarks;
    }

    public String getModelName() {
        return modelName;
    }

    public void setModelName(String modelName) {
        this.modelName = modelName;
    }

    public void setBZRTelephone(String BZRTelephone){
        this.BZRTelephone = BZRTelephone;
    }
    public void setSexText(String SexText){
        this.SexText = SexText;
    }
    public void setClassCode(String ClassCode){
        this.ClassCode = ClassCode;
    }
    public void setTelephone(String Telephone){
        this.Telephone = Telephone;
    }

    public String getClass_name() {
        return class_name;
    }

    public void setClass_name(String class_name) {
        this.class_name = class_name;
    }

    public void setPhotoUrl(String PhotoUrl){
        this.PhotoUrl = PhotoUrl;
    }
    public void setCode(String Code){
        this.Code = Code;
    }
    public void setName(String Name){
        this.Name = Name;
    }

    public String getBZRTelephone() {
        return BZRTelephone;
    }

    public String getSexText() {
        return SexText;
    }

    public String getClassCode() {
        return ClassCode;
    }

    public String getTelephone() {
        return Telephone;
    }

    public String getPhotoUrl() {
        return PhotoUrl;
    }

    public String getCode() {
        return Code;
    }

    public String getName() {
        return Name;
    }

    public String getAppCode() {
        return appCode;
    }

    public void setAppCode(String appCode) {
        this.appCode = appCode;
    }

    public String getImageUrl() {
        return imageUrl;
    }

    public void setImageUrl(String imageUrl) {
        this.imageUrl = imageUrl;
    }

    public String getQualityList() {
        return qualityList;
    }

    public String getUserCode() {
        return userCode;
    }

    public void setUserCode(String userCode) {
        this.userCode = userCode;
    }

    public void setQualityList(String qualityList) {
        this.qualityList = qualityList;
    }

    public String getDate() {
        return date;
    }

    public void setDate(String date) {
        this.date = date;
    }

    public int getIsUpload() {
        return isUpload;
    }

    public void setIsUpload(int isUpload) {
        this.isUpload = isUpload;
    }

    public String getColumn_num() {
        return column_num;
    }

    public void setColumn_num(String column_num) {
        this.column_num = column_num;
    }

    public String getRow_num() {
        return row_num;
    }

    public void setRow_num(String row_num) {
        this.row_num = row_num;
    }

    public String getUserName() {
        return userName;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }

    public int getStatusID() {
        return statusID;
    }

    public void setStatusID(int statusID) {
        this.statusID = statusID;
    }

    public String getModelId() {
        return modelId;
    }

    public void setModelId(String modelId) {
        this.modelId = modelId;
    }

    public String getStudentsList() {
        return studentsList;
    }

    public String getDesc() {
        return desc;
    }

    public void setDesc(String desc) {
        this.desc = desc;
    }

    public void setStudentsList(String studentsList) {
        this.studentsList = studentsList;
    }

    public String getFunctionCode() {
        return functionCode;
    }

    public void setFunctionCode(String functionCode) {
        this.functionCode = functionCode;
    }

    public String getBackfeed1() {
        return backfeed1;
    }

    public void setBackfeed1(String backfeed1) {
        this.backfeed1 = backfeed1;
    }

    public String getBackfeed2() {
        return backfeed2;
    }

    public void setBackfeed2(String backfeed2) {
        this.backfeed2 = backfeed2;
    }

    public String getBackfeed3() {
        return backfeed3;
    }

    public void setBackfeed3(String backfeed3) {
        this.backfeed3 = backfeed3;
    }

    public String getBackfeed4() {
        return backfeed4;
    }

    public String getClassDate() {
        return classDate;
    }

    public void setClassDate(String classDate) {
        this.classDate = classDate;
    }

    public int getClassNum() {
        return classNum;
    }

    public void setClassNum(int classNum) {
        this.classNum = classNum;
    }

    public void setBackfeed4(String backfeed4) {
        this.backfeed4 = backfeed4;
    }

    public String getBackfeed5() {
        return backfeed5;
    }

    public void setBackfeed5(String backfeed5) {
        this.backfeed5 = backfeed5;
    }

    public String getComments() {
        return comments;
    }

    public void setComments(String comments) {
        this.comments = comments;
    }

    public int getIsUploadImage() {
        return isUploadImage;
    }

    public void setIsUploadImage(int isUploadImage) {
        this.isUploadImage = isUploadImage;
    }

    /**
     * Lists all 33 fields in declaration order. String values appear between single quotes, so a
     * null one prints as 'null', while int fields print bare. A field added later appears only if
     * a line is added here.
     */
    @Override
    public String toString() {
        return "StudentInfoDB{" +
                "BZRTelephone='" + BZRTelephone + '\'' +
                ", SexText='" + SexText + '\'' +
                ", ClassCode='" + ClassCode + '\'' +
                ", Telephone='" + Telephone + '\'' +
                ", class_name='" + class_name + '\'' +
                ", PhotoUrl='" + PhotoUrl + '\'' +
                ", Code='" + Code + '\'' +
                ", Name='" + Name + '\'' +
                ", appCode='" + appCode + '\'' +
                ", imageUrl='" + imageUrl + '\'' +
                ", qualityList='" + qualityList + '\'' +
                ", studentsList='" + studentsList + '\'' +
                ", userCode='" + userCode + '\'' +
                ", date='" + date + '\'' +
                ", isUpload=" + isUpload +
                ", isUploadImage=" + isUploadImage +
                ", column_num='" + column_num + '\'' +
                ", row_num='" + row_num + '\'' +
                ", userName='" + userName + '\'' +
                ", statusID=" + statusID +
                ", desc='" + desc + '\'' +
                ", comments='" + comments + '\'' +
                ", modelId='" + modelId + '\'' +
                ", modelName='" + modelName + '\'' +
                ", functionCode='" + functionCode + '\'' +
                ", remarks='" + remarks + '\'' +
                ", classDate='" + classDate + '\'' +
                ", classNum=" + classNum +
                ", backfeed1='" + backfeed1 + '\'' +
                ", backfeed2='" + backfeed2 + '\'' +
                ", backfeed3='" + backfeed3 + '\'' +
                ", backfeed4='" + backfeed4 + '\'' +
                ", backfeed5='" + backfeed5 + '\'' +
                '}';
    }
}
