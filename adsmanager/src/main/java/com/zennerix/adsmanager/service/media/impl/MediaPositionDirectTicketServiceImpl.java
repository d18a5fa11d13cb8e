/*
 * Records which direct tickets each ad position carries and pushes that to prod, one message per
 * position with its size. Before a position is pushed, each of its tickets is checked for a
 * direct-ticket record at that size; a missing record is inserted and an empty material list is
 * pushed for it. batchSaveorUpdate takes the tickets from the caller and replaces the stored rows,
 * while websitePushPositionSize reads them back for one position and a new size. Push failures are
 * logged and not rethrown.
 */
package com.zennerix.adsmanager.service.media.impl;

import com.zennerix.adsmanager.dal.mapper.adkeeper.AdTicketMapper;
import com.zennerix.adsmanager.dal.mapper.media.MediaPositionDirectTicketMapper;
import com.zennerix.adsmanager.integration.adsprod.service.ProdPusherIntegration;
import com.zennerix.adsmanager.model.dao.media.AdPositionDirectTicket;
import com.zennerix.adsmanager.model.enums.ProdServiceNameEnum;
import com.zennerix.adsmanager.service.media.MediaPositionDirectTicketService;
import com.zennerix.adsprod.facade.ticket.DirectTicketMaterial;
import com.zennerix.adsprod.facade.ticket.PositionDirectTicket;
import com.zennerix.util.StringUtil;
import com.zennerix.warcar.utils.JsonHelper;
import com.google.common.collect.Lists;
import com.google.common.collect.Maps;

import java.util.ArrayList;
import java.util.List;

import org.apache.commons.collections.CollectionUtils;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

@Service
public class MediaPositionDirectTicketServiceImpl implements MediaPositionDirectTicketService {

    private static final Logger LOGGER = LoggerFactory.getLogger(MediaPositionDirectTicketServiceImpl.class);

    @Autowired
    private MediaPositionDirectTicketMapper mediaPositionDirectTicketMapper;

    @Autowired
    private ProdPusherIntegration prodPusherIntegration;

    @Autowired
    private AdTicketMapper adTicketMapper;

    /**
     * Entries look like "P1+S1,P2+S2". getList turns them into ids [P1, P2] and sizes [S1, S2],
     * skipping blank entries in both, so index i in one list matches index i in the other.
     */
    @Override
    public void batchSaveorUpdate(String positionIdAndSizes, String ticketIds, String userName) {
        List<String> positionIds = getList(positionIdAndSizes.split(","), 0);
        List<String> positionSizes = getList(positionIdAndSizes.split(","), 1);


        //先根据广告位删除再新增
        mediaPositionDirectTicketMapper.deleteByPositionId(positionIds);

        //如果不为空再新增
        List<Long> ticketIdList = new ArrayList<>();
        if (StringUtil.isNotBlank(ticketIds)) {
            // The raw comma string goes to insert unchanged, while the loop below parses each ID
            // with Long.parseLong, which throws NumberFormatException on a non-numeric entry after
            // the delete and insert have run.
            mediaPositionDirectTicketMapper.insert(positionIds,ticketIds,  userName);
            String[] arrTicketIds=ticketIds.split(",");
            // 如果是新增，第一次新增直投券，双重校验兼容(已经存在不新增)
            for (int i = 0; i < arrTicketIds.length; i++) {
                long ticketid = Long.parseLong(arrTicketIds[i]);
                ticketIdList.add(ticketid);
                // Every ticket is checked against every size in the request, not just the size of
                // its own position: 2 tickets and sizes S1,S2 give 4 lookups.
                for (int j = 0; j < positionSizes.size(); j++) {
                    Long lastDirectTicket = adTicketMapper.findLastDirectTicket(ticketid, positionSizes.get(j));
                    // Only a missing ticket and size pair is inserted and announced, so repeat
                    // saves add no records and re-push no empty materials.
                    if (lastDirectTicket == null) {// 说明不存在
                        adTicketMapper.insertDirectTicket(ticketid, positionSizes.get(j), 0L);
                        DirectTicketMaterial directTicketMaterial = new DirectTicketMaterial();
                        directTicketMaterial.setTicketId(ticketid);
                        directTicketMaterial.setSize(positionSizes.get(j));
                        directTicketMaterial.setMaterials(new ArrayList<>());
                        try {
                            prodPusherIntegration.pushToProd(ProdServiceNameEnum.DIRECT_TICKET_MATERIAL.getServiceName(),
                                    Maps.newHashMap(),
                                    JsonHelper.convert2bytes(directTicketMaterial));
                        } catch (Exception e) {
                            LOGGER.error("推送直投券素材配置出错" + e.getMessage(), e);
                        }
                    }
                }
            }
        }

        // 广告位 广告尺寸推送直投券
        for (int i = 0; i < positionIds.size(); i++) {
            PositionDirectTicket positionDirectTicket = new PositionDirectTicket();
            positionDirectTicket.setPositionId(positionIds.get(i));
            positionDirectTicket.setSize(positionSizes.get(i));
            // Every position gets the same full ticketIdList, paired with its own size from the
            // matching index.
            positionDirectTicket.setTicketIds(ticketIdList);
            try {
                prodPusherIntegration.pushToProd(ProdServiceNameEnum.POSITION_DIRECT_TICKET.getServiceName(),
                        Maps.newHashMap(),
                        JsonHelper.convert2bytes(positionDirectTicket));
            } catch (Exception e) {
                LOGGER.error("推送广告位直投券配置出错" + e.getMessage(), e);
            }

        }
    }

