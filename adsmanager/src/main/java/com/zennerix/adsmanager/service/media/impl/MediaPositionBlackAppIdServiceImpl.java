/*
 * Keeps a table of app IDs blocked on each ad position and mirrors it to prod. Save and delete
 * change rows inside a transaction, then call push with the positions they touched. Push re-reads
 * the full list for each of those positions and sends it, so each message carries a position's
 * whole current blacklist rather than a change. Listing is paged with PageHelper. A reason-only
 * update changes no app ID and pushes nothing.
 */
package com.zennerix.adsmanager.service.media.impl;

import com.zennerix.adsmanager.dal.mapper.media.AdPositionBlackAppidMapper;
import com.zennerix.adsmanager.integration.adsprod.service.ProdPusherIntegration;
import com.zennerix.adsmanager.model.dao.media.AdPositionBlackAppid;
import com.zennerix.adsmanager.model.dto.mediamanager.MediaPositionBlackAppIdDto;
import com.zennerix.adsmanager.model.dto.mediamanager.MediaPositionBlackAppIdSearchDto;
import com.zennerix.adsmanager.model.enums.ProdServiceNameEnum;
import com.zennerix.adsmanager.model.vo.media.AdPositionBlackAppIdVo;
import com.zennerix.adsmanager.service.media.MediaPositionBlackAppIdService;
import com.zennerix.adsprod.facade.media.PositionBlackAppId;
import com.zennerix.warcar.utils.JsonHelper;
import com.github.pagehelper.Page;
import com.github.pagehelper.PageHelper;
import com.github.pagehelper.PageInfo;
import com.google.common.collect.Maps;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashSet;
import java.util.List;
import java.util.Set;
import java.util.stream.Collectors;

import org.apache.commons.collections.CollectionUtils;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;
import org.springframework.transaction.annotation.Transactional;

@Service
public class MediaPositionBlackAppIdServiceImpl implements MediaPositionBlackAppIdService {

    private static final Logger log = LoggerFactory.getLogger(MediaPositionBlackAppIdServiceImpl.class);
    @Autowired
    private AdPositionBlackAppidMapper adPositionBlackAppidMapper;
    @Autowired
    private ProdPusherIntegration prodPusher;

    /**
     * Each pair from the two comma lists is deleted and then re-inserted with the DTO's reason, so
     * saving a pair that already exists replaces its reason instead of duplicating it. The method
     * returns the app IDs whose pair existed before, once per matching position. For example,
     * positions P1,P2 and apps A,B build four rows, and if only P1$A and P2$A existed, the result
     * is [A, A].
     */
    @Override
    @Transactional(rollbackFor = Exception.class, timeout = 30)
    public  List<String>  savePositionBlackAppId(MediaPositionBlackAppIdDto dto) {
        String positionIds = dto.getPositionIds();
        String appIds = dto.getAppIds();
        // Sets drop repeated IDs, so "A,A" builds one row. IDs are not trimmed, a null string
        // throws NullPointerException, and an empty string yields one empty ID.
        Set<String> positionIdList = new HashSet<>(Arrays.asList(positionIds.split(",")));
        Set<String> appIdList = new HashSet<>(Arrays.asList(appIds.split(",")));
        //查看黑名单是否存在
        MediaPositionBlackAppIdSearchDto searchDto = new MediaPositionBlackAppIdSearchDto();
        searchDto.setPositionIdList(new ArrayList<>(positionIdList));
        // Existing rows are read before any delete, because the loop below deletes the very rows
        // this snapshot has to detect.
        List<AdPositionBlackAppIdVo>  adPositionBlackAppIdVos = adPositionBlackAppidMapper.list(searchDto);
        Set<String> oldAppIdSet = adPositionBlackAppIdVos.stream().map(p -> p.getPositionId() + "$"+p.getAppId()).collect(Collectors.toSet());
        List<String> existAppId = new ArrayList<>();
        List<AdPositionBlackAppid> saveAppId = new ArrayList<>(appIdList.size());
        for (String positionId : positionIdList) {
            for (String appId : appIdList) {
                //先删除的再添加
                adPositionBlackAppidMapper.deleteByPositionId(positionId, appId);
                AdPositionBlackAppid adPositionBlackAppid = new AdPositionBlackAppid();
                adPositionBlackAppid.setPositionId(positionId);
                adPositionBlackAppid.setAppId(appId);
                adPositionBlackAppid.setReason(dto.getReason());
                saveAppId.add(adPositionBlackAppid);
                if(oldAppIdSet.contains(positionId+ "$"+appId)){
                    existAppId.add(appId);
                }
            }
        }
        // The batch insert runs after all deletes; if it throws, the transaction rolls the deletes
        // back too.
        adPositionBlackAppidMapper.insertBatch(saveAppId);
            //推送应用到prod系统
        push(positionIdList);
        return existAppId;
    }

