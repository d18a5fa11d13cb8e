package com.zennerix.adsmanager.service.adkeeper.impl;

import com.alibaba.fastjson.JSON;
import com.zennerix.adsmanager.dal.mapper.adflowpackage.AdFlowPackageMapper;
import com.zennerix.adsmanager.dal.mapper.adflowpackage.AdTicketFlowPackageMapper;
import com.zennerix.adsmanager.dal.mapper.adflowpackage.AdTicketFlowPackageOfferRelationMapper;
import com.zennerix.adsmanager.dal.mapper.adkeeper.AdTicketMapper;
import com.zennerix.adsmanager.dal.mapper.adkeeper.AdTicketUrlTestMapper;
import com.zennerix.adsmanager.integration.adsprod.service.ProdPusherIntegration;
import com.zennerix.adsmanager.model.dao.adflowpackage.AdFlowPackage;
import com.zennerix.adsmanager.model.dao.adflowpackage.AdTicketFlowPackageConf;
import com.zennerix.adsmanager.model.dao.adflowpackage.AdTicketFlowPackageOfferRelation;
import com.zennerix.adsmanager.model.dao.adkeeper.AdTicket;
import com.zennerix.adsmanager.model.dao.adkeeper.AdTicketUrlTest;
import com.zennerix.adsmanager.model.dto.AdTicketDto;
import com.zennerix.adsmanager.model.dto.AdTicketFlowPackageAddBatchDto;
import com.zennerix.adsmanager.model.dto.TicketCostWarnTag;
import com.zennerix.adsmanager.redis.RedisNewClient;
import com.zennerix.adsmanager.service.adkeeper.AdTicketService;
import com.zennerix.adsmanager.service.prod.ProdService;
import com.zennerix.adsprod.facade.ticket.IllegalTicketException;
import com.zennerix.adsprod.facade.ticket.Ticket;
import com.zennerix.adsprod.facade.ticket.TicketCache;
import com.zennerix.commons.currency.Money;
import com.zennerix.util.StringUtil;
import com.zennerix.util.dto.ValidateException;
import com.zennerix.warcar.utils.TypeHelper;
import com.google.common.base.Preconditions;
import com.google.common.collect.Lists;
import java.math.BigInteger;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;

import org.apache.commons.collections.CollectionUtils;
import org.apache.commons.lang3.StringUtils;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;
import org.springframework.transaction.annotation.Transactional;

@Service
public class AdTicketServiceImpl implements AdTicketService {

    @Autowired
    private AdTicketMapper adTicketMapper;

    @Autowired
    private ProdService prodService;

    @Autowired
    private ProdPusherIntegration prodPusherIntegration;

    @Autowired
    private AdTicketFlowPackageMapper adTicketFlowPackageMapper;

    @Autowired
    private AdFlowPackageMapper adFlowPackageMapper;

    @Autowired
    private AdTicketFlowPackageOfferRelationMapper adTicketFlowPackageOfferRelationMapper;

    @Autowired
    private AdTicketUrlTestMapper adTicketUrlTestMapper;

    @Autowired
    private RedisNewClient redisNewClient;

    /**
     * <p>获得新旧集合中不同的id</p>
     * @param oldList
     * @param newList
     * @return
     */
    public String getDifferentId(List<Long> oldList, List<Long> newList){
        // Returns the ids in newList that are not in oldList, each followed by a comma, e.g. old
        // [1,2] and new [2,3,4] give "3,4,". If oldList is null or empty the result is "" even
        // when newList has ids.
        String addAssetsIds = "";
        if(!CollectionUtils.isEmpty(oldList)){
            for(Long along : newList){
                if(!oldList.contains(along)){
                    addAssetsIds += along+",";
                }
            }
        }
        return addAssetsIds;
    }

