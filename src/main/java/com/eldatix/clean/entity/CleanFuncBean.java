package com.eldatix.clean.entity;

/**
 * 功能完成页推荐的下一个功能。
 */
public class CleanFuncBean {

    private String funcName;
    private int funcType;
    private String funcTitle;
    private String funcContent;
    private String funcBtnContent;
    private int iconResource;
    private int imgResource;
    private boolean hasGarbage;

    public String getFuncName() {
        return funcName;
    }

    public void setFuncName(String funcName) {
        this.funcName = funcName;
    }

    public int getFuncType() {
        return funcType;
    }

    public void setFuncType(int funcType) {
        this.funcType = funcType;
    }

    public String getFuncTitle() {
        return funcTitle;
    }

    public void setFuncTitle(String funcTitle) {
        this.funcTitle = funcTitle;
    }

    public String getFuncContent() {
        return funcContent;
    }

    public void setFuncContent(String funcContent) {
        this.funcContent = funcContent;
    }

    public String getFuncBtnContent() {
        return funcBtnContent;
    }

    public void setFuncBtnContent(String funcBtnContent) {
        this.funcBtnContent = funcBtnContent;
    }

    public int getIconResource() {
        return iconResource;
    }

    public void setIconResource(int iconResource) {
        this.iconResource = iconResource;
    }

    public int getImgResource() {
        return imgResource;
    }

    public void setImgResource(int imgResource) {
        this.imgResource = imgResource;
    }

    public void setHasGarbage(boolean hasGarbage) {
        this.hasGarbage = hasGarbage;
    }
}
