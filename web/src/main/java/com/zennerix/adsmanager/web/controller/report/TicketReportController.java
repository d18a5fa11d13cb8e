/*
 * Serves ticket report queries over HTTP under the /report prefix, and writes each result as a
 * ResultModel in the response body. The three hourly endpoints pass their request parameters
 * straight to the Datapark ticket integration and return its ResultModel unchanged. They narrow
 * the query by passing null for the appKey and business filters they do not accept. The other four
 * endpoints build their own ResultModel around a call to the ticket report service, apply paging
 * and sort defaults when the client leaves them out, and turn any exception into a logged failure
 * result. Apart from the two injected collaborators, the controller keeps no fields that change
 * between calls, so the endpoints can be called in any order.
 */
package com.zennerix.adsmanager.web.controller.report;

import com.zennerix.adsmanager.integration.datapark.model.Page;
import com.zennerix.adsmanager.integration.datapark.service.DataparkTicketPullerIntegration;
import com.zennerix.adsmanager.model.vo.report.TicketAppBusinessVo;
import com.zennerix.adsmanager.model.vo.report.TicketAppVo;
import com.zennerix.adsmanager.model.vo.report.TicketCountVo;
import com.zennerix.adsmanager.model.vo.report.TicketDateVo;
import com.zennerix.adsmanager.service.report.ITicketReportService;
import com.zennerix.adsmanager.utils.ResultModelFactory;
import com.zennerix.util.dto.ErrorCode;
import com.zennerix.util.dto.ResultModel;

import java.util.List;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Controller;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RequestMethod;
import org.springframework.web.bind.annotation.RequestParam;
import org.springframework.web.bind.annotation.ResponseBody;

@Controller
@RequestMapping("/report")
public class TicketReportController {
    /**
     * Used by the four service-backed endpoints to record failures with their stack traces. The
     * hourly endpoints never write to it.
     */
    private static final Logger logger = LoggerFactory.getLogger(AppReportController.class);
    /**
     * Serves the hourly endpoints. TicketData takes the certificate id, app key, business, date,
     * start hour, end hour, page size, page number, sort field and sort direction in that fixed
     * positional order, so all three callers must keep their arguments aligned with it.
     */
    @Autowired
    private DataparkTicketPullerIntegration dataparkTicketPullerIntegration;

    /**
     * Serves the date-based queries. Every call to it sits inside a try block, so its exceptions
     * become failure results instead of reaching Spring's error handling.
     */
    @Autowired
    private ITicketReportService ticketReportService;
    /**
     * 广告券维度数据按小时查询
     *
     * @param sortName       按指定字段排序
     * @param sortType       desc/asc
     */
    @RequestMapping(value = "/ticketReportHour", method = RequestMethod.GET)
    @ResponseBody
    public ResultModel ticketReportHour(@RequestParam(name = "certificateid") Long certificateid,
                                        @RequestParam(name = "datetime", required = true) String datetime,
                                        @RequestParam(name = "sHour", required = false) Integer sHour,
                                        @RequestParam(name = "eHour", required = false) Integer eHour,
                                        @RequestParam(name = "pageSize", required = false) Integer pageSize,
                                        @RequestParam(name = "pageNum", required = false) Integer pageNum,
                                        @RequestParam(name = "sortName", required = false) String sortName,
                                        @RequestParam(name = "sortType", required = false) String sortType) {

        // certificateid declares no required flag, so Spring treats it as required and rejects a
        // request without it before this method runs. The other optional parameters have no
        // defaults and arrive as null when absent. appKey and business are passed as null, so the
        // query covers the whole ticket rather than one app or sub-link. There is no try block, so
        // an exception from TicketData propagates to Spring instead of becoming a ResultModel.
        ResultModel resultModel = dataparkTicketPullerIntegration.TicketData(certificateid, null, null, datetime, sHour, eHour, pageSize, pageNum, sortName, sortType);
        return resultModel;
    }

    /**
     * 广告券开发者维度数据按小时查询
     *
     * @param sortName       按指定字段排序
     * @param sortType       desc/asc
     */
    @RequestMapping(value = "/ticketAppReportHour", method = RequestMethod.GET)
    @ResponseBody
    public ResultModel ticketAppReportHour(@RequestParam(name = "certificateid") Long certificateid,
                                           @RequestParam(name = "appKey", required = false) String appKey,
                                           @RequestParam(name = "datetime", required = true) String datetime,
                                           @RequestParam(name = "sHour", required = false) Integer sHour,
                                           @RequestParam(name = "eHour", required = false) Integer eHour,
                                           @RequestParam(name = "pageSize", required = false) Integer pageSize,
                                           @RequestParam(name = "pageNum", required = false) Integer pageNum,
                                           @RequestParam(name = "sortName", required = false) String sortName,
                                           @RequestParam(name = "sortType", required = false) String sortType){
        // Same call as the ticket-level hourly query, with appKey filled in. appKey is optional: a
        // request with certificateid=5, datetime=D and nothing else becomes TicketData(5, null,
        // null, D, null, null, null, null, null, null), the same arguments ticketReportHour would
        // send.
        ResultModel resultModel = dataparkTicketPullerIntegration.TicketData(certificateid, appKey, null, datetime, sHour, eHour, pageSize, pageNum, sortName, sortType);
        return resultModel;
    }

