/*
 * Reads and writes a ticket's time-window limit configurations, which are stored as config rows
 * plus detail rows linked by positionTimesLimitConfigId. findByTicketId loads a ticket's configs,
 * fetches all their details in one query, groups the details by config id, and attaches to each
 * detail a consumption figure read from the Redis counter. findPushByTicketId reuses that result
 * and copies it into the facade types. save acts only for the ADSMANAGER platform and hands off to
 * edit. edit inserts new rows, or compares the submitted configs with the stored ones by id and
 * splits them into insert, update and delete batches, all inside save's transaction.
 */
package com.zennerix.adsmanager.service.adkeeper.impl;

import com.zennerix.adsmanager.dal.mapper.adkeeper.AdTicketPositionTimesLimitMapper;
import com.zennerix.adsmanager.dal.mapper.adkeeper.ext.AdTicketPositionTimesLimitConfigMapperExt;
import com.zennerix.adsmanager.model.constant.CommonConstant;
import com.zennerix.adsmanager.model.dao.adkeeper.AdTicketPositionTimesLimit;
import com.zennerix.adsmanager.model.dao.adkeeper.AdTicketPositionTimesLimitConfig;
import com.zennerix.adsmanager.model.dao.adkeeper.AdTicketPositionTimesLimitConfigExample;
import com.zennerix.adsmanager.model.dao.adkeeper.AdTicketPositionTimesLimitExample;
import com.zennerix.adsmanager.model.vo.AdTicketPositionTimesLimitConfigVo;
import com.zennerix.adsmanager.model.vo.AdTicketPositionTimesLimitVo;
import com.zennerix.adsmanager.service.adkeeper.AdTicketPositionTimesLimitConfigService;
import com.zennerix.adsprod.facade.ticket.TicketKeyGenerator;
import com.zennerix.adsprod.facade.ticket.TicketPositionTimesLimit;
import com.zennerix.adsprod.facade.ticket.TicketPositionTimesLimitConfig;
import com.zennerix.commons.currency.Money;
import com.zennerix.warcar.cache.impls.redis.JedisCounter;

import java.math.BigInteger;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.stream.Collectors;

import org.apache.commons.collections.CollectionUtils;
import org.springframework.beans.BeanUtils;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.beans.factory.annotation.Qualifier;
import org.springframework.stereotype.Service;
import org.springframework.transaction.annotation.Transactional;

@Service
public class AdTicketPositionTimesLimitConfigServiceImpl implements AdTicketPositionTimesLimitConfigService {

    @Autowired
    private AdTicketPositionTimesLimitMapper adTicketPositionTimesLimitMapper;

    @Autowired
    private AdTicketPositionTimesLimitConfigMapperExt adTicketPositionTimesLimitConfigMapperExt;

    /**
     * Consumption counter, read in findByTicketId under one key per ticket, config and position.
     * Values are amounts in li and are converted to yuan for display.
     */
    @Qualifier("jedisCounter")
    @Autowired
    private JedisCounter counter;

