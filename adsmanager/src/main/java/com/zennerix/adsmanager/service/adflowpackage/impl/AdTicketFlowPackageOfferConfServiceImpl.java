/*
 * Keeps a ticket's flow-package offer configurations and their per-package relation rows in step
 * with a submitted list, and reads them back for display. save first deletes stored configs whose
 * ids are missing from the list. It then inserts or updates each config and passes that config's
 * packages to saveAdFlowPackage, which compares them with the stored relations by flow package id
 * and writes at most one insert, update and delete batch. Amounts arrive as yuan strings and are
 * stored as Money.getLi values, and findFlowPackageConfs turns stored quotas back with Money.ofLi
 * and adds today's consumption from the production integration.
 */
package com.zennerix.adsmanager.service.adflowpackage.impl;

import com.zennerix.adsmanager.dal.mapper.adflowpackage.AdTicketFlowPackageOfferConfMapper;
import com.zennerix.adsmanager.dal.mapper.adflowpackage.AdTicketFlowPackageOfferRelationMapper;
import com.zennerix.adsmanager.integration.adsprod.service.ProdPositonGroupIntegration;
import com.zennerix.adsmanager.model.dao.adflowpackage.AdTicketFlowPackageOfferConf;
import com.zennerix.adsmanager.model.dao.adflowpackage.AdTicketFlowPackageOfferRelation;
import com.zennerix.adsmanager.model.dto.AdTicketFlowPackageOfferConfDto;
import com.zennerix.adsmanager.model.dto.AdTicketFlowPackageOfferRelationDto;
import com.zennerix.adsmanager.model.vo.AdTicketFlowPackageOfferConfVo;
import com.zennerix.adsmanager.model.vo.AdTicketFlowPackageOfferRelationVo;
import com.zennerix.adsmanager.service.adflowpackage.AdTicketFlowPackageOfferConfService;
import com.zennerix.commons.currency.Money;
import com.zennerix.util.StringUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.stream.Collectors;

import org.apache.commons.collections.CollectionUtils;
import org.apache.commons.lang3.StringUtils;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;
import org.springframework.transaction.annotation.Transactional;

@Service
public class AdTicketFlowPackageOfferConfServiceImpl implements AdTicketFlowPackageOfferConfService {

    private static final Logger LOGGER = LoggerFactory.getLogger(AdTicketFlowPackageOfferConfServiceImpl.class);

    @Autowired
    private AdTicketFlowPackageOfferConfMapper adTicketFlowPackageOfferConfMapper;
    @Autowired
    private AdTicketFlowPackageOfferRelationMapper adTicketFlowPackageOfferRelationMapper;
    @Autowired
    private ProdPositonGroupIntegration prodPositonGroupIntegration;

