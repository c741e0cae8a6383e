/*
 * Exposes one string property, systemMsgInfo, on the singleton INSTANCE. getSystemMsgInfo and
 * setSystemMsgInfo both forward to a PreferenceSystemInfo delegate created with the name
 * newSystemInfoData, passing the property descriptor held in $$delegatedProperties[0].
 */
package com.garvirio.baselibrary.utils;

import c.f.b.i;
import c.f.b.n;
import c.f.b.o;
import c.f.b.w;
import c.j.d_2;
import c.j.j;

public final class CacheSystemMsg {

     static final j[] $$delegatedProperties = {(j) w.a((n) new o((d_2) w.b(CacheSystemMsg.class), "systemMsgInfo", "getSystemMsgInfo()Ljava/lang/String;"))};

     public static final CacheSystemMsg INSTANCE = new CacheSystemMsg();

     /**
      * One delegate, created when the class loads, serves every get and set of the property.
      */
     private static final PreferenceSystemInfo systemMsgInfo$delegate = new PreferenceSystemInfo("newSystemInfoData", "");

     private CacheSystemMsg(){}

     /**
      * @return 系统通知信息
      */
     public final String getSystemMsgInfo() {
          return (String) systemMsgInfo$delegate.getValue(this, $$delegatedProperties[0]);
     }

     public final void setSystemMsgInfo(String info){
          i.d(info, "<set-?>");
          systemMsgInfo$delegate.setValue(this, $$delegatedProperties[0], info);
     }

}