    /**
     * Returns an empty list when the ticket has no configs, and also when it has configs but none
     * of them has any detail rows. If only some configs have details, every config is returned,
     * and those without details keep a null detail list.
     */
    @Override
    public List<AdTicketPositionTimesLimitConfigVo> findByTicketId(Long ticketId) {

        AdTicketPositionTimesLimitConfigExample adTicketPositionTimesLimitConfigExample = new AdTicketPositionTimesLimitConfigExample();
        adTicketPositionTimesLimitConfigExample.createCriteria().andTicketIdEqualTo(ticketId);

        List<AdTicketPositionTimesLimitConfig> adTicketPositionTimesLimitConfigs = this.adTicketPositionTimesLimitConfigMapperExt.selectByExample(adTicketPositionTimesLimitConfigExample);
        if (CollectionUtils.isEmpty(adTicketPositionTimesLimitConfigs)) {
            return Collections.emptyList();
        }
        // Collects the config ids so that all details are fetched with a single IN query instead
        // of one query per config.
        List<Long> adTicketPositionTimesLimitConfigIds = adTicketPositionTimesLimitConfigs
                .stream()
                .map(AdTicketPositionTimesLimitConfig::getId)
                .collect(Collectors.toList());
        AdTicketPositionTimesLimitExample example = new AdTicketPositionTimesLimitExample();
        example.createCriteria().andPositionTimesLimitConfigIdIn(adTicketPositionTimesLimitConfigIds);
        List<AdTicketPositionTimesLimit> adTicketPositionTimesLimits = this.adTicketPositionTimesLimitMapper.selectByExample(example);
        if (CollectionUtils.isEmpty(adTicketPositionTimesLimits)) {
            return Collections.emptyList();
        }

        // Groups the details by config id so that each config below can pick up its own details
        // with one map lookup.
        Map<Long, List<AdTicketPositionTimesLimit>> groupByConfigId = adTicketPositionTimesLimits
                .stream()
                .collect(Collectors.groupingBy(AdTicketPositionTimesLimit::getPositionTimesLimitConfigId));

        List<AdTicketPositionTimesLimitConfigVo>
                adTicketPositionTimesLimitConfigVos = new ArrayList<>(adTicketPositionTimesLimitConfigs.size());

        for (AdTicketPositionTimesLimitConfig adTicketPositionTimesLimitConfig : adTicketPositionTimesLimitConfigs) {

            AdTicketPositionTimesLimitConfigVo ticketPositionTimesLimitConfig = new AdTicketPositionTimesLimitConfigVo();
            BeanUtils.copyProperties(adTicketPositionTimesLimitConfig, ticketPositionTimesLimitConfig);
            // The null default behaves like a plain get. Configs with no details skip the block
            // and are added without a detail list.
            List<AdTicketPositionTimesLimit> ticketPositionTimesLimits = groupByConfigId.getOrDefault(adTicketPositionTimesLimitConfig.getId(), null);
            if (CollectionUtils.isNotEmpty(ticketPositionTimesLimits)) {
                ArrayList<AdTicketPositionTimesLimitVo> adTicketPositionTimesLimitVos = new ArrayList<>();
                for (AdTicketPositionTimesLimit ticketPositionTimesLimit : ticketPositionTimesLimits) {
                    AdTicketPositionTimesLimitVo adTicketPositionTimesLimitVo = new AdTicketPositionTimesLimitVo();
                    BeanUtils.copyProperties(ticketPositionTimesLimit, adTicketPositionTimesLimitVo);
                    // Builds the key from the ticket id, the config id as a string and the
                    // detail's position, so each detail has its own consumption count. An absent
                    // key gives null.
                    Long currentConsume = counter.get(TicketKeyGenerator.ticketPositionTimesLimitConfigCount(BigInteger.valueOf(ticketId), String.valueOf(ticketPositionTimesLimit.getPositionTimesLimitConfigId()), ticketPositionTimesLimit.getPosition()));
                    String currentConsumeShow = null;
                    // A missing count is shown as "0". Otherwise the li amount is turned into a
                    // yuan value through Money and then into a string.
                    if (currentConsume == null) {
                        currentConsumeShow = "0";
                    } else {
                        currentConsumeShow = String.valueOf(Money.ofLi(currentConsume).getYuan());
                    }
                    adTicketPositionTimesLimitVo.setConsume(currentConsumeShow);
                    adTicketPositionTimesLimitVos.add(adTicketPositionTimesLimitVo);
                }
                ticketPositionTimesLimitConfig.setTicketPositionTimesLimitList(adTicketPositionTimesLimitVos);
            }
            adTicketPositionTimesLimitConfigVos.add(ticketPositionTimesLimitConfig);
        }

        return adTicketPositionTimesLimitConfigVos;
    }


