/*
 * Serves the ad-monitoring screens by storing per-tag warning thresholds and listing position and
 * ticket warning rows, either one page at a time or as a whole list. Each listing method first
 * turns an optional tag path into tag codes and, for tickets, an optional advertiser name into
 * ticket IDs. It then reads rows from local today tables when the requested date equals the
 * server's current date, and from the remote PositionTicketWarnService otherwise. Rows from both
 * sources are decorated the same way: tag codes become full tag names, position IDs become padded
 * entrance labels, ticket rows get the advertiser's company, and ratios become percent strings.
 * Threshold add, list and update, plus several direct mapper calls, complete the class.
 */
package com.zennerix.adsmanager.service.monitor.impl;

import com.zennerix.adsmanager.dal.mapper.adkeeper.AdTicketMapper;
import com.zennerix.adsmanager.dal.mapper.monitor.AdPositionTagTodayMapper;
import com.zennerix.adsmanager.dal.mapper.monitor.AdPositionTicketTagTodayMapper;
import com.zennerix.adsmanager.dal.mapper.monitor.AdTicketTagTodayMapper;
import com.zennerix.adsmanager.dal.mapper.monitor.PositionTicketThresholdMapper;
import com.zennerix.adsmanager.dal.mapper.tbltag.ext.TblAdPostionTagMapperExt;
import com.zennerix.adsmanager.integration.adsmedia.appentrance.NewAppEntranceFacadeIntegration;
import com.zennerix.adsmanager.integration.advertiser.model.AdvertiserDto;
import com.zennerix.adsmanager.integration.advertiser.service.AdShopIntegration;
import com.zennerix.adsmanager.model.dao.adkeeper.AdTicket;
import com.zennerix.adsmanager.model.dao.monitor.AdPositionTagToday;
import com.zennerix.adsmanager.model.dao.monitor.AdPositionTicketTagToday;
import com.zennerix.adsmanager.model.dao.monitor.AdTicketTagToday;
import com.zennerix.adsmanager.model.dao.monitor.PositionTicketThreshold;
import com.zennerix.adsmanager.model.dao.tbltag.TblAdPostionTag;
import com.zennerix.adsmanager.model.dto.monitor.AdPositionTicketTagTodayDto;
import com.zennerix.adsmanager.model.enums.AdPositionTicketSortEnum;
import com.zennerix.adsmanager.model.vo.tbltag.TblAdTagVo;
import com.zennerix.adsmanager.service.monitor.AdPositionTicketService;
import com.zennerix.adsmanager.utils.DoubleUtil;
import com.zennerix.adsmanager.utils.ResultModelFactory;
import com.zennerix.adsmedia.facade.model.appentrance.AppEntranceAdRO;
import com.zennerix.adsmedia.facade.model.appentrance.QueryAppEntranceParamDTO;
import com.zennerix.datapark.facade.Page;
import com.zennerix.datapark.facade.alarm.model.AdPositionTagTodayCondition;
import com.zennerix.datapark.facade.alarm.model.AdTicketTagTodayCondition;
import com.zennerix.datapark.facade.alarm.service.PositionTicketWarnService;
import com.zennerix.util.dto.ResultModel;
import com.github.pagehelper.PageHelper;
import com.github.pagehelper.PageInfo;
import com.google.common.collect.Lists;
import com.google.common.collect.Maps;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.apache.commons.collections.CollectionUtils;
import org.apache.commons.collections.map.HashedMap;
import org.apache.commons.lang3.StringUtils;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.BeanUtils;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

/**
 * Spring-managed implementation of AdPositionTicketService that keeps no per-request state. Each
 * method works only on its arguments, the injected mappers and integrations, and values it builds
 * locally.
 */
@Service
public class AdPositionTicketServiceImpl implements AdPositionTicketService {

    private static final Logger log = LoggerFactory.getLogger(AdPositionTicketServiceImpl.class);

    /**
     * Holds threshold rows keyed by the numeric tag code, stored as a string in ticketTag, not by
     * the tag's full code.
     */
    @Autowired
    private PositionTicketThresholdMapper positionTicketThresholdMapper;
    /**
     * Holds today's per-position warning rows, read when the requested date is the current date
     * and written by updatePositionWarn and updatePositionSendStatus.
     */
    @Autowired
    private AdPositionTagTodayMapper adPositionTagTodayMapper;
    /**
     * Provides tag dictionary lookups: full code to tag, full path to matching tags, code to
     * display path and name, and the full list used for the code-to-name map.
     */
    @Autowired
    private TblAdPostionTagMapperExt tblAdPostionTagMapperExt;
    @Autowired
    private AdTicketTagTodayMapper adTicketTagTodayMapper;
    /**
     * Resolves position IDs into entrance records whose code and entrance ID form the label shown
     * in place of the raw position ID.
     */
    @Autowired
    private NewAppEntranceFacadeIntegration newAppEntranceFacadeIntegration;
    /**
     * Used for advertiser lookups both ways: by company name to build the ticket filter, and by
     * advertiser ID to show the company on each ticket row.
     */
    @Autowired
    private AdShopIntegration adShopIntegration;
    @Autowired
    private AdTicketMapper adTicketMapper;
    @Autowired
    private AdPositionTicketTagTodayMapper adPositionTicketTagTodayMapper;
    /**
     * Remote data service used for every date other than today; its page objects carry the total
     * count that the returned PageInfo has to copy.
     */
    @Autowired
    private PositionTicketWarnService positionTicketWarnService;


