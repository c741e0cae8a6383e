/*
 * Data holder pairing a private int action with a business id string.
 */
package zyxd.garvirio.imnewlib.bean;

public class IMNActionBean {
    private int action;
    private String businessID;
}
