/*
 * Holds one large JSON object: each private field is bound to the key named in its @Json
 * annotation, and the nested objects come from "f2" (c2cmsgData), "i2" (ChatNum), "j1", "m1",
 * "guardInfo" and "dynamicOrImageOrVideoCover". Moshi's class adapter builds it through the
 * implicit no-argument constructor and writes the fields directly, so the getters and setters take
 * no part in parsing. Any key missing from the JSON leaves the Java default: 0 for int and long,
 * false for boolean, and null for String, lists, boxed types and objects. After parsing, only r,
 * t1, a3, b3, c3, d2, f2, g2, j1, m1 and cache have setters, so callers can patch those on an
 * instance they already hold.
 */
package com.callenia.baselibrary.bean;

import com.squareup.moshi.Json;

import java.util.List;

/**
 * 私聊页面基本信息
 */
public class impageinfo {
    /**
     * Fields are matched by key name, not by declaration order, so this key and the later ones can
     * be rearranged without changing parsing.
     */
    @Json(name = "callReportTime")
    private int callReportTime;
    @Json(name = "d")
    private long d;
    @Json(name = "e")
    private long e;
    @Json(name = "f")
    private long f;
    @Json(name = "g")
    private String g;
    @Json(name = "h")
    private int h;
    @Json(name = "k")
    private int k;
    @Json(name = "l")
    private String l;
    @Json(name = "o")
    private String o;
    @Json(name = "p")
    private String p;
    @Json(name = "r")
    private long r;
    @Json(name = "t1")
    private int t1;
    @Json(name = "u")
    private int u;
    @Json(name = "x")
    private int x;
    @Json(name = "y")
    private long y;
    @Json(name = "z")
    private String z;
    @Json(name = "a3")
    private boolean a3;
    @Json(name = "b3")
    private String b3;
    @Json(name = "c3")
    private String c3;
    /**
     * Boxed Integer rather than int, so a missing or null "d2" stays null instead of becoming 0.
     * Unboxing it in a caller without a null check throws NullPointerException.
     */
    @Json(name = "d2")
    private Integer d2;
    /**
     * Boxed Boolean: null when "e2" is absent, which stays distinct from an explicit false.
     */
    @Json(name = "e2")
    private Boolean e2;
    /**
     * Parsed with c2cmsgData's own key mapping (a to g), and null when "f2" is missing or null.
     * setF2 can replace or clear it later.
     */
    @Json(name = "f2")
    private c2cmsgData f2;
    @Json(name = "g1")
    private boolean g1;
    /**
     * Boxed like d2, so compare it only after checking for null.
     */
    @Json(name = "g2")
    private Integer g2;
    @Json(name = "h1")
    private String h1;
    @Json(name = "i1")
    private int i1;
    /**
     * Parsed into the static nested ChatNum class below, and null when "i2" is absent.
     */
    @Json(name = "i2")
    private ChatNum i2;
    @Json(name = "j1")
    private J1 j1;
    @Json(name = "j2")
    private boolean j2;
    @Json(name = "k2")
    private String k2;
    @Json(name = "m1")
    private GiftBean m1;
    @Json(name = "m2")
    private String m2;
    @Json(name = "n2")
    private String n2;
    @Json(name = "o2")
    private String o2;
    @Json(name = "p2")
    private boolean p2;
    @Json(name = "q2")
    private String q2;
    @Json(name = "r1")
    private int r1;
    @Json(name = "r2")
    private String r2;
    @Json(name = "r4")
    private boolean r4;
    /**
     * Like quickReplyTextList and topicList, this list is null rather than empty when its key is
     * missing, so check for null before iterating.
     */
    @Json(name = "u1")
    private List<String> u1;
    @Json(name = "v1")
    private boolean v1;
    @Json(name = "w1")
    private String w1;
    @Json(name = "tName")
    private String tName;
    @Json(name = "character")
    private String character;
    @Json(name = "job")
    private String job;
    @Json(name = "province")
    private String province;
    @Json(name = "logout")
    private int logout;
    @Json(name = "guardLogo")
    private boolean guardLogo;
    @Json(name = "guardInfo")
    private GuardInfo guardInfo;
    @Json(name = "mixedFlow")
    private boolean mixedFlow;
    @Json(name = "payUserId")
    private long payUserId;
    @Json(name = "quickReplyTextList")
    private List<String> quickReplyTextList;
    @Json(name = "refutesRumors")
    private String refutesRumors;
    @Json(name = "riskTip")
    private String riskTip;
    /**
     * The only flag with a setter. isCache and getCache both read this field, so a call to
     * setCache shows up through either getter.
     */
    @Json(name = "cache")
    private boolean cache;
    @Json(name = "tagVersion")
    private String tagVersion;
    @Json(name = "online")
    private boolean online;
    @Json(name = "payWarn")
    private boolean payWarn;
    @Json(name = "superUser")
    private boolean superUser;

