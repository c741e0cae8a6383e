/*
 * Mutable settings for the top back bar, read and written through getters and setters with no
 * checks. In a fresh bean the ints are 0, which per the bgColor note keeps the layout's own
 * background. The strings start null and showLine starts false, so no divider is asked for.
 */
package zyxd.fish.live.bean;

// 顶部返回栏的配置：背景色、标题、底部分割线、右侧文字或图标、左侧图标
public class TopBackViewBean {

    private int bgColor; // 背景色，0 时保留布局自带背景
    private String title; // 标题，为空时保留布局文字
    private boolean showLine; // 是否显示底部分割线
    private String rightName; // 右侧文字
    /**
     * A drawable resource id, where 0 is never a valid Android resource id and can stand for no
     * icon, as leftIconId below can.
     */
    private int rightIconId; // 右侧图标资源id
    private int leftIconId; // 左侧图标资源id

    public int getBgColor() {
        return bgColor;
    }

    public void setBgColor(int bgColor) {
        this.bgColor = bgColor;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public boolean isShowLine() {
        return showLine;
    }

    public void setShowLine(boolean showLine) {
        this.showLine = showLine;
    }

    public String getRightName() {
        return rightName;
    }

    public void setRightName(String rightName) {
        this.rightName = rightName;
    }

    public int getRightIconId() {
        return rightIconId;
    }

    public void setRightIconId(int rightIconId) {
        this.rightIconId = rightIconId;
    }

    public int getLeftIconId() {
        return leftIconId;
    }

    public void setLeftIconId(int leftIconId) {
        this.leftIconId = leftIconId;
    }
}
