/*
 * Builds record codes from today's date file name, the logged-in user's code and a six-digit daily
 * serial number. The serial lives in a LitePal NowDateSerialNumber row and restarts at 1 when the
 * date changes.
 */
package com.eldalor.activity.studentsEvaluate.serviceImpl;

import com.eldalor.activity.MyApp;
import com.eldalor.activity.studentsEvaluate.common.NowDateSerialNumber;
import com.eldalor.util.DateUtil;

import java.text.DecimalFormat;

import org.litepal.crud.DataSupport;

/**
 * 生成编码的接口
 *
 */
public class CodeServiceImpl {

    /**
     * 生成编码规则：年月日文件名+用户编码+序列号(6位)
     */
    public String generateCode() {
        int nowDateSerialNumberTemp = 1;
        String nowDate = DateUtil.nowDateFileName();
        // Only the first row is read, but updateAll writes to every row, so the table acts as a
        // single counter.
        NowDateSerialNumber nowDateSerialNumber = DataSupport.findFirst(NowDateSerialNumber.class);
        if (nowDateSerialNumber != null) {
            // Same day: the serial increments, so a stored 7 becomes 8 and is formatted as 000008.
            if (nowDate.equals(nowDateSerialNumber.getNowDate())) {
                nowDateSerialNumberTemp = nowDateSerialNumber.getNowDateSerialNumber() + 1;
                NowDateSerialNumber number = new NowDateSerialNumber();
                number.setNowDateSerialNumber(nowDateSerialNumberTemp);
                number.updateAll();
            } else {
                // New day: the serial restarts at 1 and the stored date is replaced with today's.
                NowDateSerialNumber number = new NowDateSerialNumber();
                number.setNowDateSerialNumber(nowDateSerialNumberTemp);
                number.setNowDate(nowDate);
                number.updateAll();
            }
        } else {
            NowDateSerialNumber mNowDateSerialNumber = new NowDateSerialNumber();
            mNowDateSerialNumber.setNowDateSerialNumber(nowDateSerialNumberTemp);
            mNowDateSerialNumber.setNowDate(nowDate);
            mNowDateSerialNumber.save();
        }
        DecimalFormat df = new DecimalFormat("000000");
        String code = df.format(nowDateSerialNumberTemp);
        // MyApp.userInfo must be set before this call, or the user code cannot be read.
        return nowDate + MyApp.userInfo.getUserCode() + code;
    }

}
