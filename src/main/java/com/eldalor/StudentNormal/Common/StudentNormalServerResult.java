/*
 * Holds one parsed server reply for the list screen: a single list of DataListEntity rows, each a
 * flat set of string fields. StudentNormalServerListDataSource gets one of these per page request
 * from the list service and returns getDataList() to its caller unchanged, so a page of rows is
 * exactly this list. Nothing here converts or checks a value: dates, IDs and status codes all stay
 * strings as received, and every getter returns null until its setter has run.
 */
package com.eldalor.StudentNormal.Common;

import java.io.Serializable;
import java.util.List;

/**
 *实体类, 用于返回的解析
 */
public class StudentNormalServerResult {

    /**
     * Rows of one page; null until setDataList runs, and the server data source hands that null on
     * to its caller as the page.
     */
    private List<DataListEntity> DataList;

    public List<DataListEntity> getDataList() {
        return DataList;
    }

    /**
     * Keeps the list reference it is given, so later changes made through that reference show up
     * in getDataList.
     */
    public void setDataList(List<DataListEntity> DataList) {
        this.DataList = DataList;
    }
    /**
     * One row of the list. It is Serializable so a row can be written with Java serialization; the
     * enclosing result class is not, so single rows can travel that way but a whole page object
     * cannot.
     */
    public static class DataListEntity  implements Serializable{
        /**
         * Every field is a String, so default serialization covers the row. There is no
         * serialVersionUID, so the JVM derives one from the class shape; adding, removing or
         * renaming a field changes it, and copies written with the old shape then fail to
         * deserialize.
         */
        private String  Code;
        /**
         * The Appealed, Audited and Submited fields each come as a set of date, ID, idea or name
         * values; each one is set and read on its own, so nothing keeps the members of a set in
         * step.
         */
        private String  AppealedDate;
        private String  AppealedID;
        private String  AppealedIdea;
        private String  AppealedName;
        private String  AuditedDate;
        private String  AuditedID;
        private String  AuditedIdea;
        private String  AuditedName  ;
        private String  ClassCode ;
        private String  ClassName  ;
        private String  Content;
        /**
         * EavluateDay keeps this spelling in the field, getter and setter; any lookup by name must
         * use the same spelling.
         */
        private String  EavluateDay  ;
        private String  FunctionCode ;
        private String  FunctionName ;
        private String  ModelID      ;
        private String  Note     ;
        private String  PhotoUrl     ;
        /**
         * StatusID is held as text, so comparing it with numeric status codes needs a parse or a
         * string comparison.
         */
        private String  StatusID     ;
        private String  SubmitedDate;
        private String  SubmitedID;
        private String  SubmitedName;

        public String getCode() {
            return Code;
        }

        public void setCode(String code) {
            Code = code;
        }

        public String getFunctionCode() {
            return FunctionCode;
        }

        public void setFunctionCode(String functionCode) {
            FunctionCode = functionCode;
        }

        public String getFunctionName() {
            return FunctionName;
        }

        public void setFunctionName(String functionName) {
            FunctionName = functionName;
        }

        public String getModelID() {
            return ModelID;
        }

        public void setModelID(String modelID) {
            ModelID = modelID;
        }

        public String getClassCode() {
            return ClassCode;
        }

        public void setClassCode(String classCode) {
            ClassCode = classCode;
        }

        public String getClassName() {
            return ClassName;
        }

        public void setClassName(String className) {
            ClassName = className;
        }

        public String getEavluateDay() {
            return EavluateDay;
        }

        public void setEavluateDay(String eavluateDay) {
            EavluateDay = eavluateDay;
        }

        public String getContent() {
            return Content;
        }

        public void setContent(String content) {
            Content = content;
        }

        public String getPhotoUrl() {
            return PhotoUrl;
        }

        public void setPhotoUrl(String photoUrl) {
            PhotoUrl = photoUrl;
        }

        public String getNote() {
            return Note;
        }

        public void setNote(String note) {
            Note = note;
        }

        public String getStatusID() {
            return StatusID;
        }

        public void setStatusID(String statusID) {
            StatusID = statusID;
        }

        public String getSubmitedID() {
            return SubmitedID;
        }

        public void setSubmitedID(String submitedID) {
            SubmitedID = submitedID;
        }

        public String getSubmitedName() {
            return SubmitedName;
        }

        public void setSubmitedName(String submitedName) {
            SubmitedName = submitedName;
        }

        public String getSubmitedDate() {
            return SubmitedDate;
        }

        public void setSubmitedDate(String submitedDate) {
            SubmitedDate = submitedDate;
        }

        public String getAppealedIdea() {
            return AppealedIdea;
        }

        public void setAppealedIdea(String appealedIdea) {
            AppealedIdea = appealedIdea;
        }

        public String getAppealedID() {
            return AppealedID;
        }

        public void setAppealedID(String appealedID) {
            AppealedID = appealedID;
        }

        public String getAppealedName() {
            return AppealedName;
        }

        public void setAppealedName(String appealedName) {
            AppealedName = appealedName;
        }

        public String getAppealedDate() {
            return AppealedDate;
        }

        public void setAppealedDate(String appealedDate) {
            AppealedDate = appealedDate;
        }

        public String getAuditedIdea() {
            return AuditedIdea;
        }

        public void setAuditedIdea(String auditedIdea) {
            AuditedIdea = auditedIdea;
        }

        public String getAuditedID() {
            return AuditedID;
        }

        public void setAuditedID(String auditedID) {
            AuditedID = auditedID;
        }

        public String getAuditedName() {
            return AuditedName;
        }

        public void setAuditedName(String auditedName) {
            AuditedName = auditedName;
        }

        public String getAuditedDate() {
            return AuditedDate;
        }

        public void setAuditedDate(String auditedDate) {
            AuditedDate = auditedDate;
        }
    }
}
