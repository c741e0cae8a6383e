/*
 * Declares an empty marker interface with no methods for the upload page data.
 */
package zyxd.garvirio.live.ui.activity;

public interface LoveStoryUploadPageDataImpl {
}