    /**
     * Validates the tag by its full code, rewrites ticketTag to that tag's numeric code, rejects a
     * second threshold for the same code, then inserts with a fresh create time. The model carries
     * true only when exactly one row was inserted; an unknown tag, a duplicate or any other row
     * count yields a FAIL500 result.
     */
    @Override
    public ResultModel add(PositionTicketThreshold positionTicketThreshold) {
        ResultModel resultModel = new ResultModel();
        TblAdTagVo adTagVo = tblAdPostionTagMapperExt.findByFullCode(positionTicketThreshold.getTicketTag());
        if (adTagVo == null) {
            return ResultModelFactory.FAIL500("广告类别参数异常");
        }

        // The stored tag is the numeric code, so the duplicate check below and the code lookup in
        // findAll both rely on this rewrite coming first. For example, a full code whose tag has
        // code 17 is stored as "17".
        positionTicketThreshold.setTicketTag(adTagVo.getCode()+"");
        List<PositionTicketThreshold> thresholds=positionTicketThresholdMapper.selectByTicketTag(adTagVo.getCode()+"");
        if(CollectionUtils.isNotEmpty(thresholds)){
            return ResultModelFactory.FAIL500("广告类别不允许重复添加");
        }
        positionTicketThreshold.setCreateTime(new Date());
        int result = positionTicketThresholdMapper.insertSelective(positionTicketThreshold);
        if (result != 1) {
            return ResultModelFactory.FAIL500("数据插入失败");
        }
        resultModel.setReturnValue(true);
        return resultModel;
    }

    /**
     * Pages thresholds filtered by an optional tag path, then swaps each row's stored code for
     * display values. When a path is given, each tag findByFullpath returns adds its code to
     * tagList; with no path or no match, tagList stays empty and the mapper receives it as is. An
     * empty page returns a model with no return value set, rather than an empty PageInfo.
     */
    @Override
    public ResultModel<PageInfo> findAll(PositionTicketThreshold positionTicketThreshold, Integer pageNum, Integer pageSize) {
        ResultModel resultModel = new ResultModel();
        List<String> tagList = Lists.newArrayList();
        if(positionTicketThreshold != null && StringUtils.isNotEmpty(positionTicketThreshold.getTicketTag())) {
            List<TblAdPostionTag> tags = tblAdPostionTagMapperExt.findByFullpath(positionTicketThreshold.getTicketTag());
            if(CollectionUtils.isNotEmpty(tags)) {
                for (TblAdPostionTag adPositionTag : tags){
                    tagList.add(adPositionTag.getCode() + "");
                }
            }
        }
        Map<String , Object> map = new HashMap<>();
        map.put("positionTicketThreshold",positionTicketThreshold);
        map.put("tagList",tagList);
        // PageHelper paginates the next query run on this thread, so this call must sit directly
        // before selectByParam. The tag lookup above runs first so that it is not the query that
        // gets paged.
        PageHelper.startPage(pageNum,pageSize);
        List<PositionTicketThreshold> result = positionTicketThresholdMapper.selectByParam(map);
        if (CollectionUtils.isEmpty(result)) {
            return resultModel;
        }
        // PageInfo reads the total from the paged result list, so it has to wrap the list returned
        // by the paged query itself.
        PageInfo<PositionTicketThreshold> pageInfo =  new PageInfo<>(result);
        for (PositionTicketThreshold positionTicketThreshold1 : pageInfo.getList()){
            // ticketTag holds the numeric code written by add, so it is parsed back to an Integer.
            // Afterwards tagCode holds the full code path and ticketTag the readable full name, so
            // the returned objects are display values and no longer match the stored form.
            TblAdTagVo tblAdTagVo = tblAdPostionTagMapperExt.findByCode(Integer.valueOf(positionTicketThreshold1.getTicketTag()));
            positionTicketThreshold1.setTagCode(tblAdTagVo.getFullCodePath());
            positionTicketThreshold1.setTicketTag(tblAdTagVo.getFullNameStr());
        }
        resultModel.setReturnValue(pageInfo);
        return resultModel;
    }

