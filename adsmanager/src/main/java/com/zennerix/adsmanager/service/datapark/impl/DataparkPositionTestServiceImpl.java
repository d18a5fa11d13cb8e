/*
 * Builds a media position test report as an Excel download written straight to the HTTP response.
 * The single method forwards every filter to the position test puller integration and gets back a
 * list of facade ticket rows. It copies each row into the export model for the chosen layout and
 * hands that list to ExcelUtil, with a file name fixed per layout. The only state is the injected
 * integration, which each call reads and never changes.
 */
package com.zennerix.adsmanager.service.datapark.impl;

import com.zennerix.adsmanager.integration.datapark.model.media.PositionTestByArea;
import com.zennerix.adsmanager.integration.datapark.model.media.PositionTestByPayment;
import com.zennerix.adsmanager.integration.datapark.model.media.PositionTestBySystem;
import com.zennerix.adsmanager.integration.datapark.model.media.PositionTestByTicketType;
import com.zennerix.adsmanager.integration.datapark.service.DataparkMediaPositionTestPullerIntegration;
import com.zennerix.adsmanager.service.datapark.DataparkPositionTestService;
import com.zennerix.adsmanager.utils.ExcelUtil;
import com.zennerix.datapark.facade.positiontest.PositionTestByTicket;
import com.zennerix.util.StringUtil;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import javax.servlet.http.HttpServletResponse;

import org.apache.commons.collections.CollectionUtils;
import org.springframework.beans.BeanUtils;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

/**
 * As a Spring service, the integration field is injected by the container; an instance built with
 * new would have it null and fail on the first pull.
 */
@Service
public class DataparkPositionTestServiceImpl implements DataparkPositionTestService {

    /**
     * Every branch calls the same getPositionTestReportExprot method on this integration, passing
     * searchtype unchanged, so the remote query sees the same value that picked the branch.
     */
    @Autowired
    private DataparkMediaPositionTestPullerIntegration dataparkMediaPositionTestPullerIntegration;