    /**
     * Inherits findByTicketId's empty-list cases and its null detail lists. Each VO is converted
     * into the facade config type, and its details into TicketPositionTimesLimit.
     */
    @Override
    public List<TicketPositionTimesLimitConfig> findPushByTicketId(Long ticketId) {

        List<AdTicketPositionTimesLimitConfigVo> adTicketPositionTimesLimitConfigVos = this.findByTicketId(ticketId);

        ArrayList<TicketPositionTimesLimitConfig> ticketPositionTimesLimitConfigs = new ArrayList<>(adTicketPositionTimesLimitConfigVos.size());
        TicketPositionTimesLimitConfig ticketPositionTimesLimitConfig;

        for (AdTicketPositionTimesLimitConfigVo adTicketPositionTimesLimitConfigVo : adTicketPositionTimesLimitConfigVos) {

            // copyProperties copies only properties whose names and types match, so fields whose
            // types differ have to be set by hand below.
            ticketPositionTimesLimitConfig = TicketPositionTimesLimitConfig.builder().build();
            BeanUtils.copyProperties(adTicketPositionTimesLimitConfigVo, ticketPositionTimesLimitConfig);

            // startHour and endHour are set explicitly with intValue because their types differ
            // between the VO and the facade. A null hour in the VO throws a NullPointerException
            // here.
            ticketPositionTimesLimitConfig.setStartHour(adTicketPositionTimesLimitConfigVo.getStartHour().intValue());
            ticketPositionTimesLimitConfig.setEndHour(adTicketPositionTimesLimitConfigVo.getEndHour().intValue());

            List<AdTicketPositionTimesLimitVo> ticketPositionTimesLimitList = adTicketPositionTimesLimitConfigVo.getTicketPositionTimesLimitList();
            if (CollectionUtils.isNotEmpty(ticketPositionTimesLimitList)) {

                ArrayList<TicketPositionTimesLimit> ticketPositionTimesLimits = new ArrayList<>();

                for (AdTicketPositionTimesLimitVo ticketPositionTimesLimitVo : ticketPositionTimesLimitList) {
                    TicketPositionTimesLimit ticketPositionTimesLimit = TicketPositionTimesLimit.builder().build();
                    // Copies the matching detail properties, including the consume string when the
                    // facade has a property of the same name and type.
                    BeanUtils.copyProperties(ticketPositionTimesLimitVo, ticketPositionTimesLimit);

                    ticketPositionTimesLimits.add(ticketPositionTimesLimit);
                }
                ticketPositionTimesLimitConfig.setTicketPositionTimesLimitList(ticketPositionTimesLimits);
            }
            ticketPositionTimesLimitConfigs.add(ticketPositionTimesLimitConfig);
        }
        return ticketPositionTimesLimitConfigs;
    }

    /**
     * The transaction rolls back on any Exception and times out after 30 seconds. It covers every
     * insert, update and delete that edit performs, so a failure part-way through leaves the
     * stored rows unchanged.
     */
    @Override
    @Transactional(rollbackFor = {Exception.class}, timeout = 30)
    public void save(CommonConstant.Opera.Platform platform, CommonConstant.Opera.Method method, List<AdTicketPositionTimesLimitConfigVo> confs, Long ticketId, String userName) {

        // For ADVERTISER, no method does anything: EDIT returns at once and other methods fall
        // through. Platforms other than ADVERTISER and ADSMANAGER are also ignored.
        if (CommonConstant.Opera.Platform.ADVERTISER == platform) {
            if (CommonConstant.Opera.Method.EDIT == method) {
                return;
            }
        } else if (CommonConstant.Opera.Platform.ADSMANAGER == platform) {
            this.edit(method, confs, ticketId, userName);
        }
    }

