/*
 * A Serializable wrapper around a list of DataListEntity records, each a flat set of twenty-four
 * string fields. Both classes only store and return values, and their only behavior is toString.
 * The outer toString prints the list and so calls each element's toString in turn, and a list that
 * was never set prints as DataList=null.
 */
package com.eldalor.activity.studentsEvaluate.common;

import java.io.Serializable;
import java.util.List;

/**
 * No serialVersionUID is declared here or in the nested class, so the JVM derives one from each
 * class's members, and changing the fields makes older serialized copies unreadable. Serializing
 * succeeds only if the List implementation stored in DataList is itself serializable.
 */
public class QualityDataList implements Serializable {

    /**
     * The accessors store and return the same reference, so changes made through getDataList are
     * visible to every holder of this object.
     */
    private List<DataListEntity> DataList;

    @Override
    public String toString() {
        // Builds the text by concatenation: a null list becomes the word null, and a non-null list
        // is formatted by the list's own toString, which prints the elements in order.
        return "QualityDataList{" +
                "DataList=" + DataList +
                '}';
    }

    /**
     * Replaces the whole list reference. Passing null clears it, and toString then shows
     * DataList=null.
     */
    public void setDataList(List<DataListEntity> DataList) {
        this.DataList = DataList;
    }

    public List<DataListEntity> getDataList() {
        return DataList;
    }

    /**
     * As a static nested class, it carries no reference to an enclosing QualityDataList and can be
     * created and serialized on its own.
     */
    public static class DataListEntity implements Serializable {

        /**
         * Every field is a String, including counters and identifiers such as RowNum, ColumnNum
         * and StatusID, so numeric comparison or arithmetic needs parsing first; compared as
         * strings, "10" orders before "9".
         */
        private String LessonSerial;
        private String FunctionCode;
        private String RowNum;
        private String Code;
        /**
         * Dates are kept here as unparsed text, as are the audit and lesson dates, and this class
         * enforces no format on them.
         */
        private String SubmitedDate;
        private String SubmitedName;
        private String AuditedName;
        private String AuditedDate;
        private String FunctionName;
        private String ClassCode;
        private String ColumnNum;
        private String Content;
        private String Note;
        private String ClassName;
        private String AuditedIdea;
        private String StatusID;
        /**
         * This is held as plain text, and this class neither checks nor fetches it.
         */
        private String PhotoUrl;
        private String StudentName;
        private String SubmitedID;
        private String ModelID;
        private String StudentCode;
        private String LessonDate;
        /**
         * AuditedID and SubmitedRole are declared last but listed first by toString. A new field
         * has to be added to toString by hand, or it will be left out of the text.
         */
        private String AuditedID;
        private String SubmitedRole;

        public void setAuditedID(String AuditedID) {
            this.AuditedID = AuditedID;
        }

        public void setSubmitedRole(String SubmitedRole) {
            this.SubmitedRole = SubmitedRole;
        }

        public void setLessonSerial(String LessonSerial) {
            this.LessonSerial = LessonSerial;
        }

        public void setFunctionCode(String FunctionCode) {
            this.FunctionCode = FunctionCode;
        }

        public void setRowNum(String RowNum) {
            this.RowNum = RowNum;
        }

        public void setCode(String Code) {
            this.Code = Code;
        }

        public void setSubmitedDate(String SubmitedDate) {
            this.SubmitedDate = SubmitedDate;
        }

        public void setSubmitedName(String SubmitedName) {
            this.SubmitedName = SubmitedName;
        }

        public void setAuditedName(String AuditedName) {
            this.AuditedName = AuditedName;
        }

        public void setAuditedDate(String AuditedDate) {
            this.AuditedDate = AuditedDate;
        }

        public void setFunctionName(String FunctionName) {
            this.FunctionName = FunctionName;
        }

        public void setClassCode(String ClassCode) {
            this.ClassCode = ClassCode;
        }

        public void setColumnNum(String ColumnNum) {
            this.ColumnNum = ColumnNum;
        }

        public void setContent(String Content) {
            this.Content = Content;
        }

        public void setNote(String Note) {
            this.Note = Note;
        }

