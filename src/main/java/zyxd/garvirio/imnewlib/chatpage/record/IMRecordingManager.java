/*
 * Declares the public class IMRecordingManager, which has no fields or methods.
 */
package zyxd.garvirio.imnewlib.chatpage.record;

public class IMRecordingManager {

}
