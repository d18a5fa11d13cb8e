/*
 * Builds the paged ticket audit list for the ad audit console and applies audit decisions to the
 * assets under each ticket. getTicketAuditList first narrows the search DTO in place: asset
 * criteria become ticket ids, the advertiser service lookup becomes advertiser ids, and the
 * qualification warning flag becomes ids to include or exclude. Any step may end the search early
 * with SearchResultEmptyException, which turns into an empty page. It then pages the ticket query
 * and fills each row from tag, type, qualification, asset and Redis data. The search or ticket
 * type picks one of three asset kinds (2, 3 or any other value), and asstesAudit uses the same
 * split: each branch updates asset status, touches the ticket's time, may push the ticket via
 * prodService, and inserts an AdAuditRecord. Ticket remarks live in one Redis hash that
 * updateTicketRemark writes and the list reads.
 */
package com.zennerix.adsmanager.service.audit.impl;

import com.zennerix.adsmanager.dal.mapper.adkeeper.AdAssetsMapper;
import com.zennerix.adsmanager.dal.mapper.adkeeper.AdTicketMapper;
import com.zennerix.adsmanager.dal.mapper.adkeeper.ext.AdAssetsInspireVideoMapperExt;
import com.zennerix.adsmanager.dal.mapper.adkeeper.ext.AdAssetsTemplateAssetsMapperExt;
import com.zennerix.adsmanager.dal.mapper.adkeeper.ext.AdTicketMapperExt;
import com.zennerix.adsmanager.dal.mapper.advertiser.ext.TblAdQualifyMapperExt;
import com.zennerix.adsmanager.dal.mapper.audit.AdAuditRecordMapper;
import com.zennerix.adsmanager.dal.mapper.tbltag.ext.TblAdPostionTagMapperExt;
import com.zennerix.adsmanager.ecxeption.SearchResultEmptyException;
import com.zennerix.adsmanager.integration.advertiser.model.AdvertiserDto;
import com.zennerix.adsmanager.integration.advertiser.service.AdShopIntegration;
import com.zennerix.adsmanager.model.dao.adkeeper.AdAssets;
import com.zennerix.adsmanager.model.dao.adkeeper.AdAssetsInspireVideo;
import com.zennerix.adsmanager.model.dao.adkeeper.AdAssetsTemplateAssets;
import com.zennerix.adsmanager.model.dao.adkeeper.AdTicket;
import com.zennerix.adsmanager.model.dao.audit.AdAuditRecord;
import com.zennerix.adsmanager.model.dto.AdTicketAuditSearchDTO;
import com.zennerix.adsmanager.model.dto.QualifyTypeStrDTO;
import com.zennerix.adsmanager.model.dto.TicketTypeNameDTO;
import com.zennerix.adsmanager.model.dto.tbltag.AdTagNameTicketAuditDTO;
import com.zennerix.adsmanager.model.vo.AdAssetsInspireVideoVo;
import com.zennerix.adsmanager.model.vo.AdAssetsTemplateAssetsAuditVO;
import com.zennerix.adsmanager.model.vo.AdAssetsVo;
import com.zennerix.adsmanager.model.vo.AdTicketAuditVo;
import com.zennerix.adsmanager.model.vo.AssetsPopupVo;
import com.zennerix.adsmanager.service.adkeeper.AdTicketAssetsService;
import com.zennerix.adsmanager.service.adkeeper.AdTicketAssetsTemplateAssetsService;
import com.zennerix.adsmanager.service.adkeeper.AdTicketService;
import com.zennerix.adsmanager.service.audit.AdAuditService;
import com.zennerix.adsmanager.service.prod.ProdService;
import com.zennerix.warcar.cache.KeyGenerator;
import com.zennerix.warcar.cache.impls.redis.JedisFetcher;
import com.zennerix.warcar.cache.impls.redis.JedisUpdater;
import com.zennerix.warcar.utils.KeyBuilder;
import com.github.pagehelper.Page;
import com.github.pagehelper.PageHelper;
import com.github.pagehelper.PageInfo;
import com.google.common.collect.Sets;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.Set;
import java.util.stream.Collectors;

import lombok.Data;
import org.apache.commons.collections.CollectionUtils;
import org.apache.commons.lang3.StringUtils;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;
import org.springframework.transaction.annotation.Transactional;

@Service
public class AdAuditServiceImpl implements AdAuditService {
    private static final Logger log = LoggerFactory.getLogger(AdAuditServiceImpl.class);
    @Autowired
    private AdShopIntegration adShopIntegration;
    @Autowired
    private AdTicketMapper adTicketMapper;
    @Autowired
    private TblAdQualifyMapperExt tblAdQualifyMapperExt;
    @Autowired
    private AdTicketMapperExt adTicketMapperExt;
    @Autowired
    private AdAssetsMapper adAssetsMapper;
    @Autowired
    private TblAdPostionTagMapperExt tblAdPostionTagMapperExt;
    @Autowired
    private JedisFetcher jedisFetcher;
    @Autowired
    private JedisUpdater jedisUpdater;
    @Autowired
    private AdTicketAssetsService adTicketAssetsService;
    @Autowired
    private AdTicketService adTicketService;
    @Autowired
    private AdTicketAssetsTemplateAssetsService adTicketAssetsTemplateAssetsService;
    @Autowired
    private ProdService prodService;
    @Autowired
    private AdAssetsInspireVideoMapperExt adAssetsInspireVideoMapperExt;
    @Autowired
    private AdAssetsTemplateAssetsMapperExt adAssetsTemplateAssetsMapperExt;
    @Autowired
    private AdAuditRecordMapper adAuditRecordMapper;


