/*
 * Pages through locally stored DormRoomDataInfo rows submitted by the current user, newest
 * submitedDate first, twenty at a time, optionally narrowed to codes containing student_code.
 * refresh loads page 1 and loadMore loads page + 1; both go through loadSchoolInfo, which recounts
 * the rows, recomputes maxPage and only then records the page it fetched. hasMore compares those
 * two fields, so it reflects the most recent load.
 */
package com.eldalor.StudentNormal.DataSource;

import android.text.TextUtils;

import com.eldalor.StudentNormal.Common.DormRoomDataInfo;
import com.eldalor.activity.MyApp;
import com.eldalor.activity.studentsEvaluate.refresh.mvc.IDataSource;

import java.util.List;

import org.litepal.crud.DataSupport;

public class DormRootDataInfoDataSource implements IDataSource<List<DormRoomDataInfo>> {
    private List<DormRoomDataInfo> studentNormalDataInfos;
    private int page = 1;
    private int maxPage = 1;
    private int size = 20;
    private String student_code;

    public DormRootDataInfoDataSource(String student_code) {
        this.student_code = student_code;
    }
    @Override
    public List<DormRoomDataInfo> refresh() throws Exception {
        return loadSchoolInfo(1);
    }

    @Override
    public List<DormRoomDataInfo> loadMore() throws Exception {
        return loadSchoolInfo(page + 1);
    }
    /**
     * 分页查询本地数据
     */
    private List<DormRoomDataInfo> loadSchoolInfo(int page) throws Exception {
        // An empty or null student_code selects the unfiltered query; otherwise the code is
        // wrapped in % so it matches anywhere in the code column.
        int count = TextUtils.isEmpty(student_code)
                ? DataSupport.where(" submitedID =?", MyApp.userCode).count(DormRoomDataInfo.class)
                : DataSupport.where(" submitedID =? and code like ?", MyApp.userInfo.getUserCode(), "%" + student_code + "%").count(DormRoomDataInfo.class);
        // Ceiling division: 45 rows give 45 % 20 = 5, so maxPage = 2 + 1 = 3; 40 rows give exactly
        // 2; 0 rows give 0, so hasMore is false.
        int  temp = count % size;
        if (temp == 0) {
            maxPage = count / size;
        } else {
            maxPage = count / size + 1;
        }
        // Rows to skip before this page: page 3 skips 20 × 2 = 40 rows.
        int mSize = size * (page - 1);
        if (TextUtils.isEmpty(student_code)) {
            studentNormalDataInfos = DataSupport.where(" submitedID = ?", MyApp.userInfo.getUserCode()).order("submitedDate desc").limit(size).offset(mSize).find(DormRoomDataInfo.class);
        } else {
            studentNormalDataInfos = DataSupport.where(" submitedID =? and code like ?", MyApp.userInfo.getUserCode(), "%" + student_code + "%").order("submitedDate desc").limit(size).offset(mSize).find(DormRoomDataInfo.class);
        }
        this.page = page;
        return studentNormalDataInfos;
    }

    @Override
    public boolean hasMore() {
        return page < maxPage;
    }

}