    public int getCallReportTime() {
        return callReportTime;
    }

    public long getD() {
        return d;
    }

    public long getE() {
        return e;
    }

    public long getF() {
        return f;
    }

    public String getG() {
        return g;
    }

    public int getH() {
        return h;
    }

    public int getK() {
        return k;
    }

    public String getL() {
        return l;
    }

    public String getO() {
        return o;
    }

    public String getP() {
        return p;
    }

    public long getR() {
        return r;
    }

    /**
     * Overwrites the parsed value in place, so every other holder of the same instance sees the
     * new r.
     */
    public void setR(long r) {
        this.r = r;
    }

    public int getT1() {
        return t1;
    }

    /**
     * Changes t1 after parsing; the other int fields in this class have no setter.
     */
    public void setT1(int t1) {
        this.t1 = t1;
    }

    public int getU() {
        return u;
    }

    public int getX() {
        return x;
    }

    public long getY() {
        return y;
    }

    public String getZ() {
        return z;
    }

    public boolean getA3() {
        return a3;
    }

    public void setA3(boolean a3) {
        this.a3 = a3;
    }

    public String getB3() {
        return b3;
    }

    public void setB3(String b3) {
        this.b3 = b3;
    }

    public String getC3() {
        return c3;
    }

    public void setC3(String c3) {
        this.c3 = c3;
    }

    public Integer getD2() {
        return d2;
    }

    /**
     * Accepts null, which returns d2 to the same state as a missing key.
     */
    public void setD2(Integer d2) {
        this.d2 = d2;
    }

    public Boolean getE2() {
        return e2;
    }

    public c2cmsgData getF2() {
        return f2;
    }

    public void setF2(c2cmsgData f2) {
        this.f2 = f2;
    }

    public boolean getG1() {
        return g1;
    }

    public Integer getG2() {
        return g2;
    }

    public void setG2(Integer g2) {
        this.g2 = g2;
    }

    public String getH1() {
        return h1;
    }

    public int getI1() {
        return i1;
    }

    public ChatNum getI2() {
        return i2;
    }

    public J1 getJ1() {
        return j1;
    }

    public void setJ1(J1 j1) {
        this.j1 = j1;
    }

    public boolean getJ2() {
        return j2;
    }

    public String getK2() {
        return k2;
    }

    public GiftBean getM1() {
        return m1;
    }

    public void setM1(GiftBean m1) {
        this.m1 = m1;
    }

    public String getM2() {
        return m2;
    }

    public String getN2() {
        return n2;
    }

    public String getO2() {
        return o2;
    }

    public boolean getP2() {
        return p2;
    }

    public String getQ2() {
        return q2;
    }

    public int getR1() {
        return r1;
    }

    public String getR2() {
        return r2;
    }

    public boolean getR4() {
        return r4;
    }

    public List<String> getU1() {
        return u1;
    }

    public boolean getV1() {
        return v1;
    }

    public String getW1() {
        return w1;
    }

    public String getTName() {
        return tName;
    }

    public String getCharacter() {
        return character;
    }

    public String getJob() {
        return job;
    }

    public String getProvince() {
        return province;
    }

