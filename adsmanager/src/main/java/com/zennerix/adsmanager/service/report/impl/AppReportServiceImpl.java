/*
 * Builds the developer (app) reports from datapark statistics. Each report first narrows by
 * keyword, and app-level reports also by user, through ReportNameFiller. An empty match returns an
 * empty page or list at once without calling datapark, while a null match sends null in place of
 * the key list. Datapark results are turned into JSONObject rows by ReportRows, named by
 * ReportNameFiller and mapped onto report VOs. Position reports also put hand-edited icon exposure
 * and click counts, saved by updateIconOrClickPv, over datapark's values.
 */
package com.zennerix.adsmanager.service.report.impl;

import com.alibaba.fastjson.JSONObject;
import com.zennerix.adsmanager.dal.mapper.adkeeper.ActivityMapper;
import com.zennerix.adsmanager.dal.mapper.adkeeper.ext.TblAdIconClickPvUpdateMapperExt;
import com.zennerix.adsmanager.integration.datapark.model.ActivityCount;
import com.zennerix.adsmanager.integration.datapark.model.AppCount;
import com.zennerix.adsmanager.integration.datapark.model.DataParkContens;
import com.zennerix.adsmanager.integration.datapark.model.Page;
import com.zennerix.adsmanager.integration.datapark.model.TicketCountCommon;
import com.zennerix.adsmanager.integration.datapark.service.DataparkActivityPullerIntegration;
import com.zennerix.adsmanager.integration.datapark.service.DataparkAppPullerIntegration;
import com.zennerix.adsmanager.integration.datapark.service.DataparkTicketPullerIntegration;
import com.zennerix.adsmanager.model.dao.adkeeper.TblAdIconClickPvUpdate;
import com.zennerix.adsmanager.model.dao.user.User;
import com.zennerix.adsmanager.model.vo.report.ActivityVo;
import com.zennerix.adsmanager.model.vo.report.AppBusinessByDateVo;
import com.zennerix.adsmanager.model.vo.report.AppBusinessTicketVo;
import com.zennerix.adsmanager.model.vo.report.AppBusinessVo;
import com.zennerix.adsmanager.model.vo.report.AppByDateVo;
import com.zennerix.adsmanager.model.vo.report.AppCountVo;
import com.zennerix.adsmanager.model.vo.report.AppTicketDateVo;
import com.zennerix.adsmanager.model.vo.report.AppTicketVo;
import com.zennerix.adsmanager.service.report.IAppReportService;
import com.zennerix.adsmedia.facade.model.appentrance.AppEntranceAdRO;
import com.zennerix.adsmedia.facade.model.provider.ProviderAppAdRO;
import com.zennerix.util.dto.ResultModel;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.apache.commons.lang3.StringUtils;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

/**
 * 开发者（App）报表：datapark 的 App / 广告位 / 广告券 / 活动统计，按关键字和用户范围过滤，补上本地的名称。
 * Parameter meanings follow the callers (AppReportController, ExcludeReortController).
 */
@Service
public class AppReportServiceImpl implements IAppReportService {

    /**
     * Only updateIconOrClickPv logs through this.
     */
    private static final Logger logger = LoggerFactory.getLogger(AppReportServiceImpl.class);

    @Autowired
    private DataparkAppPullerIntegration dataparkAppPullerIntegration;

    @Autowired
    private DataparkTicketPullerIntegration dataparkTicketPullerIntegration;

    @Autowired
    private DataparkActivityPullerIntegration dataparkActivityPullerIntegration;

    @Autowired
    private ActivityMapper activityMapper;

    @Autowired
    private ReportNameFiller reportNameFiller;

    /**
     * Hand-edited icon exposure and click counts, stored per app key, business (position) and
     * datetime.
     */
    @Autowired
    private TblAdIconClickPvUpdateMapperExt tblAdIconClickPvUpdateMapperExt;

