/*
 * Empty class that declares no fields or methods.
 */
package zyxd.garvirio.live.mvp.bean;

public class MessageItem {
}
