/*
 * Wraps a response's IndexList array as a list of GetClassEvaluateIndex3ListEntity, one element
 * per object in that array.
 */
package com.eldalor.StudentNormal.Common;

import java.util.List;

public class GetClassEvaluateIndex3ListResult {
    /**
     * IndexList : [{"Code":"45372C7C-96C6-4C07-830A-2BA4E7EBFEF0","ParentCode":"D174BC0C-DD0E-4D88-ACD7-993EFC767E5F","Name":"项目1","ParentName":"名称不可用","ModelID":"41E0CC70-86EB-4124-AF42-BD9BEC6815F0","IndexGradeID":"-1","IndexTypeID":"14","IndexScoreID":"0","IndexOrderID":"3","HandledDate":"20161225 20:08:09"}]
     */
    private List<GetClassEvaluateIndex3ListEntity> IndexList;

    public void setIndexList(List<GetClassEvaluateIndex3ListEntity> IndexList) {
        this.IndexList = IndexList;
    }

    public List<GetClassEvaluateIndex3ListEntity> getIndexList() {
        return IndexList;
    }
}
