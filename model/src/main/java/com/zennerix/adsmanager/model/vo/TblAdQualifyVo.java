/*
 * Extends the advertiser qualification entity TblAdQualify with extra fields for display: the
 * advertiser name, Chinese text for the advertiser type and the qualification name, and a list of
 * qualification keys in imgList. Each field has a plain getter and setter and no other logic.
 */
package com.zennerix.adsmanager.model.vo;

import com.zennerix.adsmanager.model.dao.advertiser.TblAdQualify;

import java.util.List;

public class TblAdQualifyVo extends TblAdQualify {


    private static final long serialVersionUID = 4776841940317988571L;


    /**
     * 广告主名称
     */
    private String advertiserName;

    /**
     * 广告主类型 中文翻译
     */
    private String advertiserTypeStr;


    /**
     * 资质 中文翻译
     */
    private String qualifyNameStr;

    /**
     * 资质key
     */
    private List<String> imgList;


    public String getAdvertiserName() {
        return advertiserName;
    }

    public void setAdvertiserName(String advertiserName) {
        this.advertiserName = advertiserName;
    }

    public String getAdvertiserTypeStr() {
        return advertiserTypeStr;
    }

    public void setAdvertiserTypeStr(String advertiserTypeStr) {
        this.advertiserTypeStr = advertiserTypeStr;
    }

    public String getQualifyNameStr() {
        return qualifyNameStr;
    }

    public void setQualifyNameStr(String qualifyNameStr) {
        this.qualifyNameStr = qualifyNameStr;
    }

    public List<String> getImgList() {
        return imgList;
    }

    /**
     * Keeps the caller's list reference without copying it, so later changes to that list show
     * through getImgList.
     */
    public void setImgList(List<String> imgList) {
        this.imgList = imgList;
    }
}
