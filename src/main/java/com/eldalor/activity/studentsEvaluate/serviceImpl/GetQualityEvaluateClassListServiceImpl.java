/*
 * Keeps a local copy of a teacher's classes and students. getData sends the user's code and type
 * to the GetQualityEavluateClassList web service, parseData turns the JSON into a ClassList with
 * Gson, and saveDataToDB replaces the stored ClassListEntity rows with the parsed ones. Reads come
 * from the LitePal table, optionally filtered by operation type.
 */
package com.eldalor.activity.studentsEvaluate.serviceImpl;

import com.eldalor.activity.studentsEvaluate.common.ClassList;
import com.eldalor.activity.studentsEvaluate.common.ClassListEntity;
import com.eldalor.activity.studentsEvaluate.common.UserInfo;
import com.eldalor.activity.studentsEvaluate.service.GetQualityEvaluateClassListService;
import com.eldalor.activity.studentsEvaluate.util.LogUtil;
import com.eldalor.util.WebserviceHelper;
import com.google.gson.Gson;

import java.io.IOException;
import java.util.LinkedHashMap;
import java.util.List;

import org.litepal.crud.DataSupport;

/**
 * 11、素质评价班级列表（教师班级和学生列表）
 * 从Webservice通过getData()获取字符串，再通过parseData()解析成类
 * 数据库操作方法：
 * saveDataToDB()-->deleteDataFromDB(),getDataFromDB()
 *
 */
public class GetQualityEvaluateClassListServiceImpl implements GetQualityEvaluateClassListService {
    
    /**
     * A null item fails in its getters; parseData catches that failure and returns null.
     */
    private String getData(UserInfo item) {
        String result = "";
        try {
            LinkedHashMap<String, String> map = new LinkedHashMap<>();
            map.put("userCode",item.getUserCode());
            map.put("userType",item.getUserType());
            result = WebserviceHelper.getWebserviceResult("GetQualityEavluateClassList", map);
            LogUtil.e("教师班级和学生列表：" + result);
        } catch (IOException e) {
            e.printStackTrace();
        }
        return result;
    }

    private ClassList parseData(UserInfo item) {
        ClassList classList = null;
        try {
            String result1 = getData(item);
            LogUtil.e(result1);
            // This method has no empty-reply check. Gson returns null for an empty reply, which
            // saveDataToDB treats as nothing to save.
            classList = new Gson().fromJson(result1, ClassList.class);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return classList;
    }

    @Override
    public void saveDataToDB(UserInfo item) {
        ClassList classList = parseData(item);
        // Deleting only after a list has been parsed keeps the previous rows when the request
        // fails.
        if (classList != null && classList.getClassList() != null) {
            deleteDataFromDB();
            List<ClassListEntity> entities = classList.getClassList();
            DataSupport.saveAll(entities);
        }
    }

    @Override
    public void deleteDataFromDB() {
        DataSupport.deleteAll(ClassListEntity.class, "id > ?", "0");
    }

    @Override
    public List<ClassListEntity> getDataFromDB() {
        List<ClassListEntity> list = DataSupport.findAll(ClassListEntity.class);
        return list;
    }

    @Override
    public List<ClassListEntity> getDataFromDB(String operType) {
        // Matches the OperType column exactly; the value is bound as a parameter rather than
        // concatenated into the query.
        List<ClassListEntity> classListEntities =  DataSupport.where("OperType = ?",operType).find(ClassListEntity.class);
        return classListEntities;
    }
}
