/*
 * Stores, reads back and publishes exploration settings for a ticket, kept as one header row plus
 * config rows of type 1 (single positions) and type 2 (flow packages). add and update write the
 * header and replace the config rows, then call push, which re-reads everything from the mappers,
 * so the writes must finish first. push expands each flow package into its positions, merges
 * overlapping packages per position and sends the result to production. findById joins position
 * and package names onto the config rows. findConsume estimates spend from the previous day's
 * consumption of a ticket's whitelisted positions.
 */
package com.zennerix.adsmanager.service.explore.impl;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.zennerix.adsmanager.dal.mapper.adflowpackage.AdFlowPackageMapper;
import com.zennerix.adsmanager.dal.mapper.adkeeper.AdRulesMapper;
import com.zennerix.adsmanager.dal.mapper.explore.TicketExploreConfigMapper;
import com.zennerix.adsmanager.dal.mapper.explore.TicketExploreMapper;
import com.zennerix.adsmanager.integration.adsprod.service.ProdPusherIntegration;
import com.zennerix.adsmanager.integration.utils.DataParkUtils;
import com.zennerix.adsmanager.model.dao.adflowpackage.AdFlowPackage;
import com.zennerix.adsmanager.model.dao.explore.TicketExplore;
import com.zennerix.adsmanager.model.dao.explore.TicketExploreConfig;
import com.zennerix.adsmanager.model.dao.explore.TicketExploreConsume;
import com.zennerix.adsmanager.model.dao.explore.TicketExplorePush;
import com.zennerix.adsmanager.model.dto.explore.TicketExploreConfigDto;
import com.zennerix.adsmanager.model.dto.explore.TicketExploreDto;
import com.zennerix.adsmanager.model.enums.ProdServiceNameEnum;
import com.zennerix.adsmanager.model.enums.RuleTargetEnum;
import com.zennerix.adsmanager.model.enums.RuleTypeEnum;
import com.zennerix.adsmanager.model.vo.explore.TicketExploreConfigVo;
import com.zennerix.adsmanager.model.vo.explore.TicketExploreVo;
import com.zennerix.adsmanager.service.adkeeper.AdPositionService;
import com.zennerix.adsmanager.service.explore.TicketExploreService;
import com.zennerix.adsmanager.utils.DateUtils;
import com.zennerix.adsmanager.utils.LocalDateUtils;
import com.zennerix.adsmedia.facade.model.appentrance.AppEntranceAdRO;
import com.zennerix.util.DateUtil;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Objects;

import javax.annotation.Resource;

import org.apache.commons.collections.CollectionUtils;
import org.apache.commons.lang3.StringUtils;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.BeanUtils;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

@Service
public class TicketExploreServiceImpl implements TicketExploreService {

    private static final Logger log = LoggerFactory.getLogger(TicketExploreServiceImpl.class);

    /**
     * Reads and writes the header rows; push and findById look them up by ticket id, while update
     * loads by primary key.
     */
    @Resource
    TicketExploreMapper ticketExploreMapper;

    /**
     * Config rows; selectByParams takes the ticket id and the config type, 1 for positions and 2
     * for flow packages.
     */
    @Resource
    TicketExploreConfigMapper ticketExploreConfigMapper;

    /**
     * Resolves flow package ids to names, counts and the comma-separated position list that push
     * expands.
     */
    @Resource
    AdFlowPackageMapper adFlowPackageMapper;

    /**
     * Delivers the built push list to production.
     */
    @Autowired
    private ProdPusherIntegration prodPusher;

    /**
     * Supplies position and media names for findById, keyed by position id.
     */
    @Resource
    AdPositionService adPositionService;

    /**
     * Supplies the rule value that findConsume parses into a list type and position ids.
     */
    @Autowired
    private AdRulesMapper adRulesMapper;

