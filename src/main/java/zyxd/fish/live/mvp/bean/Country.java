/*
 * Serializable value pairing a country name with an area phone code plus a top flag; getTarget
 * returns the name, and isNeedToPinyin and isShowSuspension both return the inverse of the flag,
 * so marking an entry top turns both off.
 */
package zyxd.fish.live.mvp.bean;

import java.io.Serializable;

public class Country implements Serializable {
    private String countryName;
    private String countryAreaPhone;

    public boolean isTop() {
        return isTop;
    }

    /**
     * Returns this so the flag can be set while building, e.g. new Country(name,
     * code).setTop(true).
     */
    public Country setTop(boolean top) {
        isTop = top;
        return this;
    }

    private boolean isTop;

    public Country(String name, String countryAreaPhone) {
        this.countryName = name;
        this.countryAreaPhone = countryAreaPhone;
    }

    public Country() {
    }

    public String getCountryName() {
        return countryName;
    }

    public void setCountryName(String countryName) {
        this.countryName = countryName;
    }

    public String getCountryAreaPhone() {
        return countryAreaPhone;
    }

    public void setCountryAreaPhone(String countryAreaPhone) {
        this.countryAreaPhone = countryAreaPhone;
    }

    public String getTarget() {
        return countryName;
    }

    public boolean isNeedToPinyin() {
        return !isTop;
    }

    public boolean isShowSuspension() {
        return !isTop;
    }
}
