/*
 * Class-name list contract: fetch raw text by code, parse it into a list, refresh the local copy
 * from it, clear that copy or read it back.
 */
package com.eldalor.activity.studentsEvaluate.service;

import com.eldalor.activity.studentsEvaluate.common.ClassNameList;
import com.eldalor.activity.studentsEvaluate.common.ClassNameListEntity;

import java.util.List;

public interface GetClassNameListService {

    String getData(String code);

    ClassNameList parseData(String rootCode);

    void saveDataToDB(String rootCode);

    void deleteDataFromDB();

    List<ClassNameListEntity> getDataFromDB();
}