    /**
     * Sends the ticket's status to prod first, then pushes the ticket to prod pre. A null ticket
     * is rejected with IllegalTicketException before anything is sent.
     */
    private boolean updateTicketStatus(AdTicket adTicket) throws Exception {
        if (null == adTicket) {
            throw new IllegalTicketException("Ticket does not exists!");
        }
        // A null pause reason is sent as 0.
        prodPusherIntegration.syncUpdateTicketStatus(BigInteger.valueOf(adTicket.getId()),
                adTicket.getStatus().byteValue(),
                null == adTicket.getPauseReason() ? 0 : adTicket.getPauseReason().intValue(),
                false);
        prodService.pushAdTicketToProdPre(adTicket.getId());
        return true;
    }

    /**
     * Copies only the fields listed below from Ticket into a new TicketCache. A null argument
     * fails fast with NullPointerException from checkNotNull.
     */
    public static TicketCache convert2TicketCache(Ticket orig) {
        Preconditions.checkNotNull(orig);
        TicketCache dest = new TicketCache();
        dest.setId(orig.getId());
        dest.setIsSupportWechat(orig.getIsSupportWechat());
        dest.setUserGradePassScore(orig.getUserGradePassScore());
        dest.setDomainCode(orig.getDomainCode());
        dest.setType(orig.getType());
        dest.setOss(orig.getOss());
        dest.setTags(orig.getTags());
        dest.setOnoffs(orig.getOnoffs());
        dest.setStatus(orig.getStatus());
        dest.setPauseReason(orig.getPauseReason());
        dest.setCpaPrice(orig.getCpaPrice());
        dest.setFloorPrice(orig.getFloorPrice());
        // The Ticket's ocpc value goes through TypeHelper.castToInt before it is set.
        dest.setOcpc(TypeHelper.castToInt(orig.getOcpc()));
        dest.setCloseThreshold(orig.getCloseThreshold());
        dest.setGroupId(orig.getGroupId());
        return dest;
    }

    @Override
    public Integer addTicketUrlTest(AdTicketUrlTest adTicketUrlTest) {
        return adTicketUrlTestMapper.insert(adTicketUrlTest);
    }

    @Override
    public AdTicketUrlTest findTicketUrlTest(Long ticketId) {
        return adTicketUrlTestMapper.findTicketUrlTestByTicketId(ticketId);
    }

    @Override
    public Integer updateTicketUrlTest(AdTicketUrlTest adTicketUrlTest) {
        return adTicketUrlTestMapper.updateByPrimaryKeySelective(adTicketUrlTest);
    }

    @Override
    public Integer advertiserReUpdateStatus(AdTicket adTicket) {
        AdTicket ad = adTicketMapper.selectByPrimaryKey(adTicket.getId());
        if (ad == null || 99 == ad.getStatus()) {
            throw new ValidateException("查找不到广告券或者该广告券已经删除");
        } else if (ad.getStatus() == -3) {
            // The row is updated before its id is recorded in Redis.
            int result = adTicketMapper.updateByPrimaryKeySelective(adTicket);
            // AD:TICKET:REUPDATETICKET holds a JSON array of ticket ids as strings. A missing or
            // empty value starts a new list, and an id already present is not added twice.
            String ids = redisNewClient.getRedis("AD:TICKET:REUPDATETICKET");
            List<String> list = new ArrayList<>();
            if (StringUtils.isNotEmpty(ids)) {
                list = JSON.parseArray(ids, String.class);
            }
            if (!list.contains(adTicket.getId() + "")) {
                list.add(adTicket.getId() + "");
            }
            String json = JSON.toJSONString(list);
            redisNewClient.set("AD:TICKET:REUPDATETICKET", json);
            return result;
        } else {
            throw new ValidateException("非审核拒绝的券不允许重新提交");
        }
    }


