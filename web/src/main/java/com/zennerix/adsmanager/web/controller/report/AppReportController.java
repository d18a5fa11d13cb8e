/*
 * Answers report queries for apps, their business sub-links and their tickets, each through one
 * call on IAppReportService, and wraps the service result in a ResultModel. The paged endpoints
 * take a single datetime plus paging and sort defaults; the by-date endpoints take a startTime and
 * endTime range and return lists. Most handlers catch failures themselves and report them in one
 * of two ways. Some replace the model with ResultModelFactory.FAIL(); others keep the empty model
 * and set the SERVER_ERROR code and description on it. findAppBusinessActivity is the exception:
 * it returns the service's model directly and lets exceptions propagate. Two handlers resolve the
 * current User through the inherited getUser and pass it to the service.
 */
package com.zennerix.adsmanager.web.controller.report;

import com.zennerix.adsmanager.integration.datapark.model.Page;
import com.zennerix.adsmanager.model.dao.user.User;
import com.zennerix.adsmanager.model.vo.report.AppBusinessByDateVo;
import com.zennerix.adsmanager.model.vo.report.AppBusinessTicketVo;
import com.zennerix.adsmanager.model.vo.report.AppBusinessVo;
import com.zennerix.adsmanager.model.vo.report.AppByDateVo;
import com.zennerix.adsmanager.model.vo.report.AppCountVo;
import com.zennerix.adsmanager.model.vo.report.AppTicketDateVo;
import com.zennerix.adsmanager.model.vo.report.AppTicketVo;
import com.zennerix.adsmanager.service.report.IAppReportService;
import com.zennerix.adsmanager.utils.ResultModelFactory;
import com.zennerix.adsmanager.web.controller.base.BaseController;
import com.zennerix.util.dto.ErrorCode;
import com.zennerix.util.dto.ResultModel;

import java.io.IOException;
import java.util.List;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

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
public class AppReportController extends BaseController {

    /**
     * Shared by all handlers to log failures with the exception attached, so the stack trace is
     * kept alongside the message.
     */
    private static final Logger logger = LoggerFactory.getLogger(AppReportController.class);
    @Autowired
    private IAppReportService appReportService;

    /**
     * When omitted, paging and sort default to page 1 of 10 rows sorted by openPv descending; only
     * datetime must be supplied.
     */
    @RequestMapping(value = "/app/getAppCount", method = RequestMethod.GET)
    @ResponseBody
    public ResultModel<Page<AppCountVo>> getAppCount(HttpServletRequest request, HttpServletResponse response, @RequestParam(name="datetime") String datetime, @RequestParam(name="keyword",required = false) String keyword, @RequestParam(name="pageSize",required = false,defaultValue = "10") Integer pageSize, @RequestParam(name="pageNum",required = false,defaultValue = "1") Integer pageNum, @RequestParam(name="sortName",required = false,defaultValue = "openPv") String sortName, @RequestParam(name="sortType",required = false,defaultValue = "desc") String sortType){
        // Lets a browser page from any origin read this response; only some handlers in this class
        // set this header.
        response.setHeader("Access-Control-Allow-Origin", "*");
        // The user is resolved before the try block, so a failure here is not turned into a FAIL
        // result by the catch below.
        User user=getUser(request, response);
        ResultModel<Page<AppCountVo>> result=new ResultModel<>();
        try {
        	// Only this handler and findAppCountSumByDate pass the user on to the service.
        	result.setReturnValue(appReportService.getAppCount(datetime, keyword,user,pageSize, pageNum, sortName, sortType));
    	} catch (Exception e) {
            logger.error("查询开发者日报失败"+e.getMessage(), e);
            // Discards the model built above and returns the shared failure model, so the caller
            // gets no return value.
            result=ResultModelFactory.FAIL();
		}
        return result;
    }

    /**
     * No method restriction is given, so any HTTP method maps here. appKey is required, and unlike
     * the app listing, sorting defaults to ascending.
     */
    @RequestMapping("/app/business")
    @ResponseBody
    public ResultModel<Page<AppBusinessVo>> findAppBusinessCount(HttpServletResponse response, @RequestParam(name="datetime") String datetime, @RequestParam(name="appKey") String appKey, @RequestParam(name="keyword",required = false) String keyword, @RequestParam(name = "pageSize",required = false,defaultValue = "10") Integer pageSize,@RequestParam(name = "pageNum",required = false,defaultValue = "1") Integer pageNum,@RequestParam(name="sortName",required = false,defaultValue = "openPv") String sortName,@RequestParam(name = "sortType",required = false,defaultValue = "asc") String sortType){
        ResultModel<Page<AppBusinessVo>> result=new ResultModel<>();
        try {
        	// keyword goes before appKey in this call, the reverse of their order among the
        	// request parameters.
        	result.setReturnValue(appReportService.findAppBusinessCount( datetime, keyword,appKey, pageSize, pageNum, sortName, sortType));
    	} catch (Exception e) {
            logger.error("查询开发者日报按子链接失败"+e.getMessage(), e);
            result=ResultModelFactory.FAIL();
		}
        return result;
    }

