/*
 * Serves export endpoints under /exclude that fetch activity, developer, sub-channel and ticket
 * report rows and write them to the HttpServletResponse. Activity and hourly ticket exports get
 * their rows from a Datapark puller integration, sometimes through a json filter that a Datapark
 * service first built from keywords, and the matching Datapark service then writes the response.
 * Most other exports query IAppReportService or ITicketReportService in a try block and hand the
 * list, a VO class and an .xls file name to ExcelUtil.exportExcel. Handlers hold no state beyond
 * the injected services and a static logger, and only the last one returns a body.
 */
package com.zennerix.adsmanager.web.controller.exclude;

import com.zennerix.adsmanager.integration.datapark.model.ActivityCount;
import com.zennerix.adsmanager.integration.datapark.model.TicketCountCommon;
import com.zennerix.adsmanager.integration.datapark.service.DataparkActivityPullerIntegration;
import com.zennerix.adsmanager.integration.datapark.service.DataparkTicketPullerIntegration;
import com.zennerix.adsmanager.model.dao.user.User;
import com.zennerix.adsmanager.model.vo.report.ActivityVo;
import com.zennerix.adsmanager.model.vo.report.AppBusinessByDateVo;
import com.zennerix.adsmanager.model.vo.report.AppBusinessTicketVo;
import com.zennerix.adsmanager.model.vo.report.AppBusinessVo;
import com.zennerix.adsmanager.model.vo.report.AppByDateVo;
import com.zennerix.adsmanager.model.vo.report.AppCountVo;
import com.zennerix.adsmanager.model.vo.report.AppTicketDateVo;
import com.zennerix.adsmanager.model.vo.report.AppTicketVo;
import com.zennerix.adsmanager.model.vo.report.TicketAppBusinessVo;
import com.zennerix.adsmanager.model.vo.report.TicketAppVo;
import com.zennerix.adsmanager.model.vo.report.TicketCountVo;
import com.zennerix.adsmanager.model.vo.report.TicketDateVo;
import com.zennerix.adsmanager.service.datapark.DataparkActivityService;
import com.zennerix.adsmanager.service.datapark.DataparkTicketService;
import com.zennerix.adsmanager.service.report.IAppReportService;
import com.zennerix.adsmanager.service.report.ITicketReportService;
import com.zennerix.adsmanager.utils.ExcelUtil;
import com.zennerix.adsmanager.utils.ResultModelFactory;
import com.zennerix.adsmanager.web.controller.base.ExcludeBaseController;
import com.zennerix.util.dto.ResultModel;

import java.io.IOException;
import java.util.List;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import org.apache.log4j.Logger;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RequestMethod;
import org.springframework.web.bind.annotation.RequestParam;
import org.springframework.web.bind.annotation.RestController;

/**
 * Inherits getUser from ExcludeBaseController; only the two handlers that pass a User to the
 * report service call it.
 */
@RestController
@RequestMapping("/exclude")
public class ExcludeReortController extends ExcludeBaseController {

    /**
     * Used only by handlers that catch service exceptions; the Datapark-based exports log nothing
     * here.
     */
    private static final Logger logger = Logger.getLogger(ExcludeReortController.class);

    /**
     * Supplies the ActivityCount rows for the five activity exports, which hand them to
     * dataparkActivityService without checking them.
     */
    @Autowired
    private DataparkActivityPullerIntegration dataparkActivityPullerIntegration;

    /**
     * Builds the json filter strings from keywords for three of the activity exports, and writes
     * all five activity exports to the response.
     */
    @Autowired
    private DataparkActivityService dataparkActivityService;

    /**
     * Backs the ExcelUtil-based developer and sub-channel exports, plus the per-date sum that the
     * last handler returns as a ResultModel.
     */
    @Autowired
    private IAppReportService appReportService;

