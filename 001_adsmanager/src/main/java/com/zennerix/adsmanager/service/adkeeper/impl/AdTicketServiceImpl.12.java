package com.zennerix.adsmanager.service.adkeeper.impl;

import com.alibaba.fastjson.JSON;
import com.zennerix.adsmanager.dal.mapper.adkeeper.AdAssetsMapper;
import com.zennerix.adsmanager.dal.mapper.adkeeper.AdTicketMapper;
import com.zennerix.adsmanager.dal.mapper.adkeeper.ext.AdAssetsAdxMapperExt;
import com.zennerix.adsmanager.dal.mapper.adkeeper.ext.AdTicketMapperExt;
import com.zennerix.adsmanager.dal.mapper.adkeeper.ext.TblAdTicketModifyMapperExt;
import com.zennerix.adsmanager.dal.mapper.audit.AdAuditRecordMapper;
import com.zennerix.adsmanager.dal.mapper.common.DictionariesMapper;
import com.zennerix.adsmanager.integration.advertiser.model.AdvertiserDto;
import com.zennerix.adsmanager.model.dao.adkeeper.AdAssets;
import com.zennerix.adsmanager.model.dao.adkeeper.AdAssetsAdx;
import com.zennerix.adsmanager.model.dao.adkeeper.AdAssetsAdxExample;
import com.zennerix.adsmanager.model.dao.adkeeper.AdAssetsCoupons;
import com.zennerix.adsmanager.model.dao.adkeeper.AdTicket;
import com.zennerix.adsmanager.model.dao.adkeeper.AdTicketUrlTest;
import com.zennerix.adsmanager.model.dao.adkeeper.TblAdTicketModify;
import com.zennerix.adsmanager.model.dao.audit.AdAuditRecord;
import com.zennerix.adsmanager.model.dao.common.Dictionaries;
import com.zennerix.adsmanager.model.dao.user.User;
import com.zennerix.adsmanager.model.dto.AdTicketDto;
import com.zennerix.adsmanager.model.dto.AdTicketSearchDto;
import com.zennerix.adsmanager.model.vo.AdTicketVo;
import com.zennerix.adsmanager.model.vo.PaginationTemp;
import com.zennerix.adsmanager.redis.RedisNewClient;
import com.zennerix.adsmanager.service.adkeeper.AdTicketAssetsCouponsService;
import com.zennerix.adsmanager.service.adkeeper.AdTicketAssetsService;
import com.zennerix.adsmanager.service.adkeeper.AdTicketService;
import com.zennerix.adsmanager.service.adkeeper.AdTicketTagConfService;
import com.zennerix.adsmanager.service.prod.ProdService;
import com.zennerix.util.StringUtil;
import com.google.common.collect.Maps;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.apache.commons.collections.CollectionUtils;
import org.apache.commons.lang3.StringUtils;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;
import org.springframework.transaction.annotation.Transactional;

@Service
public class AdTicketServiceImpl implements AdTicketService {

    /**
     * Asset ids are appended right after this prefix, and queryModifyAssetsIdByTicketId later
     * reads every digit run in the log back as an id.
     */
    private static final String PREFIX_ASSET_MODIFY_INFO = "新增素材ID:";

    @Autowired
    private AdTicketMapper adTicketMapper;
    @Autowired
    private AdAssetsMapper adAssetsMapper;
    @Autowired
    private AdTicketTagConfService adTicketTagConfService;
    @Autowired
    private DictionariesMapper dictionariesMapper;
    @Autowired
    private ProdService prodService;
    @Autowired
    private AdTicketMapperExt adTicketMapperExt;
    @Autowired
    private AdTicketAssetsService adTicketAssetsService;
    @Autowired
    private TblAdTicketModifyMapperExt tblAdTicketModifyMapperExt;
    @Autowired
    private RedisNewClient redisNewClient;
    @Autowired
    private AdTicketAssetsCouponsService adTicketAssetsCouponsService;
    @Autowired
    private AdAssetsAdxMapperExt adAssetsAdxMapperExt;
    @Autowired
    private AdAuditRecordMapper adAuditRecordMapper;

