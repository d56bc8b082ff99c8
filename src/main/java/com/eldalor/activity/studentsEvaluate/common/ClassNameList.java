/*
 * Wraps a list of ClassNameListEntity items. The field and its accessors are named IndexList even
 * though the list holds class-name entries.
 */
package com.eldalor.activity.studentsEvaluate.common;

import java.util.List;

public class ClassNameList {

    private List<ClassNameListEntity> IndexList;

    public void setIndexList(List<ClassNameListEntity> IndexList) {
        this.IndexList = IndexList;
    }

    public List<ClassNameListEntity> getIndexList() {
        return IndexList;
    }

}
