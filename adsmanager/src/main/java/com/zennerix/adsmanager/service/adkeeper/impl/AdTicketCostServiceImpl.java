/*
 * Manages cost-warning rules for ad tickets and the logs written when a warning fires. Rules live
 * as AdTicketCost rows. After every save or delete, each touched ticket's full rule list is
 * written again into one field of the NEWCOSWARN Redis hash, and insert reads that copy back when
 * it records a log and pushes a DingTalk message. The older per-ticket Redis keys (COSWARN,
 * COSWARNNAME, COSWARNS and related ones) feed findTicket's mark 1, editShow and addCostWarnByTag,
 * and syns copies them into table rows. Amounts are stored in thousandths: they are multiplied by
 * 1000 on save and divided by 1000 for display.
 */
package com.zennerix.adsmanager.service.adkeeper.impl;

import com.alibaba.fastjson.JSON;
import com.zennerix.adsmanager.configures.AdticketCostConfiguration;
import com.zennerix.adsmanager.dal.mapper.adkeeper.AdTicketCostLogMapper;
import com.zennerix.adsmanager.dal.mapper.adkeeper.AdTicketMapper;
import com.zennerix.adsmanager.dal.mapper.adkeeper.AdTicketTagConfMapper;
import com.zennerix.adsmanager.dal.mapper.cost.AdTicketCostMapper;
import com.zennerix.adsmanager.integration.advertiser.model.AdvertiserDto;
import com.zennerix.adsmanager.model.dao.adkeeper.AdAssets;
import com.zennerix.adsmanager.model.dao.adkeeper.AdTicket;
import com.zennerix.adsmanager.model.dao.adkeeper.AdTicketCostLog;
import com.zennerix.adsmanager.model.dao.adkeeper.AdTicketTagConfDO;
import com.zennerix.adsmanager.model.dao.cost.AdTicketCost;
import com.zennerix.adsmanager.model.dao.tbltag.TblAdPostionTag;
import com.zennerix.adsmanager.model.dto.AdTicketSearchDto;
import com.zennerix.adsmanager.model.dto.TicketCosWarnDto;
import com.zennerix.adsmanager.model.dto.TicketCostWarnName;
import com.zennerix.adsmanager.model.dto.TicketCostWarnTag;
import com.zennerix.adsmanager.model.vo.AdTicketCostLogVo;
import com.zennerix.adsmanager.model.vo.PaginationTemp;
import com.zennerix.adsmanager.model.vo.TicketInfoVo;
import com.zennerix.adsmanager.redis.RedisClient;
import com.zennerix.adsmanager.service.adkeeper.AdTicketAssetsService;
import com.zennerix.adsmanager.service.adkeeper.AdTicketCostService;
import com.zennerix.adsmanager.service.adkeeper.AdTicketTagConfService;
import com.zennerix.adsmanager.service.outside.AdticketOutsideService;
import com.zennerix.adsmanager.service.tbltag.TblAdTagService;
import com.zennerix.adsmanager.utils.DingtalkMsgUtil;
import com.zennerix.util.StringUtil;
import com.zennerix.util.dto.ResultModel;
import com.zennerix.warcar.cache.KeyGenerator;
import com.zennerix.warcar.cache.impls.redis.JedisFetcher;
import com.zennerix.warcar.cache.impls.redis.JedisUpdater;
import com.zennerix.warcar.utils.KeyBuilder;
import com.github.pagehelper.PageHelper;
import com.github.pagehelper.PageInfo;
import com.google.common.collect.Lists;
import com.google.common.collect.Maps;

import java.math.BigDecimal;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Date;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.stream.Collectors;

import org.apache.commons.collections.CollectionUtils;
import org.apache.commons.collections.map.HashedMap;
import org.apache.commons.lang3.StringUtils;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.BeanUtils;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.beans.factory.annotation.Value;
import org.springframework.stereotype.Service;

/**
 * 卷成本实现
 */
@Service
public class AdTicketCostServiceImpl implements AdTicketCostService {

    private static final Logger log = LoggerFactory.getLogger(AdTicketCostServiceImpl.class);

    /**
     * Length of the "2-" prefix. substring(TWO) uses it to cut "2-4" down to the pause reason 4.
     */
    private static final int TWO = 2;

    /**
     * Prefix of the status code for paused tickets, "2-<reason>". The same form is used as the
     * "adstatus" dictionary key when a status label is filled in.
     */
    private static final String STR_TWO = "2-";

    /**
     * Template with two %s slots, filled by getOutSideUrl from the two dash-separated parts of a
     * position id.
     */
    private static final String DIRECTURL = "https://activity-host.example/activities?appKey=%s&appEntrance=%s&business=money&supportPc=1";

    @Autowired
    JedisUpdater jedisUpdater;

    @Autowired
    JedisFetcher jedisFetcher;

    @Autowired
    RedisClient redisClient;

    /**
     * Robot access token that sendDing appends to the DingTalk send URL.
     */
    @Value("${ticket.cost.warn.dingding.token}")
    private String token;

    /**
     * Supplies the advertiser list for findAll and the "adstatus" dictionary used by every status
     * label in this class.
     */
    @Autowired
    private AdTicketServiceImpl adTicketService;

    @Autowired
    private AdTicketTagConfService adTicketTagConfService;

    @Autowired
    AdTicketAssetsService adTicketAssetsService;

    @Autowired
    private AdTicketCostLogMapper adTicketCostLogMapper;

    @Autowired
    private AdTicketMapper adTicketMapper;

    @Autowired
    AdTicketTagConfMapper adTicketTagConfMapper;

    @Autowired
    private AdticketOutsideService adticketOutsideService;

    @Autowired
    private TblAdTagService tblAdTagService;