    @Override
    public void add(TicketExploreDto ticketExploreDto, String userName) throws Exception {
        TicketExplore ticketExplore = new TicketExplore();
        BeanUtils.copyProperties(ticketExploreDto,ticketExplore);
        ticketExplore.setCreateTime(new Date());
        ticketExplore.setCreateUser(userName);

        // The raw strings for the daily window are also stored unchanged in startTime and endTime,
        // so the entity keeps both converted and original forms.
        ticketExplore.setStartDate(LocalDateUtils.coverByString6Date(ticketExploreDto.getStartDate()));
        ticketExplore.setEndDate(LocalDateUtils.coverByString6Date(ticketExploreDto.getEndDate()));
        ticketExplore.setDayStartTime(LocalDateUtils.coverTimeByString6Date(ticketExploreDto.getDayStartTime()));
        ticketExplore.setDayEndTime(LocalDateUtils.coverTimeByString6Date(ticketExploreDto.getDayEndTime()));
        ticketExplore.setStartTime(ticketExploreDto.getDayStartTime());
        ticketExplore.setEndTime(ticketExploreDto.getDayEndTime());

        // Each config row gets only the properties the parsed JSON supplies, because nothing here
        // sets a ticket id or type on it; a blank or empty config string adds no rows.
        List<TicketExploreConfig> addList = new ArrayList<>();
        List<TicketExploreConfigDto> positonConfigList = new ArrayList<>();
        List<TicketExploreConfigDto> flowPackageConfigList = new ArrayList<>();
        if (StringUtils.isNotBlank(ticketExploreDto.getPositonConfig())){
            positonConfigList = JSONObject.parseArray(ticketExploreDto.getPositonConfig(), TicketExploreConfigDto.class);
        }
        if (StringUtils.isNotBlank(ticketExploreDto.getFlowPackageConfig())){
            flowPackageConfigList = JSONObject.parseArray(ticketExploreDto.getFlowPackageConfig(), TicketExploreConfigDto.class);
        }
        if(CollectionUtils.isNotEmpty(positonConfigList)){
            for(TicketExploreConfigDto ticketExploreConfigDto:positonConfigList){
                TicketExploreConfig ticketExploreConfig = new TicketExploreConfig();
                BeanUtils.copyProperties(ticketExploreConfigDto,ticketExploreConfig);
                addList.add(ticketExploreConfig);
            }
        }

        if(CollectionUtils.isNotEmpty(flowPackageConfigList)){
            for(TicketExploreConfigDto ticketExploreConfigDto:flowPackageConfigList){
                TicketExploreConfig ticketExploreConfig = new TicketExploreConfig();
                BeanUtils.copyProperties(ticketExploreConfigDto,ticketExploreConfig);
                addList.add(ticketExploreConfig);
            }
        }

        // The header is inserted before its config rows, and both exist before push, which reads
        // them back by ticket id.
        ticketExploreMapper.insert(ticketExplore);

        if(CollectionUtils.isNotEmpty(addList)){
            ticketExploreConfigMapper.batchInsert(addList);
        }
        // push looks up by the DTO's ticketId, not by the generated primary key, so that field
        // must be set in the request.
        push(ticketExploreDto.getTicketId());
    }

