/*
 * Immutable event carrying one boolean, isRepetition, fixed at construction; equality, hash and
 * text form depend on that flag alone.
 */
package com.callenia.baselibrary.event;

/**
 * @描述 : 首页底部5按钮点击信息
 */
public final class HomeClickEvent {
    private final boolean isRepetition;

    public HomeClickEvent(boolean isRepetition) {
        this.isRepetition = isRepetition;
    }

    public final boolean isRepetition() {
        return this.isRepetition;
    }

    /**
     * Any two instances with the same flag are equal, and hashCode maps true to 1 and false to 0
     * so equal events hash alike.
     */
    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (!(o instanceof HomeClickEvent)) {
            return false;
        }
        HomeClickEvent other = (HomeClickEvent) o;
        return isRepetition == other.isRepetition;
    }

    @Override
    public int hashCode() {
        return isRepetition ? 1 : 0;
    }

    @Override
    public String toString() {
        return "HomeClickEvent(isRepetition=" + isRepetition + ")";
    }

}