    /**
     * searchtype picks the row model and file name: 1 ticket, 2 ticket type, 3 area, 4 operating
     * system, 5 payment. Any other value, including null, is handled as 1.
     */
    @Override
    public void positionTestReportExport(String keywords, String positionid, String sortName, String sortType, String areatype, String searchtype, String shoptype, HttpServletResponse response) {
        // An IOException from the pull or the export is rethrown as an unchecked exception, so
        // the caller sees the failure.
        try {
            // Only the strings "1" to "5" select a dedicated branch; any other value, such as "01"
            // or "6", reaches the final else.
            if (StringUtil.equals(searchtype, "1")) {
                String name = "媒体测试数据按照广告券.xls";
                // The pull comes after the name is set but before any row is copied, so a pull
                // failure means nothing is written to the response.
                List<PositionTestByTicket> positionTestReportList = dataparkMediaPositionTestPullerIntegration.getPositionTestReportExprot(keywords, positionid, sortName, sortType, areatype, searchtype, shoptype);
                // Each branch gets the facade PositionTestByTicket rows and copies them into its
                // own export model. BeanUtils.copyProperties copies only properties with matching
                // names and compatible types, so renaming a field on either side silently leaves
                // that column empty.
                List<com.zennerix.adsmanager.integration.datapark.model.media.PositionTestByTicket> list = new ArrayList<>();
                // A null or empty result still goes through exportExcel, with an empty list.
                if (CollectionUtils.isNotEmpty(positionTestReportList)) {
                    for (PositionTestByTicket pt : positionTestReportList) {
                        // A new target object is made for each source row, so every list entry is
                        // a separate object.
                        com.zennerix.adsmanager.integration.datapark.model.media.PositionTestByTicket positionTest = new com.zennerix.adsmanager.integration.datapark.model.media.PositionTestByTicket();
                        // Spring's copyProperties takes the source first and the target second, so
                        // swapping the arguments would overwrite the freshly pulled row with the
                        // empty model.
                        BeanUtils.copyProperties(pt, positionTest);
                        list.add(positionTest);
                    }
                }
                // The class argument is the element type of list, so each branch must change the
                // two together if its export model changes.
                ExcelUtil.exportExcel(list, null, null, com.zennerix.adsmanager.integration.datapark.model.media.PositionTestByTicket.class, name, response);
            } else if (StringUtil.equals(searchtype, "2")) {
                String name = "媒体测试数据按照广告券类型.xls";
                List<PositionTestByTicket> positionTestReportList = dataparkMediaPositionTestPullerIntegration.getPositionTestReportExprot(keywords, positionid, sortName, sortType, areatype, searchtype, shoptype);
                // The ticket type model gets only the properties it shares with the facade row;
                // the other pulled values are not copied.
                List<PositionTestByTicketType> list = new ArrayList<>();
                if (CollectionUtils.isNotEmpty(positionTestReportList)) {
                    for (PositionTestByTicket pt : positionTestReportList) {
                        PositionTestByTicketType positionTest = new PositionTestByTicketType();
                        BeanUtils.copyProperties(pt, positionTest);
                        list.add(positionTest);
                    }
                }
                // The two null arguments are the same in every branch, so the layouts differ only
                // in their rows, their class and their file name.
                ExcelUtil.exportExcel(list, null, null, PositionTestByTicketType.class, name, response);
            } else if (StringUtil.equals(searchtype, "3")) {
                String name = "媒体测试数据按照地区.xls";
                List<PositionTestByTicket> positionTestReportList = dataparkMediaPositionTestPullerIntegration.getPositionTestReportExprot(keywords, positionid, sortName, sortType, areatype, searchtype, shoptype);
                // Area rows come from the same facade type as every other layout; the area columns
                // depend on the remote side filling those properties when searchtype is 3.
                List<PositionTestByArea> list = new ArrayList<>();
                if (CollectionUtils.isNotEmpty(positionTestReportList)) {
                    for (PositionTestByTicket pt : positionTestReportList) {
                        PositionTestByArea positionTest = new PositionTestByArea();
                        BeanUtils.copyProperties(pt, positionTest);
                        list.add(positionTest);
                    }
                }
                ExcelUtil.exportExcel(list, null, null, PositionTestByArea.class, name, response);
            } else if (StringUtil.equals(searchtype, "4")) {
                String name = "媒体测试数据按照操作系统.xls";
                List<PositionTestByTicket> positionTestReportList = dataparkMediaPositionTestPullerIntegration.getPositionTestReportExprot(keywords, positionid, sortName, sortType, areatype, searchtype, shoptype);
                // The operating system layout follows the same copy pattern, with
                // PositionTestBySystem as the target.
                List<PositionTestBySystem> list = new ArrayList<>();
                if (CollectionUtils.isNotEmpty(positionTestReportList)) {
                    for (PositionTestByTicket pt : positionTestReportList) {
                        PositionTestBySystem positionTest = new PositionTestBySystem();
                        BeanUtils.copyProperties(pt, positionTest);
                        list.add(positionTest);
                    }
                }
                ExcelUtil.exportExcel(list, null, null, PositionTestBySystem.class, name, response);
            } else if (StringUtil.equals(searchtype, "5")) {
                String name = "媒体测试数据按照支付方式.xls";
                List<PositionTestByTicket> positionTestReportList = dataparkMediaPositionTestPullerIntegration.getPositionTestReportExprot(keywords, positionid, sortName, sortType, areatype, searchtype, shoptype);
                // For searchtype 5 the rows are copied into the payment model, whose properties
                // decide which values reach the sheet.
                List<PositionTestByPayment> list = new ArrayList<>();
                if (CollectionUtils.isNotEmpty(positionTestReportList)) {
                    for (PositionTestByTicket pt : positionTestReportList) {
                        PositionTestByPayment positionTest = new PositionTestByPayment();
                        BeanUtils.copyProperties(pt, positionTest);
                        list.add(positionTest);
                    }
                }
                // Each branch ends with exactly one exportExcel call, so a request writes one
                // workbook.
                ExcelUtil.exportExcel(list, null, null, PositionTestByPayment.class, name, response);
            } else {
                // searchtype is reset before the pull so that the remote query matches the ticket
                // layout this branch exports.
                searchtype = "1";
                // The fallback reuses the ticket layout's file name, so the user cannot tell a
                // fallback export from a searchtype 1 export.
                String name = "媒体测试数据按照广告券.xls";
                List<PositionTestByTicket> positionTestReportList = dataparkMediaPositionTestPullerIntegration.getPositionTestReportExprot(keywords, positionid, sortName, sortType, areatype, searchtype, shoptype);
                List<com.zennerix.adsmanager.integration.datapark.model.media.PositionTestByTicket> list = new ArrayList<>();
                if (CollectionUtils.isNotEmpty(positionTestReportList)) {
                    for (PositionTestByTicket pt : positionTestReportList) {
                        com.zennerix.adsmanager.integration.datapark.model.media.PositionTestByTicket positionTest = new com.zennerix.adsmanager.integration.datapark.model.media.PositionTestByTicket();
                        BeanUtils.copyProperties(pt, positionTest);
                        list.add(positionTest);
                    }
                }
                // The fallback exports the same model class as the searchtype 1 branch, so changes
                // to that layout must be made in both places.
                ExcelUtil.exportExcel(list, null, null, com.zennerix.adsmanager.integration.datapark.model.media.PositionTestByTicket.class, name, response);
            }
        } catch (IOException e) {
            // The IOException stays attached as the cause, so its message and stack trace can
            // still be reached through getCause.
            throw new RuntimeException(e);
        }

    }


}