    /**
     * Stamps modifyTime and updates by primary key, returning true only when exactly one row
     * changed. Unlike add, the tag is not validated or converted to its code here.
     */
    @Override
    public ResultModel update(PositionTicketThreshold positionTicketThreshold) {
        ResultModel resultModel = new ResultModel();
        positionTicketThreshold.setModifyTime(new Date());
        int result = positionTicketThresholdMapper.updateByPrimaryKeySelective(positionTicketThreshold);
        if (result != 1) {
            return ResultModelFactory.FAIL500("数据修改失败");
        }
        resultModel.setReturnValue(true);
        return resultModel;
    }


    /**
     * Returns one page of position warning rows for a date, optionally narrowed by tag path and
     * position ID. A tag path that matches no tag returns an empty PageInfo at once; with no path
     * given, the empty tagList is passed on as is. sortName is mapped through
     * AdPositionTicketSortEnum for either source, while sortType is passed unchanged.
     */
    @Override
    public ResultModel findPositionWarnPage(String ticketTag, String keyword,String dateTime,
                                            Integer pageNum, Integer pageSize,
                                            String sortName, String sortType) {
        ResultModel<PageInfo> resultModel = new ResultModel();

        //封装标签
        List<String> tagList= Lists.newArrayList();
        if(StringUtils.isNotEmpty(ticketTag)){
            tagList = getTicketCode(ticketTag);
            if (CollectionUtils.isEmpty(tagList)){
                resultModel.setReturnValue(new PageInfo());
                return resultModel;
            }
        }
        // The code-to-name map is built before PageHelper.startPage, so this lookup is not the
        // query that gets paginated.
        Map<String, String> mapTag =getTagName();
        //今天的数据查本地表，否则调用数据服务查询
        if(timeIsToday(dateTime)){
            // Starts pagination for the findByParam call below; pageNum and pageSize go straight
            // to PageHelper.
            PageHelper.startPage(pageNum,pageSize);
            Map<String,Object> map = new HashedMap();
            map.put("tagList",tagList);
            map.put("positionId",keyword);
            map.put("dateTime",dateTime);
            map.put("sortName",AdPositionTicketSortEnum.getName(sortName));
            map.put("sortType",sortType);
            List<AdPositionTagToday> list = adPositionTagTodayMapper.findByParam(map);
            if(CollectionUtils.isEmpty(list)){
                resultModel.setReturnValue(new PageInfo());
                return resultModel;
            }
            PageInfo<AdPositionTagToday> pageInfo = new PageInfo<>(list);
            // Built from this page's rows only, so one entrance-service call covers the whole
            // page.
            Map<String, String> resultMap = getPositionDtoMap(list);

            pageInfo.getList().forEach(
                    (adPositionTagToday -> {
                        // The raw position ID is replaced by its padded entrance label. A position
                        // the entrance service did not return becomes null here, and so does a tag
                        // code missing from mapTag.
                        adPositionTagToday.setPositionId(resultMap.get(adPositionTagToday.getPositionId()));
                        adPositionTagToday.setTicketTag(mapTag.get(adPositionTagToday.getTicketTag()));
                        // cvr is multiplied by 100, passed to DoubleUtil.savePoint with 2 and
                        // suffixed with %, so a cvr of 0.0123 goes in as about 1.23.
                        // validErrorClickPvRate is treated the same way, while errorCost is passed
                        // through savePoint without scaling.
                        adPositionTagToday.setCvrShow(DoubleUtil.savePoint(adPositionTagToday.getCvr().doubleValue() * 100.0 ,2)+"%");
                        adPositionTagToday.setValidErrorClickPvRateShow(DoubleUtil.savePoint(adPositionTagToday.getValidErrorClickPvRate().doubleValue() * 100.0 , 2 )+"%");
                        adPositionTagToday.setErrorCost(DoubleUtil.savePoint(adPositionTagToday.getErrorCost(),2));

                    })
            );
            resultModel.setReturnValue(pageInfo);
        }else{
            List<AdPositionTagToday> list = Lists.newArrayList();
            // The remote condition carries paging itself, so PageHelper is not used on this path.
            AdPositionTagTodayCondition adPositionTagTodayCondition = new AdPositionTagTodayCondition();
            adPositionTagTodayCondition.setDateTime(dateTime);
            adPositionTagTodayCondition.setPageNum(pageNum);
            adPositionTagTodayCondition.setPageSize(pageSize);
            adPositionTagTodayCondition.setTags(tagList);
            adPositionTagTodayCondition.setPositionId(keyword);
            adPositionTagTodayCondition.setSortName(AdPositionTicketSortEnum.getName(sortName));
            adPositionTagTodayCondition.setSortType(sortType);
            // The remote service returns its own model type; rows are copied into the local type
            // so both branches decorate and return the same class.
            Page<com.zennerix.datapark.facade.alarm.model.AdPositionTagToday> page = positionTicketWarnService.findPositionWarnByParam(adPositionTagTodayCondition);
            if (page == null || CollectionUtils.isEmpty(page.getList())){
                resultModel.setReturnValue(new PageInfo());
                return resultModel;
            }
            page.getList().forEach(
                    (adPositionTagToday -> {
                        AdPositionTagToday adPositionTagToday1 = new AdPositionTagToday();
                        // Spring's copyProperties copies properties with matching names and
                        // compatible types from the remote row into the new local row.
                        BeanUtils.copyProperties(adPositionTagToday,adPositionTagToday1);
                        list.add(adPositionTagToday1);
                    })
            );
            // Position labels are resolved only after the copy, because getPositionDtoMap takes
            // local AdPositionTagToday rows.
            Map<String, String> resultMap = getPositionDtoMap(list);

            list.forEach(
                    (adPositionTagToday -> {
                        adPositionTagToday.setPositionId(resultMap.get(adPositionTagToday.getPositionId()));
                        adPositionTagToday.setTicketTag(mapTag.get(adPositionTagToday.getTicketTag()));
                        adPositionTagToday.setCvrShow(DoubleUtil.savePoint(adPositionTagToday.getCvr().doubleValue() * 100.0 ,2)+"%");
                        adPositionTagToday.setValidErrorClickPvRateShow(DoubleUtil.savePoint(adPositionTagToday.getValidErrorClickPvRate().doubleValue() * 100.0 , 2 )+"%");
                        adPositionTagToday.setErrorCost(DoubleUtil.savePoint(adPositionTagToday.getErrorCost(),2));
                    })
            );
            // The list here is a plain list, not a PageHelper page, so a PageInfo built from it
            // would only count this page. That is why the total is copied from the remote page.
            PageInfo pageInfo = new PageInfo<>();
            pageInfo.setTotal(page.getTotal());
            pageInfo.setList(list);
            resultModel.setReturnValue(pageInfo);
        }
        return resultModel;
    }

