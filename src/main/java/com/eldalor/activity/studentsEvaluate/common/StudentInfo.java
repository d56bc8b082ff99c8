/*
 * A plain holder of twelve string fields with getters and setters only. It neither extends
 * DataSupport nor implements Serializable, so it is not persisted through LitePal and cannot be
 * used with Java serialization as it stands.
 */
package com.eldalor.activity.studentsEvaluate.common;

public class StudentInfo {

    private String BZRTelephone;
    private String SexText;
    private String ClassCode;
    /**
     * Telephone and BZRTelephone are stored independently, with no format checks.
     */
    private String Telephone;
    private String ClassName;
    /**
     * PhotoUrl and imageUrl are independent fields, and setting one leaves the other unchanged, so
     * readers must know which one was filled.
     */
    private String PhotoUrl;
    /**
     * Code and userCode are likewise separate, and nothing copies one into the other.
     */
    private String Code;
    private String Name;
    private String appCode;
    private String imageUrl;
    /**
     * This is a single String despite the name, so any list it carries must be encoded by the
     * writer and parsed by the reader.
     */
    private String qualityList;
    private String userCode;

    public void setBZRTelephone(String BZRTelephone) {
        this.BZRTelephone = BZRTelephone;
    }

    public void setSexText(String SexText) {
        this.SexText = SexText;
    }

    public void setClassCode(String ClassCode) {
        this.ClassCode = ClassCode;
    }

    public void setTelephone(String Telephone) {
        this.Telephone = Telephone;
    }

    public void setClassName(String ClassName) {
        this.ClassName = ClassName;
    }

    public void setPhotoUrl(String PhotoUrl) {
        this.PhotoUrl = PhotoUrl;
    }

    public void setCode(String Code) {
        this.Code = Code;
    }

    public void setName(String Name) {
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

    public String getClassName() {
        return ClassName;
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
}
