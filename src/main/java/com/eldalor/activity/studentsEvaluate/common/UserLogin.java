/*
 * Mirrors a nested message: a ret list of strings, v and api strings, and a data object whose
 * result list holds UserInfo entries. It has no logic and stores the list references it is given.
 */
package com.eldalor.activity.studentsEvaluate.common;

import java.util.List;

public class UserLogin {

    private List<String> ret;
    private DataEntity data;
    private String v;
    private String api;

    public void setRet(List<String> ret) {
        this.ret = ret;
    }

    public void setData(DataEntity data) {
        this.data = data;
    }

    public void setV(String v) {
        this.v = v;
    }

    public void setApi(String api) {
        this.api = api;
    }

    public List<String> getRet() {
        return ret;
    }

    public DataEntity getData() {
        return data;
    }

    public String getV() {
        return v;
    }

    public String getApi() {
        return api;
    }

    /**
     * Being static, it can be created without an enclosing UserLogin instance.
     */
    public static class DataEntity {

        private List<UserInfo> result;

        public void setResult(List<UserInfo> result) {
            this.result = result;
        }

        public List<UserInfo> getResult() {
            return result;
        }
    }
}
