/*
 * Holds one OfflineMessageBean in a public field, which is null until assigned.
 */
package zyxd.garvirio.live.imlib.base;

/**
 * Description: 离线消息条目
 */
public class OfflineMessageContainerBean {
    public OfflineMessageBean entity;
}
