// Stand-in for the hule AppUpdate library (com.open.hule.library): the description of an update
// that the app hands to UpdateManager.
package com.open.hule.library.entity;

public class AppUpdate {
    private final String newVersionUrl;
    private final String newVersionCode;
    private final String updateInfo;
    private final int updateResourceId;
    private final int forceUpdate;
    private final boolean silentMode;

    private AppUpdate(Builder b) {
        this.newVersionUrl = b.newVersionUrl;
        this.newVersionCode = b.newVersionCode;
        this.updateInfo = b.updateInfo;
        this.updateResourceId = b.updateResourceId;
        this.forceUpdate = b.forceUpdate;
        this.silentMode = b.silentMode;
    }

    public String getNewVersionUrl() {
        return newVersionUrl;
    }

    public String getNewVersionCode() {
        return newVersionCode;
    }

    public String getUpdateInfo() {
        return updateInfo;
    }

    public int getUpdateResourceId() {
        return updateResourceId;
    }

    /** 0 lets the user skip the update, 1 does not. */
    public int getForceUpdate() {
        return forceUpdate;
    }

    public boolean isSilentMode() {
        return silentMode;
    }

    public static class Builder {
        private String newVersionUrl;
        private String newVersionCode;
        private String updateInfo;
        private int updateResourceId;
        private int forceUpdate;
        private boolean silentMode;

        public Builder newVersionUrl(String url) {
            this.newVersionUrl = url;
            return this;
        }

        public Builder newVersionCode(String code) {
            this.newVersionCode = code;
            return this;
        }

        public Builder updateInfo(String info) {
            this.updateInfo = info;
            return this;
        }

        public Builder updateResourceId(int layoutId) {
            this.updateResourceId = layoutId;
            return this;
        }

        public Builder forceUpdate(int forceUpdate) {
            this.forceUpdate = forceUpdate;
            return this;
        }

        public Builder isSilentMode(boolean silentMode) {
            this.silentMode = silentMode;
            return this;
        }

        public AppUpdate build() {
            return new AppUpdate(this);
        }
    }
}