    /**
     * Uses the same filters, sources and row decoration as findPositionWarnPage, but returns the
     * whole result list without paging. A tag path that matches no tag returns an empty list.
     */
    @Override
    public List<AdPositionTagToday> excludePositionWarn(String ticketTag, String keyword, String dateTime) {
        List<String> tagList= Lists.newArrayList();
        // Uses isNotBlank, so a whitespace-only tag is treated as absent here, whereas the paged
        // variants look it up as a path.
        if(StringUtils.isNotBlank(ticketTag)){
            tagList = getTicketCode(ticketTag);
            if(CollectionUtils.isEmpty(tagList)){
                return Lists.newArrayList();
            }
        }
        Map<String, String> mapTag =getTagName();
        if(timeIsToday(dateTime)){

            List<AdPositionTagToday> list = Lists.newArrayList();

            Map<String,Object> map = new HashedMap();
            map.put("tagList",tagList);
            map.put("positionId",keyword);
            map.put("dateTime",dateTime);
            map.put("sortName","click_pv");
            map.put("sortType","desc");
            // No PageHelper.startPage precedes this query, so every matching row for the date is
            // read, sorted by click_pv descending.
            list = adPositionTagTodayMapper.findByParam(map);
            if (CollectionUtils.isEmpty(list)){
                return list;
            }
            Map<String, String> resultMap = getPositionDtoMap(list);

            list.forEach(
                    (adPositionTagToday -> {
                        adPositionTagToday.setPositionId(resultMap.get(adPositionTagToday.getPositionId()));
                        adPositionTagToday.setTicketTag(mapTag.get(adPositionTagToday.getTicketTag()));
                        adPositionTagToday.setCvrShow(DoubleUtil.savePoint(adPositionTagToday.getCvr().doubleValue() * 100.0 ,2)+"%");
                        adPositionTagToday.setValidErrorClickPvRateShow(DoubleUtil.savePoint(adPositionTagToday.getValidErrorClickPvRate().doubleValue() * 100.0 , 2 )+"%");
                        adPositionTagToday.setErrorCost(DoubleUtil.savePoint(adPositionTagToday.getErrorCost(),2));
                    })
            );
            return list;

        }else{
            List<AdPositionTagToday> list = Lists.newArrayList();
            AdPositionTagTodayCondition adPositionTagTodayCondition = new AdPositionTagTodayCondition();
            adPositionTagTodayCondition.setDateTime(dateTime);
            adPositionTagTodayCondition.setTags(tagList);
            adPositionTagTodayCondition.setPositionId(keyword);
            // The remote condition gets no page number, size or sort fields here, so rows keep the
            // order the service returns.
            List<com.zennerix.datapark.facade.alarm.model.AdPositionTagToday> result = positionTicketWarnService.excludePositionWarn(adPositionTagTodayCondition);
            if (CollectionUtils.isEmpty(result)){
                return list;
            }
            result.forEach(
                    (adPositionTagToday -> {
                        AdPositionTagToday adPositionTagToday1 = new AdPositionTagToday();
                        BeanUtils.copyProperties(adPositionTagToday,adPositionTagToday1);
                        list.add(adPositionTagToday1);
                    })
            );
            Map<String, String> resultMap = getPositionDtoMap(list);
            list.forEach(
                    (adPositionTagToday -> {
                        adPositionTagToday.setPositionId(resultMap.get(adPositionTagToday.getPositionId()));
                        adPositionTagToday.setTicketTag(mapTag.get(adPositionTagToday.getTicketTag()));
                        adPositionTagToday.setCvrShow(DoubleUtil.savePoint(adPositionTagToday.getCvr().doubleValue() * 100.0 ,2)+"%");
                        adPositionTagToday.setValidErrorClickPvRateShow(DoubleUtil.savePoint(adPositionTagToday.getValidErrorClickPvRate().doubleValue() * 100.0 , 2 )+"%");
                        adPositionTagToday.setErrorCost(DoubleUtil.savePoint(adPositionTagToday.getErrorCost(),2));
                    })
            );
            return list;
        }
    }

