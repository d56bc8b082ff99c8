/*
 * Plain data holder for one evaluation record on its way to the server: a getter and a setter for
 * each field and no other logic. Every field is a String that starts as null. Numbers, dates and
 * IDs must therefore already be written as text by whoever fills the object. Nothing here checks
 * that fields agree with each other, so the caller decides which ones a new record, an audit or an
 * appeal sets.
 */
package com.eldalor.activity.studentsEvaluate.common;

/**
 * One evaluation record as sent to the server: a new record (InsertQualityEavluateClassInfoItem) or
 * an audit or appeal of an existing one. Every value travels as text.
 */
public class InsertQualityEvaluate {

    private String code;
    private String studentCode;
    private String classCode;
    private String functionCode;
    private String modelId;
    /**
     * No date or serial format is enforced here; whatever text the caller sets is sent as is.
     */
    private String lessonDate;
    private String lessonSerial;
    private String studentList;
    /**
     * Row and column numbers held as text, so callers convert with String.valueOf and must parse
     * back before any arithmetic.
     */
    private String rowNum;
    private String columnNum;
    private String content;
    private String photoUrl;
    private String note;
    /**
     * Status, submitter ID and submit date describe the submission, and they are text like every
     * other field.
     */
    private String statusID;
    private String submitedID;
    private String submitDate;
    /**
     * Audit pair: the text written by the auditor and the auditor's ID, for the case where an
     * existing record is audited.
     */
    private String auditedIdea;
    private String auditedID;
    /**
     * Appeal pair in the same shape as the audit pair. The names are spelled applealed, so any
     * code that maps these fields by name must use that spelling.
     */
    private String applealedIdea;
    private String applealedID;

    public String getCode() {
        return code;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public String getStudentCode() {
        return studentCode;
    }

    public void setStudentCode(String studentCode) {
        this.studentCode = studentCode;
    }

    public String getClassCode() {
        return classCode;
    }

    public void setClassCode(String classCode) {
        this.classCode = classCode;
    }

    public String getFunctionCode() {
        return functionCode;
    }

    public void setFunctionCode(String functionCode) {
        this.functionCode = functionCode;
    }

    public String getModelId() {
        return modelId;
    }

    public void setModelId(String modelId) {
        this.modelId = modelId;
    }

    public String getLessonDate() {
        return lessonDate;
    }

    public void setLessonDate(String lessonDate) {
        this.lessonDate = lessonDate;
    }

    public String getLessonSerial() {
        return lessonSerial;
    }

    public void setLessonSerial(String lessonSerial) {
        this.lessonSerial = lessonSerial;
    }

    public String getStudentList() {
        return studentList;
    }

    public void setStudentList(String studentList) {
        this.studentList = studentList;
    }

    public String getRowNum() {
        return rowNum;
    }

    public void setRowNum(String rowNum) {
        this.rowNum = rowNum;
    }

    public String getColumnNum() {
        return columnNum;
    }

    public void setColumnNum(String columnNum) {
        this.columnNum = columnNum;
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

    public String getSubmitDate() {
        return submitDate;
    }

    public void setSubmitDate(String submitDate) {
        this.submitDate = submitDate;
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

    public String getApplealedIdea() {
        return applealedIdea;
    }

    public void setApplealedIdea(String applealedIdea) {
        this.applealedIdea = applealedIdea;
    }

    public String getApplealedID() {
        return applealedID;
    }

    public void setApplealedID(String applealedID) {
        this.applealedID = applealedID;
    }
}
