/*
 * Pages through locally saved StudentInfoDB rows for MyApp.userCode, twenty at a time, newest date
 * first. Each load recounts the matching rows to set maxPage, then fetches one page with limit and
 * offset. hasMore therefore reflects rows added or removed since the previous load.
 */
package com.eldalor.activity.studentsEvaluate.dataSource;

import android.text.TextUtils;

import com.eldalor.activity.MyApp;
import com.eldalor.activity.studentsEvaluate.common.StudentInfoDB;
import com.eldalor.activity.studentsEvaluate.refresh.mvc.IDataSource;

import java.util.List;

import org.litepal.crud.DataSupport;

public class StudentsQualityDataSource implements IDataSource<List<StudentInfoDB>> {

    private int page = 1;
    /**
     * Starts at 1, so hasMore is false until a load computes the real count.
     */
    private int maxPage = 1;
    private int size = 20;
    private List<StudentInfoDB> studentInfoDBs;
    private String student_code;


    /**
     * A null or empty code lists every row for the user; otherwise the code is wrapped in % for a
     * substring match, so any % or _ inside it also acts as a wildcard.
     */
    public StudentsQualityDataSource(String student_code) {
        this.student_code = student_code;
    }

    @Override
    public List<StudentInfoDB> refresh() throws Exception {
        return loadSchoolInfo(1);
    }

    @Override
    public List<StudentInfoDB> loadMore() throws Exception {
        return loadSchoolInfo(page + 1);
    }

    private List<StudentInfoDB> loadSchoolInfo(int page) throws Exception {
        // Counts this user's rows, applying the same code filter as the page query.
        int count = TextUtils.isEmpty(student_code)
                ? DataSupport.where(" userCode =?",MyApp.userCode).count(StudentInfoDB.class)
                : DataSupport.where(" userCode =? and code like ?", MyApp.userCode, "%" + student_code + "%").count(StudentInfoDB.class);
        // maxPage is the ceiling of count / size. 45 rows give 2 full pages and a remainder of 5,
        // so 3. 40 rows give 2, and 0 rows give 0.
        int temp = count % size;
        if (temp == 0) {
            maxPage = count / size;
        } else {
            maxPage = count / size + 1;
        }

        // The offset skips earlier pages: page 3 starts after 40 rows.
        int mSize = size * (page-1);

        if (TextUtils.isEmpty(student_code)) {
            studentInfoDBs = DataSupport.where(" userCode =?", MyApp.userCode).order("date desc").limit(size).offset(mSize).find(StudentInfoDB.class);
        } else {
            studentInfoDBs = DataSupport.where(" userCode =? and code like ?", MyApp.userCode, "%" + student_code + "%").order("date desc").limit(size).offset(mSize).find(StudentInfoDB.class);
        }
        this.page = page;
        return studentInfoDBs;
    }

    @Override
    public boolean hasMore() {
        return page < maxPage;
    }
}
