/*
 * Carries the query for an ad delivery analysis: the ids to filter on, a start/end time range,
 * which columns to show, sorting, paging and flags for page or proportion queries. Apart from two
 * grouping fields defaulting to 1, every field starts as null or false until a caller sets it.
 */
package com.zennerix.adsmanager.model.dto.release;

public class PutAnalysisEntityDto{

    /**
     * Free-form String with no check here, so any value reaches the consumer as given.
     */
    private String type;
    private String advertisingId;
    private String positionId;
    private String appKey;
    // 查询日期开始
    private String startTime;
    // 查询日期结束
    private String endTime;
    // 页数
    private Integer pageNum;
    // 每页查询多少条
    private Integer pageSize;
    // 查询哪些字段
    private String showCloumStr;
    // 是否页面查询只能是true
    private boolean isPage;
    // 排序字段
    private String sortName;
    // 默认1 是 媒体  2是子类 （cps项目特有）
    private Integer mediaBussesType=1;
    // 默认1 是 地域  2是区域 （cps项目特有）
    private Integer areaBussesType=1;
    /**
     * Pairs with sortName; neither has a default, so both stay null until set.
     */
    private String sortType;

    // 是否比例查询
    private boolean proportion;

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getAdvertisingId() {
        return advertisingId;
    }

    public void setAdvertisingId(String advertisingId) {
        this.advertisingId = advertisingId;
    }

    public String getAppKey() {
        return appKey;
    }

    public void setAppKey(String appKey) {
        this.appKey = appKey;
    }

    public String getStartTime() {
        return startTime;
    }

    public void setStartTime(String startTime) {
        this.startTime = startTime;
    }

    public String getEndTime() {
        return endTime;
    }

    public void setEndTime(String endTime) {
        this.endTime = endTime;
    }

    /**
     * Unlike some other paged DTOs, pageNum and pageSize have no defaults here and return null
     * until set.
     */
    public Integer getPageNum() {
        return pageNum;
    }

    public void setPageNum(Integer pageNum) {
        this.pageNum = pageNum;
    }

    public Integer getPageSize() {
        return pageSize;
    }

    public void setPageSize(Integer pageSize) {
        this.pageSize = pageSize;
    }

    public String getPositionId() {
        return positionId;
    }

    public void setPositionId(String positionId) {
        this.positionId = positionId;
    }

    /**
     * Under JavaBeans naming this getter and setPage expose a property called page, not isPage, so
     * binders going by accessor names use that name.
     */
    public boolean isPage() {
        return isPage;
    }

    public void setPage(boolean page) {
        isPage = page;
    }

    public String getShowCloumStr() {
        return showCloumStr;
    }

    public void setShowCloumStr(String showCloumStr) {
        this.showCloumStr = showCloumStr;
    }

    public String getSortName() {
        return sortName;
    }

    public void setSortName(String sortName) {
        this.sortName = sortName;
    }

    /**
     * Returns 1 unless the setter was called; passing null to the setter replaces the default with
     * null.
     */
    public Integer getMediaBussesType() {
        return mediaBussesType;
    }

    public void setMediaBussesType(Integer mediaBussesType) {
        this.mediaBussesType = mediaBussesType;
    }

    /**
     * Follows the same rule as mediaBussesType: 1 until set, and null is stored if passed.
     */
    public Integer getAreaBussesType() {
        return areaBussesType;
    }

    public void setAreaBussesType(Integer areaBussesType) {
        this.areaBussesType = areaBussesType;
    }

    public String getSortType() {
        return sortType;
    }

    public void setSortType(String sortType) {
        this.sortType = sortType;
    }

    /**
     * A primitive boolean, so it reads false when never set and cannot be null.
     */
    public boolean isProportion() {
        return proportion;
    }

    public void setProportion(boolean proportion) {
        this.proportion = proportion;
    }
}