    /**
     * Pages ticket warning rows. Besides the tag path, an advertiser name is resolved to that
     * advertiser's ticket IDs, and if it yields none the method returns an empty PageInfo without
     * querying warnings. Each returned row then gets the advertiser's company by loading its
     * ticket and asking AdShopIntegration, which means two lookups per row.
     */
    @Override
    public ResultModel findTicketWarnPage(String ticketTag, Long ticketId, String dateTime,
                                          String advertiser,
                                          Integer pageNum, Integer pageSize,
                                          String sortName, String sortType) throws Exception {
        ResultModel resultModel = new ResultModel();

        List<String> tagList= Lists.newArrayList();
        List<Long> ticketIds = Lists.newArrayList();
        if(StringUtils.isNotEmpty(ticketTag)){
            tagList = getTicketCode(ticketTag);
            if (CollectionUtils.isEmpty(tagList)){
                resultModel.setReturnValue(new PageInfo());
                return resultModel;
            }
        }

        // After this block, an empty ticketIds list means no advertiser filter was requested,
        // because a filter that matches nothing has already returned.
        if(StringUtils.isNotEmpty(advertiser)){
            ticketIds = getTicketIds(advertiser);
            if (CollectionUtils.isEmpty(ticketIds)){
                resultModel.setReturnValue(new PageInfo());
                return resultModel;
            }
        }
        Map<String, String> mapTag =getTagName();
        if(timeIsToday(dateTime)){
            // Started after the tag-name and advertiser lookups, so that only findByParam is
            // paged.
            PageHelper.startPage(pageNum,pageSize);
            Map<String,Object> map = new HashedMap();
            map.put("tagList",tagList);
            map.put("ticketIds",ticketIds);
            // ticketId, the single-ticket filter, and ticketIds, the advertiser-derived list, are
            // passed side by side.
            map.put("ticketId",ticketId);
            map.put("sortName",AdPositionTicketSortEnum.getName(sortName));
            map.put("sortType",sortType);
            List<AdTicketTagToday> list = adTicketTagTodayMapper.findByParam(map);
            if(CollectionUtils.isEmpty(list)){
                resultModel.setReturnValue(new PageInfo());
                return resultModel;
            }

            for (AdTicketTagToday adTicketTagToday : list){
                // Only rows whose ticket is found get the company name; other rows keep the
                // advertiser value the query returned.
                AdTicket adTicket = adTicketMapper.selectByPrimaryKey(adTicketTagToday.getTicketId());
                if(adTicket != null){
                    AdvertiserDto advertiserDto = adShopIntegration.findAdShopMsg(adTicket.getAdvertiser());
                    adTicketTagToday.setAdvertiser(advertiserDto.getCompany());
                }
                adTicketTagToday.setTicketTag(mapTag.get(adTicketTagToday.getTicketTag()));
                adTicketTagToday.setCvrShow(DoubleUtil.savePoint(adTicketTagToday.getCvr().doubleValue() * 100.0,2)+"%");
                adTicketTagToday.setValidErrorClickPvRateShow(DoubleUtil.savePoint(adTicketTagToday.getValidErrorClickPvRate().doubleValue()* 100.0 ,2)+"%");
                adTicketTagToday.setErrorCost(DoubleUtil.savePoint(adTicketTagToday.getErrorCost(),2));
            }
            // Wrapping the paged list lets PageInfo take the total from PageHelper.
            PageInfo pageInfo = new PageInfo(list);
            resultModel.setReturnValue(pageInfo);
            return resultModel;
        }else{
            List<AdTicketTagToday> list = Lists.newArrayList();
            AdTicketTagTodayCondition adPositionTicketTagTodayCondition = new AdTicketTagTodayCondition();
            adPositionTicketTagTodayCondition.setPageNum(pageNum);
            adPositionTicketTagTodayCondition.setPageSize(pageSize);
            adPositionTicketTagTodayCondition.setDateTime(dateTime);
            adPositionTicketTagTodayCondition.setTicketId(ticketId);
            adPositionTicketTagTodayCondition.setSortName(AdPositionTicketSortEnum.getName(sortName));
            adPositionTicketTagTodayCondition.setSortType(sortType);
            // Lists are set on the remote condition only when non-empty, so a filter that was not
            // requested keeps the condition's default instead of an empty list.
            if(CollectionUtils.isNotEmpty(ticketIds)){
                adPositionTicketTagTodayCondition.setTicketIds(ticketIds);
            }
            if(CollectionUtils.isNotEmpty(tagList)){
                adPositionTicketTagTodayCondition.setTags(tagList);
            }

            Page<com.zennerix.datapark.facade.alarm.model.AdTicketTagToday> page = positionTicketWarnService.findTicketWarnByParam(adPositionTicketTagTodayCondition);
            if(page == null || CollectionUtils.isEmpty(page.getList())){
                resultModel.setReturnValue(new PageInfo());
                return resultModel;
            }
            for (com.zennerix.datapark.facade.alarm.model.AdTicketTagToday adPositionTicketTagToday : page.getList()){
                AdTicket adTicket = adTicketMapper.selectByPrimaryKey(adPositionTicketTagToday.getTicketId());
                if(adTicket != null){
                    AdvertiserDto advertiserDto = adShopIntegration.findAdShopMsg(adTicket.getAdvertiser());
                    // Advertiser and tag name are written onto the remote row before
                    // copyProperties, so they reach the local row through the copy. The percent
                    // fields are set on the local row after the copy.
                    adPositionTicketTagToday.setAdvertiser(advertiserDto.getCompany());
                }
                adPositionTicketTagToday.setTicketTag(mapTag.get(adPositionTicketTagToday.getTicketTag()));
                AdTicketTagToday adTicketTagToday1 = new AdTicketTagToday();
                BeanUtils.copyProperties(adPositionTicketTagToday,adTicketTagToday1);
                adTicketTagToday1.setCvrShow(DoubleUtil.savePoint(adTicketTagToday1.getCvr().doubleValue() * 100.0,2)+"%");
                adTicketTagToday1.setValidErrorClickPvRateShow(DoubleUtil.savePoint(adTicketTagToday1.getValidErrorClickPvRate().doubleValue() * 100.0 ,2 ) + "%");
                adTicketTagToday1.setErrorCost(DoubleUtil.savePoint(adTicketTagToday1.getErrorCost(),2));
                list.add(adTicketTagToday1);
            }

            PageInfo pageInfo = new PageInfo(list);
            // new PageInfo on a plain list counts only this page, so the remote total overwrites
            // it.
            pageInfo.setTotal(page.getTotal());
            resultModel.setReturnValue(pageInfo);
            return resultModel;

        }
    }

