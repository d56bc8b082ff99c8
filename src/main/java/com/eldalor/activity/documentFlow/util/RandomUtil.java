/*
 * Random file names made from a random UUID: its 32 hex digits with the dashes removed.
 */
package com.eldalor.activity.documentFlow.util;

import java.util.UUID;

/**
 * 生成上传文件用的随机文件名
 */
public class RandomUtil {

    /**
     * 不带扩展名的随机文件名，每次调用都不相同
     */
    public static String getRandomFileName() {
        return UUID.randomUUID().toString().replace("-", "");
    }
}
