package com.zennerix.adsmanager.service.alarm.impl;

import com.zennerix.adsmanager.dal.mapper.alarm.ext.AlarmRecordMapperExt;
import com.zennerix.adsmanager.integration.acl.AclUserIntegration;
import com.zennerix.adsmanager.integration.adsmedia.appentrance.NewAppEntranceFacadeIntegration;
import com.zennerix.adsmanager.model.constant.RedisKeys;
import com.zennerix.adsmanager.model.dao.alarm.AlarmRecord;
import com.zennerix.adsmanager.model.dao.user.User;
import com.zennerix.adsmanager.model.enums.RoleEnum;
import com.zennerix.adsmanager.model.ro.AutoAlarmEditRo;
import com.zennerix.adsmanager.model.ro.AutoAlarmRo;
import com.zennerix.adsmanager.model.vo.AutoAlarmVo;
import com.zennerix.adsmanager.service.alarm.AutoAlarmService;
import com.zennerix.adsmedia.facade.model.appentrance.AppEntranceAdRO;
import com.zennerix.adsmedia.facade.model.appentrance.QueryAppEntranceParamDTO;
import com.zennerix.util.DateUtil;
import com.github.pagehelper.Page;
import com.github.pagehelper.PageHelper;
import com.github.pagehelper.PageInfo;
import com.google.common.collect.Lists;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.stream.Collectors;

import javax.annotation.Resource;

import org.apache.commons.lang3.StringUtils;
import org.dozer.Mapper;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.data.redis.core.StringRedisTemplate;
import org.springframework.stereotype.Service;

@Service
public class AutoAlarmServiceImpl implements AutoAlarmService {

    private static final Logger log = LoggerFactory.getLogger(AutoAlarmServiceImpl.class);

    @Resource
    private AlarmRecordMapperExt alarmRecordMapperExt;
    @Resource
    private Mapper mapper;
    @Resource
    private NewAppEntranceFacadeIntegration newAppEntranceFacadeIntegration;
    @Resource
    private AclUserIntegration aclUserIntegration;
    @Resource
    private StringRedisTemplate stringRedisTemplate;


    @Override
    public PageInfo<AutoAlarmVo> queryList(AutoAlarmRo autoAlarmRo, String username) {
        Page<AutoAlarmVo> result = new Page<>();
        if (StringUtils.isNotBlank(autoAlarmRo.getMediaName()) && StringUtils.isBlank(autoAlarmRo.getAppkey())) {
            QueryAppEntranceParamDTO queryDto = new QueryAppEntranceParamDTO();
            queryDto.setProviderName(autoAlarmRo.getMediaName());
            PageInfo<AppEntranceAdRO> pageInfoByParam = newAppEntranceFacadeIntegration.getPage(queryDto);
            if (pageInfoByParam.getList()==null||pageInfoByParam.getList().isEmpty()) {
                return new PageInfo<>(result);
            } else {
                List<String> appkeys = pageInfoByParam.getList().stream().map(AppEntranceAdRO::getAppKey).collect(Collectors.toList());
                autoAlarmRo.setAppkeys(appkeys);
            }
        } else if(StringUtils.isNotBlank(autoAlarmRo.getAppkey())){
            autoAlarmRo.setAppkeys(Lists.newArrayList(autoAlarmRo.getAppkey()));
        }
        PageHelper.startPage(autoAlarmRo.getPageNum(), autoAlarmRo.getPageSize());
        Page<AutoAlarmVo> autoAlarmVos = (Page<AutoAlarmVo>) alarmRecordMapperExt.queryListGroupByAppkey(autoAlarmRo);
        if (autoAlarmVos.isEmpty()) {
            return new PageInfo<>(result);
        }
        List<String> positionIds = Lists.newArrayList();
        for (AutoAlarmVo alarmRecord : autoAlarmVos) {
            positionIds.add(alarmRecord.getAlarmId());
        }

        QueryAppEntranceParamDTO queryAppEntranceParamDTO = new QueryAppEntranceParamDTO();
        queryAppEntranceParamDTO.setPositionIds(positionIds);
        List<AppEntranceAdRO> appEntranceAdRos = newAppEntranceFacadeIntegration.getAllList(queryAppEntranceParamDTO);

        Map<String, AppEntranceAdRO> positionNames = new HashMap<>(appEntranceAdRos.size());
        for (AppEntranceAdRO appEntranceAdRo : appEntranceAdRos) {
            positionNames.put(appEntranceAdRo.getPositionId(), appEntranceAdRo);
        }

        Map<String, String> mjs = aclUserIntegration.queryUserByRoleCode("mj", true);

        for (AutoAlarmVo autoAlarmVo : autoAlarmVos) {
            AppEntranceAdRO appEntranceAdRo = positionNames.get(autoAlarmVo.getAlarmId());
            if (appEntranceAdRo != null) {
                autoAlarmVo.setMediaName(appEntranceAdRo.getProviderAlias());
                autoAlarmVo.setPositionName(appEntranceAdRo.getAppEntranceName());
            }
            if (StringUtils.isNotBlank(autoAlarmVo.getName())) {
                autoAlarmVo.setName(mjs.get(autoAlarmVo.getName()));
            }
            autoAlarmVo.setLeastAlarmTime(autoAlarmVo.getLeastAlarmTime().substring(0, autoAlarmVo.getLeastAlarmTime().length() - 2));

            autoAlarmRo.setAlarmId(autoAlarmVo.getAlarmId());
            List<AlarmRecord> alarmRecords = alarmRecordMapperExt.queryList(autoAlarmRo);
            List<AutoAlarmVo.SubStatue> subStatus = alarmRecords.stream().map(alarmRecord -> trans2Vo(alarmRecord, username)).collect(Collectors.toList());
            autoAlarmVo.setSubStatus(subStatus);
        }

        return new PageInfo<>(autoAlarmVos);
    }