    /**
     * Sets up cost-warn data only for a ticket that has no AD:TICKET:COSWARN entry yet and has
     * tags. The last comma-separated tag picks the config in AD:TICKET:COSWARNSTAG.
     */
    private void addCostWarn(AdTicketDto adTicketDto, Long ticketId){
        String cosWarnTemp = redisNewClient.hGet("AD:TICKET:COSWARN", ticketId+"", 0);
        redisNewClient.getRedis("AD:TICKET:DELETECOSWARNS");
        if (StringUtils.isEmpty(cosWarnTemp)){
            if (StringUtils.isNotEmpty(adTicketDto.getTags())) {
                String[] tagsArray = adTicketDto.getTags().split(",");
                String string = redisNewClient.hGet("AD:TICKET:COSWARNSTAG", tagsArray[tagsArray.length-1], 0);
                if (StringUtils.isNotEmpty(string)){
                    TicketCostWarnTag ticketCostWarnTag = JSON.parseObject(string, TicketCostWarnTag.class);
                    // The tag's cosWarn is scaled by 1000 and stored as a double string, e.g.
                    // "2.5" becomes "2500.0".
                    Double cosWarn = Double.valueOf(ticketCostWarnTag.getCosWarn()) * 1000;
                    redisNewClient.hset("AD:TICKET:COSWARN", ticketId+"", cosWarn+"", 0, null);
                    // The warn names are written only when the tag config has a non-empty list.
                    if (CollectionUtils.isNotEmpty(ticketCostWarnTag.getList())){
                        String warnName = JSON.toJSONString(ticketCostWarnTag.getList());
                        redisNewClient.hset("AD:TICKET:COSWARNNAME", ticketId+"", warnName, 0, null);
                    }
                    String coswarns = redisNewClient.getRedis("AD:TICKET:COSWARNS");
                    // A missing value and "[]" are both treated as an empty id list. Going through
                    // a HashSet drops a duplicate id, but the list order is not kept.
                    if (StringUtils.isNotEmpty(coswarns) && !coswarns.equals("[]")){
                        List<String> list = JSON.parseArray(coswarns, String.class);
                        list.add(ticketId+"");
                        HashSet set = new HashSet(list);
                        list.clear();
                        list.addAll(set);
                        String ids = JSON.toJSONString(list);
                        redisNewClient.set("AD:TICKET:COSWARNS", ids);
                    }else {
                        List<String> list = Lists.newArrayList();
                        list.add(ticketId+"");
                        String ids = JSON.toJSONString(list);
                        redisNewClient.set("AD:TICKET:COSWARNS", ids);
                    }
                }else {
                    redisNewClient.hdel("AD:TICKET:COSWARN", ticketId+"", 0);
                    redisNewClient.hdel("AD:TICKET:COSWARNNAME", ticketId+"", 0);
                    String coswarns = redisNewClient.getRedis("AD:TICKET:COSWARNS");
                    if (StringUtils.isNotEmpty(coswarns) && !coswarns.equals("[]")){
                        List<String> list = JSON.parseArray(coswarns, String.class);
                        list.remove(ticketId+"");
                        String ids = JSON.toJSONString(list);
                        redisNewClient.set("AD:TICKET:COSWARNS", ids);
                    }
                }
            }
        }
    }

