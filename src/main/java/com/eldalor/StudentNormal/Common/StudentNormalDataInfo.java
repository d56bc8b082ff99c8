/*
 * Persists one submitted evaluation entry through LitePal: the item and function codes, template,
 * class and day, chosen content and note, submit and audit fields, display names, and upload
 * flags. It is Serializable, so the whole entry can be passed on as one object. It has the same
 * fields as DormRoomDataInfo plus imgSrc, so it can carry a local image path as well as photoUrl.
 */
package com.eldalor.StudentNormal.Common;

import java.io.Serializable;

import org.litepal.crud.DataSupport;

/**
 * No serialVersionUID is declared, so the serial form follows the current fields, and adding or
 * removing one makes copies serialized earlier unreadable.
 */
public class StudentNormalDataInfo extends DataSupport implements Serializable {

    private String code;// 评价项编码（子项）
    private String functionCode;//评价编码
    private String modelID;
    private String classCode;//班级code
    private String evaluateDay;
    private String content;// 提交内容（比如选中评语）
    private String photoUrl;
    /**
     * imgSrc and photoUrl are separate strings with nothing linking them here, so setting one
     * leaves the other unchanged.
     */
    private String imgSrc;//本地路径
    private String note;// 评语文本
    /**
     * Status, submitter, auditor and date are strings, so nothing is parsed or validated when they
     * are set.
     */
    private String statusID;
    private String submitedID;
    private String submitedDate;
    private String auditedIdea;
    private String auditedID;
    /**
     * The underscore in class_name carries into its accessor names and into the LitePal column
     * name, so renaming the field changes the stored column.
     */
    private String class_name;//班级name
    private String functionName;//项类型名称
    private String contentName;//评语等
    /**
     * All three int fields start at 0 on a new object and keep that value until a setter or a
     * LitePal load changes them.
     */
    private int isUploadImage;//是否上传图片
    private int checkNum;//每次评分最大数
    private int isUpload;//是否上传数据

    public String getImgSrc() {
        return imgSrc;
    }

    public void setImgSrc(String imgSrc) {
        this.imgSrc = imgSrc;
    }

    public String getCode() {
        return code;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public String getFunctionCode() {
        return functionCode;
    }

    public void setFunctionCode(String functionCode) {
        this.functionCode = functionCode;
    }

    public String getModelID() {
        return modelID;
    }

    public void setModelID(String modelID) {
        this.modelID = modelID;
    }

    public String getClassCode() {
        return classCode;
    }

    public void setClassCode(String classCode) {
        this.classCode = classCode;
    }

    public String getEvaluateDay() {
        return evaluateDay;
    }

    public void setEvaluateDay(String evaluateDay) {
        this.evaluateDay = evaluateDay;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }


    public String getPhotoUrl() {
        return photoUrl;
    }

    public void setPhotoUrl(String photoUrl) {
        this.photoUrl = photoUrl;
    }

    public String getNote() {
        return note;
    }

    public void setNote(String note) {
        this.note = note;
    }
    public String getStatusID() {
        return statusID;
    }

    public void setStatusID(String statusID) {
        this.statusID = statusID;
    }

    public String getSubmitedID() {
        return submitedID;
    }

    public void setSubmitedID(String submitedID) {
        this.submitedID = submitedID;
    }

    public String getSubmitedDate() {
        return submitedDate;
    }

    public void setSubmitedDate(String submitedDate) {
        this.submitedDate = submitedDate;
    }

    public String getAuditedIdea() {
        return auditedIdea;
    }

    public void setAuditedIdea(String auditedIdea) {
        this.auditedIdea = auditedIdea;
    }

    public String getAuditedID() {
        return auditedID;
    }

    public void setAuditedID(String auditedID) {
        this.auditedID = auditedID;
    }

    public int getIsUpload() {
        return isUpload;
    }

    public void setIsUpload(int isUpload) {
        this.isUpload = isUpload;
    }
    public String getClass_name() {
        return class_name;
    }

    public void setClass_name(String class_name) {
        this.class_name = class_name;
    }

    public String getFunctionName() {
        return functionName;
    }

    public void setFunctionName(String functionName) {
        this.functionName = functionName;
    }

    public String getContentName() {
        return contentName;
    }

    public void setContentName(String contentName) {
        this.contentName = contentName;
    }

    public int getIsUploadImage() {
        return isUploadImage;
    }

    public void setIsUploadImage(int isUploadImage) {
        this.isUploadImage = isUploadImage;
    }
    public int getCheckNum() {
        return checkNum;
    }

    public void setCheckNum(int checkNum) {
        this.checkNum = checkNum;
    }
}