    /**
     * The range is given as two strings passed through unparsed; results are sorted by datetime
     * ascending by default.
     */
    @RequestMapping("/app/date")
    @ResponseBody
    public ResultModel<List<AppByDateVo>> findAppCountByDate(@RequestParam(name="startTime") String startTime,@RequestParam(name="endTime") String endTime,@RequestParam(name="appKey") String appKey, @RequestParam(name="sortName", required = false,defaultValue = "datetime") String sortName, @RequestParam(name="sortType",required = false,defaultValue = "asc") String sortType){
        ResultModel<List<AppByDateVo>> result=new ResultModel<>();
        try {
            // The service takes appKey first, then the range. All of these are Strings, so a wrong
            // argument order would still compile.
            result.setReturnValue(appReportService.findAppCountDate(appKey, startTime, endTime, sortName,sortType));
        } catch (Exception e) {
            logger.error("查询开发者日报按日失败"+e.getMessage(), e);
            // Keeps the same model object and marks it with the SERVER_ERROR code and text,
            // instead of replacing it as the paged handlers do.
            result.setErrorCode(ErrorCode.SERVER_ERROR.getErrorCode());
            result.setErrorDesc(ErrorCode.SERVER_ERROR.getErrorMessage());
        }
        return result;
    }

    @RequestMapping("/app/business/date")
    @ResponseBody
    public ResultModel<List<AppBusinessByDateVo>> findAppBusinessCountByDate(HttpServletResponse response, @RequestParam(name="startTime") String startTime,@RequestParam(name="endTime") String endTime,@RequestParam(name="appKey") String appKey,@RequestParam(name="business") String business,@RequestParam(name="sortName", required = false,defaultValue = "datetime") String sortName,@RequestParam(name="sortType",required = false,defaultValue = "asc") String sortType){
        response.setHeader("Access-Control-Allow-Origin", "*");
        ResultModel<List<AppBusinessByDateVo>> resultModel=new ResultModel<>();
        try {
        	resultModel.setReturnValue(appReportService.findAppBusinessCountByDate(appKey, business, startTime, endTime, sortName, sortType));
		} catch (Exception e) {
			logger.error("查询开发者子链接按日失败"+e.getMessage(), e);
			resultModel.setErrorCode(ErrorCode.SERVER_ERROR.getErrorCode());
			resultModel.setErrorDesc(ErrorCode.SERVER_ERROR.getErrorMessage());
		}
        return resultModel;
    }

    /**
     * pageSize, pageNum, sortName and sortType lack required=false, but a defaultValue makes a
     * Spring parameter optional anyway. scene and keyword may arrive as null.
     */
    @RequestMapping("/app/ticket")
    @ResponseBody
    public ResultModel<Page<AppTicketVo>> findAppTicket(@RequestParam(name="datetime") String datetime, @RequestParam(name="appKey") String appKey, @RequestParam(name="scene",required = false) Integer scene, @RequestParam(name="keyword",required = false) String keyword, @RequestParam(name = "pageSize",defaultValue = "10") Integer pageSize, @RequestParam(name = "pageNum",defaultValue = "1") Integer pageNum, @RequestParam(name="sortName",defaultValue = "openPv") String sortName, @RequestParam(name = "sortType",defaultValue = "desc") String sortType){
       ResultModel<Page<AppTicketVo>> result=new ResultModel<>();
        try {
        	result.setReturnValue(appReportService.findAppTicketCount(datetime, appKey,scene,keyword, pageSize, pageNum, sortName, sortType));
		} catch (Exception e) {
			logger.error("查询开发者下面的广告券失败"+e.getMessage(), e);
			result=ResultModelFactory.FAIL();
		}
        return result;
    }

    /**
     * certificateid is a required Long, so a non-numeric value fails conversion and the request is
     * rejected before the handler runs.
     */
    @RequestMapping("/app/ticket/date")
    @ResponseBody
    public ResultModel<List<AppTicketDateVo>> findAppTicketDate(@RequestParam(name="startTime") String startTime,@RequestParam(name="endTime") String endTime,@RequestParam(name="appKey") String appKey, @RequestParam(name="certificateid") Long certificateid, @RequestParam(name = "sortName", required = false,defaultValue = "datetime") String sortName, @RequestParam(name = "sortType",required = false,defaultValue = "asc") String sortType){
        ResultModel<List<AppTicketDateVo>> result=new ResultModel<>();
        try {
        	// Here the range comes first and appKey after it, unlike the order in
        	// findAppCountDate.
        	result.setReturnValue(appReportService.findAppTicketCountDate(startTime, endTime, appKey, certificateid,sortName, sortType));
		} catch (Exception e) {
			logger.error("查询开发者下面的广告券按日失败"+e.getMessage(), e);
			result.setErrorCode(ErrorCode.SERVER_ERROR.getErrorCode());
			result.setErrorDesc(ErrorCode.SERVER_ERROR.getErrorMessage());
		}
        return result;
    }

