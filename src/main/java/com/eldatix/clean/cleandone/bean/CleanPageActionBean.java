package com.eldatix.clean.cleandone.bean;

/**
 * 要打开的完成页：来源、清理内容标记与页面类型。
 */
public class CleanPageActionBean {

    private String mComeFrom;
    private String mContent;
    private int pageType;

    public void setmComeFrom(String mComeFrom) {
        this.mComeFrom = mComeFrom;
    }

    public String getmContent() {
        return mContent;
    }

    public void setmContent(String mContent) {
        this.mContent = mContent;
    }

    public int getPageType() {
        return pageType;
    }

    public void setPageType(int pageType) {
        this.pageType = pageType;
    }
}