    /**
     * Runs in one transaction, so a price rejected in fillAdFlowPackage rolls back the deletes and
     * writes already made for earlier configs. An empty list returns null and touches nothing.
     * Otherwise the result is the id of the config whose checked flag passes the test below, or
     * null if none does.
     */
    @Override
    @Transactional
    public Long save(List<AdTicketFlowPackageOfferConfDto> confs, Long ticketId, boolean is_new_ticket, String userName) {
        if (CollectionUtils.isEmpty(confs)) {
            return null;
        }
        Long flowPackageOfferConfId = null;
        AdTicketFlowPackageOfferConf conf = null;
        boolean is_new_conf = Boolean.FALSE;
        // 已有旧配置时，先删除新列表中已不存在的旧配置及其流量包关联
        List<AdTicketFlowPackageOfferConf> flowPackageConfList = adTicketFlowPackageOfferConfMapper.findByTicketId(ticketId);
        if (CollectionUtils.isNotEmpty(flowPackageConfList)) {
            Set<Long> oldIds = flowPackageConfList.stream().map(AdTicketFlowPackageOfferConf::getId).collect(Collectors.toSet());
            Set<Long> newIds = confs.stream().filter(t -> t.getId() != null).map(AdTicketFlowPackageOfferConfDto::getId).collect(Collectors.toSet());
            // Removing the submitted non-null ids from the stored ids leaves the configs the
            // caller dropped. For example, stored {5,6,7} with submitted ids {5,7} plus one
            // id-less row deletes only 6.
            oldIds.removeAll(newIds);
            if (CollectionUtils.isNotEmpty(oldIds)) {
                for (Long oldId : oldIds) {
                    // Each dropped config loses its relation rows as well, so no relation is left
                    // pointing at a removed config.
                    adTicketFlowPackageOfferConfMapper.deleteByPrimaryKey(oldId);
                    adTicketFlowPackageOfferRelationMapper.deleteByFlowPackageOfferConfId(oldId);
                }
            }
        }
        for (AdTicketFlowPackageOfferConfDto confDto : confs) {
            // For a new ticket every config is inserted, even one that carries an id. Otherwise
            // only configs without an id are inserted, and the rest are reloaded and overwritten.
            // is_new_conf records which branch ran, so the relation step knows whether stored
            // relations can exist.
            if (Boolean.TRUE.booleanValue() == is_new_ticket || null == confDto.getId()) {
                conf = new AdTicketFlowPackageOfferConf();
                conf.setCreateUser(userName);
                fillAdFlowPackageConf(ticketId, userName, conf, confDto);
                adTicketFlowPackageOfferConfMapper.insert(conf);
                is_new_conf = Boolean.TRUE;
            } else {
                // The loaded row is filled directly, so the id is expected to name a stored config
                // for this ticket.
                conf = adTicketFlowPackageOfferConfMapper.selectByPrimaryKey(confDto.getId());
                fillAdFlowPackageConf(ticketId, userName, conf, confDto);
                adTicketFlowPackageOfferConfMapper.updateByPrimaryKey(conf);
                is_new_conf = Boolean.FALSE;
            }
            // Each passing config overwrites flowPackageOfferConfId, so when several pass, the
            // last one in the list is returned.
            if (Boolean.TRUE == confDto.getChecked()) {
                flowPackageOfferConfId = conf.getId();
            }
            List<AdTicketFlowPackageOfferRelationDto> flowPackages = confDto.getFlowPackages();
            if (CollectionUtils.isEmpty(flowPackages)) {
                // 更新时，删除旧的流量包关联
                if (Boolean.FALSE.booleanValue() == is_new_conf) {
                    // An existing config submitted with no packages has all its relations removed.
                    // A newly inserted config has none to remove.
                    adTicketFlowPackageOfferRelationMapper.deleteByFlowPackageOfferConfId(confDto.getId());
                }
                continue;
            }
            saveAdFlowPackage(flowPackages, conf, is_new_conf, userName);
        }
        return flowPackageOfferConfId;
    }

    /**
     * Copies only the editable fields and the modifier. Callers set createUser only on insert, so
     * an update keeps the original creator.
     */
    private void fillAdFlowPackageConf(Long ticketId, String userName, AdTicketFlowPackageOfferConf conf, AdTicketFlowPackageOfferConfDto confDto) {
        conf.setTicketId(ticketId);
        conf.setConfigName(confDto.getConfigName());
        conf.setConfigType(confDto.getConfigType());
        conf.setModifyUser(userName);
    }

    /**
     * Builds add, edit and delete lists for one config and writes them through the three-list
     * overload. New configs, and existing configs with no stored relations, simply add every
     * submitted package.
     */
    private void saveAdFlowPackage(List<AdTicketFlowPackageOfferRelationDto> flowPackages, AdTicketFlowPackageOfferConf conf, boolean is_new_conf, String userName) {
        List<AdTicketFlowPackageOfferRelation> addList = new ArrayList<>();
        List<AdTicketFlowPackageOfferRelation> editList = new ArrayList<>();
        List<Long> delList = new ArrayList<>();
        HashMap<Long, AdTicketFlowPackageOfferRelation> oldMap = new HashMap<>();
        AdTicketFlowPackageOfferRelation flowPackage = null;
        if (is_new_conf) {
            handerNewConfAdFlowPackage(flowPackages, conf, userName, addList);
            saveAdFlowPackage(addList, editList, delList);
        } else {
            List<AdTicketFlowPackageOfferRelation> oldList = adTicketFlowPackageOfferRelationMapper.findByFlowPackageOfferConfId(conf.getId());
            if (CollectionUtils.isEmpty(oldList)) {
                handerNewConfAdFlowPackage(flowPackages, conf, userName, addList);
                saveAdFlowPackage(addList, editList, delList);
            } else {
                // 原有包，根据流量包id对比进行新增，修改，删除
                for (AdTicketFlowPackageOfferRelation old : oldList) {
                    // Stored relations are indexed by flow package id. A matching DTO updates that
                    // row in place and removes it from the map, so whatever remains was not
                    // submitted and is deleted. For example, stored {10,11} with submitted {11,12}
                    // edits 11, adds 12 and deletes 10. A second DTO with an already matched id no
                    // longer finds it and is added.
                    oldMap.put(old.getFlowPackageId(), old);
                }
                for (AdTicketFlowPackageOfferRelationDto flowPackageDto : flowPackages) {
                    if ((flowPackage = oldMap.get(flowPackageDto.getFlowPackageId())) != null) {
                        fillAdFlowPackage(conf, userName, flowPackage, flowPackageDto);
                        editList.add(flowPackage);
                        oldMap.remove(flowPackageDto.getFlowPackageId());
                        continue;
                    }
                    flowPackage = new AdTicketFlowPackageOfferRelation();
                    fillAdFlowPackage(conf, userName, flowPackage, flowPackageDto);
                    flowPackage.setCreateUser(userName);
                    addList.add(flowPackage);
                }
                oldMap.values().stream().forEach(old -> delList.add(old.getId()));
                saveAdFlowPackage(addList, editList, delList);
            }
        }
    }

