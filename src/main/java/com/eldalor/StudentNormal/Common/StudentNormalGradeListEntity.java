/*
 * Holds one grade from a grade list, with its code, name and class list, as a LitePal row that can
 * also be serialized.
 */
package com.eldalor.StudentNormal.Common;

import java.io.Serializable;

import org.litepal.crud.DataSupport;

public class StudentNormalGradeListEntity extends DataSupport implements Serializable{

    /**
     * Code : E5023C04-6262-47B3-80BC-D2429C0EA77C
     * Name : 日常表现年级1
     * ClassList :
     */

    private String Code;
    private String Name;
    /**
     * ClassList is a single String, not a list, and the sample shows it empty.
     */
    private String ClassList;

    public void setCode(String Code) {
        this.Code = Code;
    }

    public void setName(String Name) {
        this.Name = Name;
    }

    public void setClassList(String ClassList) {
        this.ClassList = ClassList;
    }

    public String getCode() {
        return Code;
    }

    public String getName() {
        return Name;
    }

    public String getClassList() {
        return ClassList;
    }
}
