package com.seldeno.next.bean;

/**
 * 网页详情“更多”弹窗里的一项：显示文字与动作序号（3 刷新，4 复制链接）。
 */
public class DetailPopupBean {

    private String content;
    private int index;

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public int getIndex() {
        return index;
    }

    public void setIndex(int index) {
        this.index = index;
    }
}