    @Override
    public void websitePushPositionSize(String positionSize, String positionId) {
        List<String> positionIds = Lists.newArrayList();
        positionIds.add(positionId);
        // Only the first returned row's ticketIds string is used, and blank pieces, such as the
        // gap in "1,,2", are skipped.
        List<AdPositionDirectTicket> adPositionDirectTickets = mediaPositionDirectTicketMapper.selectTicketIdByList(positionIds);
        List<Long> ticketIds = Lists.newArrayList();
        if(CollectionUtils.isNotEmpty(adPositionDirectTickets) && StringUtil.isNotBlank(adPositionDirectTickets.get(0).getTicketIds())){
            String[] split = adPositionDirectTickets.get(0).getTicketIds().split(",");
            for (int i=0; i < split.length; i++) {
                if(StringUtil.isNotBlank(split[i])) {
                    long ticketId = Long.parseLong(split[i]);
                    Long lastDirectTicket = adTicketMapper.findLastDirectTicket(ticketId, positionSize);
                    if (lastDirectTicket == null) {// 说明不存在
                        adTicketMapper.insertDirectTicket(ticketId, positionSize, 0L);
                        DirectTicketMaterial directTicketMaterial = new DirectTicketMaterial();
                        directTicketMaterial.setTicketId(ticketId);
                        directTicketMaterial.setSize(positionSize);
                        directTicketMaterial.setMaterials(new ArrayList<>());
                        try {
                            prodPusherIntegration.pushToProd(ProdServiceNameEnum.DIRECT_TICKET_MATERIAL.getServiceName(),
                                    Maps.newHashMap(),
                                    JsonHelper.convert2bytes(directTicketMaterial));
                        } catch (Exception e) {
                            LOGGER.error("推送直投券素材配置出错" + e.getMessage(), e);
                        }
                    }
                    // The ticket is added whether or not its record at this size was new, so the
                    // pushed list holds every stored ticket.
                    ticketIds.add(ticketId);
                }
            }
        }

        // Pushed even when no tickets were found, carrying an empty list.
        PositionDirectTicket positionDirectTicket = new PositionDirectTicket();
        positionDirectTicket.setPositionId(positionId);
        positionDirectTicket.setSize(positionSize);
        positionDirectTicket.setTicketIds(ticketIds);
        try {
            prodPusherIntegration.pushToProd(ProdServiceNameEnum.POSITION_DIRECT_TICKET.getServiceName(),
                    Maps.newHashMap(),
                    JsonHelper.convert2bytes(positionDirectTicket));
        } catch (Exception e) {
            LOGGER.error("推送广告位直投券配置出错" + e.getMessage(), e);
        }
    }

    /**
     * Splits each entry on a literal plus sign, escaped because + is a regex quantifier; num 0
     * picks the ID and num 1 the size. An entry with no size part, such as "P1" or "P1+", splits
     * into one piece, so num 1 throws ArrayIndexOutOfBoundsException.
     */
    public static List<String>  getList (String [] str,int num) {
        List<String> list = new ArrayList<>();
        for (int i = 0; i < str.length; i++) {
            if (StringUtil.isNotBlank(str[i])){
                String[] split = str[i].split("\\+");
                list.add(split[num]);
            }
        }
        return list;
    }
}