    @Autowired
    private AdticketCostConfiguration adticketCostConfiguration;

    @Autowired
    private AdTicketCostMapper adTicketCostMapper;

    @Override
    public PaginationTemp<AdTicketCostLogVo> findAll(AdTicketSearchDto condition, String costIds) throws Exception {
        PaginationTemp<AdTicketCostLogVo> result = new PaginationTemp<>();
        // A null condition gets an empty result with no page fields set. Later early returns do
        // carry pageSize, pageNo and an empty list.
        if (condition == null) {
            return result;
        }
        result.setPageSize(condition.getPageSize());
        result.setPageNo(condition.getPageNum());
        result.setList(new ArrayList<>());
        String ae = condition.getAe();
        // AE is taken off the condition for the advertiser lookup and put back only when
        // advertisers are found. Otherwise the method returns the empty page from the else branch.
        condition.setAe(null);
        List<AdvertiserDto> advertiserDtoList = adTicketService.getAllAdvertiser(condition);
        if (advertiserDtoList != null && advertiserDtoList.size() > 0) {
            List<Long> longList = new ArrayList<>(advertiserDtoList.size());
            for (AdvertiserDto ad : advertiserDtoList) {
                longList.add(ad.getId().longValue());
            }
            // Advertiser ids go into condition.list, which the count and page queries below
            // receive with the condition.
            condition.setList(longList);
            condition.setAe(ae);
            // 根据标签过滤推广卷
            if (StringUtils.isNotBlank(condition.getTagCodes())) {
                //根据标签查出推广券
                List<Long> ticketIds = adTicketTagConfService.findTicketIdsByCode(condition.getTagCodes() + "");
                if (CollectionUtils.isEmpty(ticketIds)) {
                    return result;
                }
                List<Long> list = condition.getTicketIds();
                if (CollectionUtils.isNotEmpty(list)) {
                    // Intersects the tag's tickets with any ids already on the condition. For
                    // example, tag tickets [1,2,3] and condition ids [2,5] give [2].
                    ticketIds.retainAll(list);
                }
                //如果为空就放一个假数据
                if (CollectionUtils.isEmpty(ticketIds)) {
                    // An empty intersection is replaced by [-1], so the ticket id filter handed to
                    // the queries is never an empty list.
                    ticketIds.add(-1L);
                }
                condition.setTicketIds(ticketIds);
            }

            // 状态过滤
            String code = condition.getStatusCode();
            if (StringUtil.isNotBlank(code)) {
                // A code containing "2-" sets the pause reason, e.g. "2-4" gives 4. Any other code
                // is parsed as the status itself, e.g. "1". A code that is not numeric throws
                // NumberFormatException.
                if (code.contains(STR_TWO)) {
                    condition.setPauseReason(Integer.parseInt(code.substring(TWO)));
                } else {
                    condition.setStatus(Short.valueOf(code));
                }
            }
            //取出需要提醒的
            List<Long> list = Lists.newArrayList();
            // costIds is a JSON array of ids. A blank value or "[]" leaves the list empty.
            if (!"[]".equals(costIds) && StringUtils.isNotBlank(costIds)) {
                list = JSON.parseArray(costIds, Long.class);
            }
            Integer total = adTicketCostLogMapper.totalcount(condition, list);
            //查询log
            List<AdTicketCostLogVo> adTicketCostLogs = adTicketCostLogMapper.findAll(condition, list);
            if (CollectionUtils.isEmpty(adTicketCostLogs)) {
                return result;
            }

            // 获取数据字典所有状态
            Map<String, String> dictionariesMap = adTicketService.getDictionaries("adstatus");

            //获取绑定的标签
            List<Long> ids = Lists.newArrayList();
            //赋值
            for (AdTicketCostLogVo adTicketCostLogVo : adTicketCostLogs) {
                ids.add(adTicketCostLogVo.getTicketId());
            }
            // Tag rows for every ticket on the page are fetched in one query and keyed by ticket
            // id in the map below.
            List<AdTicketTagConfDO> tagConfDOList = adTicketTagConfMapper.findTicketBelongCodeName(ids, 2);
            Map<Long, String> map = new HashMap<>();
            if (CollectionUtils.isNotEmpty(tagConfDOList)) {
                // A ticket with several tag rows keeps the last one, as in getMapTag.
                for (AdTicketTagConfDO adTicketTagConfDO : tagConfDOList) {
                    map.put(adTicketTagConfDO.getTicketId(), adTicketTagConfDO.getFullNameStr());
                }
            }
            for (AdTicketCostLogVo adTicketCostLogVo : adTicketCostLogs) {
                // 状态填充
                if (adTicketCostLogVo.getPauseReason() != null && adTicketCostLogVo.getStatus().shortValue() == 2) {
                    adTicketCostLogVo.setTicketStatus(dictionariesMap.get(STR_TWO + adTicketCostLogVo.getPauseReason()));
                } else {
                    adTicketCostLogVo.setTicketStatus(dictionariesMap.get(adTicketCostLogVo.getStatus() + ""));
                }
                //获取url
                adTicketCostLogVo.setOutsideUrl(adTicketCostLogVo.getOutsideUrl());

                String tag = map.get(adTicketCostLogVo.getTicketId());
                String newTag = null;
                if (StringUtils.isNotBlank(tag)) {
                    // Tag paths are shown with slashes, e.g. "a.b.c" becomes "a/b/c". A ticket
                    // without a tag row gets a null tag.
                    newTag = tag.replace('.', '/');
                }
                adTicketCostLogVo.setTag(newTag);
                String cosWarn = adTicketCostLogVo.getCosWarn();
                Double cost = adTicketCostLogVo.getCost();
                if (StringUtils.isNotBlank(cosWarn)) {
                    // The stored threshold is in thousandths, so "12345" is shown as "12.345".
                    // cost is scaled the same way below.
                    Double cosWarnNew = Double.valueOf(cosWarn) / 1000.0;
                    adTicketCostLogVo.setCosWarn(cosWarnNew + "");
                }
                if (cost != null) {
                    Double costNeww = cost / 1000.0;
                    adTicketCostLogVo.setCost(costNeww);
                }
                // A new formatter is made per row because SimpleDateFormat is not thread-safe.
                SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
                adTicketCostLogVo.setTime(sdf.format(adTicketCostLogVo.getCreateTime()));
            }

            result.setPageSize(condition.getPageSize());
            result.setPageNo(condition.getPageNum());
            result.setList(adTicketCostLogs);
            result.setTotalCount(total);
            return result;
        } else {
            return result;
        }
    }

