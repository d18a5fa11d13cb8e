/*
 * Builds the page of ad positions shown on the alarm-setting screen and saves the alarm plan
 * chosen for a set of positions. A query first takes the visible positions from the media service,
 * then their stored plan rows, then yesterday's income and UV per position from datapark, and
 * joins the three by position id. Plan id 1 is treated as the default plan: a position with no
 * stored row counts as using it. Saving keeps only non-default choices as rows, so moving a
 * position to the default plan deletes its row.
 */
package com.zennerix.adsmanager.service.alarm.impl;

import com.alibaba.fastjson.JSONObject;
import com.zennerix.adsmanager.dal.mapper.alarm.AlarmPlanMapper;
import com.zennerix.adsmanager.dal.mapper.alarm.AlarmPlanPositionMapper;
import com.zennerix.adsmanager.integration.adsmedia.appentrance.NewAppEntranceFacadeIntegration;
import com.zennerix.adsmanager.integration.datapark.model.AppCount;
import com.zennerix.adsmanager.integration.datapark.service.DataparkAppPullerIntegration;
import com.zennerix.adsmanager.model.dao.alarm.AlarmPlanPosition;
import com.zennerix.adsmanager.model.dao.user.User;
import com.zennerix.adsmanager.model.enums.RoleEnum;
import com.zennerix.adsmanager.model.ro.AdPositionAlarmRo;
import com.zennerix.adsmanager.model.vo.AlarmPlanPositionVo;
import com.zennerix.adsmanager.service.alarm.AdPositionAlarmService;
import com.zennerix.adsmedia.facade.model.appentrance.AppEntranceAdRO;
import com.zennerix.adsmedia.facade.model.appentrance.QueryAppEntranceParamDTO;
import com.github.pagehelper.Page;
import com.github.pagehelper.PageInfo;
import com.google.common.collect.Lists;

import java.time.LocalDate;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.stream.Collectors;

import javax.annotation.Resource;

import org.apache.commons.lang3.StringUtils;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.stereotype.Service;

/**
 * 广告位告警设置实现
 *
 */
@Service
public class AlarmAdPositionServiceImpl implements AdPositionAlarmService {

    private static final Logger log = LoggerFactory.getLogger(AlarmAdPositionServiceImpl.class);

    @Resource
    private AlarmPlanPositionMapper alarmPlanPositionMapper;

    @Resource
    private AlarmPlanMapper alarmPlanMapper;

    @Resource
    private NewAppEntranceFacadeIntegration appEntranceFacadeIntegration;

    @Resource
    private DataparkAppPullerIntegration dataparkAppPullerIntegration;


