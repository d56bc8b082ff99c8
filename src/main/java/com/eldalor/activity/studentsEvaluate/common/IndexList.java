/*
 * Holds a list of IndexListEntity items through one setter and one getter, and returns the stored
 * reference unchanged.
 */
package com.eldalor.activity.studentsEvaluate.common;

import java.util.List;

public class IndexList {

    private List<IndexListEntity> IndexList;

    public void setIndexList(List<IndexListEntity> IndexList) {
        this.IndexList = IndexList;
    }

    public List<IndexListEntity> getIndexList() {
        return IndexList;
    }

}
