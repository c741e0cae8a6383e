// Stand-in for the Tencent IM SDK (com.tencent.imsdk.v2), whose served package needs native code
// and Tencent's servers.
// A text element.
package com.tencent.imsdk.v2;

public class V2TIMTextElem extends V2TIMElem {
    private String text;

    public String getText() {
        return text;
    }

    public void setText(String text) {
        this.text = text;
    }
}