    /**
     * 开发者日报（分页）
     */
    @Override
    public Page<AppCountVo> getAppCount(String datetime, String keyword, User user, Integer pageSize, Integer pageNum,
                                        String sortName, String sortType) throws IOException {
        // An empty map means the keyword and user match no app, so an empty page is returned
        // without asking datapark; a null map goes on as a null key list.
        Map<String, ProviderAppAdRO> apps = reportNameFiller.scopedApps(keyword, user);
        if (apps != null && apps.isEmpty()) {
            return ReportRows.emptyPage(pageNum, pageSize);
        }
        // Paging and sort parameters go to datapark here, unlike the ticket and range-sum reports,
        // which sort and page locally.
        Page<AppCount> page = dataparkAppPullerIntegration.getAppCountPage(datetime, appKeysJson(apps), pageSize, pageNum,
                sortName, sortType);
        // A null page from the integration also yields an empty page.
        if (page == null) {
            return ReportRows.emptyPage(pageNum, pageSize);
        }
        List<JSONObject> rows = ReportRows.toJson(page.getList());
        // The scoped app map is handed to fillApps; findAppCountDate passes null because it has
        // none.
        reportNameFiller.fillApps(rows, apps);
        return ReportRows.voPage(page, rows, AppCountVo.class);
    }

    /**
     * 导出开发者日报
     */
    @Override
    public List<AppCountVo> getAppCountExport(String datetime, String keyword, User user, String sortName, String sortType)
            throws IOException {
        // Same scoping as getAppCount, but the rows are fetched unpaged for export.
        Map<String, ProviderAppAdRO> apps = reportNameFiller.scopedApps(keyword, user);
        if (apps != null && apps.isEmpty()) {
            return new ArrayList<>();
        }
        List<JSONObject> rows = ReportRows.toJson(
                dataparkAppPullerIntegration.getAppCountVos(datetime, appKeysJson(apps), sortName, sortType));
        reportNameFiller.fillApps(rows, apps);
        return ReportRows.toVo(rows, AppCountVo.class);
    }

    /**
     * 开发者日报按子链接（广告位，分页）
     */
    @Override
    public Page<AppBusinessVo> findAppBusinessCount(String datetime, String keyword, String appKey, Integer pageSize,
                                                    Integer pageNum, String sortName, String sortType) throws Exception {
        // An empty position map means no position of appKey matches the keyword, and datapark is
        // not called.
        Map<String, AppEntranceAdRO> positions = reportNameFiller.appPositions(appKey, keyword);
        if (positions.isEmpty()) {
            return ReportRows.emptyPage(pageNum, pageSize);
        }
        Page<AppCount> page = dataparkAppPullerIntegration.getAppBusinessCountPage(datetime, pageSize, pageNum, sortName,
                sortType, ReportRows.json(new ArrayList<>(positions.keySet())));
        if (page == null) {
            return ReportRows.emptyPage(pageNum, pageSize);
        }
        List<JSONObject> rows = ReportRows.toJson(page.getList());
        reportNameFiller.fillPositions(rows, positions);
        // Hand edits saved for this app and datetime replace the iconPv and iconClickPv datapark
        // returned on matching rows.
        fillEditedIconPv(rows, datetime, appKey);
        return ReportRows.voPage(page, rows, AppBusinessVo.class);
    }

    /**
     * 导出开发者日报按子链接
     */
    @Override
    public List<AppBusinessVo> findAppBusinessCountExport(String datetime, String keyword, String appKey, String sortName,
                                                          String sortType) throws IOException {
        Map<String, AppEntranceAdRO> positions = reportNameFiller.appPositions(appKey, keyword);
        if (positions.isEmpty()) {
            return new ArrayList<>();
        }
        List<JSONObject> rows = ReportRows.toJson(dataparkAppPullerIntegration.getAppBusinessCountVos(datetime,
                ReportRows.json(new ArrayList<>(positions.keySet())), sortName, sortType));
        reportNameFiller.fillPositions(rows, positions);
        fillEditedIconPv(rows, datetime, appKey);
        return ReportRows.toVo(rows, AppBusinessVo.class);
    }

    /**
     * 开发者按日（曲线及导出）
     */
    @Override
    public List<AppByDateVo> findAppCountDate(String appKey, String startTime, String endTime, String sortName,
                                              String sortType) throws IOException {
        // fillApps gets null because no scoped app map exists for a single appKey.
        List<JSONObject> rows = ReportRows.toJson(
                dataparkAppPullerIntegration.getAppCountByDate(appKey, startTime, endTime, sortName, sortType));
        reportNameFiller.fillApps(rows, null);
        return ReportRows.toVo(rows, AppByDateVo.class);
    }

