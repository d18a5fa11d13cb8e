package com.zennerix.adsmanager.service.report;

import com.zennerix.adsmanager.integration.datapark.model.Page;
import com.zennerix.adsmanager.model.vo.report.TicketAppBusinessVo;
import com.zennerix.adsmanager.model.vo.report.TicketAppVo;
import com.zennerix.adsmanager.model.vo.report.TicketCountVo;
import com.zennerix.adsmanager.model.vo.report.TicketDateVo;

import java.io.IOException;
import java.util.List;

/**
 * @ClassName: ITicketReportService
 *
 */
public interface ITicketReportService {

    /**
     * @MethodName: findTicketCount
     * @Deacription: 票据数据查询
     * @Param: [startDate, type, endDate, pageNo, pageSize, orderName, sort]
     * @Return: com.zennerix.adsmanager.integration.datapark.model.Page<com.zennerix.adsmanager.model.vo.report.TicketCountVo>
     **/
    Page<TicketCountVo> findTicketCount(String startDate, Integer type, String endDate, Integer pageNo, Integer pageSize, String orderName, String sort) throws IOException;

    /**
     * @MethodName: findTicketCountExport
     * @Deacription: 票据数据查询导出
     * @Param: [startDate, type, endDate]
     * @Return: java.util.List<com.zennerix.adsmanager.model.vo.report.TicketCountVo>
     **/
    List<TicketCountVo> findTicketCountExport(String startDate, Integer type, String endDate) throws IOException;

    /**
     * @MethodName: findTicketAppCount
     * @Deacription: 票据APP数据
     * @Param: [startDate, ticketId, endDate, pageNo, pageSize, orderName, sort]
     * @Return: com.zennerix.adsmanager.integration.datapark.model.Page<com.zennerix.adsmanager.model.vo.report.TicketAppVo>
     **/
    Page<TicketAppVo> findTicketAppCount(String startDate, Long ticketId, String endDate, Integer pageNo, Integer pageSize, String orderName, String sort) throws IOException;

    /**
     * @MethodName: findTicketAppCountExport
     * @Deacription: 票据APP数据导出
     * @Param: [startDate, ticketId, endDate]
     * @Return: java.util.List<com.zennerix.adsmanager.model.vo.report.TicketAppVo>
     **/
    List<TicketAppVo> findTicketAppCountExport(String startDate, Long ticketId, String endDate) throws IOException;


    /**
     * @MethodName: findTicketAppBusinessCount
     * @Deacription: 票据APP广告位数据
     * @Param: [startDate, ticketId, endDate, appKey, pageNo, pageSize, orderName, sort]
     * @Return: com.zennerix.adsmanager.integration.datapark.model.Page<com.zennerix.adsmanager.model.vo.report.TicketAppBusinessVo>
     **/
    Page<TicketAppBusinessVo> findTicketAppBusinessCount(String startDate, Long ticketId, String endDate, String appKey, Integer pageNo, Integer pageSize, String orderName, String sort) throws IOException;

    /**
     * @MethodName: findTicketAppBusinessCountExport
     * @Deacription: 票据APP广告位数据导出
     * @Param: [startDate, ticketId, endDate, appKey]
     * @Return: java.util.List<com.zennerix.adsmanager.model.vo.report.TicketAppBusinessVo>
     **/
    List<TicketAppBusinessVo> findTicketAppBusinessCountExport(String startDate, Long ticketId, String endDate, String appKey) throws IOException;


    /**
     * @MethodName: findTicketCountDate
     * @Deacription: 票据按天统计
     * @Param: [startDate, endDate, ticketId, appKey, dateType]
     * @Return: java.util.List<com.zennerix.adsmanager.model.vo.report.TicketDateVo>
     **/
    List<TicketDateVo> findTicketCountDate(String startDate, String endDate, Long ticketId, String appKey, String dateType) throws IOException;


}
