/*
 * Holds a single private string, localPath, and nothing else.
 */
package zyxd.garvirio.imnewlib.bean;

public class IMNFaceBean {
    // 本地地址
    private String localPath;
}
