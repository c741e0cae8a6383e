/*
 * Mutable holder for one styled text run whose fields start null or false, so an unset run has no
 * colour, is not bold and has no content.
 */
package zyxd.fish.live.bean;

// 弹框中单段文字的样式：颜色、是否加粗、内容
public class TextSpecialStyle {

    private String color; // 文字颜色，如 #FF0000，为空时用默认颜色
    private boolean bold; // 是否加粗
    private String content; // 文字内容

    public String getColor() {
        return color;
    }

    public void setColor(String color) {
        this.color = color;
    }

    public boolean isBold() {
        return bold;
    }

    public void setBold(boolean bold) {
        this.bold = bold;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }
}
