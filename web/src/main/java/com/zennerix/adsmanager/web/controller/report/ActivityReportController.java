/*
 * Serves activity report queries over HTTP GET by chaining two collaborators.
 * DataparkActivityService turns the caller's filters into a JSON string,
 * DataparkActivityPullerIntegration fetches the report with it, and the service then shapes the
 * fetched result into the response. The three paged endpoints keep this filter, fetch, shape order
 * because the fetch needs the JSON built first. The two by-date endpoints skip the filter step and
 * pass raw query values straight to the fetch. No handler catches exceptions, so any failure from
 * either collaborator escapes the method and is left to Spring's error handling.
 */
package com.zennerix.adsmanager.web.controller.report;

import com.zennerix.adsmanager.integration.datapark.model.ActivityCount;
import com.zennerix.adsmanager.integration.datapark.service.DataparkActivityPullerIntegration;
import com.zennerix.adsmanager.service.datapark.DataparkActivityService;
import com.zennerix.util.dto.ResultModel;

import java.util.List;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RequestMethod;
import org.springframework.web.bind.annotation.RequestParam;
import org.springframework.web.bind.annotation.RestController;

@RestController
@RequestMapping("/activityReport")
public class ActivityReportController {

	/**
	 * Integration that fetches the raw report data; each endpoint calls it once.
	 */
	@Autowired
	private DataparkActivityPullerIntegration dataparkActivityPullerIntegration;
	/**
	 * Service used on both sides of the fetch: it builds the filter string before it and
	 * post-processes the result after it.
	 */
	@Autowired
    private DataparkActivityService dataparkActivityService;
	
	/**
	 * Only datetime is mandatory, and a request without it is rejected by Spring before this body
	 * runs. The paging and sort parameters have no defaults, so when omitted they reach the
	 * integration as null.
	 */
	@RequestMapping(value = "/activityReport",method = RequestMethod.GET)
	public ResultModel activityReport(@RequestParam(required =true, name="datetime") String datetime,
			@RequestParam(required =false,name="keywords") String keywords,
			@RequestParam(required =false,name="pageSize") Integer pageSize,
			@RequestParam(required =false,name="pageNum") Integer pageNum,
			@RequestParam(required =false,name="sortName") String sortName,
			@RequestParam(required =false,name="sortType") String sortType,
			@RequestParam(required =false,name="activityType") String activityType
			) {
		// The filter JSON is built from keywords and activityType before the fetch, because the
		// fetch takes it as an argument.
		String json=dataparkActivityService.getActivityIds(keywords,activityType);
		ResultModel resultModel = dataparkActivityPullerIntegration.pullActivityData(datetime,json,pageSize,pageNum,sortName,sortType);
		// Returns the service's reshaped model rather than the integration's raw one.
		return dataparkActivityService.pullActivityData(resultModel);	
	}

	@RequestMapping(value = "/activityReportApp",method = RequestMethod.GET)
	public ResultModel activityReportApp(@RequestParam(required =true, name="datetime") String datetime,
			@RequestParam(required =false,name="keywords") String keywords,
			@RequestParam(required =false,name="activityId") Long activityId,
			@RequestParam(required =false,name="pageSize") Integer pageSize,
			@RequestParam(required =false,name="pageNum") Integer pageNum,
			@RequestParam(required =false,name="sortName") String sortName,
			@RequestParam(required =false,name="sortType") String sortType

			) {
		// Here the filter is derived from keywords alone, via getAppKeys, and activityId is passed
		// to the fetch separately.
		String json=dataparkActivityService.getAppKeys(keywords);
		ResultModel resultModel = dataparkActivityPullerIntegration.activityReportApp(datetime,json,activityId,pageSize,pageNum,sortName,sortType);
		return dataparkActivityService.pullActivityAppData(resultModel);
	}

	@RequestMapping(value = "/activityReportAppBusiness",method = RequestMethod.GET)
	public ResultModel activityReportAppBusiness(@RequestParam(required =true, name="datetime") String datetime,
			@RequestParam(required =false,name="keywords") String keywords,
			@RequestParam(required =false,name="activityId") Long activityId,
			@RequestParam(required =false,name="appKey") String appKey,
			@RequestParam(required =false,name="pageSize") Integer pageSize,
			@RequestParam(required =false,name="pageNum") Integer pageNum,
			@RequestParam(required =false,name="sortName") String sortName,
			@RequestParam(required =false,name="sortType") String sortType

			) {
		// appKey is used twice: once to build the business filter and again as its own argument to
		// the fetch.
		String json=dataparkActivityService.getBusiness(appKey,keywords);
		ResultModel resultModel = dataparkActivityPullerIntegration.activityReportAppBusiness(datetime,json,activityId,appKey,pageSize,pageNum,sortName,sortType);
		return dataparkActivityService.pullActivityAppBusinessData(resultModel);
	}

	/**
	 * startTime and endTime carry no required flag, so they default to required. activityId and
	 * the sort fields may be absent and are passed on as null.
	 */
	@RequestMapping(value = "/activityReportByDate",method = RequestMethod.GET)
	public ResultModel activityReportByDate(@RequestParam(name="startTime") String startTime,
			@RequestParam(name="endTime") String endTime,
			@RequestParam(name="activityId", required = false) Long activityId,
			@RequestParam(name="sortName", required = false) String sortName,
			@RequestParam(name="sortType", required = false) String sortType) {
		// No filter JSON is built here; the integration returns a plain list of ActivityCount,
		// which the service wraps into the result model.
		List<ActivityCount> activityCounts = dataparkActivityPullerIntegration.activityReportByDate(startTime,endTime,activityId,sortName,sortType);
		return dataparkActivityService.pullActivityByDate(activityCounts);

	}

	/**
	 * Every parameter except the two sort fields is required, so this by-date breakdown needs
	 * activityId, appKey and business all supplied.
	 */
	@RequestMapping(value = "/activityReportBusinessByDate",method = RequestMethod.GET)
	public ResultModel activityReportBusinessByDate(@RequestParam(name="startTime") String startTime,
			@RequestParam(name="endTime") String endTime,
			@RequestParam(name="activityId") Long activityId,
			@RequestParam(name="appKey") String appKey,
			@RequestParam(name="business") String business,
			@RequestParam(name="sortName", required = false) String sortName,
			@RequestParam(name="sortType", required = false) String sortType) {
		List<ActivityCount> activityCounts = dataparkActivityPullerIntegration.activityReportBusinessByDate(startTime,endTime,activityId,appKey,business,sortName,sortType);
		return dataparkActivityService.pullActivityBusinessByDate(activityCounts);
	}


	
}
