/*
 * Pages through locally stored StudentNormalDataInfo rows submitted by the current user, newest
 * submitedDate first, in pages of twenty, optionally limited to codes containing student_code.
 * refresh asks for page 1 and loadMore for page + 1; each call counts the matching rows, sets
 * maxPage, fetches one window of rows and only then stores the new page number, which hasMore
 * compares with maxPage.
 */
package com.eldalor.StudentNormal.DataSource;

import android.text.TextUtils;

import com.eldalor.StudentNormal.Common.StudentNormalDataInfo;
import com.eldalor.activity.MyApp;
import com.eldalor.activity.studentsEvaluate.refresh.mvc.IDataSource;

import java.util.List;

import org.litepal.crud.DataSupport;

public class StudentNormalDataInfoDataSource implements IDataSource<List<StudentNormalDataInfo>> {
    private List<StudentNormalDataInfo> studentNormalDataInfos;
    private int page = 1;
    private int maxPage = 1;
    private int size = 20;
    private String student_code;

    public StudentNormalDataInfoDataSource(String student_code) {
        this.student_code = student_code;
    }
    @Override
    public List<StudentNormalDataInfo> refresh() throws Exception {
        return loadSchoolInfo(1);
    }

    @Override
    public List<StudentNormalDataInfo> loadMore() throws Exception {
        return loadSchoolInfo(page + 1);
    }
    /**
     * 分页查询本地数据
     */
    private List<StudentNormalDataInfo> loadSchoolInfo(int page) throws Exception {
        // A null or empty student_code counts every row of the user; any other value is matched as
        // a substring of code through LIKE with % on both sides.
        int count = TextUtils.isEmpty(student_code)
                ? DataSupport.where(" submitedID =?", MyApp.userCode).count(StudentNormalDataInfo.class)
                : DataSupport.where(" submitedID =? and code like ?", MyApp.userInfo.getUserCode(), "%" + student_code + "%").count(StudentNormalDataInfo.class);
        // Rounds the page count up: 21 rows give remainder 1, so maxPage = 1 + 1 = 2; 20 rows give
        // 1; with no rows maxPage is 0.
        int  temp = count % size;
        if (temp == 0) {
            maxPage = count / size;
        } else {
            maxPage = count / size + 1;
        }
        // Offset of the page's first row: page 1 starts at 0 and page 2 at 20.
        int mSize = size * (page - 1);
        if (TextUtils.isEmpty(student_code)) {
            studentNormalDataInfos = DataSupport.where(" submitedID = ?", MyApp.userInfo.getUserCode()).order("submitedDate desc").limit(size).offset(mSize).find(StudentNormalDataInfo.class);
        } else {
            studentNormalDataInfos = DataSupport.where(" submitedID =? and code like ?", MyApp.userInfo.getUserCode(), "%" + student_code + "%").order("submitedDate desc").limit(size).offset(mSize).find(StudentNormalDataInfo.class);
        }
        // Stored after the query so a query that throws leaves the previous page in place for the
        // next loadMore.
        this.page = page;
        return studentNormalDataInfos;
    }

    @Override
    public boolean hasMore() {
        return page < maxPage;
    }

}
