/*
 * Plain Java bean that Moshi fills one field at a time through the @Json names, setting the fields
 * directly rather than calling the setters. A key missing from the JSON leaves the Java default: 0
 * for the ints, null for the Strings and false for l_Finish. The getters and setters give other
 * code plain access, and each field can be changed on its own.
 */
package com.callenia.baselibrary.bean;

import com.squareup.moshi.Json;

public class RedPkgTaskInfo {
    @Json(name = "a")
    private int a;
    @Json(name = "b")
    private String b;
    @Json(name = "c")
    private String c;
    @Json(name = "d")
    private String d;
    @Json(name = "e")
    private int e;
    @Json(name = "f")
    private int f;
    @Json(name = "g")
    private String g;
    @Json(name = "h")
    private String h;
    @Json(name = "i")
    private String i;
    @Json(name = "j")
    private String j;
    /**
     * Unlike the other single-letter keys, this JSON key contains an underscore. The annotation
     * pins the key, so renaming the field does not change what Moshi reads.
     */
    @Json(name = "l_Finish")
    private boolean l_Finish;

    public int getA() {
        return a;
    }

    public void setA(int a) {
        this.a = a;
    }

    public String getB() {
        return b;
    }

    public void setB(String b) {
        this.b = b;
    }

    public String getC() {
        return c;
    }

    public void setC(String c) {
        this.c = c;
    }

    public String getD() {
        return d;
    }

    public void setD(String d) {
        this.d = d;
    }

    public int getE() {
        return e;
    }

    public void setE(int e) {
        this.e = e;
    }

    public int getF() {
        return f;
    }

    public void setF(int f) {
        this.f = f;
    }

    public String getG() {
        return g;
    }

    public void setG(String g) {
        this.g = g;
    }

    public String getH() {
        return h;
    }

    public void setH(String h) {
        this.h = h;
    }

    public String getI() {
        return i;
    }

    public void setI(String i) {
        this.i = i;
    }

    public String getJ() {
        return j;
    }

    public void setJ(String j) {
        this.j = j;
    }

    /**
     * Returns false when the JSON had no l_Finish key, because that is the default for the
     * primitive.
     */
    public boolean getL_Finish() {
        return l_Finish;
    }

    public void setL_Finish(boolean l_Finish) {
        this.l_Finish = l_Finish;
    }
}