    private void edit(CommonConstant.Opera.Method method, List<AdTicketPositionTimesLimitConfigVo> confs,
                      Long ticketId, String userName) {

        // One timestamp is shared by every row that this call creates or modifies.
        Date currentTime = new Date();
        // ADD inserts every submitted config as a new row, whatever ids were submitted. Methods
        // other than ADD and EDIT do nothing.
        if (CommonConstant.Opera.Method.ADD == method) {
            //新增
            saveConfig(confs, ticketId, currentTime, userName);
            return;
        }
        // EDIT treats confs as the full desired set for the ticket. A null or empty list deletes
        // all of the ticket's configs and details.
        if (CommonConstant.Opera.Method.EDIT == method) {
            //编辑
            if (CollectionUtils.isEmpty(confs)) {
                //如果没有 直接删除原有数据库数据
                this.deleteByTicketId(ticketId);
                return;
            }
            //编辑
            List<AdTicketPositionTimesLimitConfig> oldList = findListByTicketId(ticketId);
            // With nothing stored yet, every submitted item is inserted, and saveConfig discards
            // the submitted ids.
            if (CollectionUtils.isEmpty(oldList)) {
                //编辑是旧数据为空, 直接insert
                this.saveConfig(confs, ticketId, currentTime, userName);
                return;
            }

            //编辑, id匹配的update, 旧数据中多出的删除, 新增的insert
            List<AdTicketPositionTimesLimitConfigVo> addList = new ArrayList<>();
            //这些是需要修改的数据
            Map<AdTicketPositionTimesLimitConfig, List<AdTicketPositionTimesLimit>> editMap = new HashMap<>(oldList.size());

            //删除是数据库中存在, 但重新提交的数据中无此id
            List<Long> delList = new ArrayList<>();

            //oldList 转 map
            Map<Long, AdTicketPositionTimesLimitConfig> oldMap = oldList.stream().collect(HashMap::new, (k, v) -> {
                // Maps stored configs by id. Matched entries are removed in the loop, so whatever
                // remains must be deleted. Example: stored ids {1,2,3}, submitted ids {2, null}.
                // Id 2 is updated, the null-id item is inserted, and 1 and 3 are deleted.
                AdTicketPositionTimesLimitConfig put = k.put(v.getId(), v);
            }, HashMap::putAll);
            //遍历 编辑 后的数据

            for (AdTicketPositionTimesLimitConfigVo conf : confs) {
                // A null id, or an id that does not belong to this ticket, finds nothing and sends
                // the item to addList. A repeated id is also inserted as new on its second
                // occurrence, because the first occurrence removed it from oldMap.
                AdTicketPositionTimesLimitConfig temp = oldMap.get(conf.getId());
                // For a matched config, only startHour, endHour and modifyTime are taken over. Any
                // other submitted config fields are ignored.
                if (null != temp) {
                    //修改时间
                    temp.setModifyTime(currentTime);
                    //满足条件的 放入修改容器
                    temp.setStartHour(conf.getStartHour());
                    temp.setEndHour(conf.getEndHour());
                    //details
                    ArrayList<AdTicketPositionTimesLimit> adTicketPositionTimesLimits = new ArrayList<>();
                    // The detail list must be non-null, or the loop throws. An empty list ends
                    // with the config having no details, because update deletes the old details
                    // first.
                    List<AdTicketPositionTimesLimitVo> ticketPositionTimesLimitVoList = conf.getTicketPositionTimesLimitList();
                    for (AdTicketPositionTimesLimitVo adTicketPositionTimesLimitVo : ticketPositionTimesLimitVoList) {
                        AdTicketPositionTimesLimit adTicketPositionTimesLimit = new AdTicketPositionTimesLimit();
                        BeanUtils.copyProperties(adTicketPositionTimesLimitVo, adTicketPositionTimesLimit);
                        adTicketPositionTimesLimit.setTicketId(ticketId);
                        // Prices come in as yuan and are stored as li. The CPA, CPC and limit
                        // prices must be non-null, or the call throws.
                        adTicketPositionTimesLimit.setCpaPrice(Money.ofYuan(adTicketPositionTimesLimitVo.getCpaPriceYuan().doubleValue()).getLi());
                        adTicketPositionTimesLimit.setCpcPrice(Money.ofYuan(adTicketPositionTimesLimitVo.getCpcPriceYuan().doubleValue()).getLi());
                        adTicketPositionTimesLimit.setLimitPrice(Money.ofYuan(adTicketPositionTimesLimitVo.getLimitPriceYuan().doubleValue()).getLi());
                        // The deep CPA price is optional. When it is null, the value left by the
                        // property copy stays as it is.
                        if (null != adTicketPositionTimesLimitVo.getDeepCpaPriceYuan()) {
                            adTicketPositionTimesLimit.setDeepCpaPrice(Money.ofYuan(adTicketPositionTimesLimitVo.getDeepCpaPriceYuan().doubleValue()).getLi());
                        }
                        // Links each rebuilt detail to the stored config id, which matched the
                        // submitted id.
                        adTicketPositionTimesLimit.setPositionTimesLimitConfigId(temp.getId());
                        // createTime is set to now because update deletes the old detail rows and
                        // inserts these as new ones.
                        adTicketPositionTimesLimit.setCreateTime(currentTime);
                        adTicketPositionTimesLimit.setModifyTime(currentTime);

                        adTicketPositionTimesLimits.add(adTicketPositionTimesLimit);
                    }
                    editMap.put(temp, adTicketPositionTimesLimits);
                    //记录过转换的编辑id可以从map中remove 最后删除
                    oldMap.remove(conf.getId());
                    continue;
                }
                addList.add(conf);
            }

            //只有老数据中有,而新数据中无此id 是加入删除
            oldMap.values().stream().forEach(old -> delList.add(old.getId()));
            //批量新增
            if (CollectionUtils.isNotEmpty(addList)) {
                // The inserts, updates and deletes touch disjoint config ids. Each batch runs only
                // when it is non-empty.
                saveConfig(addList, ticketId,currentTime, userName);
            }
            //批量编辑
            if (!editMap.isEmpty()) {
                this.update(editMap);
            }
            //批量删除
            if (CollectionUtils.isNotEmpty(delList)) {
                this.deleteByConfigId(delList);
            }
        }
    }