    @Override
    public PageInfo<AdTicketAuditVo> getTicketAuditList(AdTicketAuditSearchDTO adTicketAuditSearchDTO) throws Exception {
        // Collects advertiser details keyed by Integer id during searchSetter, so each row can be
        // enriched below without calling the advertiser service again.
        Map<Integer, AdvertiserDto> advertiserIdInfoMap = new HashMap<>(128);
        try {
            // searchSetter rewrites fields of the caller's DTO (ticketIdList, advertiserIds,
            // excludeAdvertiserIds), so the same DTO object carries these derived filters into the
            // mapper query.
            searchSetter(adTicketAuditSearchDTO, advertiserIdInfoMap);
        } catch (SearchResultEmptyException e) {
            return new PageInfo<>();
        }
        // PageHelper applies paging to the next query run on this thread, so startPage must come
        // right after searchSetter's own queries and just before getTicketAuditList; the
        // enrichment queries after it are not paged.
        Page<AdTicketAuditVo> page = PageHelper.startPage(adTicketAuditSearchDTO.getPageNum(), adTicketAuditSearchDTO.getPageSize());

        // Under PageHelper the returned list is the started Page itself, so the setters called on
        // its elements below change what page.toPageInfo() returns.
        List<AdTicketAuditVo> adTicketAuditVos = adTicketMapperExt.getTicketAuditList(adTicketAuditSearchDTO);
        if(CollectionUtils.isEmpty(adTicketAuditVos)){
            return page.toPageInfo();
        }

        // Ticket and advertiser ids are widened to Long because every lookup map below is keyed by
        // Long; the advertiser ids go into a Set so each advertiser is queried once even when it
        // owns several tickets on the page.
        List<Long> ticketIds = adTicketAuditVos.stream().map(a -> a.getTicketId().longValue()).collect(Collectors.toList());
        Set<Long> resultAdvertiserIds = adTicketAuditVos.stream().map(a -> a.getAdvertiserId().longValue()).collect(Collectors.toSet());

        List<AdTagNameTicketAuditDTO> tagNames = tblAdPostionTagMapperExt.findTagNamesByTicketIds(ticketIds);
        List<AdTagNameTicketAuditDTO> tagCodes = tblAdPostionTagMapperExt.findTagCodeByTicketIds(ticketIds);

        // Nulls are replaced with "" because Collectors.toMap rejects null values; it also throws
        // IllegalStateException if the mapper returns the same ticketId twice, so each ticket must
        // appear at most once.
        Map<Long,String> tagNamesMap = tagNames.stream().collect(
            Collectors.toMap(AdTagNameTicketAuditDTO::getTicketId,
                t1 -> t1.getTagNames() == null ? "" : t1.getTagNames()));
        Map<Long,String> tagCodesMap = tagCodes.stream().collect(
                Collectors.toMap(AdTagNameTicketAuditDTO::getTicketId,
                        t1 -> t1.getTagCodes() == null ? "" : t1.getTagCodes()));

        List<TicketTypeNameDTO> typeNames = adTicketMapperExt.getTypeNameByTickets(ticketIds);
        Map<Long,String> typeNamesMap = typeNames.stream().collect(
                Collectors.toMap(TicketTypeNameDTO::getTicketId,
                        t1 -> t1.getTypeName() == null ? "" : t1.getTypeName()));

        List<QualifyTypeStrDTO> qualifyTypes = tblAdQualifyMapperExt.getQualifyTypeByAdvertiserIds(new ArrayList<>(resultAdvertiserIds));
        Map<Long, String> qualifyTypeMap = qualifyTypes.stream().collect(
                Collectors.toMap(QualifyTypeStrDTO::getAdvertiserId,
                        q -> q.getQualifyTypeStr() == null ? "" : q.getQualifyTypeStr()));

        // An advertiser counts as qualified when its qualify status string contains "1". This is
        // the same rule fillQualifyWarningSearch filters on, so the flag shown per row agrees with
        // the warning filter.
        Map<Long, Boolean> qualifyPassStatusMap = qualifyTypes.stream().collect(
                Collectors.toMap(QualifyTypeStrDTO::getAdvertiserId,
                        q -> StringUtils.contains(q.getQualifyStatusStr(), "1")
                ));

        Map<Long,List<AdAssetsVo>> assetsNamesMap = new HashMap<>();

        Map<Long,List<AdAssetsInspireVideoVo>> adAssetsInspireVideoGroupMap = new HashMap<>();

        Map<Long,List<AdAssetsTemplateAssetsAuditVO>> adAssetsTemplateAssetsGroupMap = new HashMap<>();

        // Only the map for the search's ticket type is filled; the other two stay empty, which is
        // why the branch below reads just one of them.
        fillAssetMap(adTicketAuditSearchDTO, ticketIds, assetsNamesMap, adAssetsInspireVideoGroupMap, adAssetsTemplateAssetsGroupMap);

        for(AdTicketAuditVo t : adTicketAuditVos){

            Long ticketId = t.getTicketId().longValue();
            Integer advertiserId = t.getAdvertiserId();

            // getTicketType() is unboxed here and in fillAssetMap, so a null ticket type fails; 2
            // and 3 select inspire video and template assets, and any other value selects standard
            // placement assets.
            if(adTicketAuditSearchDTO.getTicketType().intValue() == 2){
                //开屏热启
                t.setInspireVideoVoList(adAssetsInspireVideoGroupMap.get(ticketId));
            } else if(adTicketAuditSearchDTO.getTicketType().intValue() == 3){
                // 动态模板
                t.setTemplateAssetsVoList(adAssetsTemplateAssetsGroupMap.get(ticketId));
            }else{
                //投放位
                List<AdAssetsVo> adAssetsVos = assetsNamesMap.get(ticketId);
                // Only standard assets get the audit summary text; for the other types
                // assetsAuditInfo stays unset.
                String adAssetAuditInfo = getAdAssetsAuditInfo(adAssetsVos);
                t.setAssetsAuditInfo(adAssetAuditInfo);
                t.setAdAssetsVoList(adAssetsVos);
            }

            t.setTag(tagNamesMap.get(ticketId));
            // The row's ticketType field is overwritten with the type name looked up for the
            // ticket, or null if none was found.
            t.setTicketType(typeNamesMap.get(ticketId));

            // Advertisers missing from the map fall back to an empty AdvertiserDto, so the
            // advertiser fields below become null instead of failing.
            AdvertiserDto advertiserDto = advertiserIdInfoMap.getOrDefault(advertiserId, new AdvertiserDto());

            t.setAdvertiserStatus(advertiserDto.getStatus());
            t.setAdvertiserName(advertiserDto.getCompany());
            t.setAssetAuditWhiteStatus(advertiserDto.getAssetAuditWhiteStatus());
            t.setAreaType(advertiserDto.getAreaType());
            t.setSpecialApproval(advertiserDto.getSpecialApproval());
            t.setAdvertiserQuality(qualifyTypeMap.get(advertiserId.longValue()));
            t.setTagCodes(tagCodesMap.get(ticketId));
            // Example: an advertiser whose status string is "0,1" maps to true, so the flag is 0;
            // an advertiser with no entry defaults to false, so the flag is 1.
            t.setQualifyWarningFlag(qualifyPassStatusMap.getOrDefault(Long.valueOf(advertiserId.longValue()), false) ? 0 : 1);

            // Reads the remark that updateTicketRemark stores in the Redis hash, using the ticket
            // id as the field; with the screenshot read below, each row costs two Redis calls.
            String remark = (String)jedisFetcher.hfetch(ticketRemark(),ticketId.toString(),String.class);
            t.setRemark(remark);

            String screenShot = (String)jedisFetcher.hfetch(loadingPageScreenShotUrl(), ticketId.toString(), String.class);
            t.setHistoryShot(screenShot);

        }
        return page.toPageInfo();
    }

