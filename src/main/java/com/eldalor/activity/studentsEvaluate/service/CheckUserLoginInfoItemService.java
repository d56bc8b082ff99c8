/*
 * Login service contract: parse a login reply built from request parameters, and store or read the
 * logged-in user's info locally.
 */
package com.eldalor.activity.studentsEvaluate.service;

import com.eldalor.activity.studentsEvaluate.common.UserInfo;
import com.eldalor.activity.studentsEvaluate.common.UserLogin;

import java.util.LinkedHashMap;
import java.util.List;

public interface CheckUserLoginInfoItemService {

    UserLogin parseResult(LinkedHashMap map);

    void saveDataToDB(UserInfo data);

    List<UserInfo> getDataFromDB();
}
