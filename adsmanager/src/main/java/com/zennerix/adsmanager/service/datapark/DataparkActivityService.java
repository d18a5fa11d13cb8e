/*
 * Declares the activity reporting operations of the datapark service layer. getActivityMsg fetches
 * participation and claim records for a date range. Three String lookups resolve activity ids, app
 * keys and business from keywords. The pull methods take and return a ResultModel. The ByDate pull
 * variants and all five export methods instead work from a caller-supplied list of ActivityCount
 * rows, and the exports write their output to the HttpServletResponse.
 */
package com.zennerix.adsmanager.service.datapark;

import com.zennerix.adsmanager.model.dto.InfoActivityMsgDto;
import com.zennerix.adsmanager.integration.datapark.model.ActivityCount;
import com.zennerix.util.dto.ResultModel;
import javax.servlet.http.HttpServletResponse;

import java.util.List;

public interface DataparkActivityService {

    /**
     * 拉取参与活动和领取信息
     *
     * @param startDate   获取数据的开始时间 不能为空
     * @param endDate     获取数据的结束时间 不能为空
     * @param activityIds 活动ids 可以为空,逗号分隔
     * @return {@link List< InfoActivityMsgDto >}
     */
    List<InfoActivityMsgDto> getActivityMsg(String startDate, String endDate, String activityIds);

    String getActivityIds(String keywords, String activityType);

    String getAppKeys(String keywords);

    String getBusiness(String appKey, String keywords);

    ResultModel pullActivityData(ResultModel resultModel);

    ResultModel pullActivityAppData(ResultModel resultModel);

    ResultModel pullActivityAppBusinessData(ResultModel resultModel);

    ResultModel pullActivityByDate(List<ActivityCount> activityCounts);

    ResultModel pullActivityBusinessByDate(List<ActivityCount> activityCounts);

    void activityReportByDateExport(List<ActivityCount> activityCounts, HttpServletResponse response);

    void activityReportAppExport(List<ActivityCount> activityCounts, HttpServletResponse response);

    void activityReportAppBusinessExport(List<ActivityCount> activityCounts, HttpServletResponse response);

    void activityReportBusinessByDateExport(List<ActivityCount> activityCounts, HttpServletResponse response);

    void activityReportExport(List<ActivityCount> activityCounts, HttpServletResponse response);
}