    /**
     * 查询审核前包含的素材id
     *
     * @param ticketId
     */
    @Override
    public List<Long> queryModifyAssetsIdByTicketId(Long ticketId) throws Exception {
        AdTicket adTicket = adTicketMapper.selectByPrimaryKey(ticketId);
        Short lastStatus = null;
        List<Long> modifyAssetsIds = new ArrayList<>();
        if (adTicket != null) {
            lastStatus = adTicket.getLastStatus();
            // With lastStatus 0, the ids come from the assets currently linked to the ticket. With
            // any other non-null value, they are parsed from the latest modify log. A null
            // lastStatus or a missing ticket yields an empty list.
            if (lastStatus != null && lastStatus == 0) {
                // 筛选普通投放素材
                AdTicket.AdTicketType adTicketType = AdTicket.AdTicketType.getByType(adTicket.getType());
                if (AdTicket.AdTicketType.TYPE_NORMALS == adTicketType
                        || AdTicket.AdTicketType.TYPE_STANDBYS == adTicketType
                        || AdTicket.AdTicketType.TYPE_ENCOURAGE == adTicketType
                        || AdTicket.AdTicketType.TYPE_RTA == adTicketType
                        || AdTicket.AdTicketType.TYPE_DSP == adTicketType
                        || AdTicket.AdTicketType.TYPE_PUSH == adTicketType) {
                    List<AdAssets> assestsList = adAssetsMapper.findAllByTicketId(ticketId);
                    if (CollectionUtils.isNotEmpty(assestsList)) {
                        for (AdAssets record : assestsList) {
                            modifyAssetsIds.add(record.getId());
                        }
                    }
                } else if (AdTicket.AdTicketType.TYPE_COUPON == adTicketType) {
                    // 筛选卡券素材
                    List<AdAssetsCoupons> adAssetsCouponsList = adTicketAssetsCouponsService.findByTicketId(ticketId);
                    if (CollectionUtils.isNotEmpty(adAssetsCouponsList)) {
                        for (AdAssetsCoupons record : adAssetsCouponsList) {
                            modifyAssetsIds.add(record.getId());
                        }
                    }
                } else if (AdTicket.AdTicketType.TYPE_ADX_DIRECT == adTicketType
                        || AdTicket.AdTicketType.TYPE_ADX_INTERACT == adTicketType) {
                    // 筛选adx投放素材
                    AdAssetsAdxExample adAssetsAdxExample = new AdAssetsAdxExample();
                    adAssetsAdxExample.createCriteria().andAdTicketIdEqualTo(adTicket.getId());
                    List<AdAssetsAdx> adAssetsAdxList = adAssetsAdxMapperExt.selectByExample(adAssetsAdxExample);
                    if (CollectionUtils.isNotEmpty(adAssetsAdxList)) {
                        for (AdAssetsAdx record : adAssetsAdxList) {
                            modifyAssetsIds.add(record.getId());
                        }
                    }
                }
            }
            if (lastStatus != null && lastStatus != 0) {
                TblAdTicketModify ticketLog = getTicketLog(ticketId);
                if (ticketLog != null && StringUtils.isNotBlank(ticketLog.getLog())) {
                    String log = ticketLog.getLog();
                    // Every run of digits anywhere in the log becomes an asset id, so log text
                    // written by this class must carry no digits other than ids. The prefix and
                    // "落地页地址变更;" contain none. \d* also matches empty strings between characters,
                    // which the blank check below skips.
                    String regex = "\\d*";
                    // 编译给定的正则表达式
                    Pattern p = Pattern.compile(regex);
                    // 创建日志的匹配器
                    Matcher m = p.matcher(log);
                    // 查找与该模式匹配的输入序列的下一个子序列
                    while (m.find()) {
                        if (StringUtils.isNotBlank(m.group())) {
                            modifyAssetsIds.add(Long.valueOf(m.group()));
                        }
                    }
                }
            }
        }
        if (!CollectionUtils.isEmpty(modifyAssetsIds)) {
            // Removes duplicates and keeps the first-seen order. For example, [5,3,5] becomes
            // [5,3].
            modifyAssetsIds = new ArrayList<>(new LinkedHashSet(modifyAssetsIds));
        }
        return modifyAssetsIds;
    }

