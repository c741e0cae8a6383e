/*
 * Holds one int update type, set at construction and changeable by its setter; any int, including
 * zero or negative, is accepted.
 */
package com.callenia.baselibrary.event;

public final class UpdatePersonalEve {
    private int updateType;

    public UpdatePersonalEve(int updateType) {
        super();
        this.updateType = updateType;
    }

    public final int getUpdateType() {
        return this.updateType;
    }

    public final void setUpdateType(int updateType) {
        this.updateType = updateType;
    }
}
