/*
 * Has the same shape as IndexList but holds IndexListEntity3 items, under the same IndexList field
 * and accessor names.
 */
package com.eldalor.activity.studentsEvaluate.common;

import java.util.List;

public class IndexList3 {

    private List<IndexListEntity3> IndexList;

    public void setIndexList(List<IndexListEntity3> IndexList) {
        this.IndexList = IndexList;
    }

    public List<IndexListEntity3> getIndexList() {
        return IndexList;
    }

}
