/*
 * Serves the ticket report by pulling ticket statistics from datapark at four levels: per ticket,
 * per app under a ticket, per ad position of one app under a ticket, and per day. It turns the
 * rows into JSON objects, has ReportNameFiller write in the names, and rebuilds them as report VOs
 * through ReportRows. Each paged method shares a private row builder with its export twin, so both
 * see the same rows. The export variants skip sorting and paging and keep datapark's order. When a
 * keyword matches nothing, the ticket and app builders return null before asking datapark for
 * rows.
 */
package com.zennerix.adsmanager.service.report.impl;

import com.alibaba.fastjson.JSONObject;
import com.zennerix.adsmanager.integration.datapark.model.Page;
import com.zennerix.adsmanager.integration.datapark.model.TicketCountCommon;
import com.zennerix.adsmanager.integration.datapark.service.DataparkTicketPullerIntegration;
import com.zennerix.adsmanager.model.vo.report.TicketAppBusinessVo;
import com.zennerix.adsmanager.model.vo.report.TicketAppVo;
import com.zennerix.adsmanager.model.vo.report.TicketCountVo;
import com.zennerix.adsmanager.model.vo.report.TicketDateVo;
import com.zennerix.adsmanager.service.report.ITicketReportService;
import com.zennerix.adsmedia.facade.model.appentrance.AppEntranceAdRO;
import com.zennerix.adsmedia.facade.model.provider.ProviderAppAdRO;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import org.apache.commons.lang3.StringUtils;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

/**
 * 广告券报表：datapark 的广告券统计（整体 / 按开发者 / 按开发者子链接 / 按日），补上券名、广告主、开发者和广告位名称。
 * Parameter meanings follow the callers (TicketReportController, ExcludeReortController).
 */
@Service
public class TicketReportServiceImpl implements ITicketReportService {

    @Autowired
    private DataparkTicketPullerIntegration dataparkTicketPullerIntegration;

    /**
     * Shared with the other report services; it resolves keyword filters to ids and writes the
     * ticket, app and position names onto rows.
     */
    @Autowired
    private ReportNameFiller reportNameFiller;

    /**
     * 广告券维度（分页）
     */
    @Override
    public Page<TicketCountVo> findTicketCount(String datetime, Integer scene, String keyword, Integer pageNum,
                                               Integer pageSize, String sortName, String sortType) throws IOException {
        List<JSONObject> rows = ticketRows(datetime, scene, keyword);
        // Null means the keyword matched no ticket. The empty page keeps the caller's pageNum and
        // falls back to pageSize 0 when none is given.
        if (rows == null) {
            return ReportRows.emptyPage(pageNum, pageSize);
        }
        // The sort runs in memory over all of the day's rows before slicing, so a page's order
        // comes from the whole set.
        ReportRows.sort(rows, sortName, sortType);
        // With 25 rows, pageNum 3 and pageSize 10 give rows 20 to 24; pageNum 4 gives an empty
        // list that still reports total 25.
        return ReportRows.page(rows, pageNum, pageSize, TicketCountVo.class);
    }

    /**
     * 导出广告券维度
     */
    @Override
    public List<TicketCountVo> findTicketCountExport(String datetime, Integer scene, String keyword) throws IOException {
        List<JSONObject> rows = ticketRows(datetime, scene, keyword);
        // A null from the builder becomes an empty export list.
        return rows == null ? new ArrayList<>() : ReportRows.toVo(rows, TicketCountVo.class);
    }

    /**
     * 广告券下的开发者（分页）
     */
    @Override
    public Page<TicketAppVo> findTicketAppCount(String datetime, Long certificateid, String keyword, Integer pageNum,
                                                Integer pageSize, String sortName, String sortType) throws IOException {
        List<JSONObject> rows = ticketAppRows(datetime, certificateid, keyword);
        if (rows == null) {
            return ReportRows.emptyPage(pageNum, pageSize);
        }
        ReportRows.sort(rows, sortName, sortType);
        return ReportRows.page(rows, pageNum, pageSize, TicketAppVo.class);
    }

    /**
     * 导出广告券下的开发者
     */
    @Override
    public List<TicketAppVo> findTicketAppCountExport(String datetime, Long certificateid, String keyword)
            throws IOException {
        List<JSONObject> rows = ticketAppRows(datetime, certificateid, keyword);
        return rows == null ? new ArrayList<>() : ReportRows.toVo(rows, TicketAppVo.class);
    }

