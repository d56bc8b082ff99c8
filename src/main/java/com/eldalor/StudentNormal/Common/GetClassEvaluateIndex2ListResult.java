/*
 * Wraps a response's IndexList array as a list of GetClassEvaluateIndex2ListEntity; the list is
 * null if it was never set.
 */
package com.eldalor.StudentNormal.Common;

import java.util.List;

public class GetClassEvaluateIndex2ListResult {
    private List<GetClassEvaluateIndex2ListEntity> IndexList;

    public void setIndexList(List<GetClassEvaluateIndex2ListEntity> IndexList) {
        this.IndexList = IndexList;
    }

    public List<GetClassEvaluateIndex2ListEntity> getIndexList() {
        return IndexList;
    }
}