    /**
     * Counts assets by audit status (1 pending, 2 passed, 3 refused) into a label; other statuses
     * are skipped. Returns null for a null or empty list, and "" when no asset has status 1 to 3.
     * Example: statuses 1, 1, 2, 5 give "待审核：2 ；审核通过：1 ；".
     */
    private String getAdAssetsAuditInfo(List<AdAssetsVo> adAssetsVos) {
        if(CollectionUtils.isEmpty(adAssetsVos)){
            return null;
        }
        Integer waitAuditCount = 0;
        Integer passAuditCount = 0;
        Integer refuseAuditCount = 0;
        for(AdAssetsVo adAssetsVo : adAssetsVos){
            Integer auditStatus = adAssetsVo.getAuditStatus();
            // Switching on the Integer unboxes it, so every asset in the list needs a non-null
            // audit status.
            switch (auditStatus){
                case 1:
                    waitAuditCount++;
                    break;
                case 2:
                    passAuditCount++;
                    break;
                case 3:
                    refuseAuditCount++;
                    break;
                default:
            }
        }
        StringBuffer adAssetAuditInfoStringBuffer = new StringBuffer();
        if(!waitAuditCount.equals(0)){
            adAssetAuditInfoStringBuffer.append("待审核：").append(waitAuditCount).append(" ；");
        }
        if(!passAuditCount.equals(0)){
            adAssetAuditInfoStringBuffer.append("审核通过：").append(passAuditCount).append(" ；");
        }
        if(!refuseAuditCount.equals(0)){
            adAssetAuditInfoStringBuffer.append("审核拒绝：").append(refuseAuditCount).append(" ；");
        }
        return adAssetAuditInfoStringBuffer.toString();
    }

