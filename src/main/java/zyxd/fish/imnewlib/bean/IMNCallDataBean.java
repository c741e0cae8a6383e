/*
 * Mutable holder for call details: business id, platform, call type, version, end value, room id
 * and a nested IMNCallSubDataBean. The fields are public and also have getters and setters, and
 * both routes read and write the same fields.
 */
package zyxd.fish.imnewlib.bean;

public class IMNCallDataBean {
    public String businessID;
    public String platform;
    /**
     * call_type and call_end start at -1 rather than 0, so a new instance whose values are never
     * set reports -1 for both.
     */
    public int call_type = -1;
    public IMNCallSubDataBean data;
    public int version;
    public int call_end = -1;
    public int room_id;
    
    public String getBusinessID() {
        return businessID;
    }
    
    public void setBusinessID(String businessID) {
        this.businessID = businessID;
    }
    
    public int getCall_end() {
        return call_end;
    }
    
    public void setCall_end(int call_end) {
        this.call_end = call_end;
    }
    
    public int getCall_type() {
        return call_type;
    }
    
    public void setCall_type(int call_type) {
        this.call_type = call_type;
    }
    
    public String getPlatform() {
        return platform;
    }
    
    public void setPlatform(String platform) {
        this.platform = platform;
    }
    
    public int getRoom_id() {
        return room_id;
    }
    
    public void setRoom_id(int room_id) {
        this.room_id = room_id;
    }
    
    public int getVersion() {
        return version;
    }
    
    public void setVersion(int version) {
        this.version = version;
    }
    
    public IMNCallSubDataBean getData() {
        return data;
    }
    
    public void setData(IMNCallSubDataBean data) {
        this.data = data;
    }
}
