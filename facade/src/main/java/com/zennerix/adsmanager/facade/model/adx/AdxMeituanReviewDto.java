/*
 * Mutable carrier for one creative's review submission: creative id, landing page, image URL,
 * advertiser id, name and license link, and two industry ids. It holds no logic beyond field
 * access. Callers fill it through setters and read it back through getters, and toString renders
 * every field for logging.
 */
package com.zennerix.adsmanager.facade.model.adx;

public class AdxMeituanReviewDto {

    //创意ID
    private String dspCreativeId;
    //落地页
    private String landingPage;
    //创意url
    private String imageUrl;
    //广告主Id
    private Long dspAdvertiserId;
    //广告主名称
    private String advertiserName;
    //企业链接url 美团图谱
    private String advertiserLicenseUrl;
    //一级行业id
    private Integer primaryIndustryId;
    //二级行业id
    private Integer secondaryIndustryId;
    
    
    
    
    public String getDspCreativeId() {
        return dspCreativeId;
    }

    public void setDspCreativeId(String dspCreativeId) {
        this.dspCreativeId = dspCreativeId;
    }

    public String getLandingPage() {
        return landingPage;
    }

    public void setLandingPage(String landingPage) {
        this.landingPage = landingPage;
    }

    public String getImageUrl() {
        return imageUrl;
    }

    public void setImageUrl(String imageUrl) {
        this.imageUrl = imageUrl;
    }

    /**
     * The advertiser id is a boxed Long and the industry ids are boxed Integers, so each stays
     * null until set instead of defaulting to zero.
     */
    public Long getDspAdvertiserId() {
        return dspAdvertiserId;
    }

    public void setDspAdvertiserId(Long dspAdvertiserId) {
        this.dspAdvertiserId = dspAdvertiserId;
    }

    public String getAdvertiserName() {
        return advertiserName;
    }

    public void setAdvertiserName(String advertiserName) {
        this.advertiserName = advertiserName;
    }

    public String getAdvertiserLicenseUrl() {
        return advertiserLicenseUrl;
    }

    public void setAdvertiserLicenseUrl(String advertiserLicenseUrl) {
        this.advertiserLicenseUrl = advertiserLicenseUrl;
    }

    public Integer getPrimaryIndustryId() {
        return primaryIndustryId;
    }

    public void setPrimaryIndustryId(Integer primaryIndustryId) {
        this.primaryIndustryId = primaryIndustryId;
    }

    public Integer getSecondaryIndustryId() {
        return secondaryIndustryId;
    }

    public void setSecondaryIndustryId(Integer secondaryIndustryId) {
        this.secondaryIndustryId = secondaryIndustryId;
    }

    @Override
    public String toString() {
        // String fields are wrapped in single quotes while the advertiser id and the industry
        // numbers are not. A null field appears as the text null, so an unset imageUrl prints as
        // imageUrl='null'.
        return "AdxMeituanReviewDto{" +
                "dspCreativeId='" + dspCreativeId + '\'' +
                ", landingPage='" + landingPage + '\'' +
                ", imageUrl='" + imageUrl + '\'' +
                ", dspAdvertiserId=" + dspAdvertiserId +
                ", advertiserName='" + advertiserName + '\'' +
                ", advertiserLicenseUrl='" + advertiserLicenseUrl + '\'' +
                ", primaryIndustryId=" + primaryIndustryId +
                ", secondaryIndustryId=" + secondaryIndustryId +
                '}';
    }
}