    @Override
    public Boolean remove(Long id) {
        AdTicketCostLog adTicketCostLog = new AdTicketCostLog();
        adTicketCostLog.setDeleteTime(new Date());
        adTicketCostLog.setId(id);
        return 1 == adTicketCostLogMapper.updateByPrimaryKeySelective(adTicketCostLog);
    }

    @Override
    public void saveOrUpdate(TicketCosWarnDto ticketCosWarnDto) throws Exception {
        if (null != ticketCosWarnDto) {
            if (StringUtils.isBlank(ticketCosWarnDto.getCosWarn())) {
                throw new Exception("不能传空");
            }
            if (StringUtils.isBlank(ticketCosWarnDto.getTicketCosWarnIdAndTicketIds())) {
                throw new Exception("不能传空");
            }
            // A JSON value of "[]" is refused like a blank one. Every rejection uses the same
            // message.
            if ("[]".equals(ticketCosWarnDto.getJson())) {
                throw new Exception("不能传空");
            }
            if (StringUtils.isBlank(ticketCosWarnDto.getJson())) {
                throw new Exception("不能传空");
            }
        } else {
            throw new Exception("不能传空");
        }
        List<String> ticketCosWarnIdAndTicketIds = Arrays.asList(ticketCosWarnDto.getTicketCosWarnIdAndTicketIds().split(","));
        // Converted to thousandths and truncated by intValue below. For example, "12.3456" becomes
        // 12345.6 and is stored as "12345".
        Double cosWarn = Double.valueOf(ticketCosWarnDto.getCosWarn()) * 1000.0;
        List<AdTicketCost> adTicketCostList = new ArrayList<>();
        List<Long> ticketIdsList = new ArrayList<>();
        for (String ticketCosWarnIdAndTicketId : ticketCosWarnIdAndTicketIds) {
            String[] ticketIdAndId = ticketCosWarnIdAndTicketId.split("-");
            AdTicketCost adTicketCost = new AdTicketCost();
            adTicketCost.setCosWarn(cosWarn.intValue() + "");
            adTicketCost.setJson(ticketCosWarnDto.getJson());
            adTicketCost.setUrl(ticketCosWarnDto.getUrl());
            adTicketCost.setTicketId(Long.valueOf(ticketIdAndId[0]));
            // A new rule gets only createTime and an updated rule only updateTime. Extra "-"
            // parts, such as "1-2-3", fall to the insert branch.
            if (ticketIdAndId.length == 2) {
                adTicketCost.setId(Long.valueOf(ticketIdAndId[1]));
                adTicketCost.setUpdateTime(new Date());
            } else {
                adTicketCost.setCreateTime(new Date());
            }
            ticketIdsList.add(Long.valueOf(ticketIdAndId[0]));
            adTicketCostList.add(adTicketCost);
        }
        // Entries without a cost id are inserted, and entries with one are updated.
        List<AdTicketCost> insertList = adTicketCostList.stream().filter(c -> c.getId() == null).collect(Collectors.toList());
        List<AdTicketCost> updateList = adTicketCostList.stream().filter(c -> c.getId() != null).collect(Collectors.toList());
        if (CollectionUtils.isNotEmpty(insertList)) {
            adTicketCostMapper.batchInsert(insertList);
        }
        if (CollectionUtils.isNotEmpty(updateList)) {
            adTicketCostMapper.batchUpdate(updateList);
        }
        // The cache is rebuilt from the table, not from the objects just written, so it also holds
        // the ticket's other rules.
        List<AdTicketCost> allAdTicketCostList = adTicketCostMapper.selectByParams(ticketIdsList, null);
        Map<Long, List<AdTicketCost>> map = getMap(allAdTicketCostList);
        for (Long ticketId : map.keySet()) {
            jedisUpdater.hupdate(getTicketCost(), ticketId.toString(), map.get(ticketId));
        }
    }

    /**
     * Groups rule rows by ticket id and keeps the order the query returned them in. A ticket with
     * no rows gets no key.
     */
    private Map<Long, List<AdTicketCost>> getMap(List<AdTicketCost> allAdTicketCostList) {
        Map<Long, List<AdTicketCost>> map = new HashMap<>();
        for (AdTicketCost adTicketCost : allAdTicketCostList) {
            List<AdTicketCost> list = map.get(adTicketCost.getTicketId());
            if (CollectionUtils.isEmpty(list)) {
                list = new ArrayList<>();
                list.add(adTicketCost);
            } else {
                list.add(adTicketCost);
            }
            map.put(adTicketCost.getTicketId(), list);
        }
        return map;
    }