    /**
     * Same shape as findAppTicket, with a required business parameter added between appKey and
     * scene.
     */
    @RequestMapping("/app/business/ticket")
    @ResponseBody
    public ResultModel<Page<AppBusinessTicketVo>> findAppBusinessTicket(@RequestParam(name="datetime") String datetime, @RequestParam(name="appKey") String appKey,@RequestParam(name="business") String business, @RequestParam(name="scene",required = false) Integer scene, @RequestParam(name="keyword",required = false) String keyword, @RequestParam(name = "pageSize",defaultValue = "10") Integer pageSize, @RequestParam(name = "pageNum",defaultValue = "1") Integer pageNum, @RequestParam(name="sortName",defaultValue = "openPv") String sortName, @RequestParam(name = "sortType",defaultValue = "desc") String sortType){
        ResultModel<Page<AppBusinessTicketVo>> result=new ResultModel<>();
        try {
        	result.setReturnValue(appReportService.findAppBusinessTicketCount(datetime, appKey,business,scene,keyword, pageSize, pageNum, sortName, sortType));
		} catch (Exception e) {
			logger.error("查询开发者子链接广告券失败"+e.getMessage(), e);
			result=ResultModelFactory.FAIL();
		}
        return result;
    }

    /**
     * Every parameter is optional, and paging has no defaults, so a null pageNum and pageSize can
     * reach the service.
     */
    @RequestMapping("/app/business/activity")
    @ResponseBody
    public ResultModel findAppBusinessActivity(@RequestParam(name="datetime",required = false) String datetime, @RequestParam(name="appKey",required = false) String appKey, @RequestParam(name="business",required = false) String business, @RequestParam(name="keyword",required = false) String keyword, @RequestParam(name = "pageNum",required = false) Integer pageNum, @RequestParam(name= "pageSize",required = false) Integer pageSize, @RequestParam(name="sortName",required = false,defaultValue = "datetime") String sortName, @RequestParam(name = "sortType",required = false,defaultValue = "asc") String sortType) throws IOException {
        // Returns the service's model as is; the IOException and any runtime exception escape to
        // Spring because nothing catches them here. pageSize is passed before pageNum, the
        // opposite of the parameter list.
        return appReportService.findAppBusinessActivity(keyword, datetime, appKey,business, pageSize, pageNum, sortName, sortType);
    }

    /**
     * Edits the iconPv and iconClickPv counts for one datetime, business and appKey; an omitted
     * count defaults to "0".
     */
    @RequestMapping("/app/update")
    @ResponseBody
    public ResultModel update(@RequestParam(name="iconPv",required = false,defaultValue = "0") String iconPv, @RequestParam(name="iconClickPv",required = false,defaultValue = "0") String iconClickPv, @RequestParam(name="datetime") String dateTime,@RequestParam(name="business") String business,@RequestParam(name="appKey") String appKey){
        ResultModel resultModel=new ResultModel();
        // The model starts as failed, so every path except a confirmed update reports failure.
        resultModel.setSuccessed(false);
        try {
                // The counts arrive as strings and are parsed here. A non-numeric or
                // out-of-int-range value throws NumberFormatException, which the catch turns into
                // the unsuccessful model.
                int result = appReportService.updateIconOrClickPv(Integer.parseInt(iconPv),Integer.parseInt(iconClickPv), dateTime,business,appKey);
                // Success requires the service to return exactly 1; a result of 0 or 2 both leave
                // the flag false.
                if (result==1){
                        resultModel.setSuccessed(true);
                }
        } catch (Exception e) {
                e.printStackTrace();
            logger.error("编辑广告位曝光点击量失败"+e.getMessage(), e);
            // Returns the same model, still marked unsuccessful.
            return resultModel;
        }
        return resultModel;
    }
    
    
    /**
     * Range-based counterpart of getAppCount. pageNum and pageSize have no defaults and may reach
     * the service as null.
     */
    @RequestMapping("/app/appCountSumByDate")
    @ResponseBody
    public ResultModel findAppCountSumByDate(HttpServletRequest request, HttpServletResponse response,
    		@RequestParam(name="startTime") String startTime,@RequestParam(name="endTime") String endTime,
    		@RequestParam(name="keyword",required = false) String keyword, 
    		@RequestParam(name="sortName",required = false,defaultValue = "datetime") String sortName, 
    		@RequestParam(name="sortType",required = false,defaultValue = "asc") String sortType,
    		@RequestParam(name="pageNum",required = false) Integer pageNum,
    		@RequestParam(name="pageSize",required =false) Integer pageSize
    ){
        // As in getAppCount, the user is resolved outside the try, so a failure here is not turned
        // into FAIL.
        User user=getUser(request, response);
        ResultModel<Page<AppCountVo>> resultModel=new ResultModel<>();
        try {
            // Paging comes last in this call, with pageNum before pageSize, in contrast with the
            // order used in getAppCount.
            resultModel.setReturnValue(appReportService.findAppCountSumByDate(startTime, endTime, keyword, user,sortName,sortType,pageNum,pageSize));
        } catch (Exception e) {
            logger.error("查询开发者日报失败"+e.getMessage(), e);
            // Returns the factory's failure model directly instead of the typed model built above.
            return ResultModelFactory.FAIL();
        }
        return resultModel;
    }

}