    /**
     * Its single ticketHoursExport method serves all three hour exports, which differ only in
     * which filters they pass as null.
     */
    @Autowired
    private DataparkTicketPullerIntegration dataparkTicketPullerIntegration;

    /**
     * Writes the TicketCountCommon lists of the hour exports to the response.
     */
    @Autowired
    private DataparkTicketService dataparkTicketService;

    /**
     * Backs the ticket exports by date, by app, by app and sub-channel, and overall; each of them
     * is written through ExcelUtil.
     */
    @Autowired
    private ITicketReportService ticketReportService;

    /**
     * 1、活动报表 按日模式 导出
     */
    @RequestMapping(value = "/activityReportByDateExport",method = RequestMethod.GET)
    public void activityReportByDateExport(HttpServletRequest request,HttpServletResponse response,
                                           @RequestParam(name = "startTime") String startTime,
                                           @RequestParam(name = "endTime") String endTime,
                                           @RequestParam(name = "activityId") Long activityId,
                                           @RequestParam(name = "sortName", required = false) String sortName,
                                           @RequestParam(name = "sortType", required = false) String sortType){
        // Spring rejects a request that lacks startTime, endTime or activityId, or whose
        // activityId is not numeric, before this runs. sortName and sortType may be null and are
        // forwarded as they are. There is no try block, so a failure in the pull or the export
        // propagates unwrapped and unlogged.
        List<ActivityCount> activityCounts = dataparkActivityPullerIntegration.activityReportByDate(startTime,endTime,activityId,sortName,sortType);
        // The service is given the response and produces the download; this handler writes nothing
        // itself.
        dataparkActivityService.activityReportByDateExport(activityCounts,response);
    }
    /**
     * 活动报表 开发者 模式 导出
     */
    @RequestMapping(value = "/activityReportAppExport",method = RequestMethod.GET)
    public void activityReportAppExport(HttpServletRequest request,HttpServletResponse response,@RequestParam(required = true,name = "datetime") String datetime,
                                        @RequestParam(required = false,name = "keywords") String keywords,
                                        @RequestParam(required = false,name = "activityId") Long activityId) {
        // Only datetime is required. keywords, possibly null, is first turned into a json string
        // by the service, and the puller gets that string rather than the raw keywords, together
        // with datetime and the optional activityId.
        String json = dataparkActivityService.getAppKeys(keywords);
        List<ActivityCount> activityCounts = dataparkActivityPullerIntegration.activityReportAppExport(datetime, json, activityId);
        dataparkActivityService.activityReportAppExport(activityCounts, response);
    }

    /**
     * 活动报表 开发者子渠道 模式 导出
     */
    @RequestMapping(value = "/activityReportAppBusinessExport",method = RequestMethod.GET)
    public void activityReportAppBusinessExport(HttpServletRequest request,HttpServletResponse response,@RequestParam(required = true,name = "datetime") String datetime,
                                                @RequestParam(required = false,name = "keywords") String keywords,
                                                @RequestParam(required = false,name = "activityId") Long activityId,
                                                @RequestParam(required = false,name = "appKey") String appKey) {
        // appKey is used twice: it is combined with keywords to build the business filter json,
        // and it is also passed straight to the puller. appKey, keywords and activityId may all be
        // null here.
        String json = dataparkActivityService.getBusiness(appKey, keywords);
        List<ActivityCount> activityCounts = dataparkActivityPullerIntegration.activityReportAppBusinessExport(datetime, json, activityId, appKey);
        // The writer receives only the rows and the response; none of the filters used are passed
        // on to it.
        dataparkActivityService.activityReportAppBusinessExport(activityCounts, response);
    }
    /**
     * 1、子渠道--活动报表 按日模式 导出
     */
    @RequestMapping(value = "/activityReportBusinessByDateExport",method = RequestMethod.GET)
    public void activityReportBusinessByDateExport(HttpServletRequest request,HttpServletResponse response,
                                                   @RequestParam(name = "startTime") String startTime,
                                                   @RequestParam(name = "endTime") String endTime,
                                                   @RequestParam(name = "activityId") Long activityId,
                                                   @RequestParam(name = "appKey") String appKey,
                                                   @RequestParam(name = "business") String business,
                                                   @RequestParam(name = "sortName", required = false) String sortName,
                                                   @RequestParam(name = "sortType", required = false) String sortType){
        // Unlike the plain by-date activity export, appKey and business are required here and are
        // forwarded with the time range and sort options to the business-level puller call.
        List<ActivityCount> activityCounts = dataparkActivityPullerIntegration.activityReportBusinessByDate(startTime,endTime,activityId,appKey,business,sortName,sortType);
        dataparkActivityService.activityReportBusinessByDateExport(activityCounts,response);
    }

