/*
 * Feeds pages of quality evaluation records into the IDataSource refresh and loadMore protocol.
 * Each call builds a QualityParams from MyApp.userInfo and the two status IDs given at
 * construction. It then has GetQualityEvaluateAuditListServiceImpl parse the result and, on
 * success, records the page number it loaded.
 */
package com.eldalor.activity.studentsEvaluate.dataSource;

import com.eldalor.activity.MyApp;
import com.eldalor.activity.studentsEvaluate.common.QualityDataList;
import com.eldalor.activity.studentsEvaluate.common.QualityParams;
import com.eldalor.activity.studentsEvaluate.refresh.mvc.IDataSource;
import com.eldalor.activity.studentsEvaluate.serviceImpl.GetQualityEvaluateAuditListServiceImpl;

import java.util.List;

public class QualityListDataSource implements IDataSource<List<QualityDataList.DataListEntity>> {

    private int page = 1;
    /**
     * maxPage is a fixed cap that is never updated, so hasMore stays true until page reaches 1000,
     * whatever the service returns.
     */
    private int maxPage = 1000;
    private int size = 10;
    private List<QualityDataList.DataListEntity> studentInfoDBs;
    private int auditStatusID;
    private int weekStatusID;

    public QualityListDataSource(int auditStatusID, int weekStatusID) {
        this.auditStatusID = auditStatusID;
        this.weekStatusID = weekStatusID;
    }

    @Override
    public List<QualityDataList.DataListEntity> refresh() throws Exception {
        return loadSchoolInfo(1);
    }

    @Override
    public List<QualityDataList.DataListEntity> loadMore() throws Exception {
        return loadSchoolInfo(page + 1);
    }

    private List<QualityDataList.DataListEntity> loadSchoolInfo(int page) throws Exception {
        GetQualityEvaluateAuditListServiceImpl getQualityEvaluateAuditListService = new GetQualityEvaluateAuditListServiceImpl();
        QualityParams qualityParams = new QualityParams();
        // MyApp.userInfo must be non-null before loading, or these calls throw
        // NullPointerException.
        qualityParams.setRootCode(MyApp.userInfo.getRootCode());
        qualityParams.setUserCode(MyApp.userInfo.getUserCode());
        qualityParams.setWeekStatusID(weekStatusID + "");
        qualityParams.setAuditStatusID(auditStatusID + "");
        // startRowIndex is 1-based: with size 10, page 1 sends 1 and page 3 sends 21. Every value
        // is sent as a string.
        qualityParams.setStartRowIndex((( page - 1) * size + 1) + "");
        qualityParams.setPageSize(size + "");
        qualityParams.setUserType(MyApp.userInfo.getUserType());
        QualityDataList qualityDataList = getQualityEvaluateAuditListService.parseData(qualityParams);
        // A null reply gives null, and the page stays where it was.
        if (qualityDataList == null) {
            return null;
        }
        studentInfoDBs =qualityDataList.getDataList();
        this.page = page;
        return studentInfoDBs;
    }

    @Override
    public boolean hasMore() {
        return page < maxPage;
    }
}
