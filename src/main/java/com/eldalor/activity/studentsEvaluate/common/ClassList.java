/*
 * Holds a list of ClassListEntity rows behind a setter and a getter, with no other logic or checks
 * on the list.
 */
package com.eldalor.activity.studentsEvaluate.common;

import java.util.List;

public class ClassList {

    private List<ClassListEntity> ClassList;

    public void setClassList(List<ClassListEntity> ClassList) {
        this.ClassList = ClassList;
    }

    public List<ClassListEntity> getClassList() {
        return ClassList;
    }


}
