/*
 * Holds literal key names, such as pageSize or activityIds, as public string constants so callers
 * share one spelling for each key; the class has only constants and no behavior.
 */
package com.zennerix.adsmanager.integration.datapark.model;

public class DataParkContens {
    public static final String DATETIME = "datetime";
    public static final String KEYWORDS = "keywords";
    public static final String PAGE_SIZE = "pageSize";
    public static final String PAGE_NUM = "pageNum";
    public static final String SORT_NAME = "sortName";
    public static final String SORT_TYPE = "sortType";
    public static final String ACTIVITY_ID = "activityId";
    public static final String APP_KEY = "appKey";
    public static final String START_TIME = "startTime";
    public static final String END_TIME = "endTime";
    public static final String BUSINESS = "business";
    public static final String ACTIVITYTYPE = "activityType";
    /**
     * The value is all lowercase ("certificateid"), so callers must match that exact spelling.
     */
    public static final String CERTIFICATEID = "certificateid";
    public static final String S_HOUR = "sHour";
    public static final String POSITIONID = "positionid";
    public static final String TYPE = "type";
    public static final String SEARCH_TYPE = "searchtype";
    public static final String SHOP_TYPE = "shoptype";
    public static final String AREA_TYPE = "areatype";
    public static final String E_HOUR = "eHour";
    public static final String ACTIVITYPLAN = "activityplan";
    /**
     * The plural keys do not share one casing: appKeys and positionIds are camel case, while the
     * singular forms are appKey and positionid.
     */
    public static final String APP_KEYS = "appKeys";
    public static final String POSITIONIDS = "positionIds";
    public static final String ACTIVITYIDS = "activityIds";


}