    /**
     * 开发者子链接按日
     */
    @Override
    public List<AppBusinessByDateVo> findAppBusinessCountByDate(String appKey, String business, String startTime,
                                                                String endTime, String sortName, String sortType)
            throws IOException {
        List<JSONObject> rows = ReportRows.toJson(dataparkAppPullerIntegration.getAppBusinessCountByDate(appKey, business,
                startTime, endTime, sortName, sortType));
        reportNameFiller.fillPositions(rows, null);
        // Each day's row looks up its own edit by app key, business and that row's datetime, one
        // query per row; a 7-day range makes 7 findOne calls.
        for (JSONObject row : rows) {
            Map<String, Object> search = new HashMap<>(4);
            search.put(DataParkContens.APP_KEY, appKey);
            search.put(DataParkContens.BUSINESS, business);
            search.put(DataParkContens.DATETIME, row.getString(DataParkContens.DATETIME));
            putEditedIconPv(row, tblAdIconClickPvUpdateMapperExt.findOne(search));
        }
        return ReportRows.toVo(rows, AppBusinessByDateVo.class);
    }

    /**
     * 开发者下面的广告券（分页）
     */
    @Override
    public Page<AppTicketVo> findAppTicketCount(String datetime, String appKey, Integer scene, String keyword,
                                                Integer pageSize, Integer pageNum, String sortName, String sortType)
            throws IOException {
        // A null from appTicketRows means the keyword matched no ticket.
        List<JSONObject> rows = appTicketRows(datetime, appKey, null, scene, keyword);
        if (rows == null) {
            return ReportRows.emptyPage(pageNum, pageSize);
        }
        // Sorting and paging run in memory over every ticket row datapark returned for the day.
        ReportRows.sort(rows, sortName, sortType);
        return ReportRows.page(rows, pageNum, pageSize, AppTicketVo.class);
    }

    /**
     * 导出开发者下面的广告券
     */
    @Override
    public List<AppTicketVo> findAppTicketCount(String datetime, String appKey, Integer scene, String keyword)
            throws IOException {
        List<JSONObject> rows = appTicketRows(datetime, appKey, null, scene, keyword);
        return rows == null ? new ArrayList<>() : ReportRows.toVo(rows, AppTicketVo.class);
    }

    /**
     * 开发者下面的广告券按日
     */
    @Override
    public List<AppTicketDateVo> findAppTicketCountDate(String startTime, String endTime, String appKey, Long certificateid,
                                                        String sortName, String sortType) throws IOException {
        // No keyword filter applies here; fillTickets receives both the JSON rows and the original
        // counts.
        List<TicketCountCommon> counts = dataparkTicketPullerIntegration.getTicketCountByDate(startTime, endTime,
                certificateid, appKey, null, sortName, sortType);
        List<JSONObject> rows = ReportRows.toJson(counts);
        reportNameFiller.fillTickets(rows, counts);
        return ReportRows.toVo(rows, AppTicketDateVo.class);
    }

    /**
     * 开发者子链接下面的广告券（分页）
     */
    @Override
    public Page<AppBusinessTicketVo> findAppBusinessTicketCount(String datetime, String appKey, String business,
                                                                Integer scene, String keyword, Integer pageSize,
                                                                Integer pageNum, String sortName, String sortType)
            throws IOException {
        List<JSONObject> rows = appTicketRows(datetime, appKey, business, scene, keyword);
        if (rows == null) {
            return ReportRows.emptyPage(pageNum, pageSize);
        }
        ReportRows.sort(rows, sortName, sortType);
        return ReportRows.page(rows, pageNum, pageSize, AppBusinessTicketVo.class);
    }

    /**
     * 导出开发者子链接下面的广告券
     */
    @Override
    public List<AppBusinessTicketVo> findAppBusinessTicketExport(String datetime, String appKey, String business,
                                                                 Integer scene, String keyword) throws IOException {
        List<JSONObject> rows = appTicketRows(datetime, appKey, business, scene, keyword);
        return rows == null ? new ArrayList<>() : ReportRows.toVo(rows, AppBusinessTicketVo.class);
    }

