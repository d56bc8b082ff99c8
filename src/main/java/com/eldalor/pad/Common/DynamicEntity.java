/*
 * Models one page of a reply: a status, a message, four paging numbers and a list of DataEntity
 * records, each made of string fields plus a ShowContent. The class only stores values through
 * getters and setters; it checks nothing and derives nothing, so the paging numbers need not agree
 * with the size of data. PictureShowAdapter reads an entry's Code to cancel it, RargetAlias as the
 * row name and ShowContent for the row text and pictures.
 */
package com.eldalor.pad.Common;

import java.util.List;

public class DynamicEntity {

    /**
     * A String rather than a number or boolean, so the reply's value is kept as the text it was.
     */
    private String status;
    private String mes;
    /**
     * These four numbers are set and read independently; nothing here keeps currentPage within
     * totalPage or pageSize in line with data.
     */
    private int pageSize;
    private int recordCount;
    private int currentPage;
    private int totalPage;
    /**
     * getData returns this same list, not a copy, so when it is handed to PictureShowAdapter,
     * removals made there after a cancel show up here too; it may be null if never set.
     */
    private List<DataEntity> data;

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public String getMes() {
        return mes;
    }

    public void setMes(String mes) {
        this.mes = mes;
    }

    public int getPageSize() {
        return pageSize;
    }

    public void setPageSize(int pageSize) {
        this.pageSize = pageSize;
    }

    public int getRecordCount() {
        return recordCount;
    }

    public void setRecordCount(int recordCount) {
        this.recordCount = recordCount;
    }

    public int getCurrentPage() {
        return currentPage;
    }

    public void setCurrentPage(int currentPage) {
        this.currentPage = currentPage;
    }

    public int getTotalPage() {
        return totalPage;
    }

    public void setTotalPage(int totalPage) {
        this.totalPage = totalPage;
    }

    public List<DataEntity> getData() {
        return data;
    }

    public void setData(List<DataEntity> data) {
        this.data = data;
    }

    /**
     * One entry of data; field names keep their capitalized and underscored form, and the getters
     * and setters follow them, as in getRargetAlias and getTag_and.
     */
    public static class DataEntity {

        /**
         * Every field is a String, including ID, CreatedDate and RowNumber, so numeric and date
         * values stay unparsed.
         */
        private String ID;
        private String Tag;
        private String Tag_and;
        private String Alias;
        private String Registration_ID;
        /**
         * The key PictureShowAdapter posts to cancel this entry; a null or empty value makes the
         * cancel tap do nothing.
         */
        private String Code;
        private String DisplayModelID;
        private String DisplayModelIDName;
        /**
         * Shown as the row name by PictureShowAdapter.
         */
        private String RargetAlias;
        private String CreatedDate;
        private String OperateTypeID;
        private String OperateTypeIDName;
        private String MessageContent;
        private String MessageContentAlias;
        private String TaskResultID;
        private String RowNumber;

        /**
         * Supplies the row text, the image list and the image properties; PictureShowAdapter reads
         * it with no null check, so every entry bound to a row needs one.
         */
        private ShowContent showContent;

        public ShowContent getShowContent() {
            return showContent;
        }

        public void setShowContent(ShowContent showContent) {
            this.showContent = showContent;
        }

        public String getID() {
            return ID;
        }

        public void setID(String ID) {
            this.ID = ID;
        }

        public String getTag() {
            return Tag;
        }

        public void setTag(String Tag) {
            this.Tag = Tag;
        }

        public String getTag_and() {
            return Tag_and;
        }

        public void setTag_and(String Tag_and) {
            this.Tag_and = Tag_and;
        }

        public String getAlias() {
            return Alias;
        }

        public void setAlias(String Alias) {
            this.Alias = Alias;
        }

        public String getRegistration_ID() {
            return Registration_ID;
        }

        public void setRegistration_ID(String Registration_ID) {
            this.Registration_ID = Registration_ID;
        }

        public String getCode() {
            return Code;
        }

        public void setCode(String Code) {
            this.Code = Code;
        }

        public String getDisplayModelID() {
            return DisplayModelID;
        }

        public void setDisplayModelID(String DisplayModelID) {
            this.DisplayModelID = DisplayModelID;
        }

        public String getDisplayModelIDName() {
            return DisplayModelIDName;
        }

        public void setDisplayModelIDName(String DisplayModelIDName) {
            this.DisplayModelIDName = DisplayModelIDName;
        }

        public String getRargetAlias() {
            return RargetAlias;
        }

        public void setRargetAlias(String RargetAlias) {
            this.RargetAlias = RargetAlias;
        }

        public String getCreatedDate() {
            return CreatedDate;
        }

        public void setCreatedDate(String CreatedDate) {
            this.CreatedDate = CreatedDate;
        }

        public String getOperateTypeID() {
            return OperateTypeID;
        }

        public void setOperateTypeID(String OperateTypeID) {
            this.OperateTypeID = OperateTypeID;
        }

        public String getOperateTypeIDName() {
            return OperateTypeIDName;
        }

        public void setOperateTypeIDName(String OperateTypeIDName) {
            this.OperateTypeIDName = OperateTypeIDName;
        }

        public String getMessageContent() {
            return MessageContent;
        }

        public void setMessageContent(String MessageContent) {
            this.MessageContent = MessageContent;
        }

        public String getMessageContentAlias() {
            return MessageContentAlias;
        }

        public void setMessageContentAlias(String MessageContentAlias) {
            this.MessageContentAlias = MessageContentAlias;
        }

        public String getTaskResultID() {
            return TaskResultID;
        }

        public void setTaskResultID(String TaskResultID) {
            this.TaskResultID = TaskResultID;
        }

        public String getRowNumber() {
            return RowNumber;
        }

        public void setRowNumber(String RowNumber) {
            this.RowNumber = RowNumber;
        }
    }
}
