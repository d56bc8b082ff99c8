/*
 * A record of four strings persisted through LitePal via DataSupport. Setters store values as
 * given and getters return them, and each value is null until set.
 */
package com.eldalor.activity.studentsEvaluate.common;

import org.litepal.crud.DataSupport;

public class ClassNameListEntity extends DataSupport {

    /**
     * This is kept separately from BZRCode, and nothing here keeps the name and the code
     * consistent with each other.
     */
    private String BZRName;
    private String BZRCode;
    private String Code;
    private String Name;

    public void setBZRName(String BZRName) {
        this.BZRName = BZRName;
    }

    public void setBZRCode(String BZRCode) {
        this.BZRCode = BZRCode;
    }

    public void setCode(String Code) {
        this.Code = Code;
    }

    public void setName(String Name) {
        this.Name = Name;
    }

    public String getBZRName() {
        return BZRName;
    }

    public String getBZRCode() {
        return BZRCode;
    }

    public String getCode() {
        return Code;
    }

    public String getName() {
        return Name;
    }

}
