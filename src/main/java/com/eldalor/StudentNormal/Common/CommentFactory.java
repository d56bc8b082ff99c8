/*
 * Hands out one shared Comment per code from two separate static caches, creating it on the first
 * request for that code.
 */
package com.eldalor.StudentNormal.Common;

import android.support.v4.util.ArrayMap;

import com.eldalor.log.L;

import java.util.HashMap;
import java.util.Map;

public class CommentFactory {
    private static Map<String,Comment> file = new HashMap<>();
    private static ArrayMap<String,Comment> arrayMap = new ArrayMap<>();
    private  static int put=0;
    private  static int get=0;
    /**
     * On a hit the stored Comment is returned and name is ignored; each call logs a running put or
     * get count.
     */
    public static Comment getInstance(String code,String name)
    {
        Comment temp = file.get(code);

        if (temp == null)
        {
            temp = new Comment(code,name);
            file.put(code,temp);
            L.e("--put-->" + ++put);
            L.e("--put-code->" + code);
        }
        else
        {
            L.e("--get-code->" + code);
            L.e("--get-->" + ++get);
        }

        return  temp;
    }

    /**
     * Uses its own ArrayMap, so the same code gives a different object here than from getInstance,
     * and nothing is logged.
     */
    public static Comment getInstance2(String code,String name)
    {
        Comment temp = arrayMap.get(code);

        if (temp == null)
        {
            temp = new Comment(code,name);
            arrayMap.put(code,temp);
        }

        return  temp;
    }
}