    @Override
    public Boolean delete(String id) {
        // The row is read before it is deleted, because its ticket id is needed to refresh the
        // cache afterwards.
        AdTicketCost adTicketCost = adTicketCostMapper.selectByPrimaryKey(Long.valueOf(id));
        adTicketCostMapper.deleteByPrimaryKey(Long.valueOf(id));
        List<Long> ticketIdsList = Arrays.asList(adTicketCost.getTicketId());
        List<AdTicketCost> allAdTicketCostList = adTicketCostMapper.selectByParams(ticketIdsList, null);
        // When the ticket has no rules left, its hash field is removed. The loop below then has
        // nothing to write, because the map is empty.
        if (CollectionUtils.isEmpty(allAdTicketCostList)) {
            jedisUpdater.hremove(getTicketCost(), adTicketCost.getTicketId().toString());
        }
        Map<Long, List<AdTicketCost>> map = getMap(allAdTicketCostList);
        for (Long ticketId : map.keySet()) {
            jedisUpdater.hupdate(getTicketCost(), ticketId.toString(), map.get(ticketId));
        }
        return true;
    }

    @Override
    public void deleteByIds(List<Long> ids) {
        List<AdTicketCost> deleteList = adTicketCostMapper.selectByParams(null, ids);
        if (CollectionUtils.isEmpty(deleteList)) {
            return;
        }
        adTicketCostMapper.deleteByIds(ids);
        List<Long> ticketIdsList = new ArrayList<>();
        for (AdTicketCost adTicketCost : deleteList) {
            ticketIdsList.add(adTicketCost.getTicketId());
        }
        List<AdTicketCost> allAdTicketCostList = adTicketCostMapper.selectByParams(ticketIdsList, null);
        Map<Long, List<AdTicketCost>> map = getMap(allAdTicketCostList);
        //重新进行缓存
        for (Long ticketId : map.keySet()) {
            jedisUpdater.hupdate(getTicketCost(), ticketId.toString(), map.get(ticketId));
        }
        // 删除
        for (Long ticketId : ticketIdsList) {
            // getMap has no key for a ticket without remaining rows. That is how the tickets to
            // drop are found.
            if (map.get(ticketId) == null) {
                jedisUpdater.hremove(getTicketCost(), ticketId.toString());
            }
        }
    }

    @Override
    public PaginationTemp<TicketInfoVo> findTicket(AdTicketSearchDto condition, Integer mark, String json) {
        PaginationTemp<TicketInfoVo> result = new PaginationTemp<>();
        if (mark == null) {
            return result;
        }
        //根据标签过滤
        if (null != condition.getTagCode()) {
            List<Long> ticketIds = adTicketTagConfService.findTicketIds(condition.getTagCode());
            // A tag with no tickets yields an empty result instead of an unfiltered query.
            if (!CollectionUtils.isNotEmpty(ticketIds)) {
                return result;
            }
            condition.setTicketIds(ticketIds);
        }

        condition.setIsDeal("1");
        // 状态过滤
        String code = condition.getStatusCode();
        if (StringUtil.isNotBlank(code)) {
            if (code.contains(STR_TWO)) {
                condition.setPauseReason(Integer.parseInt(code.substring(TWO)));
            } else {
                condition.setStatus(Short.valueOf(code));
            }
        }

        if (mark == 1) {
            condition.setStatusList(null);
            // No tickets on the COSWARNS list means nothing can match in mark 1.
            if (CollectionUtils.isEmpty(getTickets())) {
                return result;
            }
            List<Long> list1 = condition.getTicketIds();
            List<Long> list2 = getTickets();
            List<Long> list3 = new ArrayList<>();
            if (CollectionUtils.isNotEmpty(list1)) {
                // Keeps only ids found both on the tag filter and on COSWARNS. For example, [1,2]
                // and [2,3] give [2]. Without a tag filter the whole COSWARNS list is used.
                for (Long id : list1) {
                    if (list2.contains(id)) {
                        list3.add(id);
                    }
                }
                if (CollectionUtils.isEmpty(list3)) {
                    return result;
                }
                condition.setTicketIds(list3);
            } else {
                condition.setTicketIds(list2);
            }
        } else if (mark == 3) {
            // A blank or "[]" json leaves any tag filter in place, instead of replacing it.
            if (StringUtils.isNotBlank(json) && !"[]".equals(json)) {
                List<Long> jsonList = JSON.parseArray(json, Long.class);
                condition.setTicketIds(jsonList);
            }
        } else if (mark == 2) {
            condition.setSettleType((short) 1);
        }
        List<AdTicket> list = adTicketMapper.findAll(condition);
        Integer total = adTicketMapper.totalcount(condition);

        List<TicketInfoVo> ticketInfoVos = Lists.newArrayList();
        if (CollectionUtils.isNotEmpty(list)) {

            // 获取数据字典所有状态
            Map<String, String> dictionariesMap = adTicketService.getDictionaries("adstatus");
            //获取绑定的标签
            List<Long> ids = Lists.newArrayList();
            //赋值
            for (AdTicket adTicket : list) {
                ids.add(adTicket.getId());
            }
            Map<Long, String> map = getMapTag(ids);

            for (AdTicket ad : list) {
                TicketInfoVo ticketInfoVo = new TicketInfoVo();
                BeanUtils.copyProperties(ad, ticketInfoVo);
                // 状态填充
                if (ad.getPauseReason() != null && ad.getStatus().shortValue() == 2) {
                    ticketInfoVo.setStatus(dictionariesMap.get(STR_TWO + ad.getPauseReason()));
                } else {
                    ticketInfoVo.setStatus(dictionariesMap.get(ad.getStatus() + ""));
                }
                // 填充消耗提醒信息
                if (mark == 1) {
                    // The threshold in Redis is in thousandths. It is divided by 1000 and then
                    // truncated to whole units, so "12345" becomes 12.345 and then "12".
                    String cosWarn = jedisFetcher.hfetch(() -> KeyBuilder.build("AD", "TICKET", "COSWARN"), ticketInfoVo.getId() + "", String.class);
                    if (StringUtils.isNotBlank(cosWarn)) {
                        Double cosWarnNew = Double.valueOf(cosWarn) / 1000.0;
                        cosWarn = cosWarnNew + "";
                    }
                    //取整
                    int cosWarnNew = Double.valueOf(cosWarn).intValue();
                    ticketInfoVo.setCosWarn(cosWarnNew + "");
                    String TicketCostWarnNames = jedisFetcher.hfetch(() -> KeyBuilder.build("AD", "TICKET", "COSWARNNAME"), ticketInfoVo.getId() + "", String.class);
                    List<TicketCostWarnName> oldList = JSON.parseArray(TicketCostWarnNames, TicketCostWarnName.class);
                    ticketInfoVo.setList(oldList);
                    StringBuffer string = new StringBuffer();
                    if (CollectionUtils.isNotEmpty(oldList)) {
                        for (TicketCostWarnName ticketCostWarnName : oldList) {
                            if (string.length() > 0) {
                                string.append(",");
                            }
                            // A rule with no needCost is shown as 0. Each rule becomes name +
                            // needCost + "元", and the rules are joined by commas, e.g. "A50元,B0元".
                            if (StringUtils.isBlank(ticketCostWarnName.getNeedCost())) {
                                ticketCostWarnName.setNeedCost("0");
                            }
                            string.append(ticketCostWarnName.getName() + ticketCostWarnName.getNeedCost() + "元");
                        }
                    }
                    ticketInfoVo.setNeed(string.toString());
                }
                String tag = map.get(ad.getId());
                String newTag = null;
                if (StringUtils.isNotBlank(tag)) {
                    newTag = tag.replace('.', '/');
                }
                ticketInfoVo.setTag(newTag);
                ticketInfoVos.add(ticketInfoVo);
            }
        }
        result.setList(ticketInfoVos);
        result.setTotalCount(total);
        return result;
    }