    @Override
    public List<AdTicketVo> findBykeywords(AdTicketSearchDto condition) {
        // Only the id and name of each match are copied into the result. No match gives an empty
        // list.
        List<AdTicket> list = adTicketMapper.findAll(condition);
        List<AdTicketVo> adTicketvoList = new ArrayList<AdTicketVo>();
        if (list != null && list.size() > 0) {
            for (AdTicket at : list) {
                AdTicketVo atv = new AdTicketVo();
                // parseInt throws NumberFormatException for an id outside int range.
                atv.setId(Integer.parseInt(at.getId() + ""));
                atv.setName(at.getName());
                adTicketvoList.add(atv);
            }
        }
        return adTicketvoList;
    }

    /**
     * 编辑工单校验素材和落地页地址
     *
     * @param adTicketDto ad信息
     * @param user
     * @return boolean  true:有素材或落地地址变更
     */
    @Override
    @Transactional
    public Boolean checkTicketAssets(AdTicketDto adTicketDto, AdTicket adTicket, User user) {
        List<Long> allAssetIdList = new ArrayList<>();
        String log = adTicketDto.getLog();
        Boolean flag = false;
        //校验落地页地址
        Long tempId = 0L;
        // Only a non-blank URL that differs from the stored one counts as a change. A blank URL in
        // the request leaves the flag untouched.
        if (StringUtils.isNotBlank(adTicketDto.getUrl()) && !adTicket.getUrl().equals(adTicketDto.getUrl())) {
            flag = true;
            // An empty log, "-" or "1" means there is no modify record yet, so a new one is
            // inserted. Any other value must start with the record id before the first "-". For
            // example, "12-..." updates record 12.
            if (StringUtil.isEmpty(log) || "-".equals(log) || "1".equals(log)) {
                String logNew = "落地页地址变更;";
                TblAdTicketModify tblAdTicketModify = new TblAdTicketModify();
                tblAdTicketModify.setTicketId(adTicketDto.getId().longValue());
                tblAdTicketModify.setLog(logNew);
                tblAdTicketModify.setCreateTime(new Date());
                tblAdTicketModify.setCreateUser("AE");
                if (user == null) {
                    tblAdTicketModify.setCreateUser("广告主");
                }
                tblAdTicketModifyMapperExt.insertSelective(tblAdTicketModify);
                // This id is passed on so that asset changes found below are appended to the
                // record just written.
                tempId = tblAdTicketModify.getId();
            } else {
                String logId = log.split("-")[0];
                // parseInt throws NumberFormatException if the prefix is not a number within int
                // range.
                Long id = (long) Integer.parseInt(logId);
                String logNew = log + "落地页地址变更;";
                TblAdTicketModify tblAdTicketModify = new TblAdTicketModify();
                tblAdTicketModify.setCreateTime(new Date());
                tblAdTicketModify.setLog(logNew);
                tblAdTicketModify.setId(id);
                tblAdTicketModifyMapperExt.updateByPrimaryKeySelective(tblAdTicketModify);
                tempId = id;
            }
        }

        //获取工单以前的素材
        AdTicket.AdTicketType adTicketType = AdTicket.AdTicketType.getByType(adTicketDto.getType());
        if (AdTicket.AdTicketType.TYPE_NORMALS == adTicketType || AdTicket.AdTicketType.TYPE_STANDBYS == adTicketType
                || AdTicket.AdTicketType.TYPE_ENCOURAGE == adTicketType || AdTicket.AdTicketType.TYPE_DSP == adTicketType
                || AdTicket.AdTicketType.TYPE_RTA == adTicketType
                || AdTicket.AdTicketType.TYPE_PUSH == adTicketType) {
            List<AdAssets> allAssetsList = adTicketAssetsService.findAllAssetsById(adTicketDto.getId().longValue());
            // The asset comparison runs only when the ticket already has assets and the request
            // lists ids. Otherwise only the URL check can set the flag.
            if (CollectionUtils.isNotEmpty(allAssetsList) && StringUtils.isNotBlank(adTicketDto.getAssetsids())) {
                for (AdAssets recocd : allAssetsList) {
                    allAssetIdList.add(recocd.getId());
                }
                String[] idsStr = adTicketDto.getAssetsids().split(",");

                flag = updateAdTicketModifyInfo(adTicketDto, user, allAssetIdList, log, flag, tempId, idsStr);
            }
        } else if (AdTicket.AdTicketType.TYPE_COUPON == adTicketType) {
            List<AdAssetsCoupons> allAssetsList = adTicketAssetsCouponsService.findByTicketId(adTicketDto.getId().longValue());
            if (CollectionUtils.isNotEmpty(allAssetsList) && StringUtils.isNotBlank(adTicketDto.getAssetscouponsids())) {
                for (AdAssetsCoupons recocd : allAssetsList) {
                    allAssetIdList.add(recocd.getId());
                }
                String[] idsStr = adTicketDto.getAssetscouponsids().split(",");

                flag = updateAdTicketModifyInfo(adTicketDto, user, allAssetIdList, log, flag, tempId, idsStr);
            }
        } else if (AdTicket.AdTicketType.TYPE_ADX_DIRECT == adTicketType || AdTicket.AdTicketType.TYPE_ADX_INTERACT == adTicketType) {
            AdAssetsAdxExample adAssetsAdxExample = new AdAssetsAdxExample();
            adAssetsAdxExample.createCriteria().andAdTicketIdEqualTo(adTicket.getId());
            List<AdAssetsAdx> adAssetsAdxList = adAssetsAdxMapperExt.selectByExample(adAssetsAdxExample);
            if (CollectionUtils.isNotEmpty(adAssetsAdxList) && StringUtils.isNotBlank(adTicketDto.getAssetsadxids())) {
                for (AdAssetsAdx recocd : adAssetsAdxList) {
                    allAssetIdList.add(recocd.getId());
                }
                String[] idsStr = adTicketDto.getAssetsadxids().split(",");
                flag = updateAdTicketModifyInfo(adTicketDto, user, allAssetIdList, log, flag, tempId, idsStr);
            }
        }

        return flag;
    }