    /**
     * Unpaged counterpart of findTicketWarnPage, with the same tag and advertiser filters and the
     * same per-row decoration. Today's rows come sorted by click_pv descending; for other dates
     * the remote condition carries only the date, ticket IDs and tags. An unmatched tag path or
     * advertiser name returns an empty list.
     */
    @Override
    public List<AdTicketTagToday> excludeTicketWarn(Long ticketId,
                                                    String advertiser, String dateTime, String ticketTag) throws Exception {
        List<AdTicketTagToday> list = Lists.newArrayList();
        List<String> tagList= Lists.newArrayList();
        List<Long> ticketIds = Lists.newArrayList();
        if(StringUtils.isNotEmpty(ticketTag)){
            tagList = getTicketCode(ticketTag);
            if (CollectionUtils.isEmpty(tagList)){
                return list;
            }
        }

        if(StringUtils.isNotEmpty(advertiser)){
            ticketIds = getTicketIds(advertiser);
            if (CollectionUtils.isEmpty(ticketIds)){
                return list;
            }
        }

        Map<String, String> mapTag =getTagName();
        if(timeIsToday(dateTime)){

            Map<String,Object> map = new HashedMap();
            map.put("tagList",tagList);
            map.put("ticketIds",ticketIds);
            map.put("ticketId",ticketId);
            map.put("dateTime",dateTime);
            map.put("sortName","click_pv");
            map.put("sortType","desc");

            // Here the mapper's own list is decorated in place and returned; the list declared at
            // the top is returned only in the empty cases.
            List<AdTicketTagToday> result = adTicketTagTodayMapper.findByParam(map);
            if(CollectionUtils.isEmpty(result)){
                return list;
            }
            for (AdTicketTagToday adTicketTagToday : result){
                AdTicket adTicket = adTicketMapper.selectByPrimaryKey(adTicketTagToday.getTicketId());
                if(adTicket != null){
                    AdvertiserDto advertiserDto = adShopIntegration.findAdShopMsg(adTicket.getAdvertiser());
                    adTicketTagToday.setAdvertiser(advertiserDto.getCompany());
                }
                adTicketTagToday.setTicketTag(mapTag.get(adTicketTagToday.getTicketTag()));
                adTicketTagToday.setCvrShow(DoubleUtil.savePoint(adTicketTagToday.getCvr().doubleValue() * 100.0,2)+"%");
                adTicketTagToday.setValidErrorClickPvRateShow(DoubleUtil.savePoint(adTicketTagToday.getValidErrorClickPvRate().doubleValue()* 100.0 ,2)+"%");
                adTicketTagToday.setErrorCost(DoubleUtil.savePoint(adTicketTagToday.getErrorCost(),2));
            }
            return result;
        }else{

            AdTicketTagTodayCondition adPositionTicketTagTodayCondition = new AdTicketTagTodayCondition();
            adPositionTicketTagTodayCondition.setDateTime(dateTime);
            if(CollectionUtils.isNotEmpty(ticketIds)){
                adPositionTicketTagTodayCondition.setTicketIds(ticketIds);
            }
            if(CollectionUtils.isNotEmpty(tagList)){
                adPositionTicketTagTodayCondition.setTags(tagList);
            }

            List<com.zennerix.datapark.facade.alarm.model.AdTicketTagToday> result= positionTicketWarnService.excludeTicketWarn(adPositionTicketTagTodayCondition);
            for (com.zennerix.datapark.facade.alarm.model.AdTicketTagToday adPositionTicketTagToday : result){
                AdTicket adTicket = adTicketMapper.selectByPrimaryKey(adPositionTicketTagToday.getTicketId());
                if(null != adTicket){
                    AdvertiserDto advertiserDto = adShopIntegration.findAdShopMsg(adTicket.getAdvertiser());
                    adPositionTicketTagToday.setAdvertiser(advertiserDto.getCompany());
                }
                adPositionTicketTagToday.setTicketTag(mapTag.get(adPositionTicketTagToday.getTicketTag()));
                AdTicketTagToday adTicketTagToday1 = new AdTicketTagToday();
                BeanUtils.copyProperties(adPositionTicketTagToday,adTicketTagToday1);
                adTicketTagToday1.setCvrShow(DoubleUtil.savePoint(adTicketTagToday1.getCvr().doubleValue() * 100.0,2)+"%");
                adTicketTagToday1.setValidErrorClickPvRateShow(DoubleUtil.savePoint(adTicketTagToday1.getValidErrorClickPvRate().doubleValue() * 100.0,2) + "%");
                adTicketTagToday1.setErrorCost(DoubleUtil.savePoint(adTicketTagToday1.getErrorCost(),2));
                list.add(adTicketTagToday1);
            }
            return list;

        }

    }