        public void setClassName(String ClassName) {
            this.ClassName = ClassName;
        }

        public void setAuditedIdea(String AuditedIdea) {
            this.AuditedIdea = AuditedIdea;
        }

        public void setStatusID(String StatusID) {
            this.StatusID = StatusID;
        }

        public void setPhotoUrl(String PhotoUrl) {
            this.PhotoUrl = PhotoUrl;
        }

        public void setStudentName(String StudentName) {
            this.StudentName = StudentName;
        }

        public void setSubmitedID(String SubmitedID) {
            this.SubmitedID = SubmitedID;
        }

        public void setModelID(String ModelID) {
            this.ModelID = ModelID;
        }

        public void setStudentCode(String StudentCode) {
            this.StudentCode = StudentCode;
        }

        public void setLessonDate(String LessonDate) {
            this.LessonDate = LessonDate;
        }

        public String getAuditedID() {
            return AuditedID;
        }

        public String getSubmitedRole() {
            return SubmitedRole;
        }

        public String getLessonSerial() {
            return LessonSerial;
        }

        public String getFunctionCode() {
            return FunctionCode;
        }

        public String getRowNum() {
            return RowNum;
        }

        public String getCode() {
            return Code;
        }

        public String getSubmitedDate() {
            return SubmitedDate;
        }

        public String getSubmitedName() {
            return SubmitedName;
        }

        public String getAuditedName() {
            return AuditedName;
        }

        public String getAuditedDate() {
            return AuditedDate;
        }

        public String getFunctionName() {
            return FunctionName;
        }

        public String getClassCode() {
            return ClassCode;
        }

        public String getColumnNum() {
            return ColumnNum;
        }

        public String getContent() {
            return Content;
        }

        public String getNote() {
            return Note;
        }

        public String getClassName() {
            return ClassName;
        }

        public String getAuditedIdea() {
            return AuditedIdea;
        }

        public String getStatusID() {
            return StatusID;
        }

        public String getPhotoUrl() {
            return PhotoUrl;
        }

        public String getStudentName() {
            return StudentName;
        }

        public String getSubmitedID() {
            return SubmitedID;
        }

        public String getModelID() {
            return ModelID;
        }

        public String getStudentCode() {
            return StudentCode;
        }

        public String getLessonDate() {
            return LessonDate;
        }

        @Override
        public String toString() {
            // Fields appear in setter order, starting with AuditedID and SubmitedRole, not in
            // declaration order. Each value is wrapped in single quotes and a null field prints as
            // 'null', so a missing value and the literal text null look the same.
            return "DataListEntity{" +
                    "AuditedID='" + AuditedID + '\'' +
                    ", SubmitedRole='" + SubmitedRole + '\'' +
                    ", LessonSerial='" + LessonSerial + '\'' +
                    ", FunctionCode='" + FunctionCode + '\'' +
                    ", RowNum='" + RowNum + '\'' +
                    ", Code='" + Code + '\'' +
                    ", SubmitedDate='" + SubmitedDate + '\'' +
                    ", SubmitedName='" + SubmitedName + '\'' +
                    ", AuditedName='" + AuditedName + '\'' +
                    ", AuditedDate='" + AuditedDate + '\'' +
                    ", FunctionName='" + FunctionName + '\'' +
                    ", ClassCode='" + ClassCode + '\'' +
                    ", ColumnNum='" + ColumnNum + '\'' +
                    ", Content='" + Content + '\'' +
                    ", Note='" + Note + '\'' +
                    ", ClassName='" + ClassName + '\'' +
                    ", AuditedIdea='" + AuditedIdea + '\'' +
                    ", StatusID='" + StatusID + '\'' +
                    ", PhotoUrl='" + PhotoUrl + '\'' +
                    ", StudentName='" + StudentName + '\'' +
                    ", SubmitedID='" + SubmitedID + '\'' +
                    ", ModelID='" + ModelID + '\'' +
                    ", StudentCode='" + StudentCode + '\'' +
                    ", LessonDate='" + LessonDate + '\'' +
                    '}';
        }
    }
}