    /**
     * 活动报表 活动ID模式 导出
     */
    @RequestMapping(value = "/activityReportExport",method = RequestMethod.GET)
    public void activityReportExport(HttpServletRequest request,HttpServletResponse response,
                                     @RequestParam(required = true,name = "datetime") String datetime,
                                     @RequestParam(required = false,name = "keywords") String keywords,
                                     @RequestParam(required = false,name = "activityType") String activityType) {
        // The filter json comes from keywords and the optional activityType. Only datetime and
        // that json reach the puller, so activityType affects the rows only through the json.
        String json = dataparkActivityService.getActivityIds(keywords,activityType);
        List<ActivityCount> activityCounts = dataparkActivityPullerIntegration.activityReportExport(datetime, json);
        dataparkActivityService.activityReportExport(activityCounts, response);
    }

    /**
     * 导出开发者日报按子链接
     */
    @RequestMapping("/app/business/export")
    public void findAppBusinessCountExport(HttpServletRequest request,HttpServletResponse response,
                                       @RequestParam(name = "datetime") String datetime,
                                       @RequestParam(name = "keyword", required = false) String keyword,
                                       @RequestParam(name = "appKey") String appKey,
                                       @RequestParam(name = "sortName", required = false, defaultValue = "openPv") String sortName,
                                       @RequestParam(name = "sortType", required = false, defaultValue = "asc") String sortType) {
        // Starts as null. If the query throws, the error is logged and rethrown, so the request
        // fails rather than exporting a null list. The other
        // appReportService and ticketReportService exports here follow the same pattern.
        List<AppBusinessVo> appBusinessCounts = null;
        try {
            // When sortName or sortType is omitted, Spring supplies openPv and asc. For example, a
            // request carrying only datetime and appKey reaches the service with keyword null,
            // sortName openPv and sortType asc.
            appBusinessCounts = appReportService.findAppBusinessCountExport(datetime, keyword, appKey, sortName, sortType);
        } catch (Exception e) {
            logger.error("导出开发者日报按子链接失败"+e.getMessage(), e);
            // Wrapping in RuntimeException lets any exception, checked or not, leave a method that
            // declares no throws clause, and the original stays reachable as the cause.
            throw new RuntimeException(e);
        }
        // Runs only when the query succeeded, so a failed query produces an error status
        // instead of a file response.
        ExcelUtil.exportExcel(appBusinessCounts, null, null,
                AppBusinessVo.class, "开发者日报按子链接.xls", response);
    }
    /**
     * 导出子渠道活动
     */
    @RequestMapping("/app/business/activityExport")
    public void AppBusinessActivityExport(HttpServletRequest request, HttpServletResponse response,
                                              @RequestParam(name = "datetime", required = false) String datetime,
                                              @RequestParam(name = "appKey", required = false) String appKey,
                                              @RequestParam(name = "business", required = false) String business,
                                              @RequestParam(name = "keyword", required = false) String keyword) throws IOException {

        // All four filters are optional and there is no try block. As in the neighbouring
        // exports, a service exception escapes instead of yielding an empty file. The method
        // declares IOException, but nothing here throws it.
        List<ActivityVo> list = appReportService.appBusinessActivityExport(datetime, appKey, business, keyword);
        // As in every ExcelUtil call in this controller, the two arguments after the list are
        // null; the VO class and the .xls name are the only settings that vary per report.
        ExcelUtil.exportExcel(list, null, null,
                ActivityVo.class, "开发者子渠道按活动.xls", response);
    }
    /**
     * 导出开发者子链接日报
     */
    @RequestMapping("/app/business/date/export")
    public void findAppBusinessCountByDateExport(HttpServletRequest request,HttpServletResponse response,
                                             @RequestParam(name = "startTime") String startTime,
                                             @RequestParam(name = "endTime") String endTime,
                                             @RequestParam(name = "appKey") String appKey,
                                             @RequestParam(name = "business") String business,
                                             @RequestParam(name = "sortName", required = false, defaultValue = "datetime") String sortName,
                                             @RequestParam(name = "sortType", required = false, defaultValue = "asc") String sortType) {
        // Sorting defaults to datetime ascending when sortName and sortType are omitted.
        List<AppBusinessByDateVo> appCounts = null;
        try {
            // The service takes appKey and business before the time range, an order that differs
            // from the request parameters; keep that order when editing this call.
            appCounts = appReportService.findAppBusinessCountByDate(appKey,business, startTime, endTime, sortName, sortType);
        } catch (Exception e) {
            logger.error("导出开发者子链接按日失败" + e.getMessage(), e);
            throw new RuntimeException(e);
        }
        ExcelUtil.exportExcel(appCounts, null, null,
                AppBusinessByDateVo.class, "开发者子链接日报.xls", response);
    }
    /**
     * 导出开发者子链接下面的广告券
     */
    @RequestMapping("/app/business/ticket/export")
    public void findAppBusinessTicketExport(HttpServletRequest request, HttpServletResponse response,
                                            @RequestParam(name = "scene", required = false) Integer scene,
                                            @RequestParam(name = "datetime") String datetime,
                                            @RequestParam(name = "appKey") String appKey,
                                            @RequestParam(name = "business") String business,
                                            @RequestParam(name = "json", required = false) String keyword) {

        List<AppBusinessTicketVo> appBusinessTickets = null;
        try {
            // The request parameter named json is bound to keyword and passed last. scene is an
            // optional Integer, so it arrives as null, not 0, when omitted.
            appBusinessTickets = appReportService.findAppBusinessTicketExport(datetime, appKey, business, scene,keyword);
        } catch (Exception e) {
            logger.error("导出开发者子链接广告券失败" + e.getMessage(), e);
            throw new RuntimeException(e);
        }
        ExcelUtil.exportExcel(appBusinessTickets, null,null,
                AppBusinessTicketVo.class, "开发者子链接广告券.xls", response);
    }