    /**
     * 广告券开发者子链接维度数据按小时查询
     *
     * @param sortName       按指定字段排序
     * @param sortType       desc/asc
     */
    @RequestMapping(value = "/ticketBusinessReportHour", method = RequestMethod.GET)
    @ResponseBody
    public ResultModel ticketBusinessReportHour(@RequestParam(name = "certificateid") Long certificateid,
                                                @RequestParam(name = "appKey", required = false) String appKey,
                                                @RequestParam(name = "business", required = false) String business,
                                                @RequestParam(name = "datetime", required = true) String datetime,
                                                @RequestParam(name = "sHour", required = false) Integer sHour,
                                                @RequestParam(name = "eHour", required = false) Integer eHour,
                                                @RequestParam(name = "pageSize", required = false) Integer pageSize,
                                                @RequestParam(name = "pageNum", required = false) Integer pageNum,
                                                @RequestParam(name = "sortName", required = false) String sortName,
                                                @RequestParam(name = "sortType", required = false) String sortType) {
        // appKey and business are both optional, and whichever is missing is forwarded as null.
        // Depending on which ones are supplied, this endpoint can therefore reproduce either of
        // the two coarser hourly queries.
        ResultModel resultModel = dataparkTicketPullerIntegration.TicketData(certificateid, appKey, business, datetime, sHour, eHour, pageSize, pageNum, sortName, sortType);
        return resultModel;
    }

    /**
     * 查询广告券维度
     *
     * @param keyword    关键字
     * @param sortName   按指定字段排序
     * @param sortType   desc/asc
     */
    @RequestMapping("/ticket")
    @ResponseBody
    public ResultModel<Page<TicketCountVo>> findTicketCount(@RequestParam(name = "datetime", required = true) String datetime,
                                                            @RequestParam(name = "scene", required = false) Integer scene,
                                                            @RequestParam(name = "keyword", required = false) String keyword,
                                                            @RequestParam(name = "pageSize", defaultValue = "10") Integer pageSize,
                                                            @RequestParam(name = "pageNum", defaultValue = "1") Integer pageNum,
                                                            @RequestParam(name = "sortName", defaultValue = "openPv") String sortName,
                                                            @RequestParam(name = "sortType", defaultValue = "desc") String sortType) {
        // This mapping, like the other three below it, names no HTTP method, so it answers any
        // method, unlike the GET-only hourly endpoints. The model gets a return value only if the
        // service call completes.
        ResultModel<Page<TicketCountVo>> resultModel = new ResultModel<>();
        try {
            // The service takes pageNum before pageSize, the reverse of the request parameter
            // order, so swapping them here would silently change which page is returned. A request
            // carrying only datetime reaches the service as (datetime, null, null, 1, 10,
            // "openPv", "desc"): the first ten tickets, highest openPv first.
            resultModel.setReturnValue(ticketReportService.findTicketCount(datetime, scene, keyword, pageNum, pageSize, sortName, sortType));
        } catch (Exception e) {
            // The message and stack trace go to the log, and the client receives
            // ResultModelFactory.FAIL() rather than the model created above.
            logger.error("查询广告券维度失败：" + e.getMessage(), e);
            return ResultModelFactory.FAIL();
        }
        return resultModel;
    }

