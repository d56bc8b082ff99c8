/*
 * A BaseService for remark rows. Its getObj sets each non-null remark's code to param[0], the
 * owning message code given to saveAll, so param needs at least one entry.
 */
package com.eldalor.service;

import android.content.Context;

import com.eldalor.entity.RemarkListData;

public class RemarkDataService extends BaseService{
    
    public RemarkDataService(Context context) {
        super(context);
    }

    @Override
    protected Object getObj(Object obj, String[] param) {
    	RemarkListData remark=null;
       if(obj!=null){
          remark=(RemarkListData)obj;
          remark.setCode(param[0]);
       }              
        return remark;
    }
   
}