    /**
     * startPage binds only to the next query, so the mapper call must follow it directly. That
     * call's return value is ignored because the Page object collects the rows and totals.
     */
    @Override
    public PageInfo<AdPositionBlackAppIdVo> list(MediaPositionBlackAppIdSearchDto dto) {
        Page<AdPositionBlackAppIdVo> page = PageHelper.startPage(dto.getPageNum(), dto.getPageSize());
        adPositionBlackAppidMapper.list(dto);
        return page.toPageInfo();
    }

    @Override
    @Transactional(rollbackFor = Exception.class, timeout = 30)
    public void delete(String blackIds) throws Exception {
        // The first ID is checked first. If it no longer exists, the method returns without
        // deleting; otherwise the position of every row found is re-pushed. Integer.valueOf throws
        // on a non-numeric ID.
        List<String> blackIdList = Arrays.asList(blackIds.split(","));
        AdPositionBlackAppid adPositionBlackAppid = adPositionBlackAppidMapper.selectByPrimaryKey(Integer.valueOf(blackIdList.get(0)));
        if(null == adPositionBlackAppid) {
            return;//该数据已经不存在
        }
        Set<String> positionIdList = new HashSet<>();
        positionIdList.add(adPositionBlackAppid.getPositionId());
        for (String blackId : blackIdList) {
            // Lookup trims each ID, but the untrimmed list is what goes to deleteBlackIdBatch.
            AdPositionBlackAppid blackRow = adPositionBlackAppidMapper.selectByPrimaryKey(Integer.valueOf(blackId.trim()));
            if (null != blackRow) {
                positionIdList.add(blackRow.getPositionId());
            }
        }
        // Positions are gathered before the delete because their rows must still exist to be read.
        // Push runs after it so each re-read list already lacks the deleted app IDs.
        adPositionBlackAppidMapper.deleteBlackIdBatch(blackIdList);
        //推送应用到prod系统
        push(positionIdList);
    }

    /**
     * Only id and reason are set, and push is not called, since push sends app IDs and not
     * reasons.
     */
    @Override
    public void updatePositionBlackAppId(MediaPositionBlackAppIdDto dto) {
        AdPositionBlackAppid adPositionBlackAppid = new AdPositionBlackAppid();
        adPositionBlackAppid.setId(dto.getId());
        adPositionBlackAppid.setReason(dto.getReason());
        adPositionBlackAppidMapper.updateByPrimaryKeySelective(adPositionBlackAppid);
    }



    /**
     * For each position, lists all its stored rows and joins their app IDs with commas, e.g. rows
     * A and B send "A,B". A position left with no rows is still sent, with an empty string.
     */
    void push(Set<String>  positionIdList) {
        if (CollectionUtils.isEmpty(positionIdList)) {
            return ;
        }
        for (String positionId:positionIdList){
            MediaPositionBlackAppIdSearchDto searchDto = new MediaPositionBlackAppIdSearchDto();
            searchDto.setPositionId(positionId);
            List<AdPositionBlackAppIdVo> list = adPositionBlackAppidMapper.list(searchDto);
            String  totalAppIds = "" ;
            if (CollectionUtils.isNotEmpty(list)) {
                totalAppIds = list.stream().map(l->l.getAppId()).collect(Collectors.joining(","));
            }
            PositionBlackAppId positionBlackAppId = new PositionBlackAppId();
            positionBlackAppId.setPositionId(positionId);
            positionBlackAppId.setAppIds(totalAppIds);
            // A failed push is logged and skipped, so the remaining positions are still sent and
            // the caller's transaction is not rolled back by it.
            try {
                prodPusher.pushToProd(ProdServiceNameEnum.POSITION_APP_ID_BLACK.getServiceName(),
                        Maps.newHashMap(),
                        JsonHelper.convert2bytes(positionBlackAppId));
            } catch (Exception e) {
                log.error("推送广告位AppId黑名单错误"+e.getMessage(),e);
            }
        }

    }


}
