/*
 * Login flow: request parameters go to the CheckUserLoginInfoItem web service, and Gson parses the
 * JSON reply into a UserLogin. The user's info is kept in a LitePal table, and each save replaces
 * its earlier contents.
 */
package com.eldalor.activity.studentsEvaluate.serviceImpl;

import com.eldalor.activity.studentsEvaluate.common.UserInfo;
import com.eldalor.activity.studentsEvaluate.common.UserLogin;
import com.eldalor.activity.studentsEvaluate.service.CheckUserLoginInfoItemService;
import com.eldalor.activity.studentsEvaluate.util.LogUtil;
import com.eldalor.util.WebserviceHelper;
import com.google.gson.Gson;

import java.io.IOException;
import java.util.LinkedHashMap;
import java.util.List;

import org.litepal.crud.DataSupport;

/**
 * 这个是用户登录获取数据信息
 *
 */
public class CheckUserLoginInfoItemServiceImpl implements CheckUserLoginInfoItemService {

    /**
     * An IOException is printed and the empty initial value is returned, so callers get a string
     * rather than an exception.
     */
    private String getData(LinkedHashMap map) {
        String result = "";
        try {
            result = WebserviceHelper.getWebserviceResult("CheckUserLoginInfoItem", map);
            LogUtil.e(result);
        } catch (IOException e) {
            e.printStackTrace();
        }
        return result;
    }

    @Override
    public UserLogin parseResult(LinkedHashMap map) {
        // Returns null on any exception. Gson also returns null for an empty reply, so callers
        // must check for null.
        UserLogin userLogin = null;
        try {
            String result = getData(map);
            userLogin = new Gson().fromJson(result, UserLogin.class);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return userLogin;
    }

    /**
     * 把登录的用户的基本数据保存到数据中
     */
    @Override
    public void saveDataToDB(UserInfo data) {
        // Null input is ignored. Otherwise the existing rows are deleted first, so only the new
        // user remains stored.
        if (data != null) {
            deleteDataFromDB();
            data.save();
        }
    }

    /**
     * 从数据库中查找用户数据
     */
    @Override
    public List<UserInfo> getDataFromDB() {
        List<UserInfo> userInfos = DataSupport.findAll(UserInfo.class);
        return userInfos;
    }

    public void deleteDataFromDB() {
        // The id > 0 condition matches every row with a positive id, which clears the table.
        DataSupport.deleteAll(UserInfo.class, "id > ?", "0");
    }
}