    /**
     * 开发者子渠道按活动（对接回传类型）
     */
    @Override
    public ResultModel findAppBusinessActivity(String keyword, String datetime, String appKey, String business,
                                               Integer pageSize, Integer pageNum, String sortName, String sortType)
            throws IOException {
        // A blank keyword gives null, meaning no activity filter; a keyword that matches nothing
        // returns an empty page in a ResultModel at once.
        List<Long> activityIds = activityIds(keyword);
        if (activityIds != null && activityIds.isEmpty()) {
            ResultModel<Page<ActivityVo>> resultModel = new ResultModel<>();
            resultModel.setReturnValue(ReportRows.emptyPage(pageNum, pageSize));
            return resultModel;
        }
        // The datapark result is returned as received, after fillResult with false adds position
        // names.
        ResultModel resultModel = dataparkActivityPullerIntegration.appBusinessActivity(datetime, appKey, business,
                ReportRows.json(activityIds), pageSize, pageNum, sortName, sortType);
        reportNameFiller.fillResult(resultModel, false);
        return resultModel;
    }

    /**
     * 导出开发者子渠道按活动
     */
    @Override
    public List<ActivityVo> appBusinessActivityExport(String datetime, String appKey, String business, String keyword)
            throws IOException {
        // Same keyword rule as findAppBusinessActivity: a non-null empty id list returns an empty
        // export.
        List<Long> activityIds = activityIds(keyword);
        if (activityIds != null && activityIds.isEmpty()) {
            return new ArrayList<>();
        }
        List<ActivityCount> counts = dataparkActivityPullerIntegration.appBusinessActivityExport(datetime, appKey, business,
                ReportRows.json(activityIds));
        List<JSONObject> rows = ReportRows.toJson(counts);
        reportNameFiller.fillPositions(rows, null);
        return ReportRows.toVo(rows, ActivityVo.class);
    }

    /**
     * 编辑广告位（图标或滚动条）的曝光量、点击量：写入当天该广告位的记录（没有则新增）；1 表示保存成功
     */
    @Override
    public int updateIconOrClickPv(int iconPv, int iconClickPv, String datetime, String business, String appKey)
            throws Exception {
        // A blank app key, business or datetime returns 0 without touching the store.
        if (StringUtils.isAnyBlank(datetime, business, appKey)) {
            return 0;
        }
        Map<String, Object> search = new HashMap<>(4);
        search.put(DataParkContens.APP_KEY, appKey);
        search.put(DataParkContens.BUSINESS, business);
        search.put(DataParkContens.DATETIME, datetime);
        // Edits are kept per app key, business and datetime: an existing record is overwritten,
        // otherwise a new one is inserted, so a second save for the same day updates the first
        // record.
        TblAdIconClickPvUpdate dao = tblAdIconClickPvUpdateMapperExt.findOne(search);
        // Both paths share one timestamp; createTime is set only when a record is created.
        Date now = new Date();
        int result;
        if (dao == null) {
            dao = new TblAdIconClickPvUpdate();
            dao.setAppKey(appKey);
            dao.setBusiness(business);
            dao.setDatetime(datetime);
            dao.setIconPv(iconPv);
            dao.setIconClickPv(iconClickPv);
            dao.setCreateTime(now);
            dao.setUpdateTime(now);
            result = tblAdIconClickPvUpdateMapperExt.insert(dao);
        } else {
            dao.setIconPv(iconPv);
            dao.setIconClickPv(iconClickPv);
            dao.setUpdateTime(now);
            result = tblAdIconClickPvUpdateMapperExt.updateOne(dao);
        }
        logger.info("编辑广告位曝光点击量 appKey={} business={} datetime={} iconPv={} iconClickPv={} result={}", appKey,
                business, datetime, iconPv, iconClickPv, result);
        return result;
    }

    /**
     * Puts the hand-edited icon exposures and clicks of the app's positions on that day over
     * datapark's counts.
     */
    private void fillEditedIconPv(List<JSONObject> rows, String datetime, String appKey) {
        // One query loads every edit of the app on that day, keyed by business, instead of one
        // query per row as in findAppBusinessCountByDate.
        Map<String, Object> search = new HashMap<>(4);
        search.put(DataParkContens.DATETIME, datetime);
        search.put(DataParkContens.APP_KEY, appKey);
        Map<String, TblAdIconClickPvUpdate> edited = new HashMap<>(16);
        for (TblAdIconClickPvUpdate dao : tblAdIconClickPvUpdateMapperExt.findByDateAndAppkey(search)) {
            // If two edits share a business, the later one in the query result wins.
            edited.put(dao.getBusiness(), dao);
        }
        for (JSONObject row : rows) {
            // Rows whose business has no edit keep datapark's numbers.
            putEditedIconPv(row, edited.get(row.getString(DataParkContens.BUSINESS)));
        }
    }