    /**
     * Returns true if the submitted ids include any id not already on the ticket, and logs those
     * ids. Existing [1,2,3] with submitted [1,2,4] logs the difference and returns true. Submitted
     * [1,2] is a strict subset, so it returns true with no log entry.
     */
    private Boolean updateAdTicketModifyInfo(AdTicketDto adTicketDto, User user, List<Long> allAssetIdList, String log, Boolean flag, Long tempId, String[] idsStr) {
        List<Long> longList = new ArrayList<>(idsStr.length);
        for (String id : idsStr) {
            // Each comma-separated part must be a bare number. "1, 2" or a trailing comma throws
            // NumberFormatException.
            longList.add(Long.valueOf(id));
        }

        if (!allAssetIdList.containsAll(longList)) {
            flag = true;
            String ids = getDifferentId(allAssetIdList, longList);
            if (StringUtil.isEmpty(log) || "-".equals(log) || "1".equals(log)) {
                // A tempId of 0 means the URL check wrote no record in this call. Otherwise the
                // asset ids are appended to that same record instead of creating a second one.
                if (0L == tempId) {

                    String logNew = PREFIX_ASSET_MODIFY_INFO + ids;
                    TblAdTicketModify tblAdTicketModify = new TblAdTicketModify();
                    tblAdTicketModify.setTicketId(adTicketDto.getId().longValue());
                    tblAdTicketModify.setLog(logNew);
                    tblAdTicketModify.setCreateTime(new Date());
                    tblAdTicketModify.setCreateUser("AE");
                    if (user == null) {
                        tblAdTicketModify.setCreateUser("广告主");
                    }
                    tblAdTicketModifyMapperExt.insertSelective(tblAdTicketModify);
                } else {
                    TblAdTicketModify tblAdTicketModify = tblAdTicketModifyMapperExt.selectByPrimaryKey(tempId);
                    String logNew = tblAdTicketModify.getLog() + PREFIX_ASSET_MODIFY_INFO + ids;
                    tblAdTicketModify.setLog(logNew);
                    tblAdTicketModifyMapperExt.updateByPrimaryKeySelective(tblAdTicketModify);
                }
            } else {
                if (0L == tempId) {
                    String logId = log.split("-")[0];
                    Long id = (long) Integer.parseInt(logId);
                    TblAdTicketModify tblAdTicketModify = tblAdTicketModifyMapperExt.selectByPrimaryKey(id);
                    String assetsLog = tblAdTicketModify.getLog();
                    String logNew = assetsLog + PREFIX_ASSET_MODIFY_INFO + ids;
                    tblAdTicketModify.setLog(logNew);
                    tblAdTicketModify.setCreateTime(new Date());
                    tblAdTicketModifyMapperExt.updateByPrimaryKeySelective(tblAdTicketModify);
                } else {
                    TblAdTicketModify tblAdTicketModify = tblAdTicketModifyMapperExt.selectByPrimaryKey(tempId);
                    String assetsLog = tblAdTicketModify.getLog();
                    String logNew = assetsLog + PREFIX_ASSET_MODIFY_INFO + ids;
                    tblAdTicketModify.setLog(logNew);
                    tblAdTicketModify.setCreateTime(new Date());
                    tblAdTicketModifyMapperExt.updateByPrimaryKeySelective(tblAdTicketModify);
                }
            }
        }

        // This compares list lengths, not distinct ids. Duplicates count, so existing [1] with
        // submitted [1,1] also sets the flag.
        if (allAssetIdList.size() != longList.size() && allAssetIdList.containsAll(longList)) {
            flag = true;
        }
        return flag;
    }

