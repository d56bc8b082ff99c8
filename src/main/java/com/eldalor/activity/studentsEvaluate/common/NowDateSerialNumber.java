/*
 * Pairs a date string with an integer counter and persists them through LitePal. The counter
 * starts at 0, and nothing here increments it or checks it against the date.
 */
package com.eldalor.activity.studentsEvaluate.common;

import org.litepal.crud.DataSupport;

public class NowDateSerialNumber extends DataSupport {

    private String nowDate;

    private int nowDateSerialNumber;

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
