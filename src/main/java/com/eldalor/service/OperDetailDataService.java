/*
 * Thin wrappers that build a new DetailDataService on each call to read one stored record, or a
 * list, by a where clause.
 */
package com.eldalor.service;

import android.content.Context;

import java.util.List;

public class OperDetailDataService {
    
    
    public  Object findDetail(Context context,String whereString,Class clazz){
        DetailDataService detailDataService=new DetailDataService(context);
        return detailDataService.findFirst(whereString, clazz);
    }

    /**
     * DetailDataService.findSome takes the class before the where clause, the reverse order of
     * findFirst.
     */
    public  List<Object> findSome(Context context,String where,Class clazz){
        DetailDataService detailDataService=new DetailDataService(context);
        return detailDataService.findSome(clazz, where);
    }
    


}
