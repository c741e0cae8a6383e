/*
 * Mutable holder for one profile card, filled field by field through its setters and read back
 * through the matching getters. No setter checks or converts its input. A new instance reports
 * null for every string, 0 for msgType, age and gender, and false for both flags until they are
 * set. The boolean getters use the is prefix, which JavaBeans-style mappers read as properties
 * named outstanding and showAddress.
 */
package zyxd.fish.imnewlib.bean;

// 聊天页资料卡片
public class IMNCardInfoBean {

    private int msgType; // 消息类型
    private String tag; // 消息标记
    private String name; // 昵称
    private String iconPath; // 头像
    /**
     * An age of 0 cannot be told apart from an age that was never set.
     */
    private int age; // 年龄
    /**
     * Gender is a plain int with no range check, so any value passes through the setter unchanged.
     */
    private int gender; // 性别
    private boolean outstanding; // 优质用户
    private String city; // 所在城市
    private String hometown; // 家乡
    private String profession; // 职业
    private String character; // 性格
    private String sign; // 签名
    private boolean showAddress; // 是否展示地址

    public int getMsgType() {
        return msgType;
    }

    public void setMsgType(int msgType) {
        this.msgType = msgType;
    }

    public String getTag() {
        return tag;
    }

    public void setTag(String tag) {
        this.tag = tag;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getIconPath() {
        return iconPath;
    }

    public void setIconPath(String iconPath) {
        this.iconPath = iconPath;
    }

    public int getAge() {
        return age;
    }

    public void setAge(int age) {
        this.age = age;
    }

    public int getGender() {
        return gender;
    }

    public void setGender(int gender) {
        this.gender = gender;
    }

    public boolean isOutstanding() {
        return outstanding;
    }

    public void setOutstanding(boolean outstanding) {
        this.outstanding = outstanding;
    }

    public String getCity() {
        return city;
    }

    public void setCity(String city) {
        this.city = city;
    }

    public String getHometown() {
        return hometown;
    }

    public void setHometown(String hometown) {
        this.hometown = hometown;
    }

    public String getProfession() {
        return profession;
    }

    public void setProfession(String profession) {
        this.profession = profession;
    }

    public String getCharacter() {
        return character;
    }

    public void setCharacter(String character) {
        this.character = character;
    }

    public String getSign() {
        return sign;
    }

    public void setSign(String sign) {
        this.sign = sign;
    }

    public boolean isShowAddress() {
        return showAddress;
    }

    public void setShowAddress(boolean showAddress) {
        this.showAddress = showAddress;
    }
}