    /**
     * Maps ticket id to its full tag path. When a ticket has several tag rows, the last one
     * returned wins.
     */
    public Map<Long, String> getMapTag(List<Long> ids) {
        List<AdTicketTagConfDO> tagConfDOList = adTicketTagConfMapper.findTicketBelongCodeName(ids, 2);
        Map<Long, String> map = new HashedMap();
        if (CollectionUtils.isNotEmpty(tagConfDOList)) {
            for (AdTicketTagConfDO adTicketTagConfDO : tagConfDOList) {
                map.put(adTicketTagConfDO.getTicketId(), adTicketTagConfDO.getFullNameStr());
            }
        }
        return map;
    }


    @Override
    public PageInfo<TicketInfoVo> findTicketConsumeRemindList(AdTicketSearchDto condition) {
        PageHelper.startPage(condition.getPageNum(), condition.getPageSize());
        if (null != condition.getTagCode()) {
            List<Long> ticketIds = adTicketTagConfService.findTicketIds(condition.getTagCode());
            if (!CollectionUtils.isNotEmpty(ticketIds)) {
                return new PageInfo<>();
            }
            condition.setTicketIds(ticketIds);
        }
        // 状态过滤
        String code = condition.getStatusCode();
        if (StringUtil.isNotBlank(code)) {
            if (code.contains(STR_TWO)) {
                condition.setPauseReason(Integer.parseInt(code.substring(TWO)));
            } else {
                condition.setStatus(Short.valueOf(code));
            }
        }
        List<TicketInfoVo> ticketInfoVoList = adTicketCostMapper.selectTicketListByParams(condition);
        if (CollectionUtils.isEmpty(ticketInfoVoList)) {
            return new PageInfo<>();
        }
        // 获取数据字典所有状态
        Map<String, String> dictionariesMap = adTicketService.getDictionaries("adstatus");
        //获取绑定的标签
        List<Long> ids = Lists.newArrayList();
        //赋值
        for (TicketInfoVo ticketInfoVo : ticketInfoVoList) {
            ids.add(ticketInfoVo.getTicketId());
        }
        Map<Long, String> map = getMapTag(ids);
        for (TicketInfoVo ticketInfoVo : ticketInfoVoList) {
            // 状态填充
            if (ticketInfoVo.getPauseReason() != null && ticketInfoVo.getTicketStatus().intValue() == 2) {
                ticketInfoVo.setStatus(dictionariesMap.get(STR_TWO + ticketInfoVo.getPauseReason()));
            } else {
                ticketInfoVo.setStatus(dictionariesMap.get(ticketInfoVo.getTicketStatus() + ""));
            }
            // The rule JSON comes from the row's json column, the same value saveOrUpdate stored.
            List<TicketCostWarnName> ticketCostWarnNameList = JSON.parseArray(ticketInfoVo.getJson(), TicketCostWarnName.class);
            ticketInfoVo.setList(ticketCostWarnNameList);
            StringBuffer string = new StringBuffer();
            if (CollectionUtils.isNotEmpty(ticketCostWarnNameList)) {
                for (TicketCostWarnName ticketCostWarnName : ticketCostWarnNameList) {
                    if (string.length() > 0) {
                        string.append(",");
                    }
                    if (StringUtils.isBlank(ticketCostWarnName.getNeedCost())) {
                        ticketCostWarnName.setNeedCost("0");
                    }
                    string.append(ticketCostWarnName.getName() + ticketCostWarnName.getNeedCost() + "元");
                }
            }
            ticketInfoVo.setNeed(string.toString());
            String tag = map.get(ticketInfoVo.getTicketId());
            String newTag = null;
            if (StringUtils.isNotBlank(tag)) {
                newTag = tag.replace('.', '/');
            }
            ticketInfoVo.setTag(newTag);
        }
        return new PageInfo<>(ticketInfoVoList);
    }

