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
     * @Param: [datetime, scene, keyword, pageNum, pageSize, sortName, sortType]
     * @Return: com.zennerix.adsmanager.integration.datapark.model.Page<com.zennerix.adsmanager.model.vo.report.TicketCountVo>
     **/
    Page<TicketCountVo> findTicketCount(String datetime, Integer scene, String keyword, Integer pageNum, Integer pageSize, String sortName, String sortType) throws IOException;

    /**
     * @MethodName: findTicketCountExport
     * @Deacription: 票据数据查询导出
     * @Param: [datetime, scene, keyword]
     * @Return: java.util.List<com.zennerix.adsmanager.model.vo.report.TicketCountVo>
     **/
    List<TicketCountVo> findTicketCountExport(String datetime, Integer scene, String keyword) throws IOException;

    /**
     * @MethodName: findTicketAppCount
     * @Deacription: 票据APP数据
     * @Param: [datetime, certificateid, keyword, pageNum, pageSize, sortName, sortType]
     * @Return: com.zennerix.adsmanager.integration.datapark.model.Page<com.zennerix.adsmanager.model.vo.report.TicketAppVo>
     **/
    Page<TicketAppVo> findTicketAppCount(String datetime, Long certificateid, String keyword, Integer pageNum, Integer pageSize, String sortName, String sortType) throws IOException;

    /**
     * @MethodName: findTicketAppCountExport
     * @Deacription: 票据APP数据导出
     * @Param: [datetime, certificateid, keyword]
     * @Return: java.util.List<com.zennerix.adsmanager.model.vo.report.TicketAppVo>
     **/
    List<TicketAppVo> findTicketAppCountExport(String datetime, Long certificateid, String keyword) throws IOException;


    /**
     * @MethodName: findTicketAppBusinessCount
     * @Deacription: 票据APP广告位数据
     * @Param: [datetime, certificateid, appKey, keyword, pageNum, pageSize, sortName, sortType]
     * @Return: com.zennerix.adsmanager.integration.datapark.model.Page<com.zennerix.adsmanager.model.vo.report.TicketAppBusinessVo>
     **/
    Page<TicketAppBusinessVo> findTicketAppBusinessCount(String datetime, Long certificateid, String appKey, String keyword, Integer pageNum, Integer pageSize, String sortName, String sortType) throws IOException;

    /**
     * @MethodName: findTicketAppBusinessCountExport
     * @Deacription: 票据APP广告位数据导出
     * @Param: [datetime, certificateid, appKey, keyword]
     * @Return: java.util.List<com.zennerix.adsmanager.model.vo.report.TicketAppBusinessVo>
     **/
    List<TicketAppBusinessVo> findTicketAppBusinessCountExport(String datetime, Long certificateid, String appKey, String keyword) throws IOException;


    /**
     * @MethodName: findTicketCountDate
     * @Deacription: 票据按天统计
     * @Param: [startTime, endTime, certificateid, sortName, sortType]
     * @Return: java.util.List<com.zennerix.adsmanager.model.vo.report.TicketDateVo>
     **/
    List<TicketDateVo> findTicketCountDate(String startTime, String endTime, Long certificateid, String sortName, String sortType) throws IOException;


}