    @Override
    public TblAdTicketModify getTicketLog(Long ticketId) {
        return tblAdTicketModifyMapperExt.getTicketLog(ticketId);
    }

    @Override
    public List<TblAdTicketModify> getTicketLogListByTicketId(Long ticketId) {
        return tblAdTicketModifyMapperExt.getTicketLogListByTicketId(ticketId);
    }

    /**
     * @param ticketId     工单id
     * @param status       1:通过，0:拒绝
     * @param refuseReason 拒绝理由
     * @param tags         标签
     * @param domainCode
     */
    @Override
    @Transactional(rollbackFor = Exception.class)
    public Boolean ticketCheck(Long ticketId, Integer status, String refuseReason, String tags, String domainCode, String auditUser) throws Exception {
        AdTicket adTicket = adTicketMapper.selectByPrimaryKey(ticketId);
        if (null == adTicket) {
            return Boolean.FALSE;
        }
        Map<String, Object> map = Maps.newHashMap();
        // Comparing with 0 unboxes status, so a null status throws NullPointerException before
        // anything is written.
        if (status == 0) {
            map.put("ticketId", ticketId);
            map.put("status", (short) -3);
            map.put("refuseReason", refuseReason);
            adTicketMapperExt.updateStatus(map);
        } else {
            // When the last status is 0 or below, the ticket goes to 3. It goes to -1 instead when
            // the modifier, or the creator if no modifier is set, contains "advertiser" or
            // CPC_ADVERTISER.
            if (adTicket.getLastStatus() <= 0) {
                String modifyUser = null;
                modifyUser = adTicket.getModifyUser();
                if (StringUtils.isBlank(modifyUser)) {
                    modifyUser = adTicket.getCreateUser();
                }
                map.put("status", (short) 3);
                if (modifyUser.contains("advertiser") || modifyUser.contains(AdTicket.CPC_ADVERTISER)) {
                    map.put("status", (short) -1);
                }
                map.put("ticketId", ticketId);
                map.put("domainCode", domainCode);
                map.put("refuseReason", "");
                adTicketMapperExt.updateStatus(map);
            } else {
                map.put("ticketId", ticketId);
                map.put("status", adTicket.getLastStatus());
                // For last status 2, both the status and the pause reason come from checkStatus
                // instead of being restored as they were.
                if (2 == adTicket.getLastStatus()) {
                    String tiems = null;
                    AdTicket ticketCheck = checkStatus(adTicket, adTicket, tiems);
                    map.put("status", ticketCheck.getStatus());
                    map.put("pauseReason", ticketCheck.getPauseReason());
                }
                map.put("domainCode", domainCode);
                map.put("refuseReason", "");
                adTicketMapperExt.updateStatus(map);
            }

            // The key holds a JSON array of ticket ids as strings, which is why the id is matched
            // as ticketId + "". Only the first matching entry is removed. The key is deleted once
            // the array is empty, and otherwise rewritten even if nothing changed. This cleanup
            // runs only on approval.
            String ids = redisNewClient.getRedis("AD:TICKET:REUPDATETICKET");
            if (StringUtils.isNotEmpty(ids)) {
                List<String> list = JSON.parseArray(ids, String.class);
                if (list.contains(ticketId + "")) {
                    list.remove(ticketId + "");
                }
                String json = JSON.toJSONString(list);
                if (json.equals("[]")) {
                    redisNewClient.delKey("AD:TICKET:REUPDATETICKET", 0);
                } else {
                    redisNewClient.set("AD:TICKET:REUPDATETICKET", json);
                }
            }
        }

        //更新标签
        String tagCode = adTicketTagConfService.findCode(ticketId, 2);
        adTicketTagConfService.delete(ticketId);
        if (StringUtil.isNotBlank(tags)) {
            adTicketTagConfService.addBatch(tags, ticketId);
        }

        AdTicketDto adTicketDto = new AdTicketDto();
        adTicketDto.setId(ticketId.intValue());
        adTicketDto.setTags(tags);

        if (StringUtils.isEmpty(tagCode)) {
            tagCode = "-99";
        }
        updateCostWarn(adTicketDto, tagCode);

        // 推送工单到生产环境
        prodService.pushAdTicketToProdPre(ticketId);

        AdAuditRecord adAuditRecord = new AdAuditRecord();
        adAuditRecord.setTicketId(ticketId);
        adAuditRecord.setAuditType(AdAuditRecord.AUDITTYPE_TICKET);
        // Submit time is the modify time loaded before the status update in this method.
        adAuditRecord.setSubmitTime(adTicket.getModifyTime());
        adAuditRecord.setTicketAuditStatus(status.equals(0) ? AdAuditRecord.AUDITSTAUS_REFUSE : AdAuditRecord.AUDITSTAUS_PASS);
        adAuditRecord.setTicketType(adTicket.getType());
        adAuditRecord.setTicketName(adTicket.getName());
        adAuditRecord.setAuditUser(auditUser);
        adAuditRecordMapper.insertSelective(adAuditRecord);

        return Boolean.TRUE;
    }

