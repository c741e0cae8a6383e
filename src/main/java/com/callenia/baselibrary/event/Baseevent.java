/*
 * Mutable holder for one string, set at construction and replaceable through setString; null is
 * stored as given.
 */
package com.callenia.baselibrary.event;

public final class Baseevent {
    private String string;

    public Baseevent(String string) {
        super();
        this.string = string;
    }

    public final String getString() {
        return this.string;
    }

    public final void setString(String string) {
        this.string = string;
    }
}
