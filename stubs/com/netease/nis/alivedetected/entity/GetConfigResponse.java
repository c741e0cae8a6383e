// Stand-in for the NetEase liveness SDK (com.netease.nis.alivedetected): where the check's pictures
// are to be uploaded.
package com.netease.nis.alivedetected.entity;

public class GetConfigResponse {
    public NosConfig nosConfig;

    public static class NosConfig {
        public String bucketName;
        public AvatarImageData avatarData;
        public ActionImageData[] checkImageDatas;
    }

    public static class AvatarImageData {
        public String xNosToken;
        public String objectName;
    }

    public static class ActionImageData {
        public String xNosToken;
        public String objectName;
    }
}
