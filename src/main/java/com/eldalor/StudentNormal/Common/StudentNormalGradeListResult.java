/*
 * Wraps a response's GradeList array as StudentNormalGradeListEntity objects; the list is null
 * until setGradeList runs.
 */
package com.eldalor.StudentNormal.Common;

import java.util.List;

public class StudentNormalGradeListResult {
    /**
     * GradeList : [{"Code":"E5023C04-6262-47B3-80BC-D2429C0EA77C","Name":"日常表现年级1","ClassList":""}]
     */

    private List<StudentNormalGradeListEntity> GradeList;

    public void setGradeList(List<StudentNormalGradeListEntity> GradeList) {
        this.GradeList = GradeList;
    }

    public List<StudentNormalGradeListEntity> getGradeList() {
        return GradeList;
    }
}
