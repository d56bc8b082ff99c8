/*
 * A BaseService for recommendation rows. Its getObj stamps each non-null object with param[0], the
 * parent message code passed to saveAll, so param must hold at least one entry.
 */
package com.eldalor.service;

import android.content.Context;

import com.eldalor.entity.RecomListData;

public class RecomDataService extends BaseService{
    
    public RecomDataService(Context context) {
        super(context);
    }

    @Override
    protected Object getObj(Object obj, String[] param) {
    	RecomListData recom=null;
       if(obj!=null){
          recom=(RecomListData)obj;
              recom.setCode(param[0]);
       }              
        return recom;
    }
   
}