    /**
     * When exactly one row is updated, the model is returned with no return value set; otherwise
     * its return value is false. Callers therefore have to read an unset value as success.
     */
    @Override
    public ResultModel updatePositionWarn(AdPositionTagToday adPositionTagToday) {
        ResultModel resultModel = new ResultModel();
        int result = adPositionTagTodayMapper.updateByPrimaryKeySelective(adPositionTagToday);
        if(result == 1){
            return resultModel;
        }
        resultModel.setReturnValue(false);
        return resultModel;
    }

    /**
     * This and the following methods pass their arguments straight to a mapper and return its
     * result undecorated, unlike the listing methods above.
     */
    @Override
    public List<AdPositionTagToday> findPositionDateByParam(AdPositionTagToday adPositionTagToday) {
        return adPositionTagTodayMapper.findPositionDateByParam(adPositionTagToday);
    }

    @Override
    public int deletePositionData() {
        return adPositionTagTodayMapper.deletePositionData();
    }

    @Override
    public List<AdPositionTicketTagToday> findPositionTicketDate(AdPositionTicketTagTodayDto adPositionTicketTagTodayDto) {
        return adPositionTicketTagTodayMapper.findByParam(adPositionTicketTagTodayDto);
    }

    @Override
    public Integer updatePositionSendStatus(List<Integer> positionWarnIds) {
        return adPositionTagTodayMapper.updateSendStatus(positionWarnIds);
    }

