/*
 * Builds a record code from the current date string, the logged-in user's code and a six-digit
 * serial number that restarts at 1 on each new date. The serial and its date are kept in a
 * StudentNormalNowDateSerialNumber row, read with findFirst and rewritten with updateAll, so each
 * call advances the stored counter. Two calls on the same date therefore give serials 000001 and
 * 000002.
 */
package com.eldalor.StudentNormal.ServiceImpl;

import com.eldalor.StudentNormal.Common.StudentNormalNowDateSerialNumber;
import com.eldalor.activity.MyApp;
import com.eldalor.util.DateUtil;

import java.text.DecimalFormat;

import org.litepal.crud.DataSupport;

public class StudentNormalCodeServiceImpl {
    public String generateCode() {
        String now = DateUtil.nowDateFileName();
        int code;
        // findFirst returns null before any code has been made, and that case saves the first row.
        StudentNormalNowDateSerialNumber nowDateSerialNumber = DataSupport.findFirst(StudentNormalNowDateSerialNumber.class);
        if (nowDateSerialNumber != null) {
            if (now.equals(nowDateSerialNumber.getNowDate())) {
                // On the same date the serial is the stored value plus one; for example, a stored
                // 41 gives 42.
                code = nowDateSerialNumber.getNowDateSerialNumber() + 1;
                StudentNormalNowDateSerialNumber temp = new StudentNormalNowDateSerialNumber();
                temp.setNowDateSerialNumber(code);
                // updateAll with no conditions writes to every row of the table. Only the serial
                // is set on temp, so the stored date stays as it is.
                temp.updateAll();
            } else {
                // A different date restarts the serial at 1 and also overwrites the stored date.
                code = 1;
                StudentNormalNowDateSerialNumber temp = new StudentNormalNowDateSerialNumber();
                temp.setNowDateSerialNumber(code);
                temp.setNowDate(now);
                temp.updateAll();
            }
        } else {
            code = 1;
            StudentNormalNowDateSerialNumber mNowDateSerialNumber = new StudentNormalNowDateSerialNumber();
            mNowDateSerialNumber.setNowDateSerialNumber(code);
            mNowDateSerialNumber.setNowDate(now);
            mNowDateSerialNumber.save();
        }
        // Pads the serial to six digits, so 42 becomes 000042. A serial above 999999 prints with
        // more digits and makes the code longer.
        DecimalFormat df = new DecimalFormat("000000");
        String codeStr = df.format(code);
        // The code is the date string, then the user code, then the padded serial. MyApp.userInfo
        // must be set before this call.
        return now + MyApp.userInfo.getUserCode() + codeStr;
    }
}