    @Override
    public Boolean insert(AdTicketCostLog adTicketCostLog) {
        //获取log值
        if (adTicketCostLog.getTicketId() == null) {
            return false;
        }
        String result = jedisFetcher.hfetch(getTicketCost(), adTicketCostLog.getTicketId() + "", String.class);
        if (StringUtils.isBlank(result)) {
            return false;
        }
        List<AdTicketCost> adTicketCostList = JSON.parseArray(result, AdTicketCost.class);
        if (CollectionUtils.isEmpty(adTicketCostList)) {
            return false;
        }
        AdTicketCost finalAdTicketCost = new AdTicketCost();
        for (AdTicketCost adTicketCost : adTicketCostList) {
            // The last cached rule whose id matches the log's id is used. When none matches, the
            // empty AdTicketCost created above remains.
            if (adTicketCost.getId().intValue() == adTicketCostLog.getId().intValue()) {
                finalAdTicketCost = adTicketCost;
            }
        }
        adTicketCostLog.setId(null);
        // Only assets with status 1 are listed, comma-joined, e.g. "55,56".
        List<AdAssets> assetList = adTicketAssetsService.findAllAssetsByIdAndStatus(adTicketCostLog.getTicketId(), (short) 1);
        StringBuffer buf = new StringBuffer();
        for (AdAssets adAssets : assetList) {
            if (buf.length() > 0) {
                buf.append(",");
            }
            buf.append(adAssets.getId());
        }
        adTicketCostLog.setAssetIds(buf.toString());
        adTicketCostLog.setCreateTime(new Date());
        adTicketCostLog.setCosWarn(finalAdTicketCost.getCosWarn());
        AdTicket adTicket = adTicketMapper.selectByPrimaryKey(adTicketCostLog.getTicketId());
        // A ticket with no pause reason, or with a status other than 2, logs its plain status. A
        // ticket with status 2 and a pause reason logs "status-reason", e.g. "2-4".
        if (adTicket.getPauseReason() == null || adTicket.getStatus().shortValue() != 2) {
            // The two conditions are complements, so exactly one of these assignments runs.
            adTicketCostLog.setTicketStatus(adTicket.getStatus() + "");
        }
        if (adTicket.getPauseReason() != null && adTicket.getStatus().shortValue() == 2) {
            adTicketCostLog.setTicketStatus(adTicket.getStatus() + "-" + adTicket.getPauseReason());
        }
        // 填充url
        adTicketCostLog.setOutsideUrl(finalAdTicketCost.getUrl());
        // 填充putId
        Date date = new Date();
        SimpleDateFormat sdf = new SimpleDateFormat("yyyyMMddHHmmss");
        String createTime = sdf.format(date);
        // putId is ticket id, first asset id and a 14-digit yyyyMMddHHmmss timestamp, concatenated
        // with no separators.
        adTicketCostLog.setPutId("" + adTicketCostLog.getTicketId() + assetList.get(0).getId() + createTime);
        // 提示方式
        List<TicketCostWarnName> oldList = JSON.parseArray(finalAdTicketCost.getJson(), TicketCostWarnName.class);
        // a is the threshold in units. Each rule's count is a / needCost, rounded half-up. For
        // example, a stored "12345" gives 12.345, and needCost "5" gives 2.469, which is written
        // as name + "2" + "个".
        Double a = Double.valueOf(finalAdTicketCost.getCosWarn()) / 1000.0;
        if (CollectionUtils.isNotEmpty(oldList)) {
            StringBuffer stringBuffer = new StringBuffer();
            for (TicketCostWarnName ticketCostWarnName : oldList) {
                if (stringBuffer.length() > 0) {
                    stringBuffer.append(",");
                }
                Double b = Double.valueOf(ticketCostWarnName.getNeedCost());
                BigDecimal bd = new BigDecimal(a / b).setScale(0, BigDecimal.ROUND_HALF_UP);
                stringBuffer.append(ticketCostWarnName.getName() + Integer.parseInt(bd.toString()) + "个");
            }
            adTicketCostLog.setNeed(stringBuffer.toString());
        }
        // The log row is stored before the message is sent, so a failed send, which is only
        // logged, does not undo it.
        adTicketCostLogMapper.insert(adTicketCostLog);
        //发送钉钉通知
        try {
            List<AdTicketCostLogVo> list = Lists.newArrayList();
            AdTicketCostLogVo adTicketCostLogVo = new AdTicketCostLogVo();
            BeanUtils.copyProperties(adTicketCostLog, adTicketCostLogVo);
            list.add(adTicketCostLogVo);
            sendDing(list);
        } catch (Exception e) {
            log.error("券消耗提醒钉钉推送失败>>>>ticketId = {},id = {}", adTicketCostLog.getTicketId(), adTicketCostLog.getId());
        }
        return true;
    }