    @Override
    public PageInfo<AlarmPlanPositionVo> queryList(AdPositionAlarmRo adPositionAlarmRo, User user) {
        // Holders of the MJLEADER role get a null username and may see all positions; everyone
        // else is limited to positions under their own username.
        String username = user.getRoleCodes().contains(RoleEnum.MJLEADER.getCode()) ? null : user.getUsername();
        Page<AlarmPlanPositionVo> result = new Page<>();
        //构建查询条件
        QueryAppEntranceParamDTO queryDto = new QueryAppEntranceParamDTO();
        queryDto.setFuzzyProviderName(adPositionAlarmRo.getMediaName());
        if (org.apache.commons.lang3.StringUtils.isNotBlank(adPositionAlarmRo.getAdPositionId())) {
            queryDto.setPositionIds(Lists.newArrayList(adPositionAlarmRo.getAdPositionId()));
        }
        //如果传了username或者mjcode
        if (org.apache.commons.lang3.StringUtils.isNotBlank(username)) {
            // 运营人员只能查看自己
            queryDto.setMjCode(username);
        } else {
            // Only leaders reach this branch, so only they can filter by another person's mjcode;
            // a blank value here is passed on as given.
            queryDto.setMjCode(adPositionAlarmRo.getMjcode());
        }
        // 1.查询媒体广告位列表信息
        List<AppEntranceAdRO> appEntranceAdRos = appEntranceFacadeIntegration.getAllList(queryDto);
        // When the media service returns nothing, the method falls through to the empty page at
        // the end, and neither the plan table nor datapark is queried.
        if (appEntranceAdRos != null && !appEntranceAdRos.isEmpty()) {
            // 2.获取全部媒体广告位id、名称信息
            Map<String, AppEntranceAdRO> positionNames = new HashMap<>(appEntranceAdRos.size());
            for (AppEntranceAdRO appEntranceAdRo : appEntranceAdRos) {
                positionNames.put(appEntranceAdRo.getPositionId(), appEntranceAdRo);
            }
            // The visible position ids are written back into the request, so the mapper query
            // below is limited to these positions.
            adPositionAlarmRo.setAdPositionIds(new ArrayList<>(positionNames.keySet()));
            // 3.查询每个媒体广告位对应的告警方案
            List<AlarmPlanPositionVo> alarmPlanPositions = alarmPlanPositionMapper.queryList(adPositionAlarmRo);
            // Plan rows are keyed by position id; if two rows share a position id, the later one
            // wins.
            Map<String, AlarmPlanPositionVo> alarmPlanPositionMap = new HashMap<>(alarmPlanPositions.size());
            for (AlarmPlanPositionVo alarmPlanPosition : alarmPlanPositions) {
                alarmPlanPositionMap.put(alarmPlanPosition.getPositionId(), alarmPlanPosition);
            }
            //数据库中都没有的广告位设置为默认方案
            alarmPlanPositionMap.put(null, alarmPlanMapper.queryDefaultPlan());

            //4.设置查询广告位
            List<String> queryDataParkPositionIds = adPositionAlarmRo.getAdPositionIds();
            // With no plan filter, datapark is asked for every visible position. With plan 1 it is
            // asked only for positions that have no stored row. With any other plan it is asked
            // only for the positions the mapper query returned.
            if (adPositionAlarmRo.getAlarmPlanId() != null) {
                if (adPositionAlarmRo.getAlarmPlanId() == 1L) {
                    // This list is the same object set on the request, so the request's position
                    // ids shrink as well. The null key added above matches nothing, because every
                    // id here is a map key from the media service.
                    queryDataParkPositionIds.removeAll(alarmPlanPositionMap.keySet());
                } else {
                    queryDataParkPositionIds = new ArrayList<>(alarmPlanPositionMap.keySet());
                    // The null key holds the default plan rather than a real position, so it must
                    // not be sent to datapark.
                    queryDataParkPositionIds.remove(null);
                }
            }

            // 5、请求datapark 获取前一天的数据
            com.zennerix.adsmanager.integration.datapark.model.Page<AppCount> appCounts = dataparkAppPullerIntegration.getAppBusinessCountPage(LocalDate.now().minusDays(1).toString(),
                    adPositionAlarmRo.getPageSize(), adPositionAlarmRo.getPageNum(), adPositionAlarmRo.getOrderBy(), adPositionAlarmRo.getOrderType(),
                    JSONObject.toJSONString(queryDataParkPositionIds));
            // When datapark returns no page or no list, an empty page is returned even though
            // positions were found.
            if (appCounts == null || appCounts.getList() == null) {
                return new PageInfo(result);
            }
            // 6.将媒体广告位信息，告警信息、平均数据进行整合
            List<AlarmPlanPositionVo> collect = appCounts.getList().stream().map(appCount -> {
                AlarmPlanPositionVo vo = new AlarmPlanPositionVo();
                // Datapark reports a position as an app key plus a business name, and the position
                // id is rebuilt from both: app key "A1" with business "ad-banner" gives
                // "A1-banner". Only a position id built this way can match the media and plan
                // maps.
                String adPositionId = appCount.getAppKey() + "-" + appCount.getBusiness().replace("ad-", "");
                vo.setPositionId(adPositionId);
                AppEntranceAdRO appEntranceAdRo = positionNames.get(adPositionId);
                // A datapark row with no matching media position keeps a null media name and
                // position name but is still listed.
                if (appEntranceAdRo != null) {
                    vo.setMediaName(appEntranceAdRo.getProviderAlias());
                    vo.setPositionName(appEntranceAdRo.getAppEntranceName());
                }

                vo.setLastIncome(appCount.getIncome());
                vo.setLastUV(appCount.getIndexUv());
                AlarmPlanPositionVo alarmPlanPosition = alarmPlanPositionMap.get(adPositionId);
                // The null key always holds the default plan, so every row gets a plan id, a plan
                // name and a creator name.
                if (alarmPlanPosition == null) {
                    // 未设置方案 使用默认方案
                    alarmPlanPosition = alarmPlanPositionMap.get(null);
                }
                vo.setAlarmPlanId(alarmPlanPosition.getAlarmPlanId());
                vo.setAlarmPlanName(alarmPlanPosition.getAlarmPlanName());
                vo.setCreatorName(alarmPlanPosition.getCreatorName());
                return vo;
            }).collect(Collectors.toList());
            PageInfo<AlarmPlanPositionVo> pageInfo = new PageInfo<>(collect);
            // The paging values come from datapark, not from the request, because the page was cut
            // there.
            pageInfo.setTotal(appCounts.getTotal());
            pageInfo.setIsFirstPage(appCounts.getFirstPage());
            pageInfo.setIsLastPage(appCounts.getLastPage());
            pageInfo.setPageSize(appCounts.getPageSize());
            pageInfo.setPageNum(appCounts.getPageNum());
            return pageInfo;
        }
        return new PageInfo(result);
    }

