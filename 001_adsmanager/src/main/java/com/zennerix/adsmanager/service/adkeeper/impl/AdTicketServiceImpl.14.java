package com.zennerix.adsmanager.service.adkeeper.impl;

import com.zennerix.adsmanager.dal.mapper.adflowpackage.AdTicketFlowPackageMapper;
import com.zennerix.adsmanager.dal.mapper.adkeeper.AdRulesMapper;
import com.zennerix.adsmanager.dal.mapper.adkeeper.AdTicketMapper;
import com.zennerix.adsmanager.dal.mapper.adkeeper.AdTicketTagConfMapper;
import com.zennerix.adsmanager.dal.mapper.audit.IndustryAuditMapper;
import com.zennerix.adsmanager.dal.mapper.tbltag.ext.TblAdPostionTagMapperExt;
import com.zennerix.adsmanager.integration.config.MeituanReviewConfig;
import com.zennerix.adsmanager.model.dao.adflowpackage.AdTicketFlowPackageConf;
import com.zennerix.adsmanager.model.dao.adflowpackage.AdTicketFlowPackageOfferRelation;
import com.zennerix.adsmanager.model.dao.adkeeper.AdRules;
import com.zennerix.adsmanager.model.dao.adkeeper.AdTicket;
import com.zennerix.adsmanager.model.dto.AdTicketFlowPackageAddBatchDto;
import com.zennerix.adsmanager.model.dto.AdTicketPositionAddBatchDto;
import com.zennerix.adsmanager.model.dto.AdTicketSearchDto;
import com.zennerix.adsmanager.model.enums.RuleTargetEnum;
import com.zennerix.adsmanager.model.enums.RuleTypeEnum;
import com.zennerix.adsmanager.model.vo.AdTicketAppEntranceVo;
import com.zennerix.adsmanager.model.vo.tbltag.TblAdTagVo;
import com.zennerix.adsmanager.service.adflowpackage.AdFlowPackageService;
import com.zennerix.adsmanager.service.adkeeper.AdRulesService;
import com.zennerix.adsmanager.service.adkeeper.AdTicketService;
import com.zennerix.adsmanager.service.adkeeper.AdTicketTagConfService;
import com.zennerix.adsmanager.service.prod.ProdService;
import com.zennerix.commons.currency.Money;
import com.zennerix.util.StringUtil;
import com.zennerix.util.dto.ValidateException;
import com.github.pagehelper.PageHelper;
import com.github.pagehelper.PageInfo;
import com.google.common.collect.Sets;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.stream.Collectors;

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
    private AdTicketTagConfService adTicketTagConfService;

    @Autowired
    private AdRulesService adRulesService;
    @Autowired
    private AdRulesMapper adRulesMapper;

    @Autowired
    private ProdService prodService;

    @Autowired
    private AdTicketFlowPackageMapper adTicketFlowPackageMapper;
    @Autowired
    private AdTicketTagConfMapper adTicketTagConfMapper;
    @Autowired
    private AdFlowPackageService adFlowPackageService;
    @Autowired
    private TblAdPostionTagMapperExt tblAdPostionTagMapperExt;
    @Autowired
    private IndustryAuditMapper industryAuditMapper;


    @Autowired
    private MeituanReviewConfig meituanReviewConfig;

    /**
     * Builds a fresh relation from an existing one and appends it to the given list without saving
     * it. Price, quota, CPA and deep CPA come from the first DTO with the same ticket id. If no
     * DTO matches, those fields stay unset and only the audit fields are filled.
     */
    private void addNewFlowPackageOffRelation(List<AdTicketFlowPackageAddBatchDto> flowPackageAddBatchDtos, String username, List<AdTicketFlowPackageOfferRelation> addFlowPackageOfferRelationList, AdTicketFlowPackageOfferRelation oldFlowPackageOfferRelation) {
        AdTicketFlowPackageOfferRelation newFlowPackageOfferRelation = new AdTicketFlowPackageOfferRelation();
        // The id is cleared so the copy is inserted as a new row and does not overwrite the old
        // one.
        newFlowPackageOfferRelation.setId(null);
        newFlowPackageOfferRelation.setTicketId(oldFlowPackageOfferRelation.getTicketId());
        newFlowPackageOfferRelation.setFlowPackageOfferConfId(oldFlowPackageOfferRelation.getFlowPackageOfferConfId());
        newFlowPackageOfferRelation.setFlowPackageId(oldFlowPackageOfferRelation.getFlowPackageId());

        for (AdTicketFlowPackageAddBatchDto flowPackageAddBatchDto : flowPackageAddBatchDtos) {
            // The old relation's ticket id must be non-null, because equals is called on it.
            if (!oldFlowPackageOfferRelation.getTicketId().equals(flowPackageAddBatchDto.getTicketId())) {
                continue;
            }
            String price = flowPackageAddBatchDto.getPrice();
            if (StringUtils.isNotEmpty(price)) {
                // Non-numeric text throws NumberFormatException here, before any amount is stored.
                Double priceTemp = Double.valueOf(price);
                if (99999 < priceTemp) {
                    throw new RuntimeException("最高支持出价10.00元");
                } else if (0.001 > priceTemp) {
                    throw new RuntimeException("出价必须大于0.00元");
                }
                Money money = Money.ofYuan(Double.valueOf(price));
                newFlowPackageOfferRelation.setPrice(money.getLi());
            } else {
                newFlowPackageOfferRelation.setPrice(0L);
            }

            String quota = flowPackageAddBatchDto.getQuota();
            if (StringUtil.isNotEmpty(quota)) {
                // "infinity" is accepted in any case and always stored in lowercase. An empty
                // quota is stored as "0".
                if ("infinity".equalsIgnoreCase(quota)) {
                    newFlowPackageOfferRelation.setQuota("infinity");
                } else {
                    Money money = Money.ofYuan(Double.valueOf(quota));
                    newFlowPackageOfferRelation.setQuota(String.valueOf(money.getLi()));
                }
            } else {
                newFlowPackageOfferRelation.setQuota("0");
            }

            String cpaPrice = flowPackageAddBatchDto.getCpaPrice();
            if (StringUtils.isNotEmpty(cpaPrice)) {
                Double.valueOf(cpaPrice);
                Money money = Money.ofYuan(Double.valueOf(cpaPrice));
                newFlowPackageOfferRelation.setCpaPrice(money.getLi());
            } else {
                newFlowPackageOfferRelation.setCpaPrice(0L);
            }

            String deepCpaPrice = flowPackageAddBatchDto.getDeepCpaPrice();
            if (StringUtils.isNotEmpty(deepCpaPrice)) {
                Double.valueOf(deepCpaPrice);
                Money money = Money.ofYuan(Double.valueOf(deepCpaPrice));
                newFlowPackageOfferRelation.setDeepCpaPrice(money.getLi());
            } else {
                newFlowPackageOfferRelation.setDeepCpaPrice(0L);
            }
            // Only the first matching DTO is used; later DTOs for the same ticket are ignored.
            break;
        }
        // Create and modify times share one instant, so a new row shows no later modification.
        Date createTime = new Date();
        newFlowPackageOfferRelation.setCreateUser(username);
        newFlowPackageOfferRelation.setCreateTime(createTime);
        newFlowPackageOfferRelation.setModifyUser(username);
        newFlowPackageOfferRelation.setModifyTime(createTime);
        addFlowPackageOfferRelationList.add(newFlowPackageOfferRelation);

    }

    /**
     * 批量新增(某个)广告位
     */
    @Override
    @Transactional(rollbackFor = Exception.class)
    public Boolean addBatchPosition(List<AdTicketPositionAddBatchDto> positionAddBatchDtos, String username) throws Exception {
        // The list must be non-empty. Every entry is treated as targeting the first entry's
        // position id.
        String positionId = positionAddBatchDtos.get(0).getPositionId();
        List<Long> allTicketIds = new ArrayList<>(positionAddBatchDtos.size());
        //在广告位黑名单内的广告券无法批量添加
        List<Long> operationTicketIds = new ArrayList<>(positionAddBatchDtos.size());
        for (AdTicketPositionAddBatchDto positionAddBatchDto : positionAddBatchDtos) {
            allTicketIds.add(positionAddBatchDto.getTicketId());
            operationTicketIds.add(positionAddBatchDto.getTicketId());
        }
        List<AdRules> oldExistAdRulesList = adRulesService.findByTargetAndRuleTypeAndTargetIds(RuleTargetEnum.GUANGGAO_QUAN.getValue(), RuleTypeEnum.GUANGGAOWEI.getValue(), operationTicketIds);
        List<Long> oldExistTicketIds = new ArrayList<>(positionAddBatchDtos.size());
        if (CollectionUtils.isNotEmpty(oldExistAdRulesList)) {
            // All rules are checked before any is changed, so a blacklisted ticket rejects the
            // whole batch with nothing updated.
            for (AdRules oldAdRule : oldExistAdRulesList) {
                //以2开头的是黑名单广告位不能添加
                if (oldAdRule.getRuleValue().startsWith("2")) {
                    throw new ValidateException("广告券ID:" + oldAdRule.getTargetId() + " 存在广告位黑名单配置，无法批量添加。");
                }
            }
            List<AdRules> updateAdRulesList = new ArrayList<>(positionAddBatchDtos.size());
            for (AdRules oldAdRule : oldExistAdRulesList) {
                oldExistTicketIds.add(oldAdRule.getTargetId());
                if (!oldAdRule.getRuleValue().contains(positionId)) {
                    // Appends the position to the existing list, e.g. "1-100" becomes "1-100,200"
                    // for position 200.
                    oldAdRule.setRuleValue(oldAdRule.getRuleValue() + "," + positionId);
                    updateAdRulesList.add(oldAdRule);
                }
            }
            if (CollectionUtils.isNotEmpty(updateAdRulesList)) {
                adRulesService.updateBatch(updateAdRulesList);
            }
        }
        //此时operationTicketIds为需要添加白名单的广告券
        operationTicketIds.removeAll(oldExistTicketIds);
        if (CollectionUtils.isNotEmpty(operationTicketIds)) {
            List<AdRules> addAdRulesList = new ArrayList<>(positionAddBatchDtos.size());
            for (Long operationTicketId : operationTicketIds) {
                AdRules adRules = new AdRules();
                adRules.setTarget(RuleTargetEnum.GUANGGAO_QUAN.getValue());
                adRules.setTargetId(operationTicketId);
                adRules.setRuleType(RuleTypeEnum.GUANGGAOWEI.getValue());
                adRules.setRuleValue("1-" + positionId);
                addAdRulesList.add(adRules);
            }
            adRulesService.insertBatch(addAdRulesList);
        }

        //将所有券id投放到生产
        for (Long ticketId : allTicketIds) {
            prodService.pushAdTicketToProdPre(ticketId.longValue());
        }

        return true;
    }

    /**
     * Returns true when the tags filtered to the codes of findTblAdTagList(0, 1, null) differ from
     * the stored ones, or when the ticket has no tag audit records. Blank tags skip the comparison
     * and depend on the audit count alone.
     */
    @Override
    public Boolean checkTagModifyOrNeedAudit(Integer ticketId, String tags) {
        if (StringUtils.isBlank(tags)) {
            int num = industryAuditMapper.countTicketTagAuditNum(ticketId.longValue());
            if (num == 0) {
                return true;
            } else {
                return false;
            }
        }
        List<Integer> oldTags = adTicketTagConfMapper.findTicketAttributeTag(ticketId.longValue());
        Set<Integer> oldTagsSet = Sets.newHashSet(oldTags);
        // Tags must be comma-separated integers. Anything else throws NumberFormatException.
        Set<Integer> newTags = Arrays.asList(tags.split(",")).stream().map(t -> Integer.valueOf(t)).collect(Collectors.toSet());
        List<TblAdTagVo> tblAdTagList = tblAdPostionTagMapperExt.findTblAdTagList(0, 1, null);
        List<Integer> allTag = tblAdTagList.stream().map(t -> t.getCode()).collect(Collectors.toList());
        Set<Integer> newSet = Sets.newHashSet();
        newSet.addAll(Sets.newHashSet(allTag));
        // Codes outside the reference list are dropped. For example, stored {3} and input "3,99"
        // with 99 not listed compare equal.
        newSet.retainAll(newTags);
        if (!oldTagsSet.equals(newSet)) {
            return true;
        }
        int num = industryAuditMapper.countTicketTagAuditNum(ticketId.longValue());
        if (num == 0) {
            return true;
        } else {
            return false;
        }
    }

    /**
     * Same comparison as checkTagModifyOrNeedAudit, but against findTblAdTagList(-1, 2, null) and
     * with no audit check. Tags must be non-blank, since "" splits to one empty element that fails
     * Integer.valueOf.
     */
    @Override
    public Boolean checkTagModify(Integer ticketId, String tags) {

        //行业标签有没有修改
        List<Integer> oldTags = adTicketTagConfMapper.findTicketAttributeTag(ticketId.longValue());
        Set<Integer> oldTagsSet = Sets.newHashSet(oldTags);
        Set<Integer> newTags = Arrays.asList(tags.split(",")).stream().map(t -> Integer.valueOf(t)).collect(Collectors.toSet());
        List<TblAdTagVo> tblAdTagList = tblAdPostionTagMapperExt.findTblAdTagList(-1, 2, null);
        List<Integer> allTag = tblAdTagList.stream().map(t -> t.getCode()).collect(Collectors.toList());
        Set<Integer> newSet = Sets.newHashSet();
        newSet.addAll(Sets.newHashSet(allTag));
        newSet.retainAll(newTags);
        if (!oldTagsSet.equals(newSet)) {
            return true;
        } else {
            return false;
        }
    }

    /**
     * The ticket must exist and have a status, otherwise a NullPointerException is thrown.
     */
    @Override
    public Boolean checkTagNeedAudit(Integer ticketId) {
        AdTicket t = adTicketMapper.selectByPrimaryKey(ticketId.longValue());
        Boolean isRejectionStatus = t.getStatus().equals((short) -3);
        //1.是审核被拒状态
        if (isRejectionStatus) {
            return true;
        } else {
            //2.不是审核被拒状态，看改不改管制类标签
            int num = industryAuditMapper.countTicketTagAuditNum(ticketId.longValue());
            if (num == 0) {
                return true;
            } else {
                return false;
            }
        }
    }

    /**
     * Merges the packages' positions into each ticket's position rule and replaces the ticket's
     * type-1 package rows. A ticket whose existing rule has a different black/white type is
     * skipped and named in the returned message. The other tickets are still written, so partial
     * success returns a message, not an exception.
     */
    @Override
    @Transactional
    public String addBatchFlowPackagesByTickets(String ticketIds, String flowPackages, String type, String username) throws Exception {
        StringBuffer stringBuffer = new StringBuffer("广告券id：");
        Boolean flag = true;

        String[] ticketIds1 = ticketIds.split(",");
        List<String> newFlowPackages = Arrays.asList(flowPackages.split(","));

        // At most 20 tickets. An empty string splits to one element and fails later in
        // Long.valueOf.
        if (ticketIds1.length > 20) {
            throw new Exception("最多只能添加20个广告券");
        }
        Set<String> newPositionSet = adFlowPackageService.findPositionIdsByPackageIds(flowPackages);
        if (CollectionUtils.isEmpty(newPositionSet)) {
            throw new Exception("该流量包没有广告位");
        }

        List<AdTicketFlowPackageConf> finalAddFlowList = new ArrayList<>();
        List<Long> deletePackageId = new ArrayList<>();
        List<Long> deleteRuleId = new ArrayList<>();
        List<AdRules> finalRulesList = new ArrayList<>();
        List<Long> pushTicket = new ArrayList<>();
        for (String ticketId : ticketIds1) {

            //处理老规则ticketId黑白广告规则,合并自适应广告位
            if (!handleRule(Long.valueOf(ticketId), type, deleteRuleId, finalRulesList, newPositionSet)) {
                flag = false;
                stringBuffer.append(ticketId + ",");
                continue;
            }

            //处理ticketId老的流量包id

            handlePackage(newFlowPackages, username, Long.valueOf(ticketId), finalAddFlowList, deletePackageId);
            pushTicket.add(Long.valueOf(ticketId));

        }


        // Old rows are removed by their collected ids and the merged set is inserted. Both run in
        // one transaction, so a failure keeps the old rows.
        if (CollectionUtils.isNotEmpty(deletePackageId)) {
            adTicketFlowPackageMapper.deleteByIds(deletePackageId);
        }
        if (CollectionUtils.isNotEmpty(finalAddFlowList)) {
            adTicketFlowPackageMapper.insert(finalAddFlowList);

        }
        if (CollectionUtils.isNotEmpty(deleteRuleId)) {
            adRulesMapper.deleteByIds(deleteRuleId);
        }
        if (CollectionUtils.isNotEmpty(finalRulesList)) {
            adRulesMapper.insertBatch(finalRulesList);
        }
        for (Long ticketId : pushTicket) {
            prodService.pushAdTicketToProdPre(ticketId);
        }
        if (flag) {
            return "添加成功";
        }
        stringBuffer.append("因为黑白名单不一致，未成功添加");
        return stringBuffer.toString();
    }

    @Override
    public PageInfo<AdTicketAppEntranceVo> queryTicketsByParams(AdTicketSearchDto adTicketSearchDto) throws Exception {
        // PageHelper pages only the next query run on this thread. getAdTicketAppEntrance must
        // stay the first mapper call after this line.
        PageHelper.startPage(adTicketSearchDto.getPageNum(), adTicketSearchDto.getPageSize());
        List<String> ids = new ArrayList<>();
        if (StringUtils.isNotBlank(adTicketSearchDto.getTicketStrIds())) {
            ids = Arrays.asList(adTicketSearchDto.getTicketStrIds().split(","));
        }
        List<String> types = new ArrayList<>();
        if (StringUtils.isNotBlank(adTicketSearchDto.getTypes())) {
            types = Arrays.asList(adTicketSearchDto.getTypes().split(","));
        }

        List<AdTicketAppEntranceVo> list = adTicketMapper.getAdTicketAppEntrance(adTicketSearchDto.getTicketIdOrName(), types, adTicketSearchDto.getStatus(), ids, null);
        if (CollectionUtils.isEmpty(list)) {
            return new PageInfo<>();
        }

        List<Long> ticketIds = new ArrayList<>();
        for (AdTicketAppEntranceVo adTicketAppEntranceVo : list) {
            ticketIds.add(Long.valueOf(adTicketAppEntranceVo.getId()));

        }
        Map<String, String> dictionariesMap = getDictionaries("adstatus");
        Map<Long, String> tagNameMap = adTicketTagConfService.findClassifyTagName(ticketIds);
        for (AdTicketAppEntranceVo adTicketAppEntranceVo : list) {
            // Status must be non-null. A paused ticket with a reason uses key "2-<reason>", e.g.
            // "2-5". Otherwise the status itself is the key.
            if (adTicketAppEntranceVo.getStatus().shortValue() == 2 && adTicketAppEntranceVo.getPauseReason() != null) {
                adTicketAppEntranceVo.setPauseReason(dictionariesMap.get("2-" + adTicketAppEntranceVo.getPauseReason()));
            } else {
                adTicketAppEntranceVo.setPauseReason(dictionariesMap.get(adTicketAppEntranceVo.getStatus() + ""));
            }

            adTicketAppEntranceVo.setTagName(tagNameMap.get(Long.valueOf(adTicketAppEntranceVo.getId())));
        }
        // The total count is read from the paged list returned by the mapper.
        return new PageInfo<>(list);
    }


    /**
     * 处理rule
     *
     * @param type           黑白名单种类
     * @param deleteRuleId   将要删除的规则id
     * @param finalRulesList 将要添加的规则
     * @return 黑白名单种类不一致时返回false
     */
    public Boolean handleRule(Long ticketId, String type, List<Long> deleteRuleId, List<AdRules> finalRulesList, Set<String> newPositionSet) {
        AdRules adRules = adRulesMapper.findAdRulesByTicketId(RuleTargetEnum.GUANGGAO_QUAN.getValue(), RuleTypeEnum.GUANGGAOWEI.getValue(), ticketId);
        Set<String> oldPositionSet = new HashSet<>();
        if (adRules != null) {
            // The rule value must be at least two characters long, or substring throws.
            String blackWhite = adRules.getRuleValue().substring(0, 1);
            if (!StringUtils.equalsIgnoreCase(blackWhite, type)) {
                return false;
            }
            String allPositionId = adRules.getRuleValue().substring(2, adRules.getRuleValue().length());
            // The trailing comma written below is harmless here, because split drops trailing
            // empty strings.
            String[] positionIds = allPositionId.split(",");
            for (String positionId : positionIds) {
                oldPositionSet.add(positionId);
            }
            deleteRuleId.add(adRules.getId());
        }

        // Example: old "1-100,200," plus new {300} gives "1-100,200,300,". Order follows the
        // HashSet and is not fixed.
        oldPositionSet.addAll(newPositionSet);
        StringBuffer sb = new StringBuffer(type + "-");
        for (String postionId : oldPositionSet) {
            sb.append(postionId + ",");
        }
        AdRules finalRule = new AdRules();
        finalRule.setRuleValue(sb.toString());
        finalRule.setRuleType(RuleTypeEnum.GUANGGAOWEI.getValue());
        finalRule.setTarget(RuleTargetEnum.GUANGGAO_QUAN.getValue());
        finalRule.setTargetId(ticketId);
        finalRulesList.add(finalRule);
        return true;

    }

    /**
     * Every existing type-1 row is queued for deletion and re-added with quota "0" and price 0, so
     * earlier price and quota are reset. Example: old {10,20} and new [20,30] delete both old rows
     * and insert 20, 30 and 10.
     */
    public void handlePackage(List<String> newFlowPackages, String username, Long ticketId, List<AdTicketFlowPackageConf> finalAddList, List<Long> deletePackageId) {

        List<AdTicketFlowPackageConf> adTicketFlowPackageConfList = adTicketFlowPackageMapper.findByAdFlowConfByTicketId(ticketId.longValue(), 1);

        for (String flowPackageId : newFlowPackages) {
            AdTicketFlowPackageConf adTicketFlowPackageConf = new AdTicketFlowPackageConf();
            adTicketFlowPackageConf.setQuota("0");
            adTicketFlowPackageConf.setPrice(0L);
            adTicketFlowPackageConf.setCreateUser(username);
            adTicketFlowPackageConf.setTicketId(ticketId);
            adTicketFlowPackageConf.setFlowPackageId(Long.valueOf(flowPackageId));
            adTicketFlowPackageConf.setType(1);
            finalAddList.add(adTicketFlowPackageConf);
        }


        for (AdTicketFlowPackageConf oldadTicketFlowPackageConf : adTicketFlowPackageConfList) {
            deletePackageId.add(oldadTicketFlowPackageConf.getId());
            // Ids are compared as strings, so input with surrounding spaces will not match an old
            // id.
            if (!newFlowPackages.contains(oldadTicketFlowPackageConf.getFlowPackageId().toString())) {
                AdTicketFlowPackageConf adTicketFlowPackageConf = new AdTicketFlowPackageConf();
                adTicketFlowPackageConf.setQuota("0");
                adTicketFlowPackageConf.setPrice(0L);
                adTicketFlowPackageConf.setCreateUser(username);
                adTicketFlowPackageConf.setTicketId(ticketId.longValue());
                adTicketFlowPackageConf.setFlowPackageId(oldadTicketFlowPackageConf.getFlowPackageId());
                adTicketFlowPackageConf.setType(1);
                finalAddList.add(adTicketFlowPackageConf);
            }
        }

    }

    /**
     * True only when a position is configured, the flag is 1, banners is non-blank and banners
     * contains the configured position text.
     */
    public Boolean isAdxMeituanReview(Integer isMeituanReview, String banners) {
        String position = meituanReviewConfig.getPosition();
        if (StringUtils.isBlank(position)) {
            return false;
        }
        if (isMeituanReview != null && isMeituanReview.intValue() == 1 && StringUtils.isNotBlank(banners)) {

            return banners.contains(position);
        }
        return false;
    }
}