    /**
     * 导出开发者按日
     */
    @RequestMapping("/app/date/export")
    public void findAppCountByDateExport(HttpServletRequest request,HttpServletResponse response,
                                         @RequestParam(name = "startTime") String startTime,
                                         @RequestParam(name = "endTime") String endTime,
                                         @RequestParam(name = "appKey") String appKey,
                                         @RequestParam(name = "sortName", required = false, defaultValue = "datetime") String sortName,
                                         @RequestParam(name = "sortType", required = false, defaultValue = "asc") String sortType) {
        List<AppByDateVo> appCounts = null;
        try {
            // appKey comes before the time range in the service call; omitted sort options become
            // datetime and asc.
            appCounts = appReportService.findAppCountDate(appKey, startTime, endTime, sortName, sortType);
        } catch (Exception e) {
            logger.error("导出开发者日报按日失败"+e.getMessage(), e);
            throw new RuntimeException(e);
        }
        ExcelUtil.exportExcel(appCounts, null, null,
                AppByDateVo.class, "开发者日报按日.xls", response);
    }

    /**
     * GET-only developer daily report export. Because sortName and sortType have a defaultValue,
     * Spring treats them as optional: when omitted they become openPv and desc. That makes
     * descending the default here, unlike the ascending defaults of the other exports.
     */
    @RequestMapping(value = "/app/export",method = RequestMethod.GET)
    public void getAppCountExport(HttpServletRequest request,HttpServletResponse response,
                                  @RequestParam(name = "datetime")String datetime,
                                  @RequestParam(name = "keyword", required = false) String keyword,
                                  @RequestParam(name = "sortName",defaultValue = "openPv") String sortName,
                                  @RequestParam(name = "sortType",defaultValue = "desc") String sortType){
        // getUser runs before the try block, so anything it throws is neither logged here nor
        // wrapped in RuntimeException.
        User user = getUser(request,response);
        List<AppCountVo> appCounts = null;
        try {
            // The resolved User goes to the service along with the date, keyword and sort options.
            appCounts = appReportService.getAppCountExport(datetime, keyword, user,sortName,sortType);
        } catch (Exception e) {
            logger.error("导出开发者日报失败"+e.getMessage(), e);
            throw new RuntimeException(e);
        }
        ExcelUtil.exportExcel(appCounts,null,null,AppCountVo.class,"开发者日报.xls",response);
    }

