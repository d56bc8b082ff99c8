/*
 * Holds seven string parameters with getters and setters and no checks. Unlike most of the records
 * alongside it, it does not extend DataSupport, so it is not persisted through LitePal.
 */
package com.eldalor.activity.studentsEvaluate.common;

/*
* 质量评价请求参数
* */
public class QualityParams {

    private String rootCode;
    private String userCode;
    private String userType;
    /**
     * startRowIndex and pageSize are strings, so numbers must be converted to text before they are
     * set, and nothing checks that the values are numeric or non-negative.
     */
    private String startRowIndex;
    private String pageSize;
    /**
     * Both status IDs start as null and stay null unless they are set.
     */
    private String auditStatusID;
    private String weekStatusID;

    public String getRootCode() {
        return rootCode;
    }

    public void setRootCode(String rootCode) {
        this.rootCode = rootCode;
    }

    public String getUserCode() {
        return userCode;
    }

    public void setUserCode(String userCode) {
        this.userCode = userCode;
    }

    public String getUserType() {
        return userType;
    }

    public void setUserType(String userType) {
        this.userType = userType;
    }

    public String getStartRowIndex() {
        return startRowIndex;
    }

    public void setStartRowIndex(String startRowIndex) {
        this.startRowIndex = startRowIndex;
    }

    public String getPageSize() {
        return pageSize;
    }

    public void setPageSize(String pageSize) {
        this.pageSize = pageSize;
    }

    public String getAuditStatusID() {
        return auditStatusID;
    }

    public void setAuditStatusID(String auditStatusID) {
        this.auditStatusID = auditStatusID;
    }

    public String getWeekStatusID() {
        return weekStatusID;
    }

    public void setWeekStatusID(String weekStatusID) {
        this.weekStatusID = weekStatusID;
    }
}