    /**
     * Re-evaluates cost-warn data when a ticket's tags may have changed. tagCode is compared with
     * the ticket's current last tag, and nothing changes in the second branch when they are equal.
     */
    private void updateCostWarn(AdTicketDto adTicketDto, String tagCode){
        String deleteIds = redisNewClient.getRedis("AD:TICKET:DELETECOSWARNS");
        List<String> deleteIdList = Lists.newArrayList();
        deleteIdList = JSON.parseArray(deleteIds, String.class);
        // Empty tags are replaced on the dto itself, so the caller sees "-99,-99" afterwards. The
        // last tag then looks up "-99" in AD:TICKET:COSWARNSTAG.
        if (StringUtils.isEmpty(adTicketDto.getTags())){
            adTicketDto.setTags("-99,-99");
        }
        String[] tagsArray = adTicketDto.getTags().split(",");
        // This branch applies to a ticket listed in AD:TICKET:DELETECOSWARNS. If a config exists
        // for its new last tag, the warn is restored and the id leaves the delete list.
        if (!CollectionUtils.isEmpty(deleteIdList) && deleteIdList.contains(adTicketDto.getId() + "") && !deleteIds.equals("[]")){
            if (CollectionUtils.isNotEmpty(deleteIdList) && deleteIdList.contains(adTicketDto.getId() + "") && !tagsArray[tagsArray.length - 1].equals(tagCode)) {
                String string = redisNewClient.hGet("AD:TICKET:COSWARNSTAG", tagsArray[tagsArray.length - 1], 0);
                if (StringUtils.isNotEmpty(string)) {
                    TicketCostWarnTag ticketCostWarnTag = JSON.parseObject(string, TicketCostWarnTag.class);
                    Double cosWarn = Double.valueOf(ticketCostWarnTag.getCosWarn()) * 1000;
                    redisNewClient.hset("AD:TICKET:COSWARN", adTicketDto.getId() + "", cosWarn + "", 0, null);
                    if (CollectionUtils.isNotEmpty(ticketCostWarnTag.getList())) {
                        String warnName = JSON.toJSONString(ticketCostWarnTag.getList());
                        redisNewClient.hset("AD:TICKET:COSWARNNAME", adTicketDto.getId() + "", warnName, 0, null);
                    }
                    String coswarns = redisNewClient.getRedis("AD:TICKET:COSWARNS");
                    if (StringUtils.isNotEmpty(coswarns) && !coswarns.equals("[]")) {
                        List<String> list = JSON.parseArray(coswarns, String.class);
                        list.add(adTicketDto.getId() + "");
                        HashSet set = new HashSet(list);
                        list.clear();
                        list.addAll(set);
                        String ids = JSON.toJSONString(list);
                        redisNewClient.set("AD:TICKET:COSWARNS", ids);
                    } else {
                        List<String> list = Lists.newArrayList();
                        list.add(adTicketDto.getId() + "");
                        String ids = JSON.toJSONString(list);
                        redisNewClient.set("AD:TICKET:COSWARNS", ids);
                    }
                    deleteIdList.remove(adTicketDto.getId() + "");
                    // The delete-list key is removed once it would be empty, rather than being
                    // stored as "[]".
                    if (CollectionUtils.isNotEmpty(deleteIdList)) {
                        String ids = JSON.toJSONString(deleteIdList);
                        redisNewClient.set("AD:TICKET:DELETECOSWARNS", ids);
                    } else {
                        redisNewClient.delKey("AD:TICKET:DELETECOSWARNS", 0);
                    }
                }
            }
        }else {
            String code = redisNewClient.hGet("AD:TICKET:COSWARNSTAG", tagsArray[tagsArray.length - 1], 0);
            if (!tagsArray[tagsArray.length-1].equals(tagCode)) {
                if (StringUtils.isNotEmpty(code)) {
                    TicketCostWarnTag ticketCostWarnTag = JSON.parseObject(code, TicketCostWarnTag.class);
                    Double cosWarn = Double.valueOf(ticketCostWarnTag.getCosWarn())*1000;
                    redisNewClient.hset("AD:TICKET:COSWARN", adTicketDto.getId()+"", cosWarn+"", 0, null);
                    String warnName = JSON.toJSONString(ticketCostWarnTag.getList());
                    redisNewClient.hset("AD:TICKET:COSWARNNAME", adTicketDto.getId()+"", warnName, 0, null);
                    String coswarns = redisNewClient.getRedis("AD:TICKET:COSWARNS");
                    // A missing COSWARNS value parses to null, so a new list is started.
                    List<String> list = JSON.parseArray(coswarns, String.class);
                    if (list == null) {
                        list = Lists.newArrayList();
                    }
                    list.add(adTicketDto.getId()+"");
                    HashSet set = new HashSet(list);
                    list.clear();
                    list.addAll(set);
                    String ids = JSON.toJSONString(list);
                    redisNewClient.set("AD:TICKET:COSWARNS", ids);
                }else {
                    redisNewClient.hdel("AD:TICKET:COSWARN", adTicketDto.getId()+"", 0);
                    redisNewClient.hdel("AD:TICKET:COSWARNNAME", adTicketDto.getId()+"", 0);
                    String coswarns = redisNewClient.getRedis("AD:TICKET:COSWARNS");
                    if (StringUtils.isNotEmpty(coswarns) && !coswarns.equals("[]")){
                        List<String> list = JSON.parseArray(coswarns, String.class);
                        list.remove(adTicketDto.getId()+"");
                        String ids = JSON.toJSONString(list);
                        redisNewClient.set("AD:TICKET:COSWARNS", ids);
                    }
                }
            }
        }
    }