    /**
     * Creates one fresh relation per DTO with the creator set, without looking at stored rows.
     */
    private void handerNewConfAdFlowPackage(List<AdTicketFlowPackageOfferRelationDto> flowPackages, AdTicketFlowPackageOfferConf conf, String userName, List<AdTicketFlowPackageOfferRelation> addList) {
        AdTicketFlowPackageOfferRelation flowPackage = null;
        for (AdTicketFlowPackageOfferRelationDto flowPackageDto : flowPackages) {
            flowPackage = new AdTicketFlowPackageOfferRelation();
            fillAdFlowPackage(conf, userName, flowPackage, flowPackageDto);
            flowPackage.setCreateUser(userName);
            addList.add(flowPackage);
        }
    }

    /**
     * Ticket id and config id are read from conf, not from the DTO.
     */
    private void fillAdFlowPackage(AdTicketFlowPackageOfferConf conf, String userName, AdTicketFlowPackageOfferRelation flowPackage, AdTicketFlowPackageOfferRelationDto flowPackageDto) {
        flowPackage.setTicketId(conf.getTicketId());
        flowPackage.setFlowPackageOfferConfId(conf.getId());
        flowPackage.setFlowPackageId(flowPackageDto.getFlowPackageId());

        String price = flowPackageDto.getPrice();
        // A non-numeric price throws NumberFormatException. A value above 99999.0 or below 0.001
        // is rejected with a RuntimeException before conversion, and an empty price is stored as
        // 0.
        if (StringUtils.isNotEmpty(price)) {
            Double priceTemp = Double.valueOf(price);
            if (99999.0 < priceTemp) {
                throw new RuntimeException("最高支持出价10.00元");
            }
            if (0.001 > priceTemp) {
                throw new RuntimeException("出价必须大于0.00元");
            }
            Money money = Money.ofYuan(Double.valueOf(price));
            flowPackage.setPrice(money.getLi());
        } else {
            flowPackage.setPrice(0L);
        }
        String quota = flowPackageDto.getQuota();
        if (StringUtil.isNotEmpty(quota)) {
            // "infinity" in any letter case is stored as lowercase "infinity". Any other quota is
            // read as yuan and stored as its getLi value in text, and an empty quota becomes "0".
            if ("infinity".equalsIgnoreCase(quota)) {
                flowPackage.setQuota("infinity");
            } else {
                Money money = Money.ofYuan(Double.valueOf(quota));
                flowPackage.setQuota(String.valueOf(money.getLi()));
            }
        } else {
            flowPackage.setQuota("0");
        }

        String cpaPrice = flowPackageDto.getCpaPrice();
        // CPA and deep CPA prices follow the same yuan-to-getLi path as the price but without
        // range checks. An empty value gives 0.
        if (StringUtils.isNotEmpty(cpaPrice)) {
            Double.valueOf(cpaPrice);
            Money money = Money.ofYuan(Double.valueOf(cpaPrice));
            flowPackage.setCpaPrice(money.getLi());
        } else {
            flowPackage.setCpaPrice(0L);
        }
        String deepCpaPrice = flowPackageDto.getDeepCpaPrice();
        if (StringUtils.isNotEmpty(deepCpaPrice)) {
            Double.valueOf(deepCpaPrice);
            Money money = Money.ofYuan(Double.valueOf(deepCpaPrice));
            flowPackage.setDeepCpaPrice(money.getLi());
        } else {
            flowPackage.setDeepCpaPrice(0L);
        }

        flowPackage.setModifyUser(userName);
    }