    /**
     * 导出开发者下面的广告券数据
     */
    @RequestMapping("/app/ticket/export")
    public void appTicketExport(HttpServletRequest request,HttpServletResponse response,
                                @RequestParam(name = "scene", required = false) Integer scene,
                                @RequestParam(name = "datetime") String datetime,
                                @RequestParam(name = "appKey")String appKey,
                                @RequestParam(name = "keyword", required = false) String keyword) {
        List<AppTicketVo> appTicketCounts = null;
        try {
            // scene is null, not 0, when omitted. Unlike the ticket exports that read their filter
            // from a parameter named json, this one binds keyword by its own name.
            appTicketCounts = appReportService.findAppTicketCount(datetime, appKey, scene,keyword);
        } catch (Exception e) {
            logger.error("导出开发者下面的广告券失败"+e.getMessage(), e);
            throw new RuntimeException(e);
        }
        ExcelUtil.exportExcel(appTicketCounts,null,null,AppTicketVo.class,"开发者广告券日报.xls",response);
    }

    /**
     * 导出开发者下面的广告券按日数据
     */
    @RequestMapping("/app/ticket/date/export")
    public void findAppTicketDateExport(HttpServletRequest request,HttpServletResponse response,
                                        @RequestParam(name = "startTime")String startTime,
                                        @RequestParam(name = "endTime")String endTime,
                                        @RequestParam(name = "appKey")String appKey,
                                        @RequestParam(name = "certificateid")Long certificateid,
                                        @RequestParam(name = "sortName", required = false, defaultValue = "datetime") String sortName,
                                        @RequestParam(name = "sortType", required = false, defaultValue = "asc") String sortType) {
        List<AppTicketDateVo> appTicketCountDates = null;
        try {
            // certificateid must parse as a Long or binding fails before the method runs. The
            // service takes the times first, then appKey, certificateid and the sort options.
            appTicketCountDates = appReportService.findAppTicketCountDate(startTime, endTime, appKey, certificateid, sortName, sortType);
        } catch (Exception e) {
            logger.error("导出开发者下面的广告券按日失败"+e.getMessage(), e);
            throw new RuntimeException(e);
        }
        ExcelUtil.exportExcel(appTicketCountDates,null,null,AppTicketDateVo.class,"开发者广告券按日.xls",response);
    }