    @Override
    public boolean submitAlarmPlans(AdPositionAlarmRo adPositionAlarmRo, User user) {
        // An empty or missing position list, or a missing plan id, returns false and changes
        // nothing.
        List<String> adPositionIds = adPositionAlarmRo.getAdPositionIds();
        if (adPositionIds == null || adPositionIds.isEmpty()) {
            return false;
        }
        if (adPositionAlarmRo.getAlarmPlanId() == null) {
            return false;
        }
        // 默认方案特殊处理
        boolean commonPlan = adPositionAlarmRo.getAlarmPlanId() == 1L;
        // Each position is read and written separately, with no transaction around the loop. A
        // failure part way leaves the positions handled before it already changed.
        for (String adPositionId : adPositionIds) {
            AlarmPlanPosition alarmPlanPosition = alarmPlanPositionMapper.selectByPositionId(adPositionId);
            if (alarmPlanPosition == null) {
                //如果是设置默认方案 选中的广告位中 如果在数据库中不存在 则不会进行任何操作
                if (commonPlan) {
                    // A position with no row already uses the default plan, so there is nothing to
                    // store.
                    continue;
                }
                // 进行插入操作
                alarmPlanPosition = new AlarmPlanPosition();
                alarmPlanPosition.setAlarmPlanId(adPositionAlarmRo.getAlarmPlanId());
                alarmPlanPosition.setPositionId(adPositionId);
                // Only the plan id and position id are set; any other columns are left to
                // insertSelective's handling of unset fields.
                alarmPlanPositionMapper.insertSelective(alarmPlanPosition);
                continue;
            }
            // 选中方案是默认方案 删除该记录
            if (commonPlan) {
                // Removing the row returns the position to the default plan, the same state as
                // never having had a row.
                alarmPlanPositionMapper.deleteById(alarmPlanPosition.getId());
                continue;
            }
            // 进行修改
            alarmPlanPositionMapper.updateAlarmPlanId(adPositionId, adPositionAlarmRo.getAlarmPlanId());
        }
        return true;
    }
}