    /**
     * 新增方案: 保存主表及其明细表, 主表id由数据库生成
     */
    private void saveConfig(List<AdTicketPositionTimesLimitConfigVo> positionTimesLimitConfig, Long ticketId,
                            Date createTime, String createUser) {

        AdTicketPositionTimesLimitConfig adTicketPositionTimesLimitConfig;

        // Each config is inserted first, so that its generated id can be written into its details.
        for (AdTicketPositionTimesLimitConfigVo adTicketPositionTimesLimitConfigVo : positionTimesLimitConfig) {
            //1. 保存主表
            adTicketPositionTimesLimitConfig = new AdTicketPositionTimesLimitConfig();
            BeanUtils.copyProperties(adTicketPositionTimesLimitConfigVo, adTicketPositionTimesLimitConfig);
            // The id is cleared so that the database assigns a new one, which means submitted ids
            // never overwrite existing rows.
            adTicketPositionTimesLimitConfig.setId(null);
            adTicketPositionTimesLimitConfig.setTicketId(ticketId);
            adTicketPositionTimesLimitConfig.setCreateTime(createTime);
            adTicketPositionTimesLimitConfig.setModifyTime(createTime);
            adTicketPositionTimesLimitConfigMapperExt.insert(adTicketPositionTimesLimitConfig);

            //2. 明细表
            AdTicketPositionTimesLimit adTicketPositionTimesLimit;
            List<AdTicketPositionTimesLimit> adTicketPositionTimesLimits = new ArrayList<>();
            List<AdTicketPositionTimesLimitVo> ticketPositionTimesLimitVoList = adTicketPositionTimesLimitConfigVo.getTicketPositionTimesLimitList();

            // A null detail list throws here. An empty list stores a config with no details.
            for (AdTicketPositionTimesLimitVo adTicketPositionTimesLimitVo : ticketPositionTimesLimitVoList) {
                adTicketPositionTimesLimit = new AdTicketPositionTimesLimit();
                BeanUtils.copyProperties(adTicketPositionTimesLimitVo, adTicketPositionTimesLimit);
                adTicketPositionTimesLimit.setId(null);
                adTicketPositionTimesLimit.setTicketId(ticketId);
                // The same yuan-to-li conversion and the same null rules as in edit: CPA, CPC and
                // limit are required, and deep CPA is optional.
                adTicketPositionTimesLimit.setCpaPrice(Money.ofYuan(adTicketPositionTimesLimitVo.getCpaPriceYuan().doubleValue()).getLi());
                adTicketPositionTimesLimit.setCpcPrice(Money.ofYuan(adTicketPositionTimesLimitVo.getCpcPriceYuan().doubleValue()).getLi());
                if (null != adTicketPositionTimesLimitVo.getDeepCpaPriceYuan()) {
                    adTicketPositionTimesLimit.setDeepCpaPrice(Money.ofYuan(adTicketPositionTimesLimitVo.getDeepCpaPriceYuan().doubleValue()).getLi());
                }
                adTicketPositionTimesLimit.setLimitPrice(Money.ofYuan(adTicketPositionTimesLimitVo.getLimitPriceYuan().doubleValue()).getLi());
                adTicketPositionTimesLimit.setPositionTimesLimitConfigId(adTicketPositionTimesLimitConfig.getId());
                adTicketPositionTimesLimit.setCreateTime(createTime);
                adTicketPositionTimesLimit.setModifyTime(createTime);

                // Details are inserted one row at a time.
                adTicketPositionTimesLimitMapper.insert(adTicketPositionTimesLimit);
            }
        }
    }


