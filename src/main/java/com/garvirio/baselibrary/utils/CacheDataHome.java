/*
 * Holds three cached home-page strings (recommend, same-city, newcomer) on one shared instance,
 * each read and written through its own Preference3 object built from a key name and an
 * empty-string default. Every getter and setter hands the delegate this instance plus one entry of
 * $$delegatedProperties. The index each accessor passes (0, 1 or 2) has to match the order of
 * entries in that array.
 */
package com.garvirio.baselibrary.utils;

import c.j.d_2;
import c.j.j;

/**
 * 首页已缓存的数据
 */
@SuppressWarnings("JavaDefaultMethodsNotOverriddenByDelegation")
public final class CacheDataHome {
    /**
     * The only instance; the private constructor keeps other code from making more, and the
     * accessors pass it to the delegates as this.
     */
    public static final CacheDataHome INSTANCE = new CacheDataHome();
    private CacheDataHome() {

    }

    /**
     * 推荐 已缓存的数据
     */
    private static final Preference3 homeDataRecommend$delegate =new Preference3<String>("homeDataRecommend","");

    public String getHomeDataRecommend() {
        // Index 0 is the homeDataRecommend entry, the first one listed in $$delegatedProperties.
        return (String) homeDataRecommend$delegate.getValue(this, $$delegatedProperties[0]);
    }

    public void setHomeDataRecommend(String value) {
        c.f.b.i.d(value, "<set-?>");
        // The delegate is static, so the stored value is shared by the whole class, not kept per
        // object.
        homeDataRecommend$delegate.setValue(this, $$delegatedProperties[0], value);
    }
    /**
     * 同城 已缓存的数据
     */
    private static final Preference3 homeDataLocation$delegate = new Preference3<String>("homeDataLocation", "");

    public  String getHomeDataLocation() {
        return (String)homeDataLocation$delegate.getValue(this, $$delegatedProperties[1]);
    }
    public  void setHomeDataLocation( String value) {
        c.f.b.i.d(value, "<set-?>");
        homeDataLocation$delegate.setValue(this, $$delegatedProperties[1], value);
    }

    /**
     * 新人 已缓存的数据
     */
    private static final Preference3 homeDataNewcomer$delegate = new Preference3<String>("homeDataNewcomer", "");

    public  String getHomeDataNewcomer() {
        return (String)homeDataNewcomer$delegate.getValue(this, $$delegatedProperties[2]);
    }
    public  void setHomeDataNewcomer( String value) {
        c.f.b.i.d(value, "<set-?>");
        homeDataNewcomer$delegate.setValue(this, $$delegatedProperties[2], value);
    }

    /**
     * Order matters: entry 0 is homeDataRecommend, 1 is homeDataLocation and 2 is
     * homeDataNewcomer, matching the indices the accessors use; reordering the entries would make
     * each accessor hand its delegate another property's entry.
     */
    static final j[] $$delegatedProperties = new j[]{(j)c.f.b.w.a((c.f.b.n)(new c.f.b.o((d_2)c.f.b.w.b(CacheDataHome.class), "homeDataRecommend", "getHomeDataRecommend()Ljava/lang/String;"))), (j)c.f.b.w.a((c.f.b.n)(new c.f.b.o((d_2)c.f.b.w.b(CacheDataHome.class), "homeDataLocation", "getHomeDataLocation()Ljava/lang/String;"))), (j)c.f.b.w.a((c.f.b.n)(new c.f.b.o((d_2)c.f.b.w.b(CacheDataHome.class), "homeDataNewcomer", "getHomeDataNewcomer()Ljava/lang/String;")))};
}