    //工单链接测试列表
    @Override
    public PaginationTemp findUrlTestList(AdTicketSearchDto condition) throws Exception {
        PaginationTemp pagination = new PaginationTemp<AdTicketUrlTest>();
        String ae = condition.getAe();
        // AE is cleared so the advertiser lookup is not filtered by it. It is restored before the
        // ticket queries, which do apply it.
        condition.setAe(null);
        List<AdvertiserDto> advertiserDtoList = getAllAdvertiser(condition);

        Map<Integer, String> saleMap = Maps.newHashMap();

        // If no advertiser matches, an empty page is returned without querying tickets.
        if (advertiserDtoList != null && advertiserDtoList.size() > 0) {
            List<Long> longList = new ArrayList<>(advertiserDtoList.size());
            for (AdvertiserDto ad : advertiserDtoList) {
                longList.add(Long.valueOf(ad.getId().longValue()));
                // Advertiser id to sale code. Keys are Integer, so the ticket's advertiser is
                // looked up with intValue() below.
                saleMap.put(ad.getId(), ad.getSale());
            }
            condition.setList(longList);
            condition.setAe(ae);
            Integer totalcount = adTicketMapper.urlTestCount(condition);
            List<AdTicketUrlTest> list = adTicketMapper.findUrlTestList(condition);
            if (totalcount == 0 || CollectionUtils.isEmpty(list)) {
                return pagination;
            } else {
                List<Dictionaries> userList = dictionariesMapper.find();
                // Maps dictionary typecode to typename. If a typecode repeats, the later entry
                // wins.
                Map<String, String> userMap = userList.stream().collect(HashMap<String, String>::new,
                        (k, v) -> k.put(v.getTypecode(), v.getTypename()), HashMap<String, String>::putAll);
                for (AdTicketUrlTest adTicketUrlTest : list) {
                    // Sale and AE codes are replaced by display names. Either becomes null when
                    // the code has no dictionary entry.
                    String saleRealName = userMap.get(saleMap.get(adTicketUrlTest.getAdvertiser().intValue()));
                    String aeRealName = userMap.get(adTicketUrlTest.getAe());
                    adTicketUrlTest.setSale(saleRealName);
                    adTicketUrlTest.setAe(aeRealName);
                }
                pagination.setList(list);
                pagination.setPageSize(condition.getPageSize());
                pagination.setPageNo(condition.getPageNum());
                pagination.setTotalCount(totalcount);
                return pagination;
            }
        }
        return pagination;
    }

}