    @Override
    public TicketInfoVo editShow(String ticketIds) {
        TicketInfoVo ticketInfoVo = new TicketInfoVo();
        ResultModel resultModel = new ResultModel();
        List<Long> list = JSON.parseArray(ticketIds, Long.class);
        if (list.size() == 1) {
            String cosWarn = jedisFetcher.hfetch(() -> KeyBuilder.build("AD", "TICKET", "COSWARN"), list.get(0) + "", String.class);
            String TicketCostWarnNames = jedisFetcher.hfetch(() -> KeyBuilder.build("AD", "TICKET", "COSWARNNAME"), list.get(0) + "", String.class);
            List<TicketCostWarnName> oldList = JSON.parseArray(TicketCostWarnNames, TicketCostWarnName.class);
            if (CollectionUtils.isNotEmpty(oldList)) {
                for (TicketCostWarnName ticketCostWarnName : oldList) {
                    if (StringUtils.isBlank(ticketCostWarnName.getNeedCost())) {
                        ticketCostWarnName.setNeedCost("0");
                    }
                }
            }
            ticketInfoVo.setList(oldList);
            Double cosWarnNew = Double.valueOf(cosWarn) / 1000.0;
            ticketInfoVo.setCosWarn(cosWarnNew.intValue() + "");
            resultModel.setReturnValue(ticketInfoVo);
        } else {
            // 取并集
            Map<String, Object> map = Maps.newHashMap();
            for (Long ticketId : list) {
                String TicketCostWarnNames = jedisFetcher.hfetch(() -> KeyBuilder.build("AD", "TICKET", "COSWARNNAME"), ticketId + "", String.class);
                List<TicketCostWarnName> oldList = JSON.parseArray(TicketCostWarnNames, TicketCostWarnName.class);
                if (CollectionUtils.isNotEmpty(oldList)) {
                    for (TicketCostWarnName ticketCostWarnName : oldList) {
                        // Rules with the same name across tickets collapse into one entry, and the
                        // last one read wins.
                        map.put(ticketCostWarnName.getName(), ticketCostWarnName);
                    }
                }
            }
            List<TicketCostWarnName> nameList = Lists.newArrayList();
            for (String name : map.keySet()) {
                TicketCostWarnName ticketCostWarnName = new TicketCostWarnName();
                ticketCostWarnName.setName(name);
                nameList.add(ticketCostWarnName);
            }
            ticketInfoVo.setList(nameList);
        }
        return ticketInfoVo;
    }

    @Override
    public ResultModel addCostWarnByTag(String tagCodes, String cosWarn, String json, String url) {
        ResultModel resultModel = new ResultModel();
        List<Long> ticketIds = adTicketTagConfMapper.findTicketIdsByCodeWarn(tagCodes);
        List<Long> idList = Lists.newArrayList();
        List<TicketCostWarnName> nameList = Lists.newArrayList();
        List<String> deleteIds = jedisFetcher.fetch(() -> KeyBuilder.build("AD", "TICKET", "DELETECOSWARNS"), List.class);
        for (Long ticketId : ticketIds) {
            idList.add(ticketId);
            // For example, "12.5" is stored as 12500.0. saveOrUpdate instead stores the truncated
            // integer string.
            Double cosWarn1 = Double.valueOf(cosWarn) * 1000.0;
            jedisUpdater.hupdate(() -> KeyBuilder.build("AD", "TICKET", "COSWARN"), ticketId + "", cosWarn1);
            // The rules are parsed inside the loop. With no tickets, nameList stays empty, and the
            // tag cache below gets an empty rule list.
            nameList = JSON.parseArray(json, TicketCostWarnName.class);
            jedisUpdater.hupdate(() -> KeyBuilder.build("AD", "TICKET", "COSWARNNAME"), ticketId + "", nameList);
            if (CollectionUtils.isNotEmpty(deleteIds)) {
                if (deleteIds.contains(ticketId + "")) {
                    deleteIds.remove(ticketId + "");
                }
            }
            if (StringUtils.isNotBlank(url)) {
                jedisUpdater.hupdate(() -> KeyBuilder.build("AD", "TICKET", "COSTWARN", "OUTSIDEURL"), ticketId.toString(), url);
            }
        }
        if (deleteIds != null) {
            // The DELETECOSWARNS list is written back only if it existed in Redis.
            jedisUpdater.update(() -> KeyBuilder.build("AD", "TICKET", "DELETECOSWARNS"), deleteIds);
        }
        List<String> ids = jedisFetcher.fetch(() -> KeyBuilder.build("AD", "TICKET", "COSWARNS"), List.class);
        if (CollectionUtils.isNotEmpty(ticketIds)) {
            if (CollectionUtils.isEmpty(ids)) {
                ids = new ArrayList<>();
            }
            for (Long id : ticketIds) {
                ids.add(id + "");
            }
            // The HashSet removes duplicate ids, but the order of the list is lost.
            HashSet set = new HashSet<>(ids);
            ids.clear();
            ids.addAll(set);
            jedisUpdater.update(() -> KeyBuilder.build("AD", "TICKET", "COSWARNS"), ids);
        } else {
            // With no tickets, COSWARNS is rewritten unchanged, or set to an empty list when it
            // was missing.
            jedisUpdater.update(() -> KeyBuilder.build("AD", "TICKET", "COSWARNS"), ids == null ? idList : ids);
        }
        //进行标签下的缓存
        List<TblAdPostionTag> tags = tblAdTagService.findByFullpath(tagCodes);
        for (TblAdPostionTag tblAdPostionTag : tags) {
            // The tag cache keeps cosWarn as passed in, in whole units and not multiplied by 1000.
            jedisUpdater.hupdate(() -> KeyBuilder.build("AD", "TICKET", "COSWARNSTAG"), tblAdPostionTag.getCode() + "", new TicketCostWarnTag(cosWarn, nameList));
        }
        return resultModel;
    }

    @Override
    public List<AdTicketCostLogVo> findToDing(Map<String, Object> map) {
        return adTicketCostLogMapper.findToDing(map);
    }