    @Override
    public TicketExploreVo findById(Long ticketId) throws Exception {
        TicketExplore ticketExplore = ticketExploreMapper.selectByPrimaryParams(ticketId);
        if(Objects.isNull(ticketExplore)){
            return  new TicketExploreVo();
        }
        TicketExploreVo ticketExploreVo = new TicketExploreVo();
        BeanUtils.copyProperties(ticketExplore,ticketExploreVo);
        List<TicketExploreConfig> positionExploreList = ticketExploreConfigMapper.selectByParams(ticketId, 1);
        List<TicketExploreConfig> flowPackageExploreList = ticketExploreConfigMapper.selectByParams(ticketId, 2);
        List<TicketExploreConfigVo> positonExploreConfigList = new ArrayList<>();
        List<TicketExploreConfigVo> flowPackageExploreConfigList = new ArrayList<>();

        //处理广告位
        if(CollectionUtils.isNotEmpty(positionExploreList)){
            List<String> positionIds = new ArrayList<>();
            for(TicketExploreConfig ticketExploreConfig:positionExploreList){
                positionIds.add(ticketExploreConfig.getPositionId());
                TicketExploreConfigVo ticketExploreConfigVo = new TicketExploreConfigVo();
                BeanUtils.copyProperties(ticketExploreConfig,ticketExploreConfigVo);
                positonExploreConfigList.add(ticketExploreConfigVo);
            }
            // Names are fetched in one call for all positions; a position absent from the result
            // gets a blank AppEntranceAdRO, so its name fields stay null instead of failing.
            Map<String, AppEntranceAdRO> adpositionVoMap = adPositionService.findByPositionIds(positionIds);

            for(TicketExploreConfigVo ticketExploreConfigVo:positonExploreConfigList){
                AppEntranceAdRO adpositionVo = adpositionVoMap.getOrDefault(ticketExploreConfigVo.getPositionId(),new AppEntranceAdRO());
                ticketExploreConfigVo.setPositionName(adpositionVo.getAppEntranceName());
                ticketExploreConfigVo.setMediaName(adpositionVo.getProviderAlias());
            }
        }

        //处理流量包
        if(CollectionUtils.isNotEmpty(flowPackageExploreList)){
            List<Long> ids = new ArrayList<>();
            for(TicketExploreConfig ticketExploreConfig:flowPackageExploreList){
                ids.add(ticketExploreConfig.getFlowPackageId());
                TicketExploreConfigVo ticketExploreConfigVo = new TicketExploreConfigVo();
                BeanUtils.copyProperties(ticketExploreConfig,ticketExploreConfigVo);
                flowPackageExploreConfigList.add(ticketExploreConfigVo);
            }
            // Packages are indexed by id; a duplicate id in the result keeps the last one, and an
            // id missing from the result leaves name and count null.
            List<AdFlowPackage> flowPackagesList = adFlowPackageMapper.findByIds(ids);
            Map<Long,AdFlowPackage> flowPackageMap = new HashMap<>();
            for(AdFlowPackage adFlowPackage:flowPackagesList){
                flowPackageMap.put(adFlowPackage.getId(),adFlowPackage);
            }
            for(TicketExploreConfigVo ticketExploreConfigVo:flowPackageExploreConfigList){
                AdFlowPackage adFlowPackage = flowPackageMap.getOrDefault(ticketExploreConfigVo.getFlowPackageId(),new AdFlowPackage());
                ticketExploreConfigVo.setFlowPackageName(adFlowPackage.getPackageName());
                ticketExploreConfigVo.setFlowPackageCount(adFlowPackage.getCount());
            }
        }

        ticketExploreVo.setPositonExploreConfigList(positonExploreConfigList);
        ticketExploreVo.setFlowPackageExploreConfigList(flowPackageExploreConfigList);
        return ticketExploreVo;
    }