    @Override
    @Transactional(rollbackFor = Exception.class)
    public Boolean addBatchFlowPackage(List<AdTicketFlowPackageAddBatchDto> flowPackageAddBatchDtos, String username) throws Exception {
        // The package id is read from the first element only, so an empty list fails here with
        // IndexOutOfBoundsException.
        Long flowPackageId = flowPackageAddBatchDtos.get(0).getFlowPackageId();
        AdFlowPackage adFlowPackage = adFlowPackageMapper.findById(String.valueOf(flowPackageId));
        if (adFlowPackage == null) {
            throw new ValidateException("流量包不存在");
        }
        // A package whose count is already 100 or more cannot take new tickets.
        if (adFlowPackage.getCount() >= 100) {
            throw new ValidateException("流量包使用上限已经超过100");
        }
        //要操作关联关系的ticketIds
        List<Long> ticketIds = new ArrayList<>(flowPackageAddBatchDtos.size());
        for (AdTicketFlowPackageAddBatchDto flowPackageAddBatchDto : flowPackageAddBatchDtos) {
            ticketIds.add(flowPackageAddBatchDto.getTicketId());
        }
        // Existing configs for these tickets are deleted first, so the insert below does not
        // duplicate them.
        adTicketFlowPackageMapper.deleteByFlowPackageIdAndTicketIds(flowPackageId, ticketIds);
        List<AdTicketFlowPackageConf> adTicketFlowPackageConf = new ArrayList<>(flowPackageAddBatchDtos.size());
        for (AdTicketFlowPackageAddBatchDto flowPackageAddBatchDto : flowPackageAddBatchDtos) {
            AdTicketFlowPackageConf ticketFlowPackageConf = new AdTicketFlowPackageConf();
            ticketFlowPackageConf.setTicketId(flowPackageAddBatchDto.getTicketId());
            ticketFlowPackageConf.setFlowPackageId(flowPackageAddBatchDto.getFlowPackageId());
            // Price, cpaPrice and deepCpaPrice are given in yuan and stored via Money.getLi(). An
            // empty value is stored as 0.
            String price = flowPackageAddBatchDto.getPrice();
            if (StringUtil.isNotEmpty(price)) {
                Money money = Money.ofYuan(Double.valueOf(price));
                ticketFlowPackageConf.setPrice(money.getLi());
            } else {
                ticketFlowPackageConf.setPrice(0L);
            }
            String quota = flowPackageAddBatchDto.getQuota();
            if (StringUtil.isNotEmpty(quota)) {
                // "infinity" in any letter case is stored in lowercase. Other quotas are converted
                // like the prices, and an empty quota is stored as "0".
                if ("infinity".equalsIgnoreCase(quota)) {
                    ticketFlowPackageConf.setQuota("infinity");
                } else {
                    Money money = Money.ofYuan(Double.valueOf(quota));
                    ticketFlowPackageConf.setQuota(String.valueOf(money.getLi()));
                }
            } else {
                ticketFlowPackageConf.setQuota("0");
            }

            String cpaPrice = flowPackageAddBatchDto.getCpaPrice();
            if (StringUtil.isNotEmpty(cpaPrice)) {
                Money money = Money.ofYuan(Double.valueOf(cpaPrice));
                ticketFlowPackageConf.setCpaPrice(money.getLi());
            } else {
                ticketFlowPackageConf.setCpaPrice(0L);
            }

            String deepCpaPrice = flowPackageAddBatchDto.getDeepCpaPrice();
            if (StringUtil.isNotEmpty(deepCpaPrice)) {
                Money money = Money.ofYuan(Double.valueOf(deepCpaPrice));
                ticketFlowPackageConf.setDeepCpaPrice(money.getLi());
            } else {
                ticketFlowPackageConf.setDeepCpaPrice(0L);
            }

            // Every config written by this batch has type 2.
            ticketFlowPackageConf.setType(2);
            ticketFlowPackageConf.setCreateUser(username);
            ticketFlowPackageConf.setModifyUser(username);
            adTicketFlowPackageConf.add(ticketFlowPackageConf);
        }
        adTicketFlowPackageMapper.insert(adTicketFlowPackageConf);

        List<AdTicketFlowPackageOfferRelation> flowPackageOfferRelationList = adTicketFlowPackageOfferRelationMapper.findByFlowPackageIdAndTicketIds(flowPackageId, ticketIds);
        List<Long> notOperationTicketIds = new ArrayList<>(flowPackageOfferRelationList.size());
        if (CollectionUtils.isNotEmpty(flowPackageOfferRelationList)) {
            List<Long> deleteFlowPackageOfferRelationIds = new ArrayList<>(flowPackageOfferRelationList.size());
            List<AdTicketFlowPackageOfferRelation> addFlowPackageOfferRelationList = new ArrayList<>(flowPackageOfferRelationList.size());
            // Each existing relation is deleted by its id and rebuilt from the batch input. Its
            // ticket is recorded so the second pass below skips it.
            for (AdTicketFlowPackageOfferRelation oldFlowPackageOfferRelation : flowPackageOfferRelationList) {
                notOperationTicketIds.add(oldFlowPackageOfferRelation.getTicketId());
                deleteFlowPackageOfferRelationIds.add(oldFlowPackageOfferRelation.getId());
                addNewFlowPackageOffRelation(flowPackageAddBatchDtos, username, addFlowPackageOfferRelationList, oldFlowPackageOfferRelation);
            }
            adTicketFlowPackageOfferRelationMapper.deleteBatch(deleteFlowPackageOfferRelationIds);
            adTicketFlowPackageOfferRelationMapper.insertBatch(addFlowPackageOfferRelationList);

        }

        //再次处理没有关联关系的ticketId，需要新增
        ticketIds.removeAll(notOperationTicketIds);
        // From here ticketIds holds only tickets that had no existing offer relation. Only these
        // are pushed to prod pre at the end.
        if (CollectionUtils.isNotEmpty(ticketIds)) {
            //根据ticketIds查询对应的广告券
            List<AdTicket> adTickets = adTicketMapper.findAllByIds(ticketIds);
            List<AdTicketFlowPackageOfferRelation> addFlowPackageOfferRelationList = new ArrayList<>(adTickets.size());
            // One template object is overwritten on each pass, so addNewFlowPackageOffRelation
            // must not keep a reference to it.
            AdTicketFlowPackageOfferRelation oldFlowPackageOfferRelation = new AdTicketFlowPackageOfferRelation();
            oldFlowPackageOfferRelation.setFlowPackageId(flowPackageId);
            for (AdTicket adTicket : adTickets) {
                // A ticket with no flowPackageOfferConfId gets no relation.
                if (adTicket.getFlowPackageOfferConfId() == null) {
                    continue;
                }
                oldFlowPackageOfferRelation.setTicketId(adTicket.getId());
                oldFlowPackageOfferRelation.setFlowPackageOfferConfId(adTicket.getFlowPackageOfferConfId());
                addNewFlowPackageOffRelation(flowPackageAddBatchDtos, username, addFlowPackageOfferRelationList, oldFlowPackageOfferRelation);
            }
            if (CollectionUtils.isNotEmpty(addFlowPackageOfferRelationList)) {
                adTicketFlowPackageOfferRelationMapper.insertBatch(addFlowPackageOfferRelationList);

            }
        }
        //推送ticket变更数据
        for (Long ticketId : ticketIds) {
            prodService.pushAdTicketToProdPre(ticketId);
        }
        return true;
    }

}
