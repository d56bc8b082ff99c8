/*
 * Stores through LitePal a date string paired with an int serial number; both are set and read
 * only through their accessors, with null and 0 as their defaults.
 */
package com.eldalor.StudentNormal.Common;

import org.litepal.crud.DataSupport;

public class StudentNormalNowDateSerialNumber extends DataSupport {
    private int nowDateSerialNumber;// 操作数据提交日期的序列号
    private String nowDate;

    public int getNowDateSerialNumber() {
        return nowDateSerialNumber;
    }

    public void setNowDateSerialNumber(int nowDateSerialNumber) {
        this.nowDateSerialNumber = nowDateSerialNumber;
    }

    public String getNowDate() {
        return nowDate;
    }

    public void setNowDate(String nowDate) {
        this.nowDate = nowDate;
    }
}
