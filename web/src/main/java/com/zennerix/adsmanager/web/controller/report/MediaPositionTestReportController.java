/*
 * Exposes one GET endpoint that returns a JSON page of position test results. The page is fetched
 * directly from DataparkMediaPositionTestPullerIntegration and wrapped in a ResultModel with no
 * further processing. The IOException the fetch may throw is declared rather than caught, so a
 * failed fetch produces no result model.
 */
package com.zennerix.adsmanager.web.controller.report;

import com.zennerix.adsmanager.integration.datapark.model.Page;
import com.zennerix.adsmanager.integration.datapark.model.media.PositionTest;
import com.zennerix.adsmanager.integration.datapark.service.DataparkMediaPositionTestPullerIntegration;
import com.zennerix.util.dto.ResultModel;

import java.io.IOException;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RequestMethod;
import org.springframework.web.bind.annotation.RequestParam;
import org.springframework.web.bind.annotation.RestController;

@RestController
@RequestMapping("/positionTestReport")
public class MediaPositionTestReportController {
	@Autowired
	private DataparkMediaPositionTestPullerIntegration dataparkMediaPositionTestPullerIntegration;
	
	/**
	 * searchtype and positionid are required. Paging defaults to page 1 of 10 rows sorted by
	 * openPv descending, and keywords, shoptype and areatype may be null.
	 */
	@RequestMapping(value = "/getPositionTestReport" ,method = RequestMethod.GET, produces = "application/json")
	public ResultModel<Page<PositionTest>> getPositionTestReport(@RequestParam(name = "keywords", required = false)String keywords,
		@RequestParam(name = "shoptype", required = false) String shoptype, @RequestParam(name = "areatype", required = false) String areatype, 
		@RequestParam(name = "searchtype", required = true) String searchtype, @RequestParam(name = "positionid", required = true) String positionid,
		@RequestParam(name = "pageSize", required = false, defaultValue = "10") Integer pageSize,
		@RequestParam(name = "pageNum", required = false, defaultValue = "1") Integer pageNum,
		@RequestParam(name = "sortName", required = false, defaultValue = "openPv") String sortName,
		@RequestParam(name = "sortType", required = false, defaultValue = "desc") String sortType) throws IOException{
		ResultModel<Page<PositionTest>> resultModel = new ResultModel<>();
		// The integration takes its arguments in a different order from the request parameters:
		// positionid right after keywords, pageNum before pageSize, and shoptype last.
		Page<PositionTest> page = dataparkMediaPositionTestPullerIntegration.getPositionTestReport(keywords,positionid,sortName,pageNum,pageSize,sortType,areatype,searchtype,shoptype);
		// Only the return value is set on the new model.
		resultModel.setReturnValue(page);
		return resultModel;
	}
}