    /**
     * Puts a hand edit (if any) of a position's icon exposures and clicks over the row's counts.
     */
    private static void putEditedIconPv(JSONObject row, TblAdIconClickPvUpdate dao) {
        // Only iconPv and iconClickPv are replaced; the other fields of the row are untouched.
        if (dao != null) {
            row.put("iconPv", dao.getIconPv());
            row.put("iconClickPv", dao.getIconClickPv());
        }
    }

    /**
     * 开发者日报按时间段汇总（分页）
     */
    @Override
    public Page<AppCountVo> findAppCountSumByDate(String startTime, String endTime, String keyword, User user,
                                                  String sortName, String sortType, int pageNum, int pageSize)
            throws Exception {
        // Datapark does the summing over the range; sorting and paging happen here on the full
        // result.
        List<JSONObject> rows = appCountSumRows(startTime, endTime, keyword, user);
        if (rows == null) {
            return ReportRows.emptyPage(pageNum, pageSize);
        }
        ReportRows.sort(rows, sortName, sortType);
        return ReportRows.page(rows, pageNum, pageSize, AppCountVo.class);
    }

    /**
     * 开发者日报按时间段汇总（全部）
     */
    @Override
    public List<AppCountVo> appCountSumByDateExport(String startTime, String endTime, String keyword, User user)
            throws Exception {
        List<JSONObject> rows = appCountSumRows(startTime, endTime, keyword, user);
        return rows == null ? new ArrayList<>() : ReportRows.toVo(rows, AppCountVo.class);
    }

    /**
     * Rows of the apps' counts summed over the range, named; null when the filters match no app.
     */
    private List<JSONObject> appCountSumRows(String startTime, String endTime, String keyword, User user)
            throws IOException {
        // Same scope rule as getAppCount: an empty map returns null, so both callers answer empty
        // without calling datapark.
        Map<String, ProviderAppAdRO> apps = reportNameFiller.scopedApps(keyword, user);
        if (apps != null && apps.isEmpty()) {
            return null;
        }
        List<JSONObject> rows = ReportRows.toJson(
                dataparkAppPullerIntegration.getAppCountSumByDate(startTime, endTime, appKeysJson(apps)));
        reportNameFiller.fillApps(rows, apps);
        return rows;
    }

    /**
     * Ticket rows of an app (or of one of its ad positions when business is given), named;
     * null when the keyword matches no ticket.
     */
    private List<JSONObject> appTicketRows(String datetime, String appKey, String business, Integer scene, String keyword)
            throws IOException {
        // A non-null empty id list stops here with null; a null list goes on through
        // ReportRows.json as the ticket filter.
        List<Long> certificateIds = reportNameFiller.certificateIds(keyword);
        if (certificateIds != null && certificateIds.isEmpty()) {
            return null;
        }
        // business is null when called from findAppTicketCount and its export, and given when
        // called from the sub-link variants.
        List<TicketCountCommon> counts = dataparkTicketPullerIntegration.getAppTicketCount(datetime, appKey, business, scene,
                ReportRows.json(certificateIds));
        List<JSONObject> rows = ReportRows.toJson(counts);
        reportNameFiller.fillTickets(rows, counts);
        return rows;
    }

    /**
     * Ids of the activities matching keyword; null when keyword is blank.
     */
    private List<Long> activityIds(String keyword) {
        // Keyword matching uses findListBykeywords with the trimmed keyword only, no activity
        // type; a null mapper result becomes an empty list, which callers treat as no match.
        if (StringUtils.isBlank(keyword)) {
            return null;
        }
        Map<String, Object> mapParam = new HashMap<>(4);
        mapParam.put(DataParkContens.KEYWORDS, keyword.trim());
        List<Long> ids = activityMapper.findListBykeywords(mapParam);
        return ids == null ? new ArrayList<>() : ids;
    }

    /**
     * Null stays null, so a request with no app scope sends no app key list.
     */
    private static String appKeysJson(Map<String, ProviderAppAdRO> apps) {
        return apps == null ? null : ReportRows.json(new ArrayList<>(apps.keySet()));
    }
}