    /**
     * 获取主表信息
     */
    private List<AdTicketPositionTimesLimitConfig> findListByTicketId(Long ticketId) {
        // The same query as the first step of findByTicketId, but without loading details or
        // counters.
        AdTicketPositionTimesLimitConfigExample example = new AdTicketPositionTimesLimitConfigExample();
        example.createCriteria().andTicketIdEqualTo(ticketId);
        List<AdTicketPositionTimesLimitConfig> list = adTicketPositionTimesLimitConfigMapperExt.selectByExample(example);
        return list;
    }

    /**
     * 去掉原有数据 保存新数据
     */
    private void update(Map<AdTicketPositionTimesLimitConfig, List<AdTicketPositionTimesLimit>> editMap) {

        // For each entry, the config row is updated, then all of its details are deleted and the
        // new list is inserted. Detail rows are replaced as a whole rather than matched, so their
        // ids change on every edit.
        Set<Map.Entry<AdTicketPositionTimesLimitConfig, List<AdTicketPositionTimesLimit>>> entries = editMap.entrySet();
        AdTicketPositionTimesLimitConfig adTicketPositionTimesLimitConfig;
        List<AdTicketPositionTimesLimit> adTicketPositionTimesLimitList;

        for (Map.Entry<AdTicketPositionTimesLimitConfig, List<AdTicketPositionTimesLimit>> entry : entries) {
            adTicketPositionTimesLimitConfig = entry.getKey();
            adTicketPositionTimesLimitList = entry.getValue();

            //修改主表
            adTicketPositionTimesLimitConfigMapperExt.updateByPrimaryKeySelective(adTicketPositionTimesLimitConfig);
            //删除原有detail
            AdTicketPositionTimesLimitExample adTicketPositionTimesLimitExample = new AdTicketPositionTimesLimitExample();
            // The delete must run before the inserts. Otherwise the old and new details for this
            // config would both remain.
            adTicketPositionTimesLimitExample.createCriteria().andPositionTimesLimitConfigIdEqualTo(adTicketPositionTimesLimitConfig.getId());
            adTicketPositionTimesLimitMapper.deleteByExample(adTicketPositionTimesLimitExample);
            //新增details
            for (AdTicketPositionTimesLimit adTicketPositionTimesLimit : adTicketPositionTimesLimitList) {
                adTicketPositionTimesLimitMapper.insert(adTicketPositionTimesLimit);
            }
        }
    }

    /**
     * 按照票删除
     */
    private void deleteByTicketId(Long ticketId) {
        //首先删除方案项
        AdTicketPositionTimesLimitConfigExample adTicketPositionTimesLimitConfigExample = new AdTicketPositionTimesLimitConfigExample();
        // Configs are matched on ticketId. Details are matched on their own ticketId column, which
        // both save paths fill in.
        adTicketPositionTimesLimitConfigExample.createCriteria().andTicketIdEqualTo(ticketId);
        adTicketPositionTimesLimitConfigMapperExt.deleteByExample(adTicketPositionTimesLimitConfigExample);
        //删除明细项
        AdTicketPositionTimesLimitExample adTicketPositionTimesLimitExample = new AdTicketPositionTimesLimitExample();
        adTicketPositionTimesLimitExample.createCriteria().andTicketIdEqualTo(ticketId);
        adTicketPositionTimesLimitMapper.deleteByExample(adTicketPositionTimesLimitExample);
    }

    /**
     * 删除配置id(主键) 对应的主表记录及其明细表
     */
    private void deleteByConfigId(List<Long> configIdList) {
        // Issues two delete statements per config id, first the config row and then its details.
        for (Long configId : configIdList) {
            AdTicketPositionTimesLimitConfigExample adTicketPositionTimesLimitConfigExample = new AdTicketPositionTimesLimitConfigExample();
            adTicketPositionTimesLimitConfigExample.createCriteria().andIdEqualTo(configId);
            adTicketPositionTimesLimitConfigMapperExt.deleteByExample(adTicketPositionTimesLimitConfigExample);
            //删除明细项
            AdTicketPositionTimesLimitExample adTicketPositionTimesLimitExample = new AdTicketPositionTimesLimitExample();
            adTicketPositionTimesLimitExample.createCriteria().andPositionTimesLimitConfigIdEqualTo(configId);
            adTicketPositionTimesLimitMapper.deleteByExample(adTicketPositionTimesLimitExample);
        }
    }
}