    /**
     * 查询条件组装
     * @param adTicketAuditSearchDTO 查询条件
     * @param advertiserIdInfoMap 根据查询条件获取的广告主map
     * @throws SearchResultEmptyException 业务异常，查询条件结果为空
     */
    private void searchSetter(AdTicketAuditSearchDTO adTicketAuditSearchDTO, Map<Integer, AdvertiserDto> advertiserIdInfoMap) throws SearchResultEmptyException, Exception {

        // Runs first so that asset criteria narrow ticketIdList before the advertiser and
        // qualification filters are added.
        assetsSearchSetter(adTicketAuditSearchDTO);

        // 广告主搜索Id集合
        Set<Integer> searchAdvertiserIds = Sets.newHashSetWithExpectedSize(16);
        // 广告主排除搜索Id集合
        Set<Integer> notSearchAdvertiserIds = Sets.newHashSetWithExpectedSize(16);

        // 调接口查询广告主Id
       List<AdvertiserDto> advertiserList = adShopIntegration.getAdShopList(buildAdvertiserSearch(adTicketAuditSearchDTO));

        // 如果有查询广告主条件，但是查询广告主id为空，暂停下面步骤，返回空
        if(adTicketAuditSearchDTO.isQueryAdvertiser() && CollectionUtils.isEmpty(advertiserList)){
            throw new SearchResultEmptyException();
        }

        // 广告主查询Id不为空，放到查询广告主的set里
        if(CollectionUtils.isNotEmpty(advertiserList)){
            // Returned advertisers become an include filter only when the request actually
            // searched by advertiser; otherwise the list is used just for enrichment through
            // advertiserIdInfoMap.
            if(adTicketAuditSearchDTO.isQueryAdvertiser()){
                searchAdvertiserIds.addAll(advertiserList.stream().map(a -> a.getId()).collect(Collectors.toSet()));
            }
            // 广告主map
            advertiserIdInfoMap.putAll(advertiserList.stream().collect(Collectors.toMap(a -> a.getId(), a -> a)));
        }

        fillQualifyWarningSearch(adTicketAuditSearchDTO, searchAdvertiserIds, notSearchAdvertiserIds);

        // Both lists are always set, possibly empty, replacing whatever the DTO held before.
        adTicketAuditSearchDTO.setAdvertiserIds(new ArrayList<>(searchAdvertiserIds));
        adTicketAuditSearchDTO.setExcludeAdvertiserIds(new ArrayList<>(notSearchAdvertiserIds));
    }

    /**
     * 填充是否提示过质量警报的查询条件
     * @param adTicketAuditSearchDTO 查询条件
     * @param searchAdvertiserIds 广告主搜索Id集合
     * @param notSearchAdvertiserIds 广告主排除搜索Id集合
     */
    private void fillQualifyWarningSearch(AdTicketAuditSearchDTO adTicketAuditSearchDTO,
                                          Set<Integer> searchAdvertiserIds,
                                          Set<Integer> notSearchAdvertiserIds) {

        // 无是否提示过警报查询条件
        if(Objects.isNull(adTicketAuditSearchDTO.getQualifyWarningFlag())){
            return;
        }
        boolean qualifyWarning = Objects.equals(adTicketAuditSearchDTO.getQualifyWarningFlag(), 1);
        // 所有有质量认证的广告主
        List<QualifyTypeStrDTO> qualifyTypes = tblAdQualifyMapperExt.getQualifyTypeByAdvertiserIds(null);

        // Uses the same "contains 1" test as the per-row qualifyWarningFlag in getTicketAuditList.
        Set<Integer> qualifyAdvertiserId = qualifyTypes.stream().filter(
                q -> StringUtils.contains(q.getQualifyStatusStr(), "1")
        ).map(q -> q.getAdvertiserId().intValue()).collect(Collectors.toSet());

        // 查询提示过警报的排除查询id，是否提示过警报的值为1，表示提示过，需要排除，无需判断是否有交集
        if(qualifyWarning){
            notSearchAdvertiserIds.addAll(qualifyAdvertiserId);
        } else{
            if(CollectionUtils.isEmpty(qualifyAdvertiserId)){
                // When none are qualified, asking for tickets of qualified advertisers can match
                // nothing, so the search stops with an empty result.
                throw new SearchResultEmptyException();
            } else {
                // 查询的id已经有了，需要和searchIds取交集
                if(adTicketAuditSearchDTO.isQueryAdvertiser()){
                    // retainAll can leave the include set empty; the method does not throw in that
                    // case.
                    searchAdvertiserIds.retainAll(qualifyAdvertiserId);
                }
                // 查询的id没有，直接补入搜索ids
                else{
                    searchAdvertiserIds.addAll(qualifyAdvertiserId);
                }
            }
        }
    }

    @Override
    public void updateTicketRemark(Integer ticketId, String remark) {
        // Writes into the same Redis hash that getTicketAuditList reads per row; the field is the
        // ticket id as a string, and a later write replaces the earlier remark.
        jedisUpdater.hupdate(ticketRemark() ,ticketId.toString(),remark);
    }

