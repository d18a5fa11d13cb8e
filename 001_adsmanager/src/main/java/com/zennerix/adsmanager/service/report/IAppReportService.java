package com.zennerix.adsmanager.service.report;

import com.zennerix.adsmanager.integration.datapark.model.Page;
import com.zennerix.adsmanager.model.dao.user.User;
import com.zennerix.adsmanager.model.vo.report.ActivityVo;
import com.zennerix.adsmanager.model.vo.report.AppBusinessByDateVo;
import com.zennerix.adsmanager.model.vo.report.AppBusinessTicketVo;
import com.zennerix.adsmanager.model.vo.report.AppBusinessVo;
import com.zennerix.adsmanager.model.vo.report.AppByDateVo;
import com.zennerix.adsmanager.model.vo.report.AppCountVo;
import com.zennerix.adsmanager.model.vo.report.AppTicketDateVo;
import com.zennerix.adsmanager.model.vo.report.AppTicketVo;
import com.zennerix.util.dto.ResultModel;

import java.io.IOException;
import java.util.List;

/**
 * @ClassName: IAppReportService
 *
 */
public interface IAppReportService {


    /**
     * @MethodName: getAppCount
     * @Deacription: App数据
     * @Param: [startDate, endDate, user, pageNo, pageSize, appKey, business]
     * @Return: com.zennerix.adsmanager.integration.datapark.model.Page<com.zennerix.adsmanager.model.vo.report.AppCountVo>
     **/
    Page<AppCountVo> getAppCount(String startDate, String endDate, User user, Integer pageNo, Integer pageSize, String appKey, String business) throws IOException;

    /**
     * @MethodName: getAppCountExport
     * @Deacription: 导出app数据
     * @Param: [startDate, endDate, user, appKey, business]
     * @Return: java.util.List<com.zennerix.adsmanager.model.vo.report.AppCountVo>
     **/
    List<AppCountVo> getAppCountExport(String startDate, String endDate, User user, String appKey, String business) throws IOException;

    /**
     * @MethodName: findAppBusinessCount
     * @Deacription: 广告位数据
     * @Param: [appKey, startDate, endDate, pageNo, pageSize, business, plat]
     * @Return: com.zennerix.adsmanager.integration.datapark.model.Page<com.zennerix.adsmanager.model.vo.report.AppBusinessVo>
     **/
    Page<AppBusinessVo> findAppBusinessCount(String appKey, String startDate, String endDate, Integer pageNo, Integer pageSize, String business, String plat) throws Exception;

    /**
     * @MethodName: findAppBusinessCountExport
     * @Deacription: 广告位数据导出
     * @Param: [appKey, startDate, endDate, business, plat]
     * @Return: java.util.List<com.zennerix.adsmanager.model.vo.report.AppBusinessVo>
     **/
    List<AppBusinessVo> findAppBusinessCountExport(String appKey, String startDate, String endDate, String business, String plat) throws IOException;

    /**
     * @MethodName: findAppCountDate
     * @Deacription: App按天统计曲线图
     * @Param: [startDate, endDate, appKey, type, dateType]
     * @Return: java.util.List<com.zennerix.adsmanager.model.vo.report.AppByDateVo>
     **/
    List<AppByDateVo> findAppCountDate(String startDate, String endDate, String appKey, String type, String dateType) throws IOException;


    /**
     * @MethodName: findAppBusinessCountByDate
     * @Deacription: App广告位按天汇总数据
     * @Param: [startDate, endDate, appKey, business, startTime, endTime]
     * @Return: java.util.List<com.zennerix.adsmanager.model.vo.report.AppBusinessByDateVo>
     **/
    List<AppBusinessByDateVo> findAppBusinessCountByDate(String startDate, String endDate, String appKey, String business, String startTime, String endTime) throws IOException;

    /*
    App活动及票据统计数据
     */

    /**
     * @MethodName: findAppTicketCount
     * @Deacription: 广告票据数据
     * @Param: [startDate, endDate, businessType, appKey, pageNo, pageSize, orderName, sort]
     * @Return: com.zennerix.adsmanager.integration.datapark.model.Page<com.zennerix.adsmanager.model.vo.report.AppTicketVo>
     **/
    Page<AppTicketVo> findAppTicketCount(String startDate, String endDate, Integer businessType, String appKey, Integer pageNo, Integer pageSize, String orderName, String sort) throws IOException;

    /**
     * @MethodName: findAppTicketCount
     * @Deacription: 广告票据数据导出
     * @Param: [startDate, endDate, businessType, appKey]
     * @Return: java.util.List<com.zennerix.adsmanager.model.vo.report.AppTicketVo>
     **/
    List<AppTicketVo> findAppTicketCount(String startDate, String endDate, Integer businessType, String appKey) throws IOException;


    /**
     * @MethodName: findAppTicketCountDate
     * @Deacription: App票据按天数据
     * @Param: [startDate, endDate, appKey, ticketId, startTime, endTime]
     * @Return: java.util.List<com.zennerix.adsmanager.model.vo.report.AppTicketDateVo>
     **/
    List<AppTicketDateVo> findAppTicketCountDate(String startDate, String endDate, String appKey, Long ticketId, String startTime, String endTime) throws IOException;

    /**
     * @Description: App广告位，按票据查看
     **/
    Page<AppBusinessTicketVo> findAppBusinessTicketCount(
            String startDate, String endDate, String appKey, Integer ticketId,String certificateKeyName, Integer pageNo, Integer pageSize,
            String orderName, String sort) throws IOException;

    /**
     * @Description: App广告位，按票据查看导出
     **/
    List<AppBusinessTicketVo> findAppBusinessTicketExport(String startDate, String endDate, String appKey,
                                                          Integer businessId, String shopName) throws IOException;


    /*
    App对接回传类型按天统计列表
     */

    /**
     * @param startDate
     * @param endDate
     * @param appKey
     * @param companyId
     * @param ticketId
     * @param type
     * @param orderName
     * @param sort
     */
    ResultModel findAppBusinessActivity(String startDate, String endDate, String appKey, String companyId, Integer ticketId,
                                        Integer type,
                                        String orderName, String sort) throws IOException;

    /**
     * 对接回传类型导出
     *
     * @param startDate
     * @param endDate
     * @param appKey
     * @param companyId
     */
    List<ActivityVo> appBusinessActivityExport(String startDate, String endDate, String appKey, String companyId) throws IOException;

    /*
    图标或滚动条点击统计
     */

    /**
     * @param type
     * @param pv
     * @param appKey
     * @param startDate
     * @param date
     * @throws Exception
     */
    int updateIconOrClickPv(int type, int pv, String appKey, String startDate, String date) throws Exception;


    /**
     * Paged app counts summed by date between startDate and endDate, filtered by appKey and
     * business and scoped to the given user, ordered by sort. Unlike the other paged methods in
     * this interface, pageNo and pageSize are primitive int. Callers must always supply them, and
     * null cannot be passed to mean "use a default".
     */
    Page<AppCountVo> findAppCountSumByDate(String startDate, String endDate, String appKey, User user,
                                           String business, String sort, int pageNo, int pageSize) throws Exception;

    /**
     * Export counterpart of findAppCountSumByDate. It takes the same date range, appKey and user,
     * but no business filter, sort or paging, and returns the whole result as a list instead of a
     * Page.
     */
    List<AppCountVo> appCountSumByDateExport(String startDate, String endDate, String appKey, User user) throws Exception;
}