    @Override
    public void update(TicketExploreDto ticketExploreDto, String userName) throws Exception {
        TicketExplore ticketExplore = ticketExploreMapper.selectByPrimaryKey(ticketExploreDto.getId());

        // Spring's copyProperties requires a non-null target, so an id with no stored header makes
        // this call throw. It also copies null DTO values over stored ones.
        BeanUtils.copyProperties(ticketExploreDto,ticketExplore);
        ticketExplore.setModifiedTime(new Date());
        ticketExplore.setModifyUser(userName);

        ticketExplore.setStartDate(LocalDateUtils.coverByString6Date(ticketExploreDto.getStartDate()));
        ticketExplore.setEndDate(LocalDateUtils.coverByString6Date(ticketExploreDto.getEndDate()));
        ticketExplore.setDayStartTime(LocalDateUtils.coverTimeByString6Date(ticketExploreDto.getDayStartTime()));
        ticketExplore.setDayEndTime(LocalDateUtils.coverTimeByString6Date(ticketExploreDto.getDayEndTime()));
        ticketExplore.setStartTime(ticketExploreDto.getDayStartTime());
        ticketExplore.setEndTime(ticketExploreDto.getDayEndTime());


        List<TicketExploreConfig> addList = new ArrayList<>();
        List<TicketExploreConfigDto> positonConfigList = new ArrayList<>();
        List<TicketExploreConfigDto> flowPackageConfigList = new ArrayList<>();

        if (StringUtils.isNotBlank(ticketExploreDto.getPositonConfig())){
            positonConfigList = JSONObject.parseArray(ticketExploreDto.getPositonConfig(), TicketExploreConfigDto.class);
        }
        if (StringUtils.isNotBlank(ticketExploreDto.getFlowPackageConfig())){
            flowPackageConfigList = JSONObject.parseArray(ticketExploreDto.getFlowPackageConfig(), TicketExploreConfigDto.class);
        }

        if(CollectionUtils.isNotEmpty(positonConfigList)){
            for(TicketExploreConfigDto ticketExploreConfigDto:positonConfigList){
                TicketExploreConfig ticketExploreConfig = new TicketExploreConfig();
                BeanUtils.copyProperties(ticketExploreConfigDto,ticketExploreConfig);
                addList.add(ticketExploreConfig);
            }
        }

        if(CollectionUtils.isNotEmpty(flowPackageConfigList)){
            for(TicketExploreConfigDto ticketExploreConfigDto:flowPackageConfigList){
                TicketExploreConfig ticketExploreConfig = new TicketExploreConfig();
                BeanUtils.copyProperties(ticketExploreConfigDto,ticketExploreConfig);
                addList.add(ticketExploreConfig);
            }
        }

        ticketExploreMapper.updateByPrimaryKey(ticketExplore);
        // Deletion is keyed by ticketId while the header was loaded by id; both fields must refer
        // to the same ticket.
        ticketExploreConfigMapper.deleteByTicketId(ticketExploreDto.getTicketId());

        if(CollectionUtils.isNotEmpty(addList)){
            ticketExploreConfigMapper.batchInsert(addList);
        }
        push(ticketExploreDto.getTicketId()
        );
    }

    @Override
    public String findConsume(Long id, Integer type) throws Exception {
        TicketExplore ticketExplore = ticketExploreMapper.selectByPrimaryParams(id);
        if(type == 2){
            ticketExplore.setEstimateConsume(null);
            ticketExploreMapper.updateConsumeById(null,ticketExplore.getId());
            return null;
        }
        Long ticketId = ticketExplore.getTicketId();

        // The rule value has a list type before the first '-' and comma-separated position ids
        // after it; for example "1-a,b,c" gives type "1" and positions a, b and c.
        String value = adRulesMapper.findByTicketId(RuleTargetEnum.GUANGGAO_QUAN.getValue(), RuleTypeEnum.GUANGGAOWEI.getValue(), ticketId);
        if(StringUtils.isNotBlank(value)){
            int startIndex = value.indexOf('-');
            String[] strings = new String[2];
            strings[0] = StringUtils.substring(value, 0, startIndex);
            strings[1] = StringUtils.substring(value, startIndex + 1, value.length());
            String positions = strings[1];
            // Type "2" is rejected, so only a whitelist (any other prefix) can be estimated.
            if(StringUtils.equalsIgnoreCase("2",strings[0])) {
                throw new Exception("黑名单无法预估");
            }
            List<String> whitePositionIds = new ArrayList<>();
            // The commons-lang split drops empty tokens, so a value like "1-" or "1-,," yields no
            // ids and reaches the empty-whitelist exception below.
            String[] positionArray = org.apache.commons.lang.StringUtils.split(positions, ',');
            for(String s:positionArray){
                whitePositionIds.add(s);
            }
            if(CollectionUtils.isEmpty(whitePositionIds)){
                throw new Exception("白名单广告位为空无法预估");
            }

            // Sums consumption and clicks of the whitelisted positions for the day before today; a
            // null result means no data and aborts the estimate.
            TicketExploreConsume ticketExploreConsume = ticketExploreMapper.selectSumByParams(whitePositionIds,DateUtils.getPreDate(DateUtil.dateTo8String(new Date())));
            if(Objects.isNull(ticketExploreConsume)){
                throw new Exception("白名单广告位昨日消耗为空无法预估");
            }
            // Spend per click, times the number of positions, times the ticket's click threshold,
            // plus 20 percent. For example, consume 200 over 100 clicks gives 2; with 3 positions
            // and a threshold of 10 that is 2*3*10*1.2 = 72, formatted and saved on the header.
            Double finalValue = ticketExploreConsume.getConsume() / ticketExploreConsume.getClick()*whitePositionIds.size()*ticketExplore.getClickThreshold()*1.2;
            String v = DataParkUtils.formatDouble(finalValue);
            ticketExploreMapper.updateConsumeById(v,ticketExplore.getId());
            return v;

        }
        // A blank rule value means the ticket has no position targeting, and no estimate is made.
        throw new Exception("通投无法预估");
    }