    /**
     * 导出广告券按日
     */
    @RequestMapping("/ticket/date/export")
    public void findTicketCountDateExport(HttpServletRequest request,HttpServletResponse response,
                                                    @RequestParam(name = "startTime")String startTime,
                                                    @RequestParam(name = "endTime")String endTime,
                                                    @RequestParam(name = "certificateid")Long certificateid,
                                                    @RequestParam(name = "sortName", required = false, defaultValue = "datetime") String sortName,
                                                    @RequestParam(name = "sortType", required = false, defaultValue = "asc") String sortType) {
        List<TicketDateVo> ticketCountDates = null;
        try {
            // Uses the same datetime-ascending sort defaults as the developer ticket-by-date
            // export, but has no appKey filter.
            ticketCountDates = ticketReportService.findTicketCountDate(startTime, endTime, certificateid, sortName, sortType);
        } catch (Exception e) {
            logger.error("导出广告券按日失败：" + e.getMessage(), e);
            throw new RuntimeException(e);
        }
        ExcelUtil.exportExcel(ticketCountDates,null,null,TicketDateVo.class,"广告券按日.xls",response);
    }

    /**
     * 导出广告券下面的各开发者
     */
    @RequestMapping("/ticket/app/export")
    public void findTicketAppCountExport(HttpServletRequest request,HttpServletResponse response,
                                         @RequestParam(name = "datetime") String datetime,
                                         @RequestParam(name = "certificateid") Long certificateid,
                                         @RequestParam(name = "json", required = false) String keyword) {
        List<TicketAppVo> ticketAppCounts = null;
        try {
            // keyword comes from the optional json parameter and may be null; datetime and
            // certificateid are required.
            ticketAppCounts = ticketReportService.findTicketAppCountExport(datetime, certificateid, keyword);
        } catch (Exception e) {
            logger.error("查询广告券维度失败：" + e.getMessage(), e);
            throw new RuntimeException(e);
        }
        ExcelUtil.exportExcel(ticketAppCounts,null,null,TicketAppVo.class,"广告券开发者.xls",response);
    }

    /**
     * 导出广告券下面的开发者子链接维度
     */
    @RequestMapping("/ticket/app/business/export")
    public void findTicketAppBusinessCountExport(HttpServletRequest request, HttpServletResponse response,
                                            @RequestParam(name = "datetime") String datetime,
                                            @RequestParam(name = "certificateid") Long certificateid,
                                            @RequestParam(name = "appKey") String appKey,
                                            @RequestParam(name = "json", required = false)  String keyword) {
        List<TicketAppBusinessVo> ticketAppCounts = null;
        try {
            // Adds a required appKey to the arguments of the per-app ticket export above; keyword
            // again comes from json.
            ticketAppCounts = ticketReportService.findTicketAppBusinessCountExport(datetime, certificateid, appKey, keyword);
        } catch (Exception e) {
            logger.error("导出广告券开发者子链接维度失败："+e.getMessage(), e);
            throw new RuntimeException(e);
        }
        ExcelUtil.exportExcel(ticketAppCounts,null,null,TicketAppBusinessVo.class,"广告券开发者子链接.xls",response);
    }
    
