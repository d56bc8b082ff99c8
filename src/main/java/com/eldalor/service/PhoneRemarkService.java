/*
 * A BaseService for stored PhoneRemarkInfoListN records. Its getObj only casts the object, ignores
 * param and passes null through, so no parent code is attached to the record.
 */
package com.eldalor.service;

import android.content.Context;

import com.eldalor.common.PhoneRemarkInfoListN;

public class PhoneRemarkService extends BaseService{
     
    public PhoneRemarkService(Context context) {
        super(context);
    }

    @Override
    protected Object getObj(Object obj, String[] param) {
        PhoneRemarkInfoListN phoneRemark=null;
       if(obj!=null){
          phoneRemark=(PhoneRemarkInfoListN)obj;
       }              
        return phoneRemark;
    }
   
}