    @Override
    public String push1(Long id) throws Exception {
        push(id);
        return null;
    }

    /**
     * Builds one push entry per position. Rows from position configs are taken as they are and win
     * over any flow package that covers the same position. Positions reached only through flow
     * packages are merged across packages, or dropped when packages disagree. Every entry starts
     * as a copy of the header, so shared fields come from it.
     */
    private void push(Long ticketId) throws Exception {
        TicketExplore ticketExplore = ticketExploreMapper.selectByPrimaryParams(ticketId);
        if(StringUtils.isNotBlank(ticketExplore.getSequence())){
            List<String> ticketExploresequenceList = Arrays.asList(ticketExplore.getSequence().split(","));
            ticketExplore.setSequenceList(ticketExploresequenceList);
        }
        List<TicketExploreConfig> positionExploreList = ticketExploreConfigMapper.selectByParams(ticketId, 1);
        List<TicketExploreConfig> flowPackageExploreList = ticketExploreConfigMapper.selectByParams(ticketId, 2);
        // Maps each flow package id to the position ids split from its comma list, for use in the
        // merge loop below.
        Map<Long,List<String>> map = new HashMap<>();
        List<Long> list = new ArrayList<>();
        if(CollectionUtils.isNotEmpty(flowPackageExploreList)){
            for(TicketExploreConfig ticketExploreConfig:flowPackageExploreList){
                list.add(ticketExploreConfig.getFlowPackageId());
            }

            List<AdFlowPackage> flowPackageList = adFlowPackageMapper.findByIds(list);
            for(AdFlowPackage adFlowPackage:flowPackageList){
                List<String> posL = Arrays.asList(adFlowPackage.getPositionId().split(","));
                map.put(adFlowPackage.getId(),posL);
            }
        }


        List<TicketExplorePush> pushList = new ArrayList<>();
        List<String> allPosition = new ArrayList<>();
        List<String> notPosition = new ArrayList<>();
        //流量配置优先推送
        if(CollectionUtils.isNotEmpty(positionExploreList)){
            for(TicketExploreConfig ticketExploreConfig:positionExploreList){
                TicketExplorePush ticketExplorePush = new TicketExplorePush();
                BeanUtils.copyProperties(ticketExplore,ticketExplorePush);
                ticketExplorePush.setPositionId(ticketExploreConfig.getPositionId());
                ticketExplorePush.setBudgetDaily(ticketExploreConfig.getBudgetDaily());
                ticketExplorePush.setClickThreshold(ticketExploreConfig.getClickThreshold());
                ticketExplorePush.setSequence(ticketExploreConfig.getSequence());
                // Each config row's sequence string is split into the list form sent to
                // production; this row needs a non-null sequence.
                List<String> sequenceList = Arrays.asList(ticketExploreConfig.getSequence().split(","));
                ticketExplorePush.setSequenceList(sequenceList);
                // Recorded here so the flow package loop skips these positions and never overrides
                // an explicit position config.
                allPosition.add(ticketExploreConfig.getPositionId());
                pushList.add(ticketExplorePush);
            }
        }

        // Holds the current merged entry for each position reached through flow packages, so later
        // packages combine with earlier ones.
        Map<String, TicketExplorePush> ticketExplorePushMap = new HashMap<>();
        //处理流量包的合并
        if(CollectionUtils.isNotEmpty(flowPackageExploreList)){
            for(TicketExploreConfig ticketExploreConfig:flowPackageExploreList){
                List<String> positionIdsList = map.get(ticketExploreConfig.getFlowPackageId());
                for(String positionId:positionIdsList){
                    //已经不用处理
                    if(allPosition.contains(positionId)){
                        continue;
                    }
                    //此推送配置本身有冲突，都不生效
                    if(notPosition.contains(positionId)){
                        continue;
                    }
                    TicketExplorePush old = ticketExplorePushMap.get(positionId);
                    //为空则直接丢进去，非空则需要处理
                    if(Objects.isNull(old)){
                        TicketExplorePush ticketExplorePush = new TicketExplorePush();
                        BeanUtils.copyProperties(ticketExplore,ticketExplorePush);
                        ticketExplorePush.setPositionId(positionId);
                        ticketExplorePush.setBudgetDaily(ticketExploreConfig.getBudgetDaily());
                        ticketExplorePush.setClickThreshold(ticketExploreConfig.getClickThreshold());
                        ticketExplorePush.setSequence(ticketExploreConfig.getSequence());
                        List<String> sequenceList = Arrays.asList(ticketExploreConfig.getSequence().split(","));
                        ticketExplorePush.setSequenceList(sequenceList);
                        ticketExplorePushMap.put(positionId,ticketExplorePush);
                    }else{
                        TicketExplorePush newTicketExplorePush = new TicketExplorePush();
                        BeanUtils.copyProperties(ticketExplore,newTicketExplorePush);
                        newTicketExplorePush.setPositionId(positionId);
                        newTicketExplorePush.setBudgetDaily(ticketExploreConfig.getBudgetDaily());
                        newTicketExplorePush.setClickThreshold(ticketExploreConfig.getClickThreshold());
                        newTicketExplorePush.setSequence(ticketExploreConfig.getSequence());
                        List<String> sequenceList = Arrays.asList(ticketExploreConfig.getSequence().split(","));
                        newTicketExplorePush.setSequenceList(sequenceList);
                        // Keeps the values present in both sequences, in the held entry's order.
                        // For example, held [a,b,c] and new [b,c,d] give [b,c].
                        List<String> list1 = new ArrayList<>();
                        for(String posi:old.getSequenceList()){
                            if(newTicketExplorePush.getSequenceList().contains(posi)){
                                list1.add(posi);
                            }
                        }
                        // No shared value means the packages conflict: the position is marked in
                        // notPosition and its held entry is dropped, so it is not pushed.
                        if(CollectionUtils.isEmpty(list1)){
                            notPosition.add(positionId);
                            ticketExplorePushMap.remove(positionId);
                            continue;
                        }
                        // The merged entry takes the shared sequence list and the smaller click
                        // threshold and daily budget of the two. For example, thresholds 10 and 8
                        // with budgets 500 and 600 give 8 and 500. setSequence is not called, so
                        // its sequence string is only what was copied from the header.
                        TicketExplorePush finalTicketExplorePush = new TicketExplorePush();
                        BeanUtils.copyProperties(ticketExplore,finalTicketExplorePush);
                        finalTicketExplorePush.setPositionId(positionId);
                        finalTicketExplorePush.setSequenceList(list1);
                        finalTicketExplorePush.setClickThreshold(old.getClickThreshold()<newTicketExplorePush.getClickThreshold()?
                                old.getClickThreshold():newTicketExplorePush.getClickThreshold());
                        finalTicketExplorePush.setBudgetDaily(old.getBudgetDaily()<newTicketExplorePush.getBudgetDaily()?
                                old.getBudgetDaily():newTicketExplorePush.getBudgetDaily());
                        ticketExplorePushMap.put(positionId,finalTicketExplorePush);
                    }
                }
            }
        }
        // Flow package entries are appended after all position config entries, in HashMap order,
        // so their relative order is not fixed.
        if (ticketExplorePushMap != null && ticketExplorePushMap.size() > 0) {
            ticketExplorePushMap.forEach((k, v) -> {
                pushList.add(v);
            });
        }
        // The ticket id and full header travel as parameters, while the per-position entries are
        // sent as JSON bytes in the body.
        Map<String, Object> parameters = new HashMap<>();
        parameters.put("ticketId", ticketId);
        parameters.put("ticketExplore", ticketExplore);
        prodPusher.pushToProd(ProdServiceNameEnum.TICKET_EXPLORE.getServiceName(), parameters, JSONArray.toJSONBytes(pushList));
    }
}
