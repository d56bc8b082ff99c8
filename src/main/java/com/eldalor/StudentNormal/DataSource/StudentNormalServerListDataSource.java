/*
 * Fetches list rows from the server one page at a time for a given audit status ID and week status
 * ID. refresh asks for page 1 and loadMore for page + 1; loadSchoolInfo fills QualityParams from
 * the logged-in user, the two status IDs and the row window, passes them to the list service's
 * parseData, and returns that result's DataList. The page counter moves only after a non-null
 * result, so a failed loadMore can be repeated for the same page.
 */
package com.eldalor.StudentNormal.DataSource;

import com.eldalor.StudentNormal.Common.StudentNormalServerResult;
import com.eldalor.StudentNormal.Service.GetStudentNormalListService;
import com.eldalor.StudentNormal.ServiceImpl.GetStudentNormalListServiceImpl;
import com.eldalor.activity.MyApp;
import com.eldalor.activity.studentsEvaluate.common.QualityParams;
import com.eldalor.activity.studentsEvaluate.refresh.mvc.IDataSource;
import com.eldalor.activity.studentsEvaluate.util.LogUtil;

import java.util.List;

public class StudentNormalServerListDataSource implements IDataSource<List<StudentNormalServerResult.DataListEntity>> {
    private int page = 1;
    /**
     * Never recomputed, so hasMore stays true until page 1000 whatever the server returns; an
     * empty page does not end loading on its own.
     */
    private int maxPage = 1000;
    private int size = 10;
    private List<StudentNormalServerResult.DataListEntity> studentInfoDBs;
    private int auditStatusID;
    private int weekStatusID;

    public StudentNormalServerListDataSource(int auditStatusID, int weekStatusID) {
        this.auditStatusID = auditStatusID;
        this.weekStatusID = weekStatusID;
        LogUtil.e("状态auditStatusID：" + auditStatusID);
        LogUtil.e("状态weekStatusID：" + weekStatusID);
    }

    @Override
    public List<StudentNormalServerResult.DataListEntity> refresh() throws Exception {
        return loadSchoolInfo(1);
    }

    @Override
    public List<StudentNormalServerResult.DataListEntity> loadMore() throws Exception {
        return loadSchoolInfo(page + 1);
    }

    /**
     * 从服务器分页加载列表数据
     */
    private List<StudentNormalServerResult.DataListEntity> loadSchoolInfo(int page) throws Exception {
        // A new service object is made for each page request, so no state carries over between
        // calls.
        GetStudentNormalListService getStudentNormalListService = new GetStudentNormalListServiceImpl();
        QualityParams qualityParams = new QualityParams();
        qualityParams.setRootCode(MyApp.userInfo.getRootCode());
        qualityParams.setUserCode(MyApp.userInfo.getUserCode());
        // Status IDs and paging values are sent as decimal strings, built by concatenation with an
        // empty string.
        qualityParams.setWeekStatusID("" + weekStatusID);
        qualityParams.setAuditStatusID("" + auditStatusID);
        // Row index is 1-based: with size 10, page 1 asks for rows 1 to 10 and page 3 starts at
        // row 21.
        qualityParams.setStartRowIndex("" + ((page - 1) * size + 1));
        qualityParams.setPageSize("" + size);
        qualityParams.setUserType(MyApp.userInfo.getUserType());
        StudentNormalServerResult qualityDataList = getStudentNormalListService.parseData(qualityParams);
        // A null result goes to the caller as null, and studentInfoDBs keeps the rows of the
        // previous page.
        if (qualityDataList != null) {
            studentInfoDBs = qualityDataList.getDataList();
        } else {
            return null;
        }
        // The page advances only when parseData returns a result without throwing.
        this.page = page;
        return studentInfoDBs;
    }

    @Override
    public boolean hasMore() {
        return page < maxPage;
    }
}