    public int getLogout() {
        return logout;
    }

    public boolean getGuardLogo() {
        return guardLogo;
    }

    public GuardInfo getGuardInfo() {
        return guardInfo;
    }

    public boolean getMixedFlow() {
        return mixedFlow;
    }

    public long getPayUserId() {
        return payUserId;
    }

    public List<String> getQuickReplyTextList() {
        return quickReplyTextList;
    }

    public String getRefutesRumors() {
        return refutesRumors;
    }

    public String getRiskTip() {
        return riskTip;
    }

    /**
     * Returns the same field as getCache further down.
     */
    public boolean isCache() {
        return cache;
    }

    public String getTagVersion() {
        return tagVersion;
    }

    public boolean getCache() {
        return cache;
    }

    public void setCache(boolean cache) {
        this.cache = cache;
    }

    public boolean isOnline() {
        return online;
    }

    public boolean isPayWarn() {
        return payWarn;
    }

    public boolean isSuperUser() {
        return superUser;
    }

    /**
     * 私聊页顶部数字：a 至 f 依次显示
     */
    @Json(name = "height")
    private int height;
    /**
     * Declared after the getters but mapped exactly like the fields above: Moshi looks each key up
     * by name.
     */
    @Json(name = "l1")
    private String l1;
    @Json(name = "n1")
    private boolean n1;
    @Json(name = "o1")
    private boolean o1;
    @Json(name = "p1")
    private boolean p1;
    @Json(name = "q")
    private boolean q;
    @Json(name = "s1")
    private int s1;
    @Json(name = "svipA")
    private boolean svipA;
    @Json(name = "qipaoA")
    private String qipaoA;
    @Json(name = "qipaoB")
    private String qipaoB;
    @Json(name = "headboxA")
    private String headboxA;
    @Json(name = "headboxB")
    private String headboxB;
    @Json(name = "guardNum")
    private int guardNum;
    @Json(name = "riskTipsUrl")
    private String riskTipsUrl;
    /**
     * Null when "topicList" is missing. The getter returns the parsed list object itself.
     */
    @Json(name = "topicList")
    private List<String> topicList;
    /**
     * Parsed from the key of the same name into a ChatInformation object, and null when that key
     * is absent.
     */
    @Json(name = "dynamicOrImageOrVideoCover")
    private ChatInformation dynamicOrImageOrVideoCover;

    public int getHeight() {
        return height;
    }

    public String getL1() {
        return l1;
    }

    public boolean getN1() {
        return n1;
    }

    public boolean getO1() {
        return o1;
    }

    public boolean getP1() {
        return p1;
    }

    public boolean getQ() {
        return q;
    }

    public int getS1() {
        return s1;
    }

    public boolean isSvipA() {
        return svipA;
    }

    public String getQipaoA() {
        return qipaoA;
    }

    public String getQipaoB() {
        return qipaoB;
    }

    public String getHeadboxA() {
        return headboxA;
    }

    public String getHeadboxB() {
        return headboxB;
    }

    public int getGuardNum() {
        return guardNum;
    }

    public String getRiskTipsUrl() {
        return riskTipsUrl;
    }

    public List<String> getTopicList() {
        return topicList;
    }

    public ChatInformation getDynamicOrImageOrVideoCover() {
        return dynamicOrImageOrVideoCover;
    }

    /**
     * Static, so Moshi can create it without an enclosing impageinfo instance. Each of the six
     * getters returns its raw String, or null when that key is missing from the "i2" object.
     */
    public static class ChatNum {
        @Json(name = "a")
        private String a;
        @Json(name = "b")
        private String b;
        @Json(name = "c")
        private String c;
        @Json(name = "d")
        private String d;
        @Json(name = "e")
        private String e;
        @Json(name = "f")
        private String f;

        public String getA() {
            return a;
        }

        public String getB() {
            return b;
        }

        public String getC() {
            return c;
        }

        public String getD() {
            return d;
        }

        public String getE() {
            return e;
        }

        public String getF() {
            return f;
        }
    }
}