    /**
     * Skips empty lists and issues inserts, then updates, then deletes. delList holds relation row
     * ids, not flow package ids.
     */
    private void saveAdFlowPackage(List<AdTicketFlowPackageOfferRelation> addList, List<AdTicketFlowPackageOfferRelation> editList, List<Long> delList) {
        if (CollectionUtils.isNotEmpty(addList)) {
            adTicketFlowPackageOfferRelationMapper.insertBatch(addList);
        }
        if (CollectionUtils.isNotEmpty(editList)) {
            adTicketFlowPackageOfferRelationMapper.updateBatch(editList);
        }
        if (CollectionUtils.isNotEmpty(delList)) {
            adTicketFlowPackageOfferRelationMapper.deleteBatch(delList);
        }
    }

    @Override
    public List<AdTicketFlowPackageOfferConfVo> findFlowPackageConfs(Long ticketId, String type) {
        // Builds one vo per stored config in mapper order, then attaches the ticket's relation vos
        // to them by config id. A ticket with no configs returns an empty list.
        List<AdTicketFlowPackageOfferConfVo> result = new ArrayList<>();
        // 构建流量包配置vo列表
        List<AdTicketFlowPackageOfferConf> flowPackageConfList = adTicketFlowPackageOfferConfMapper.findByTicketId(ticketId);
        if (CollectionUtils.isEmpty(flowPackageConfList)) {
            return result;
        }
        Map<Long, AdTicketFlowPackageOfferConfVo> confVoMap = new HashMap<>();
        AdTicketFlowPackageOfferConfVo confVo = null;
        for (AdTicketFlowPackageOfferConf flowPackageConf : flowPackageConfList) {
            confVo = new AdTicketFlowPackageOfferConfVo();
            confVo.setId(flowPackageConf.getId());
            confVo.setTicketId(flowPackageConf.getTicketId());
            confVo.setConfigName(flowPackageConf.getConfigName());
            confVo.setConfigType(flowPackageConf.getConfigType());
            confVo.setFlowPackages(new ArrayList<>());
            result.add(confVo);
            confVoMap.put(confVo.getId(), confVo);
        }
        // 构建流量包vo
        Map<String, Long> map = new HashMap<>();
        // Consumption is optional. If the integration throws, the error is logged and the empty
        // map leaves every consume value unset.
        try {
            map = prodPositonGroupIntegration.getBudgetOfToday(ticketId);
        } catch (Exception e) {
            LOGGER.error("获取今日消耗失败");
            LOGGER.error(e.getMessage(), e);
        }
        List<AdTicketFlowPackageOfferRelationVo> flowPackageList = adTicketFlowPackageOfferRelationMapper.findFlowPackageByTicketId(ticketId);
        for (AdTicketFlowPackageOfferRelationVo packageVo : flowPackageList) {
            confVo = confVoMap.get(packageVo.getFlowPackageOfferConfId());
            // Relations whose config id is not among this ticket's configs are skipped.
            if (confVo == null) {
                continue;
            }
            // Consumption is looked up only for type "cpc" or "1" in any case, keyed by the flow
            // package id as text, and shown through Money.ofLi and getYuan.
            if ("cpc".equalsIgnoreCase(type) || "1".equalsIgnoreCase(type)) {
                Long consume = map.get(packageVo.getFlowPackageId().toString());
                if (null != consume) {
                    Money money = Money.ofLi(consume);
                    packageVo.setConsume(String.valueOf(money.getYuan()));
                }
            }
            // 限额
            String quota = packageVo.getQuota();
            // Stored quotas are getLi values in text. This converts them back with Money.ofLi,
            // leaving "infinity" and empty quotas unchanged.
            if (!"infinity".equalsIgnoreCase(quota) && StringUtil.isNotEmpty(quota)) {
                Money money = Money.ofLi(Long.valueOf(quota));
                packageVo.setQuota(String.valueOf(money.getYuan()));
            }

            confVo.getFlowPackages().add(packageVo);
        }

        return result;
    }

}
