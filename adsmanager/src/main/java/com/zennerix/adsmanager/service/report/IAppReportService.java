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
     * @Param: [datetime, keyword, user, pageSize, pageNum, sortName, sortType]
     * @Return: com.zennerix.adsmanager.integration.datapark.model.Page<com.zennerix.adsmanager.model.vo.report.AppCountVo>
     **/
    Page<AppCountVo> getAppCount(String datetime, String keyword, User user, Integer pageSize, Integer pageNum, String sortName, String sortType) throws IOException;

    /**
     * @MethodName: getAppCountExport
     * @Deacription: 导出app数据
     * @Param: [datetime, keyword, user, sortName, sortType]
     * @Return: java.util.List<com.zennerix.adsmanager.model.vo.report.AppCountVo>
     **/
    List<AppCountVo> getAppCountExport(String datetime, String keyword, User user, String sortName, String sortType) throws IOException;

    /**
     * @MethodName: findAppBusinessCount
     * @Deacription: 广告位数据
     * @Param: [datetime, keyword, appKey, pageSize, pageNum, sortName, sortType]
     * @Return: com.zennerix.adsmanager.integration.datapark.model.Page<com.zennerix.adsmanager.model.vo.report.AppBusinessVo>
     **/
    Page<AppBusinessVo> findAppBusinessCount(String datetime, String keyword, String appKey, Integer pageSize, Integer pageNum, String sortName, String sortType) throws Exception;

    /**
     * @MethodName: findAppBusinessCountExport
     * @Deacription: 广告位数据导出
     * @Param: [datetime, keyword, appKey, sortName, sortType]
     * @Return: java.util.List<com.zennerix.adsmanager.model.vo.report.AppBusinessVo>
     **/
    List<AppBusinessVo> findAppBusinessCountExport(String datetime, String keyword, String appKey, String sortName, String sortType) throws IOException;

    /**
     * @MethodName: findAppCountDate
     * @Deacription: App按天统计曲线图
     * @Param: [appKey, startTime, endTime, sortName, sortType]
     * @Return: java.util.List<com.zennerix.adsmanager.model.vo.report.AppByDateVo>
     **/
    List<AppByDateVo> findAppCountDate(String appKey, String startTime, String endTime, String sortName, String sortType) throws IOException;


    /**
     * @MethodName: findAppBusinessCountByDate
     * @Deacription: App广告位按天汇总数据
     * @Param: [appKey, business, startTime, endTime, sortName, sortType]
     * @Return: java.util.List<com.zennerix.adsmanager.model.vo.report.AppBusinessByDateVo>
     **/
    List<AppBusinessByDateVo> findAppBusinessCountByDate(String appKey, String business, String startTime, String endTime, String sortName, String sortType) throws IOException;

    /*
    App活动及票据统计数据
     */

    /**
     * @MethodName: findAppTicketCount
     * @Deacription: 广告票据数据
     * @Param: [datetime, appKey, scene, keyword, pageSize, pageNum, sortName, sortType]
     * @Return: com.zennerix.adsmanager.integration.datapark.model.Page<com.zennerix.adsmanager.model.vo.report.AppTicketVo>
     **/
    Page<AppTicketVo> findAppTicketCount(String datetime, String appKey, Integer scene, String keyword, Integer pageSize, Integer pageNum, String sortName, String sortType) throws IOException;

    /**
     * @MethodName: findAppTicketCount
     * @Deacription: 广告票据数据导出
     * @Param: [datetime, appKey, scene, keyword]
     * @Return: java.util.List<com.zennerix.adsmanager.model.vo.report.AppTicketVo>
     **/
    List<AppTicketVo> findAppTicketCount(String datetime, String appKey, Integer scene, String keyword) throws IOException;


    /**
     * @MethodName: findAppTicketCountDate
     * @Deacription: App票据按天数据
     * @Param: [startTime, endTime, appKey, certificateid, sortName, sortType]
     * @Return: java.util.List<com.zennerix.adsmanager.model.vo.report.AppTicketDateVo>
     **/
    List<AppTicketDateVo> findAppTicketCountDate(String startTime, String endTime, String appKey, Long certificateid, String sortName, String sortType) throws IOException;

    /**
     * @Description: App广告位，按票据查看
     **/
    Page<AppBusinessTicketVo> findAppBusinessTicketCount(
            String datetime, String appKey, String business, Integer scene,String keyword, Integer pageSize, Integer pageNum,
            String sortName, String sortType) throws IOException;

    /**
     * @Description: App广告位，按票据查看导出
     **/
    List<AppBusinessTicketVo> findAppBusinessTicketExport(String datetime, String appKey, String business,
                                                          Integer scene, String keyword) throws IOException;


    /*
    App对接回传类型按天统计列表
     */

    /**
     * @param keyword
     * @param datetime
     * @param appKey
     * @param business
     * @param pageSize
     * @param pageNum
     * @param sortName
     * @param sortType
     */
    ResultModel findAppBusinessActivity(String keyword, String datetime, String appKey, String business, Integer pageSize,
                                        Integer pageNum,
                                        String sortName, String sortType) throws IOException;

    /**
     * 对接回传类型导出
     *
     * @param datetime
     * @param appKey
     * @param business
     * @param keyword
     */
    List<ActivityVo> appBusinessActivityExport(String datetime, String appKey, String business, String keyword) throws IOException;

    /*
    图标或滚动条点击统计
     */

    /**
     * @param iconPv
     * @param iconClickPv
     * @param datetime
     * @param business
     * @param appKey
     * @throws Exception
     */
    int updateIconOrClickPv(int iconPv, int iconClickPv, String datetime, String business, String appKey) throws Exception;


    /**
     * Paged app counts summed by date between startTime and endTime, filtered by keyword
     * and scoped to the given user, ordered by sortName and sortType. Unlike the other paged methods in
     * this interface, pageNum and pageSize are primitive int. Callers must always supply them, and
     * null cannot be passed to mean "use a default".
     */
    Page<AppCountVo> findAppCountSumByDate(String startTime, String endTime, String keyword, User user,
                                           String sortName, String sortType, int pageNum, int pageSize) throws Exception;

    /**
     * Export counterpart of findAppCountSumByDate. It takes the same date range, keyword and user,
     * but no sort or paging, and returns the whole result as a list instead of a
     * Page.
     */
    List<AppCountVo> appCountSumByDateExport(String startTime, String endTime, String keyword, User user) throws Exception;
}