    @Override
    public Integer setResend(List<String> positionIds) {
        return adPositionTicketTagTodayMapper.setResend(positionIds);
    }


    /**
     * Turns an advertiser company name into ticket IDs in three steps: find the advertisers
     * matching the name through AdShopIntegration, collect their IDs as Long, then load every
     * ticket of those advertisers. If either lookup comes back empty, the result is an empty list,
     * which callers answer with an empty result.
     */
    private List<Long> getTicketIds(String advertiserName) throws Exception{
        List<Long> ticketIds = Lists.newArrayList();
        AdvertiserDto advertiserDto = new AdvertiserDto();
        advertiserDto.setCompany(advertiserName);


        List<AdvertiserDto> advertiserDtos = adShopIntegration.getAdShopList(advertiserDto);

        if(CollectionUtils.isEmpty(advertiserDtos)){
            return ticketIds;
        }
        List<Long> advertiserIds = new ArrayList<>();
        advertiserDtos.forEach(
                (advertisers -> {
                    // getId returns a boxed number, and longValue converts it to the Long IDs
                    // findTicketsByAdvertisers takes.
                    advertiserIds.add(Long.valueOf(advertisers.getId().longValue()));
                })
        );
        List<AdTicket> tickets = adTicketMapper.findTicketsByAdvertisers(advertiserIds);
        if (CollectionUtils.isEmpty(tickets)){
            return ticketIds;
        }
        tickets.forEach(
                (adTicket -> {
                    ticketIds.add(adTicket.getId());
                })
        );
        return ticketIds;
    }


    /**
     * Builds a map from position ID to display label for the given rows with one entrance-service
     * call. The label is the entrance code zero-padded to six digits, a dash, then the entrance
     * ID; for example, code 42 and entrance ID 7 give "000042-7". Positions the service does not
     * return are absent, so lookups for them yield null, and if two records share a position ID
     * the later one wins.
     */
    private Map<String, String> getPositionDtoMap(List<AdPositionTagToday> list) {
        List<String> positionIdList = Lists.newArrayList();
        list.forEach(
                (adPositionTagToday -> {
                    positionIdList.add(adPositionTagToday.getPositionId());
                })
        );
        QueryAppEntranceParamDTO dto = new QueryAppEntranceParamDTO();
        dto.setPositionIds(positionIdList);
        List<AppEntranceAdRO> appEntranceAdROS = newAppEntranceFacadeIntegration.getAllList(dto);
        Map<String, String> resultMap = Maps.newHashMap();
        for (AppEntranceAdRO appEntranceAdRO : appEntranceAdROS){
            resultMap.put(appEntranceAdRO.getPositionId(),
                    String.format("%06d", appEntranceAdRO.getCode()) + "-" + appEntranceAdRO.getAppEntranceId());
        }
        return resultMap;
    }


    /**
     * Loads the whole tag table and maps each tag's code, as a string, to its full name string,
     * matching the string codes that warning rows carry in ticketTag. A null or empty table gives
     * an empty map, and the map is sized to the table up front.
     */
    private Map<String, String> getTagName() {
        List<TblAdTagVo> tablAdTag = tblAdPostionTagMapperExt.findAll();
        Map<String, String> mapTag = new HashMap<>(tablAdTag == null ? 0 : tablAdTag.size());
        if(CollectionUtils.isNotEmpty(tablAdTag)){
            tablAdTag.forEach(
                    (label -> {
                        mapTag.put(label.getCode() + "", label.getFullNameStr());

                    })
            );
        }
        return mapTag;
    }

    /**
     * Lists the codes, as strings, of each tag findByFullpath returns for the path. No match gives
     * an empty list, which every caller treats as a filter that matches nothing.
     */
    private List<String> getTicketCode(String ticketTag) {
        List<String> tagList =  Lists.newArrayList();
        List<TblAdPostionTag> tags = tblAdPostionTagMapperExt.findByFullpath(ticketTag);
        if(CollectionUtils.isEmpty(tags)) {
            return tagList;
        }
        tags.forEach(
                (tblAdPostionTag -> {
                    tagList.add(tblAdPostionTag.getCode()+"");
                })
        );
        return tagList;
    }

    /**
     * Compares the string as is with today's date formatted as yyyy-MM-dd in the JVM default time
     * zone. Any other format, or extra time text, counts as not today and is sent to the remote
     * service.
     */
    private Boolean timeIsToday(String dateTime) {
        Date date = new Date();
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
        String toDay = sdf.format(date);
        if(dateTime.equals(toDay)){
            return true;
        }
        return false;
    }


}