    /**
     * 批量审核
     */
    @Override
    @Transactional(rollbackFor = Exception.class, timeout = 30)
    public void asstesAudit(Integer id, List<Long> ids, Short auditStatus, String refuseReason, Integer ticketType, short checkStatus, String auditUser) throws Exception {
        if(ticketType.intValue() == 2){
            asstesInspireVideoAudit(id, auditStatus, refuseReason, auditUser);
        }else if(ticketType.intValue() == 3){
            // Template audits return their ticket id into a set, so a ticket with several audited
            // assets is pushed once, after all its assets are updated.
            HashSet<Integer> ticketIdSet = Sets.newHashSet();
            for (Long assetId : ids) {
                ticketIdSet.add(assetsTemplateAsstesAudit(assetId, auditStatus, refuseReason, checkStatus, auditUser));
            }
            for(Integer ticketId : ticketIdSet) {
                prodService.pushAdTicketToProdPre(ticketId.longValue());
            }
        } else {
            for (Long assetId : ids) {
                // Standard assets are pushed inside the per-asset method, once for each passed
                // asset, even when several share a ticket.
                asstesAudit(assetId, auditStatus, refuseReason, auditUser);
            }
        }
    }

    /**
     * 素材审核
     * @param id 素材id
     * @param auditStatus 审核结果
     * @param refuseReason 拒绝原因
     * @param auditUser 审核人
     */
    private void asstesAudit(Long id, Short auditStatus, String refuseReason, String auditUser) throws Exception {
        // Looks up the ticket bound to the asset and throws if there is none, before touching the
        // asset.
        Integer ticketId = adTicketAssetsService.findTicketByAssetIds(id.toString());

        if(ticketId == null){
            throw new Exception("该素材没有绑定的券");
        }
        AdTicket adTicket = adTicketMapper.selectByPrimaryKey(ticketId.longValue());
        // A ticket status below -1 blocks asset audit, so the ad itself must be audited first.
        if(adTicket.getStatus().shortValue() < -1){
            throw  new Exception("请优先审核广告");
        }

        AdAssets adAssets = adAssetsMapper.selectByPrimaryKey(id.longValue());

        // An asset with status 1 (open) cannot be audited and throws, which rolls back the whole
        // batch.
        if(adAssets.getStatus().shortValue() == 1){
            throw  new Exception("开启的素材不能修改状态");
        }

        // 仅处理待审核的素材
        if(!Objects.equals(adAssets.getAuditStatus(), Integer.valueOf(1))){
            // Assets not in audit status 1 are skipped quietly: nothing is updated and no record
            // is written, so auditing an asset a second time does nothing.
            return;
        }

        adAssetsMapper.updateAuditStatusById(adAssets.getId(), auditStatus, refuseReason);

        adTicketMapper.updateDateTimeById(ticketId.longValue());

        // Status 2 means passed; any other value counts as refused, both here and in the record
        // status below.
        short auditPass = 2;
        if(auditPass == auditStatus.shortValue()){
            // 自动开启审核通过的素材
            AdAssets adAsset = new AdAssets();;
            adAsset.setId(adAssets.getId());
            adAsset.setStatus((short)1);
            adAssetsMapper.updateByPrimaryKeySelective(adAsset);

            // 去生成投放任务
            prodService.pushAdTicketToProdPre(ticketId.longValue());
        }

        AdAuditRecord adAuditRecord = new AdAuditRecord();
        adAuditRecord.setTicketId(ticketId.longValue());
        adAuditRecord.setAuditType(AdAuditRecord.AUDITTYPE_ASSETS);
        Short assetsAuditStatus = auditPass == auditStatus.shortValue() ? AdAuditRecord.AUDITSTAUS_PASS : AdAuditRecord.AUDITSTAUS_REFUSE;
        adAuditRecord.setAssetsAuditStatus(assetsAuditStatus);
        // The submit time is the asset's modify time as read before this method's updates.
        adAuditRecord.setSubmitTime(adAssets.getModifyTime());
        // The ticket audit status is always recorded as passed, since reaching this point requires
        // the ticket status check above to have passed.
        adAuditRecord.setTicketAuditStatus(AdAuditRecord.AUDITSTAUS_PASS);
        adAuditRecord.setTicketType(adTicket.getType());
        adAuditRecord.setTicketName(adTicket.getName());
        adAuditRecord.setAssetsId(id.longValue());
        adAuditRecord.setAssetsName(adAssets.getName());
        adAuditRecord.setAuditUser(auditUser);

        adAuditRecordMapper.insertSelective(adAuditRecord);
    }

