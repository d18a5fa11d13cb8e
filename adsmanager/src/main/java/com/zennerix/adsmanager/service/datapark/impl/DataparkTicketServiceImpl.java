/*
 * Exports ad-ticket report rows as an Excel file and enriches datapark ticket results in place.
 * ticketDataExport copies TicketCountCommon rows into export VOs and streams them to the HTTP
 * response with the caller's field selection. pullSendTicket fills app name, mjcode and position
 * name from app-entrance records fetched once for all position ids. pullSendTicketDetail fills
 * ticket name and a settle-type label with two database lookups per row. Neither pull method
 * returns anything: callers read the enriched data from the same ResultModel page they passed in.
 */
package com.zennerix.adsmanager.service.datapark.impl;

import com.zennerix.adsmanager.dal.mapper.adkeeper.AdTicketMapper;
import com.zennerix.adsmanager.dal.mapper.adkeeper.AdTicketOcpcMapper;
import com.zennerix.adsmanager.dal.mapper.media.MediaMapper;
import com.zennerix.adsmanager.integration.adsmedia.appentrance.NewAppEntranceFacadeIntegration;
import com.zennerix.adsmanager.integration.datapark.model.TicketCountCommon;
import com.zennerix.adsmanager.model.dao.adkeeper.AdTicket;
import com.zennerix.adsmanager.model.dao.adkeeper.AdTicketOcpcConf;
import com.zennerix.adsmanager.model.vo.report.TicketCountCommonExportVo;
import com.zennerix.adsmanager.service.datapark.DataparkTicketService;
import com.zennerix.adsmanager.utils.CollectionDataCopyUtil;
import com.zennerix.adsmanager.utils.ExcelUtil;
import com.zennerix.adsmedia.facade.model.appentrance.AppEntranceAdRO;
import com.zennerix.datapark.facade.Page;
import com.zennerix.datapark.facade.ticket.model.vo.SendTicketDetailVo;
import com.zennerix.datapark.facade.ticket.model.vo.SendTicketVo;
import com.zennerix.util.dto.ResultModel;

import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.stream.Collectors;

import javax.servlet.http.HttpServletResponse;

import org.apache.commons.collections.CollectionUtils;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

@Service
public class DataparkTicketServiceImpl implements DataparkTicketService {

    @Autowired
    private MediaMapper mediaMapper;

    @Autowired
    private AdTicketMapper adTicketMapper;

    @Autowired
    private AdTicketOcpcMapper adTicketOcpcMapper;
    @Autowired
    private NewAppEntranceFacadeIntegration newAppEntranceFacadeIntegration;

    @Override
    public void ticketDataExport(List<TicketCountCommon> list, String customExportFieldStr,
                                 Integer showIncreaseFlag, HttpServletResponse response) {

        // Rows are copied into TicketCountCommonExportVo so that ExcelUtil can read the export
        // layout from that class; customExportFieldStr and showIncreaseFlag are passed through
        // unchanged.
        List<TicketCountCommonExportVo> exportVos = CollectionDataCopyUtil.copyList(list, TicketCountCommonExportVo.class);

        ExcelUtil.customFieldExport(exportVos, TicketCountCommonExportVo.class, customExportFieldStr,
                showIncreaseFlag, "广告券报表.xls", response);
    }

    @Override
    public void pullSendTicket(ResultModel<Page<SendTicketVo>> rs) {
        List<SendTicketVo> list = rs.getReturnValue().getList();
        if(CollectionUtils.isEmpty(list)) {
            return;
        }
        // Position ids are gathered from the whole page so the app entrances are fetched in one
        // call. Entries with no matching entrance are left as they were.
        List<String> positionIds = list.stream().map(SendTicketVo::getPositionId).collect(Collectors.toList());
        List<AppEntranceAdRO> appEntranceAdRos = newAppEntranceFacadeIntegration.findListByPositionIds(positionIds);
        if(CollectionUtils.isEmpty(appEntranceAdRos)) {
            return;
        }
        // Builds a positionId-to-entrance map. If two entrances share a position id, the one added
        // later replaces the earlier one.
        Map<String, AppEntranceAdRO> appEntranceAdRoMap = appEntranceAdRos.stream().collect(HashMap::new,
                (k, v) -> { AppEntranceAdRO ro = k.put(v.getPositionId(), v); }, HashMap::putAll);
        for(SendTicketVo sendTicketVo : list) {
            AppEntranceAdRO appEntranceAdRo = appEntranceAdRoMap.get(sendTicketVo.getPositionId());
            if(null != appEntranceAdRo) {
                sendTicketVo.setAppName(appEntranceAdRo.getProviderAlias());
                sendTicketVo.setMjcode(appEntranceAdRo.getMjCode());
                sendTicketVo.setPositionName(appEntranceAdRo.getAppEntranceName());
            }
        }
    }

    @Override
    public void pullSendTicketDetail(ResultModel<Page<SendTicketDetailVo>> rs) {

        List<SendTicketDetailVo> list = rs.getReturnValue().getList();
        if(list.size()>0){
            for(SendTicketDetailVo sendTicketDetailVo:list){
                // Both lookups use the certificate id as the ticket id, so each detail row costs
                // two queries.
                AdTicket adTicket = adTicketMapper.selectByPrimaryKey(sendTicketDetailVo.getCertificateId());
                AdTicketOcpcConf adTicketOcpcConf = adTicketOcpcMapper.selectByTicketId(sendTicketDetailVo.getCertificateId());
                String settleType = "";
                if(null != adTicket){
                    sendTicketDetailVo.setTicketName(adTicket.getName());
                }

                // A settle type is written only when both the ticket and its OCPC config exist;
                // otherwise the row keeps whatever settle type it had. Example: isSupportOcpc 0
                // and ticket settleType 2 give "CPA", while isSupportOcpc 1 gives "OCPC" whatever
                // the ticket's type is.
                if(null != adTicket && null != adTicketOcpcConf){
                    if(adTicketOcpcConf.getIsSupportOcpc().shortValue()==1){
                        settleType = "OCPC";
                    }else{
                        if(adTicket.getSettleType().shortValue()==1){
                            settleType = "CPC";
                        }else{
                            settleType = "CPA";
                        }
                    }
                    sendTicketDetailVo.setSettleType(settleType);
                }

            }
        }
    }
}