    /**
     * 广告券下某开发者的子链接（分页）
     */
    @Override
    public Page<TicketAppBusinessVo> findTicketAppBusinessCount(String datetime, Long certificateid, String appKey,
                                                                String keyword, Integer pageNum, Integer pageSize,
                                                                String sortName, String sortType) throws IOException {
        // This builder never returns null, so there is no empty-page shortcut here. A keyword
        // matching no position leaves an empty list, which gives a page with total 0.
        List<JSONObject> rows = ticketAppBusinessRows(datetime, certificateid, appKey, keyword);
        ReportRows.sort(rows, sortName, sortType);
        return ReportRows.page(rows, pageNum, pageSize, TicketAppBusinessVo.class);
    }

    /**
     * 导出广告券下某开发者的子链接
     */
    @Override
    public List<TicketAppBusinessVo> findTicketAppBusinessCountExport(String datetime, Long certificateid, String appKey,
                                                                      String keyword) throws IOException {
        return ReportRows.toVo(ticketAppBusinessRows(datetime, certificateid, appKey, keyword), TicketAppBusinessVo.class);
    }

    /**
     * 广告券按日
     */
    @Override
    public List<TicketDateVo> findTicketCountDate(String startTime, String endTime, Long certificateid, String sortName,
                                                  String sortType) throws IOException {
        // Sorting here is passed to datapark rather than done in memory.
        List<TicketCountCommon> counts = dataparkTicketPullerIntegration.getTicketCountByDate(startTime, endTime,
                certificateid, null, null, sortName, sortType);
        List<JSONObject> rows = ReportRows.toJson(counts);
        // The raw counts go in alongside the rows; fillTickets writes nothing if either one is
        // empty.
        reportNameFiller.fillTickets(rows, counts);
        return ReportRows.toVo(rows, TicketDateVo.class);
    }

    /**
     * Rows of the day's tickets of the scene, named; null when the keyword matches no ticket.
     */
    private List<JSONObject> ticketRows(String datetime, Integer scene, String keyword) throws IOException {
        // Null (blank keyword) means no ticket filter, while an empty list means the keyword
        // matched no ticket.
        List<Long> certificateIds = reportNameFiller.certificateIds(keyword);
        if (certificateIds != null && certificateIds.isEmpty()) {
            return null;
        }
        List<TicketCountCommon> counts = dataparkTicketPullerIntegration.getTicketCount(datetime, scene,
                ReportRows.json(certificateIds));
        List<JSONObject> rows = ReportRows.toJson(counts);
        reportNameFiller.fillTickets(rows, counts);
        return rows;
    }

    /**
     * Rows of the ticket per app, named; null when the keyword matches no app.
     */
    private List<JSONObject> ticketAppRows(String datetime, Long certificateid, String keyword) throws IOException {
        // With no user, only the keyword restricts, and a blank keyword gives null, meaning every
        // app.
        Map<String, ProviderAppAdRO> apps = reportNameFiller.scopedApps(keyword, null);
        if (apps != null && apps.isEmpty()) {
            return null;
        }
        String appKeysJson = apps == null ? null : ReportRows.json(new ArrayList<>(apps.keySet()));
        List<JSONObject> rows = ReportRows.toJson(
                dataparkTicketPullerIntegration.getTicketAppCount(datetime, certificateid, appKeysJson));
        // Passing the matched apps as known means only appKeys outside them are looked up again.
        reportNameFiller.fillApps(rows, apps);
        return rows;
    }

    /**
     * Rows of the ticket per ad position of one app, named; with a keyword only the positions whose
     * id or name matches it.
     */
    private List<JSONObject> ticketAppBusinessRows(String datetime, Long certificateid, String appKey, String keyword)
            throws IOException {
        List<JSONObject> rows = ReportRows.toJson(
                dataparkTicketPullerIntegration.getTicketAppBusinessCount(datetime, certificateid, appKey, null));
        if (StringUtils.isBlank(keyword)) {
            reportNameFiller.fillPositions(rows, null);
            return rows;
        }
        // Maps position id to position for the app's positions whose id or name matches the
        // keyword.
        Map<String, AppEntranceAdRO> positions = reportNameFiller.appPositions(appKey, keyword);
        for (Iterator<JSONObject> it = rows.iterator(); it.hasNext(); ) {
            JSONObject row = it.next();
            // The row's id is built as appKey "k1" with business "ad-3" giving "k1-3". Rows whose
            // id is not among the matched positions are dropped.
            if (!positions.containsKey(ReportNameFiller.positionId(row.getString("appKey"), row.getString("business")))) {
                it.remove();
            }
        }
        // Every kept row's id is in positions, so fillPositions finds nothing missing and makes no
        // further lookup.
        reportNameFiller.fillPositions(rows, positions);
        return rows;
    }
}