    /**
     * 开屏热启素材审核
     * @param id 素材id
     * @param auditStatus 审核结果
     * @param refuseReason 拒绝原因
     * @param auditUser 审核人
     */
    private void asstesInspireVideoAudit(Integer id, Short auditStatus, String refuseReason, String auditUser) throws Exception {
        Integer ticketId = adAssetsInspireVideoMapperExt.findTicketIdByInspireAssetsId(id.longValue());

        if(ticketId == null){
            throw new Exception("该素材没有绑定的券");
        }
        AdTicket adTicket = adTicketMapper.selectByPrimaryKey(ticketId.longValue());
        if(adTicket.getStatus().shortValue() < -1){
            throw  new Exception("请优先审核广告");
        }

        // Audit status and refuse reason are written first; on a pass, a second selective update
        // opens the asset and the ticket is pushed.
        AdAssetsInspireVideo adAssetsInspireVideo = adAssetsInspireVideoMapperExt.selectByPrimaryKey(id.longValue());

        if(adAssetsInspireVideo.getStatus().shortValue() == 1){
            throw  new Exception("开启的素材不能修改状态");
        }
        adAssetsInspireVideoMapperExt.updateAuditStatusById(adAssetsInspireVideo.getId(), auditStatus, refuseReason);

        adTicketMapper.updateDateTimeById(ticketId.longValue());

        short auditPass = 2;
        if(auditPass == auditStatus.shortValue()){
            // 自动开启审核通过的素材

            AdAssetsInspireVideo adAsset = new AdAssetsInspireVideo();
            adAsset.setId(adAssetsInspireVideo.getId());
            adAsset.setStatus((short)1);
            adAssetsInspireVideoMapperExt.updateByPrimaryKeySelective(adAsset);
            prodService.pushAdTicketToProdPre(ticketId.longValue());
        }

        AdAuditRecord adAuditRecord = new AdAuditRecord();
        adAuditRecord.setTicketId(ticketId.longValue());
        adAuditRecord.setAuditType(AdAuditRecord.AUDITTYPE_ASSETS);
        Short assetsAuditStatus = auditPass == auditStatus.shortValue() ? AdAuditRecord.AUDITSTAUS_PASS : AdAuditRecord.AUDITSTAUS_REFUSE;
        adAuditRecord.setAssetsAuditStatus(assetsAuditStatus);
        adAuditRecord.setSubmitTime(adAssetsInspireVideo.getModifyTime());
        adAuditRecord.setTicketAuditStatus(AdAuditRecord.AUDITSTAUS_PASS);
        adAuditRecord.setTicketType(adTicket.getType());
        adAuditRecord.setTicketName(adTicket.getName());
        adAuditRecord.setAssetsId(id.longValue());
        adAuditRecord.setAssetsName(adAssetsInspireVideo.getAssetsName());
        adAuditRecord.setAuditUser(auditUser);

        adAuditRecordMapper.insertSelective(adAuditRecord);

    }

    /**
     * 动态模板素材审核
     * @param id 素材id
     * @param auditStatus 审核结果
     * @param refuseReason 拒绝原因
     * @param checkStatus 校验状态
     * @param auditUser 审核人
     * @return 素材所属券id
     */
    private Integer assetsTemplateAsstesAudit(Long id, Short auditStatus, String refuseReason, short checkStatus, String auditUser) throws Exception {
        Integer ticketId = adAssetsTemplateAssetsMapperExt.findTicketIdById(id);
        if (ticketId == null) {
            throw new Exception("该素材没有绑定的券");
        }
        AdTicket adTicket = adTicketMapper.selectByPrimaryKey(ticketId.longValue());
        if(adTicket.getStatus().shortValue() < -1){
            throw  new Exception("请优先审核广告");
        }

        AdAssetsTemplateAssets adAssetsTemplateAssets = adAssetsTemplateAssetsMapperExt.selectByPrimaryKey(id.longValue());
        adAssetsTemplateAssets.setAuditStatus(auditStatus);
        adAssetsTemplateAssets.setRefuseReason(refuseReason);
        // 校验
        adAssetsTemplateAssets.setCheckStatus(checkStatus);
        short auditPass = 2;
        if(auditPass == auditStatus.shortValue()){
            // 审核通过
            adAssetsTemplateAssets.setStatus((short) 1);
        } else {
            // A refused template asset is closed by setting its status to 0.
            adAssetsTemplateAssets.setStatus((short) 0);
            // 审核失败，如果券下只剩这一个未关闭的视觉且券处于开启状态，则修改券的状态
                List<AdAssetsTemplateAssets> adAssetsList = adTicketAssetsTemplateAssetsService.findByTicketId(ticketId.longValue());
                Iterator<AdAssetsTemplateAssets> iterator = adAssetsList.iterator();
                while (iterator.hasNext()) {
                    AdAssetsTemplateAssets assets = iterator.next();
                    // Removes the closed assets, leaving only those still open or in another
                    // non-zero status.
                    if (assets.getStatus() == (short) 0) {
                        iterator.remove();
                    }
                }
                // Example: a ticket in status 1 has asset A (open) and asset B (status 0).
                // Refusing A leaves [A], so the ticket moves to status 3. Refusing A while B is
                // still open leaves two assets, and the ticket is unchanged.
                if (adAssetsList.size() == 1 && id.intValue() == adAssetsList.get(0).getId() &&
                        1 == adTicket.getStatus().shortValue()) {
                    //修改小票状态
                    AdTicket updateAdTicketStatus = new AdTicket();
                    updateAdTicketStatus.setId(ticketId.longValue());
                    updateAdTicketStatus.setStatus((short) 3);
                    updateAdTicketStatus.setModifyUser(auditUser);
                    adTicketService.updateStatus(updateAdTicketStatus);
                }
        }
        // Saves audit status, refuse reason, check status and open status in one write.
        adAssetsTemplateAssetsMapperExt.updateByPrimaryKeySelective(adAssetsTemplateAssets);

        adTicketMapper.updateDateTimeById(ticketId.longValue());

        AdAuditRecord adAuditRecord = new AdAuditRecord();
        adAuditRecord.setTicketId(ticketId.longValue());
        adAuditRecord.setAuditType(AdAuditRecord.AUDITTYPE_ASSETS);
        Short assetsAuditStatus = auditPass == auditStatus.shortValue() ? AdAuditRecord.AUDITSTAUS_PASS : AdAuditRecord.AUDITSTAUS_REFUSE;
        adAuditRecord.setAssetsAuditStatus(assetsAuditStatus);
        adAuditRecord.setSubmitTime(adAssetsTemplateAssets.getModifyTime());
        adAuditRecord.setTicketAuditStatus(AdAuditRecord.AUDITSTAUS_PASS);
        adAuditRecord.setTicketType(adTicket.getType());
        adAuditRecord.setTicketName(adTicket.getName());
        adAuditRecord.setAssetsId(id.longValue());
        adAuditRecord.setAssetsName(adAssetsTemplateAssets.getAssetsName());
        adAuditRecord.setAuditUser(auditUser);

        adAuditRecordMapper.insertSelective(adAuditRecord);
        return ticketId;
    }
    /**
     * Returns a new KeyGenerator on each call, but it always builds the same fixed key; the same
     * hash is read and written for ticket remarks.
     */
    public static KeyGenerator ticketRemark(){
        return () -> KeyBuilder.build("AD","TICKET","REMARK");
    }

