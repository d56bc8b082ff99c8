/*
 * Stores per-user flags as a LitePal row: rootCode and userCode as text, plus three int flags that
 * are 0 on a new instance until set.
 */
package com.eldalor.activity.studentsEvaluate.common;

import org.litepal.crud.DataSupport;

public class SystemDB extends DataSupport {

    /**
     * rootCode and userCode are plain columns with no unique constraint declared here, so one user
     * can end up with several rows.
     */
    private String rootCode;
    private String userCode;
    private int available;//是否可用
    private int isUpdateClass;//是否更新班级信息
    private int isUpdateQuality;//是否更新评价内容信息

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

    public int getAvailable() {
        return available;
    }

    public void setAvailable(int available) {
        this.available = available;
    }

    public int getIsUpdateClass() {
        return isUpdateClass;
    }

    public void setIsUpdateClass(int isUpdateClass) {
        this.isUpdateClass = isUpdateClass;
    }

    public int getIsUpdateQuality() {
        return isUpdateQuality;
    }

    public void setIsUpdateQuality(int isUpdateQuality) {
        this.isUpdateQuality = isUpdateQuality;
    }
}