    @Override
    public boolean modify(AutoAlarmEditRo autoAlarmEditRo, User user) {
        String username = user.getRoleCodes().contains(RoleEnum.MJLEADER.getCode()) ? null : user.getUsername();
        AlarmRecord alarmRecord = alarmRecordMapperExt.selectByIdAndUsername(autoAlarmEditRo.getId(), username);
        if (alarmRecord == null) {
            return false;
        }
        mapper.map(autoAlarmEditRo, alarmRecord);
        if (alarmRecord.getResponseTime() == null) {
            long responseSec = (System.currentTimeMillis() - alarmRecord.getCreateTime().getTime()) / 1000L;
            alarmRecord.setResponseTime(responseSec);
        }
        read(autoAlarmEditRo.getId(), user.getUsername());
        return alarmRecordMapperExt.updateByPrimaryKeySelective(alarmRecord) == 1;
    }

    @Override
    public boolean read(Long id, String username) {
        String redisKey = RedisKeys.getKey("ALARM_MSG_UNREAD_%s", username);
        stringRedisTemplate.opsForSet().remove(redisKey, id.toString());
        return true;
    }

    @Override
    public boolean batchModify(AutoAlarmEditRo autoAlarmEditRo, User user) {
        String username = user.getRoleCodes().contains(RoleEnum.MJLEADER.getCode()) ? null : user.getUsername();
        List<String> ids = Lists.newArrayList(autoAlarmEditRo.getIds().split(","));
        return alarmRecordMapperExt.updateByAlarmIdAndUsername(autoAlarmEditRo, username, ids) > 0;
    }

    private AutoAlarmVo.SubStatue trans2Vo(AlarmRecord alarmRecord, String username) {
        AutoAlarmVo.SubStatue statue = mapper.map(alarmRecord, AutoAlarmVo.SubStatue.class);
        if (alarmRecord.getResponseTime() != null) {
            BigDecimal divide = BigDecimal.valueOf(alarmRecord.getResponseTime()).divide(BigDecimal.valueOf(3600L), 2, RoundingMode.HALF_UP);
            statue.setResponse(divide + "小时");
        }
        double hour = BigDecimal.valueOf(alarmRecord.getScope() * 15).divide(BigDecimal.valueOf(60), 2, BigDecimal.ROUND_HALF_UP).doubleValue();
        statue.setIndicateScope(alarmRecord.getIndicationName() + "最近" + hour + "小时");
        String redisKey = RedisKeys.getKey("ALARM_MSG_UNREAD_%s", username);
        statue.setUnread(stringRedisTemplate.opsForSet().isMember(redisKey, alarmRecord.getId().toString()));
        statue.setCreateTime(DateUtil.dateTo14String(alarmRecord.getCreateTime()));
        statue.setLevel(alarmRecord.getAlarmLevel());
        return statue;
    }

}