    /**
     * Fixed Redis hash key for loading page screenshots; getTicketAuditList reads it by ticket id,
     * and this code never writes it.
     */
    public static KeyGenerator loadingPageScreenShotUrl(){
        return () -> KeyBuilder.build("AD","TICKET","LOADINGPAGE","SCREENSHOTURL");
    }

    @Data
    public static class ImgInfo{
        private String name;
        private String url;
        private String type;
        private Integer advertiserId;
    }

    /**
     * 组装视觉查询条件
     * @param adTicketAuditSearchDTO 查询条件
     * @throws SearchResultEmptyException 业务异常，查询条件结果为空
     */
    private void assetsSearchSetter(AdTicketAuditSearchDTO adTicketAuditSearchDTO) {

        // 有视觉查询条件
        if(StringUtils.isNotBlank(adTicketAuditSearchDTO.getAssetsKeywords()) || StringUtils.isNotBlank(adTicketAuditSearchDTO.getAssetsStatus()) || StringUtils.isNotBlank(adTicketAuditSearchDTO.getCheckStatus())){
            if(adTicketAuditSearchDTO.getTicketType().intValue() == 2){
                List<AdAssetsInspireVideoVo> adAssetsVoList = adAssetsInspireVideoMapperExt.getAdAssetsVoByKeywords(adTicketAuditSearchDTO.getAssetsKeywords(), null, adTicketAuditSearchDTO.getAssetsStatus());
                if(CollectionUtils.isEmpty(adAssetsVoList)){
                    // No matching asset means no matching ticket, so the whole search ends empty.
                    throw new SearchResultEmptyException();
                }

                List<Long> assetsTicketId = new ArrayList<>();
                for(AdAssetsInspireVideoVo adAssetsVo : adAssetsVoList){
                    assetsTicketId.add(adAssetsVo.getTicketId());
                }
                // With no ticket ids given, the asset matches become the filter. Otherwise
                // retainAll intersects in place. Example: a given [10, 11, 12] and matches [11,
                // 12, 13] give [11, 12]; no overlap gives an empty list without throwing.
                if(CollectionUtils.isEmpty(adTicketAuditSearchDTO.getTicketIdList())){
                    adTicketAuditSearchDTO.setTicketIdList(assetsTicketId);
                }else{
                    adTicketAuditSearchDTO.getTicketIdList().retainAll(assetsTicketId);
                }
            }else if(adTicketAuditSearchDTO.getTicketType().intValue() == 3){
                List<AdAssetsTemplateAssetsAuditVO> adAssetsTemplateAssetsVOList = adAssetsTemplateAssetsMapperExt.getAdAssetsTemplateAssetsVoByKeywords(adTicketAuditSearchDTO.getAssetsKeywords(), null, adTicketAuditSearchDTO.getAssetsStatus(), adTicketAuditSearchDTO.getCheckStatus());
                if(CollectionUtils.isEmpty(adAssetsTemplateAssetsVOList)){
                    throw new SearchResultEmptyException();
                }

                List<Long> assetsTicketId = new ArrayList<>();
                for(AdAssetsTemplateAssetsAuditVO adAssetsVo : adAssetsTemplateAssetsVOList){
                    assetsTicketId.add(adAssetsVo.getTicketId());
                }
                if(CollectionUtils.isEmpty(adTicketAuditSearchDTO.getTicketIdList())){
                    adTicketAuditSearchDTO.setTicketIdList(assetsTicketId);
                }else{
                    adTicketAuditSearchDTO.getTicketIdList().retainAll(assetsTicketId);
                }
            }else{
                List<AdAssetsVo> adAssetsVoList = adTicketAssetsService.getAdAssetsVoByKeywords(adTicketAuditSearchDTO.getAssetsKeywords(), null, adTicketAuditSearchDTO.getAssetsStatus());
                if(CollectionUtils.isEmpty(adAssetsVoList)){
                    throw new SearchResultEmptyException();
                }

                List<Long> assetsTicketId = new ArrayList<>();
                for(AdAssetsVo adAssetsVo : adAssetsVoList){
                    assetsTicketId.add(adAssetsVo.getTicketId());
                }
                if(CollectionUtils.isEmpty(adTicketAuditSearchDTO.getTicketIdList())){
                    adTicketAuditSearchDTO.setTicketIdList(assetsTicketId);
                }else{
                    adTicketAuditSearchDTO.getTicketIdList().retainAll(assetsTicketId);
                }
            }
        }
    }