    @Override
    public void syns() throws Exception {
        AdTicketSearchDto adTicketSearchDto = new AdTicketSearchDto();
        adTicketSearchDto.setPageNum(1);
        adTicketSearchDto.setPageSize(Integer.MAX_VALUE);
        // Loads every ticket on the COSWARNS list in a single page and replays each one through
        // saveOrUpdate, once: a ticket that already has rule rows is skipped. The threshold is
        // read from COSWARN, because findTicket's cosWarn is truncated to whole units; a stored
        // 12345 is passed on as "12.345" and written again as 12345.
        PaginationTemp<TicketInfoVo> paginationTemp = findTicket(adTicketSearchDto, 1, null);
        List<TicketInfoVo> ticketInfoVoList = paginationTemp.getList();
        for (TicketInfoVo ticketInfoVo : ticketInfoVoList) {
            if (CollectionUtils.isNotEmpty(adTicketCostMapper.selectByParams(Arrays.asList(ticketInfoVo.getId()), null))) {
                continue;
            }
            TicketCosWarnDto ticketCosWarnDto = new TicketCosWarnDto();
            String cosWarn = jedisFetcher.hfetch(() -> KeyBuilder.build("AD", "TICKET", "COSWARN"), ticketInfoVo.getId() + "", String.class);
            ticketCosWarnDto.setCosWarn(Double.valueOf(cosWarn) / 1000.0 + "");
            // The rule JSON is rebuilt from findTicket's list, where blank needCost values were
            // already set to "0".
            ticketCosWarnDto.setJson(JSON.toJSONString(ticketInfoVo.getList()));
            String url = jedisFetcher.hfetch(() -> KeyBuilder.build("AD", "TICKET", "COSTWARN", "OUTSIDEURL"), ticketInfoVo.getId().toString(), String.class);
            ticketCosWarnDto.setUrl(url);
            // Only the ticket id is passed, with no cost id, so saveOrUpdate inserts a new row.
            ticketCosWarnDto.setTicketCosWarnIdAndTicketIds(ticketInfoVo.getId().toString());
            saveOrUpdate(ticketCosWarnDto);
        }
    }

    /**
     * Reads the COSWARNS list of id strings and converts it to Longs. The result is empty when the
     * key is missing or empty.
     */
    private List<Long> getTickets() {
        List<String> ids = jedisFetcher.fetch(() -> KeyBuilder.build("AD", "TICKET", "COSWARNS"), List.class);
        if (CollectionUtils.isNotEmpty(ids)) {
            List<Long> list = Lists.newArrayList();
            for (String id : ids) {
                list.add(Long.valueOf(id));
            }
            return list;
        }
        return new ArrayList<>();
    }

    /**
     * 发送钉钉消息
     */
    private void sendDing(List<AdTicketCostLogVo> list) {
        // A blank body sends nothing, which is the case for an empty list.
        String content = getContent(list);
        if (StringUtils.isNotBlank(content)) {
            List<String> userArray = new ArrayList<>();
            String url = "https://oapi.dingtalk.com/robot/send?access_token=" + token;
            //发送
            DingtalkMsgUtil.sendMsg(url, content, Boolean.FALSE, Collections.emptyList());
        }
    }

    /**
     * Builds the message body. Each log becomes a line with the current time as MMddHHmm, "--",
     * the ticket id followed by "86 ", the need text, and the URL on its own line. Several words
     * in the whole body are then swapped for short codes or other words, e.g. "元" becomes "石".
     */
    public String getContent(List<AdTicketCostLogVo> list) {
        SimpleDateFormat sdf = new SimpleDateFormat("HH:mm");
        SimpleDateFormat sdf1 = new SimpleDateFormat("MMddHHmm");
        Date date = new Date();
        String time = sdf.format(date.getTime() + 3600 * 1000L);
        String content = "";
        for (AdTicketCostLogVo adTicketCostLogVo : list) {
            content = content + "\n " + sdf1.format((date.getTime())) + "--" + adTicketCostLogVo.getTicketId() + "86 " + adTicketCostLogVo.getNeed() + " \n " + adTicketCostLogVo.getOutsideUrl() + "\n";
        }
        return content.replace("充值", "CZ").replace("注册", "ZC").replace("复充", "FC").replace("深聊", "SL").replace("元", "石").replace("金额", "数额");
    }

    //获取url
    private String getOutSideUrl(Long assetId, String positionId) {
        try {
            if (StringUtils.isNotBlank(adticketCostConfiguration.getUrl())) {
                return adticketCostConfiguration.getUrl() + assetId;
            }
            if (StringUtils.isBlank(positionId)) {
                return "url null";
            }
            String[] positionIds = positionId.split("-");
            if (positionIds.length < 1) {
                return "url null";
            }
            return String.format(DIRECTURL, positionIds[0], positionIds[1]);
        } catch (Exception e) {
            log.error(e.getMessage(), e);
            return "url error";
        }
    }

    /**
     * Sends one fixed message through DingtalkMsgUtil when run on its own, outside Spring.
     */
    public static void main(String[] args) {
        Date date = new Date();
        SimpleDateFormat sdf = new SimpleDateFormat("HH:mm");
        String url = "https://oapi.dingtalk.com/robot/send?access_token=" + "YOUR_ACCESS_TOKEN";
        String content = "个数";
        content.replace("充值", "CZ").replace("注册", "ZC").replace("复充", "FC").replace("深聊", "SL").replace("元", "石").replace("金额", "数额");
        //发送
        DingtalkMsgUtil.sendMsg(url, content, Boolean.FALSE, Collections.emptyList());
    }

    /**
     * Key of the Redis hash whose field per ticket id holds the ticket's full AdTicketCost list.
     * saveOrUpdate, delete and deleteByIds write it, and insert reads it.
     */
    public KeyGenerator getTicketCost() {
        return () -> KeyBuilder.build("AD", "TICKET", "NEWCOSWARN");
    }

    /**
     * Builds a key from the date string and the ticket id. A new generator is made on each call.
     */
    public KeyGenerator getTicketCostConsume(Long ticketId, String date) {
        return () -> KeyBuilder.build("AD", "TICKET", "NEWCOST", "CONSUME", date, ticketId);
    }
}