    /**
     * 广告券小时报表子渠道导出
     */
    @RequestMapping(value = "/ticketReportBusinessHourExport",method = RequestMethod.GET)
    public void ticketReportBusinessHourExport(HttpServletRequest request, HttpServletResponse response,
                                     @RequestParam(name = "certificateid",required = true) Long certificateid,
                                     @RequestParam(name = "appKey",required = false) String appKey,
                                     @RequestParam(name = "business",required = false) String business,
                                     @RequestParam(name = "datetime",required = true) String datetime,
                                     @RequestParam(name = "sHour",required = false) Integer sHour,
                                     @RequestParam(name = "eHour",required = false) Integer eHour) {
        // appKey, business, sHour and eHour are all optional and reach the puller as null when
        // omitted; only certificateid and datetime are required.
        List<TicketCountCommon> list = dataparkTicketPullerIntegration.ticketHoursExport(datetime,certificateid,appKey,business,sHour,eHour);
        // All three hour exports hand their lists to this same writer.
        dataparkTicketService.ticketDataExport(list, response);
    }
    /**
     * 广告券小时报表开发者导出
     */
    @RequestMapping(value = "/ticketReportAppHourExport",method = RequestMethod.GET)
    public void ticketReportAppHourExport(HttpServletRequest request, HttpServletResponse response,
                                       @RequestParam(name = "certificateid",required = true) Long certificateid,
                                       @RequestParam(name = "appKey",required = false) String appKey,
                                       @RequestParam(name = "datetime",required = true) String datetime,
                                       @RequestParam(name = "sHour",required = false) Integer sHour,
                                       @RequestParam(name = "eHour",required = false) Integer eHour) {
        // Same puller call as the sub-channel hour export, with business fixed to null.
        List<TicketCountCommon> list = dataparkTicketPullerIntegration.ticketHoursExport(datetime,certificateid,appKey,null,sHour,eHour);
        dataparkTicketService.ticketDataExport(list, response);
    }
    /**
     * 广告券小时报表导出
     */
    @RequestMapping(value = "/ticketReportHourExport",method = RequestMethod.GET)
    public void ticketReportHourExport(HttpServletRequest request, HttpServletResponse response,
                                          @RequestParam(name = "certificateid",required = true) Long certificateid,
                                          @RequestParam(name = "datetime",required = true) String datetime,
                                          @RequestParam(name = "sHour",required = false) Integer sHour,
                                          @RequestParam(name = "eHour",required = false) Integer eHour) {
        // appKey and business are both fixed to null, so only certificateid, datetime and the
        // optional hour bounds come from the request.
        List<TicketCountCommon> list = dataparkTicketPullerIntegration.ticketHoursExport(datetime,certificateid,null,null,sHour,eHour);
        dataparkTicketService.ticketDataExport(list, response);
    }


    /**
     * 导出广告券维度数据
     */
    @RequestMapping("/ticket/export")
    public void findTicketCount(HttpServletRequest request,HttpServletResponse response,
                                @RequestParam(name = "datetime") String datetime,
                                @RequestParam(name = "scene", required = false)Integer scene,
                                @RequestParam(name = "json", required = false) String keyword) {
        List<TicketCountVo> ticketCounts = null;
        try {
            // Only datetime is required; scene and the json-bound keyword reach the service as
            // null when omitted.
            ticketCounts = ticketReportService.findTicketCountExport(datetime, scene, keyword);
        } catch (Exception e) {
            logger.error("导出广告券维度失败："+e.getMessage(), e);
            throw new RuntimeException(e);
        }
        ExcelUtil.exportExcel(ticketCounts,null,null,TicketCountVo.class,"广告券.xls",response);
    }

    /**
     * GET endpoint that, despite its Export path, writes nothing to the response itself: the
     * RestController serializes the returned ResultModel as the body. Unlike the export handlers,
     * failures are logged and answered with ResultModelFactory.FAIL() instead of being rethrown.
     */
    @RequestMapping(value = "/app/appCountSumByDateExport",method = RequestMethod.GET)
    public ResultModel findAppCountSumByDate(HttpServletRequest request,HttpServletResponse response,
                                    @RequestParam(name = "startTime")String startTime,
                                    @RequestParam(name = "endTime")String endTime,
                                    @RequestParam(name = "keyword", required = false) String keyword) {
        // getUser runs outside the try block, so an exception from it escapes instead of becoming
        // a FAIL result.
        User user = getUser(request,response);
        // This model is filled and returned only on success; the catch returns a separate model
        // from ResultModelFactory.FAIL().
        ResultModel<List<AppCountVo>> resultModel = new ResultModel<>();
        try {
            // Only returnValue is set, and only after the service call returns.
            resultModel.setReturnValue(appReportService.appCountSumByDateExport(startTime, endTime,keyword, user));
            return resultModel;
        } catch (Exception e) {
            logger.error("导出开发者日报失败"+e.getMessage(), e);
            return ResultModelFactory.FAIL();
        }
    }
}