    /**
     * 根据券的id分别获取投放位素材、开屏热启素材或者动态模板素材
     * @param adTicketAuditSearchDTO 查询条件
     * @param ticketIds 券id集合
     */
    private void fillAssetMap(AdTicketAuditSearchDTO adTicketAuditSearchDTO,
                              List<Long> ticketIds,
                              Map<Long,List<AdAssetsVo>> assetsNamesMap,
                              Map<Long,List<AdAssetsInspireVideoVo>> adAssetsInspireVideoGroupMap,
                              Map<Long,List<AdAssetsTemplateAssetsAuditVO>> adAssetsTemplateAssetsGroupMap){


        // Fetches all assets of the page's tickets in one query and groups them by ticket id;
        // tickets without assets get no key, so their rows receive null lists.
        if(adTicketAuditSearchDTO.getTicketType().intValue() == 2){
            List<AdAssetsInspireVideoVo> adAssetsInspireVideoVoList = adAssetsInspireVideoMapperExt.findAllByTicketIds(ticketIds);
            adAssetsInspireVideoGroupMap.putAll(adAssetsInspireVideoVoList.stream().collect(Collectors.groupingBy(AdAssetsInspireVideoVo::getTicketId)));
        }else if(adTicketAuditSearchDTO.getTicketType().intValue() == 3){
            List<AdAssetsTemplateAssetsAuditVO> adAssetsTemplateAssetsVOList = adAssetsTemplateAssetsMapperExt.findAllByTicketIds(ticketIds);
            adAssetsTemplateAssetsGroupMap.putAll(adAssetsTemplateAssetsVOList.stream().collect(Collectors.groupingBy(AdAssetsTemplateAssetsAuditVO::getTicketId)));
        }else{
            // Loads the full popup table once and indexes it by id, so a popup asset finds its
            // style without one query per asset; a duplicate popup id makes toMap throw.
            List<AssetsPopupVo> assetsPopupList = adAssetsMapper.getAssetsPopupList(null, null);
            Map<Long,AssetsPopupVo> assetsPopupVoMap = assetsPopupList.stream().collect(Collectors.toMap(a -> a.getId(),a -> a));

            List<AdAssetsVo> adAssetsVoList =  adTicketAssetsService.getAdAssetsVoByKeywords(null, ticketIds, null);
            // 投放位素材按券分组
            for(AdAssetsVo adAssetsVo : adAssetsVoList){
                // Only assets whose isPopup is the string "5" get a popup style id copied from
                // their linked popup entry.
                if("5".equals(adAssetsVo.getIsPopup())){
                    AssetsPopupVo assetsPopupVo = assetsPopupVoMap.get(adAssetsVo.getAssetsPopupId());
                    adAssetsVo.setAssetsPopupStyleId(assetsPopupVo.getPopupStyleId());
                }
                // A list in the map is never empty once created, so this check means "a list
                // already exists"; the put afterwards stores either the list it added to or a new
                // one.
                List<AdAssetsVo> list = assetsNamesMap.get(adAssetsVo.getTicketId());
                if(CollectionUtils.isNotEmpty(list)){
                    list.add(adAssetsVo);
                }else{
                    list = new ArrayList<>();
                    list.add(adAssetsVo);
                }
                assetsNamesMap.put(adAssetsVo.getTicketId(), list);
            }
        }
    }
    /**
     * 组装广告主查询条件
     * @param adTicketAuditSearchDTO 查询条件
     * @return 广告主查询条件
     */
    private AdvertiserDto buildAdvertiserSearch(AdTicketAuditSearchDTO adTicketAuditSearchDTO) {

        // Starts from an empty AdvertiserDto and sets only the criteria the request supplied.
        AdvertiserDto search = new AdvertiserDto();
        String advertiser = adTicketAuditSearchDTO.getAdvertiser();
        if(StringUtils.isNotBlank(advertiser)){
            // A digit-only value is treated as an advertiser id, and anything else as a company
            // name. Digits beyond int range make Integer.valueOf throw NumberFormatException.
            if(StringUtils.isNumeric(advertiser)){
                search.setId(Integer.valueOf(advertiser));
            }else{
                search.setCompany(advertiser);
            }
        }
        if(null != adTicketAuditSearchDTO.getAdvertiserStatus()){
            search.setStatus(adTicketAuditSearchDTO.getAdvertiserStatus());
        }
        if(null != adTicketAuditSearchDTO.getAssetAuditWhiteStatus()){
            search.setAssetAuditWhiteStatus(adTicketAuditSearchDTO.getAssetAuditWhiteStatus());
        }
        //广告主地域
        if(Objects.nonNull(adTicketAuditSearchDTO.getAreaType())){
            search.setAreaType(adTicketAuditSearchDTO.getAreaType());
        }
        return search;
    }
}