    /**
     * 查询广告券开发者维度
     *
     * @param keyword        关键字
     * @param sortName       按指定字段排序
     * @param sortType       desc/asc
     */
    @RequestMapping("/ticket/app")
    @ResponseBody
    public ResultModel<Page<TicketAppVo>> findTicketAppCount(@RequestParam(name = "datetime", required = true) String datetime,
                                                              @RequestParam(name = "certificateid", required = true) Long certificateid,
                                                              @RequestParam(name = "keyword", required = false) String keyword,
                                                              @RequestParam(name = "pageSize", defaultValue = "10") Integer pageSize,
                                                              @RequestParam(name = "pageNum", defaultValue = "1") Integer pageNum,
                                                              @RequestParam(name = "sortName", defaultValue = "openPv") String sortName,
                                                              @RequestParam(name = "sortType", defaultValue = "desc") String sortType) {
        // certificateid is required and typed Long, so a missing or non-numeric value is rejected
        // during binding and never reaches this method's catch block.
        ResultModel<Page<TicketAppVo>> resultModel = new ResultModel<>();
        try {
            // Same pageNum-before-pageSize order as the ticket-level query, with certificateid
            // placed after datetime to limit the rows to one ticket. Omitted paging and sorting
            // parameters take the same defaults: page 1, size 10, openPv descending.
            resultModel.setReturnValue(ticketReportService.findTicketAppCount(datetime, certificateid, keyword, pageNum, pageSize, sortName, sortType));
        } catch (Exception e) {
            logger.error("查询广告券开发者维度维度失败：" + e.getMessage(), e);
            // Any exception from the service ends here, including unchecked ones, and yields the
            // generic failure result rather than a partial page.
            return ResultModelFactory.FAIL();
        }
        return resultModel;
    }

    /**
     * 查询广告券开发者子链接维度
     *
     * @param keyword        关键字
     * @param sortName       按指定字段排序
     * @param sortType       desc/asc
     */
    @RequestMapping("/ticket/app/business")
    @ResponseBody
    public ResultModel<Page<TicketAppBusinessVo>> findTicketAppBusinessCount(@RequestParam(name = "datetime", required = true) String datetime,
                                                                              @RequestParam(name = "certificateid", required = true) Long certificateid,
                                                                              @RequestParam(name = "appKey", required = true) String appKey,
                                                                              @RequestParam(name = "keyword", required = false) String keyword,
                                                                              @RequestParam(name = "pageSize", defaultValue = "10") Integer pageSize,
                                                                              @RequestParam(name = "pageNum", defaultValue = "1") Integer pageNum,
                                                                              @RequestParam(name = "sortName", defaultValue = "openPv") String sortName,
                                                                              @RequestParam(name = "sortType", defaultValue = "desc") String sortType) {
        ResultModel<Page<TicketAppBusinessVo>> resultModel = new ResultModel<>();
        try {
            // certificateid and appKey are both required, so this query is always scoped to one
            // app under one ticket. keyword narrows it further and is null when omitted. The
            // argument order is again datetime, then the scope ids, then keyword, pageNum,
            // pageSize, sortName and sortType.
            resultModel.setReturnValue(ticketReportService.findTicketAppBusinessCount(datetime, certificateid, appKey, keyword, pageNum, pageSize, sortName, sortType));
        } catch (Exception e) {
            logger.error("查询广告券开发者子链接维度失败：" + e.getMessage(), e);
            // Same handling as the other paged queries: log the cause, then answer with the
            // factory's failure result.
            return ResultModelFactory.FAIL();
        }
        return resultModel;
    }

    /**
     * 查询广告券数据按日查询
     *
     * @param sortName  按指定字段排序
     * @param sortType  desc/asc
     */
    @RequestMapping("/ticket/date")
    @ResponseBody
    public ResultModel<List<TicketDateVo>> findTicketCountDate(@RequestParam(name = "startTime", required = true) String startTime,
                                                        @RequestParam(name = "endTime", required = true) String endTime,
                                                        @RequestParam(name = "certificateid", required = true) Long certificateid,
                                                        @RequestParam(name = "sortName", required = false, defaultValue = "datetime") String sortName,
                                                        @RequestParam(name = "sortType", required = false, defaultValue = "asc") String sortType) {
        // No paging parameters exist here, so the service's list for the range from startTime to
        // endTime is sent in one response. Without sort parameters it is ordered by datetime
        // ascending, oldest entry first.
        ResultModel<List<TicketDateVo>> resultModel = new ResultModel<>();
        try {
            resultModel.setReturnValue(ticketReportService.findTicketCountDate(startTime, endTime, certificateid, sortName, sortType));
            // The success flag is set explicitly and only after the service returns. If the
            // service throws, the flag is left as the constructor initialised it.
            resultModel.setSuccessed(true);
        } catch (Exception e) {
            logger.error("广告券按日查询失败：" + e.getMessage(), e);
            // Unlike the paged endpoints, failure is reported on this same instance using the
            // server error code and message, not through ResultModelFactory.FAIL(). The client
            // therefore receives this ResultModel with no return value set.
            resultModel.setErrorCode(ErrorCode.SERVER_ERROR.getErrorCode());
            resultModel.setErrorDesc(ErrorCode.SERVER_ERROR.getErrorMessage());
        }
        return resultModel;
    }

}
