/*
 * Plain mutable holder for four ad code strings, with one getter and one setter per field. Nothing
 * here validates or defaults them, so each field reads as null until its setter is called.
 */
package com.eldatix.clean.ad.bean;

public class CleanAdCodeBean {
    private String insertAdCode;//插屏广告
    private String hurryDoneCode;//加速完成页广告
    private String headCode;
    private String zztjCode;

    public String getInsertAdCode() {
        return insertAdCode;
    }

    public void setInsertAdCode(String insertAdCode) {
        this.insertAdCode = insertAdCode;
    }

    public String getHurryDoneCode() {
        return hurryDoneCode;
    }

    public void setHurryDoneCode(String hurryDoneCode) {
        this.hurryDoneCode = hurryDoneCode;
    }

    public String getHeadCode() {
        return headCode;
    }

    public void setHeadCode(String headCode) {
        this.headCode = headCode;
    }

    public String getZztjCode() {
        return zztjCode;
    }

    public void setZztjCode(String zztjCode) {
        this.zztjCode = zztjCode;
    }
}
