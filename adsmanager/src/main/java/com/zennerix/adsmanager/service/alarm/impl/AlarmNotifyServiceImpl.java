/*
 * Pushes an alarm summary over the socket to leaders and to the user an alarm record belongs to,
 * and builds a readable description of the alarm. Notify runs asynchronously. It finds the users
 * in the two leader roles, gives all of them one shared statistic across all alarms, and gives the
 * record's own user a statistic counted only for that user. Each summary carries the description
 * from genAlarmDesc. A user is reached only if the session registry holds a non-blank session id
 * for them.
 */
package com.zennerix.adsmanager.service.alarm.impl;

import com.alibaba.fastjson.JSONObject;
import com.zennerix.adsmanager.dal.mapper.alarm.ext.AlarmRecordMapperExt;
import com.zennerix.adsmanager.integration.acl.AclUserIntegration;
import com.zennerix.adsmanager.integration.adsmedia.appentrance.NewAppEntranceFacadeIntegration;
import com.zennerix.adsmanager.model.dao.alarm.AlarmRecord;
import com.zennerix.adsmanager.model.enums.RoleEnum;
import com.zennerix.adsmanager.model.vo.AlarmStatistic;
import com.zennerix.adsmanager.service.alarm.AlarmNotifyService;
import com.zennerix.adsmanager.service.alarm.SocketSessionRegistry;
import com.zennerix.adsmedia.facade.model.appentrance.AppEntranceAdRO;
import com.zennerix.adsmedia.facade.model.appentrance.QueryAppEntranceParamDTO;
import com.google.common.collect.Lists;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import javax.annotation.Resource;

import org.apache.commons.lang3.StringUtils;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.messaging.MessageHeaders;
import org.springframework.messaging.simp.SimpMessageHeaderAccessor;
import org.springframework.messaging.simp.SimpMessageType;
import org.springframework.messaging.simp.SimpMessagingTemplate;
import org.springframework.scheduling.annotation.Async;
import org.springframework.stereotype.Service;

@Service
public class AlarmNotifyServiceImpl implements AlarmNotifyService {

    private static final Logger log = LoggerFactory.getLogger(AlarmNotifyServiceImpl.class);

    @Resource
    private AclUserIntegration aclUserIntegration;

    @Resource
    private SocketSessionRegistry socketSessionRegistry;

    @Resource
    private AlarmRecordMapperExt alarmRecordMapperExt;

    @Resource
    private NewAppEntranceFacadeIntegration newAppEntranceFacadeIntegration;

    @Autowired(required = false)
    private SimpMessagingTemplate template;

    @Override
    @Async
    public void notify(AlarmRecord alarmRecord) {
        // 需要推送给产设及其对应的用户
        Map<String, AlarmStatistic> notifies = new HashMap<>();
        // 产设统计告警数量
        Map<String, String> mjs = aclUserIntegration.queryUserByRoleCode(RoleEnum.MJLEADER.getCode(), true);
        Map<String, String> productionLeader = aclUserIntegration.queryUserByRoleCode(RoleEnum.CHAN_PIN_LEADER.getCode(), true);
        // The role lookups are merged into a set, so a user holding both leader roles gets one
        // entry.
        Set<String> leaders = new HashSet<>(mjs.keySet());
        leaders.addAll(productionLeader.keySet());
        if (!leaders.isEmpty()) {
            // A null username asks for the statistic over all users; one object is counted once
            // and shared by every leader.
            AlarmStatistic alarmStatistic = alarmRecordMapperExt.statisticAlarm(null);
            alarmStatistic.setLatestAlarm(genAlarmDesc(alarmRecord));
            for (String username : leaders) {
                String sessionId = socketSessionRegistry.getSessionId(username);
                if (StringUtils.isNotBlank(sessionId)) {
                    // Keying by session id means a leader sharing a session with another user
                    // receives only one message.
                    notifies.put(sessionId, alarmStatistic);
                }
            }
        }
        // 负责人统计告警数量
        AlarmStatistic alarmStatistic = alarmRecordMapperExt.statisticAlarm(alarmRecord.getUsername());
        alarmStatistic.setLatestAlarm(genAlarmDesc(alarmRecord));
        // This put comes after the leader entries, so if the record's user is also a leader with
        // the same session, that session gets the per-user statistic instead of the global one.
        String mjSessionId = socketSessionRegistry.getSessionId(alarmRecord.getUsername());
        if (StringUtils.isNotBlank(mjSessionId)) {
            notifies.put(mjSessionId, alarmStatistic);
        }
        for (String sessionId : notifies.keySet()) {
            // The session id is passed both as the user destination and in the headers, so the
            // message is sent to that socket session under /topic/alarm.
            template.convertAndSendToUser(sessionId, "/topic/alarm", JSONObject.toJSONString(notifies.get(sessionId)), createHeaders(sessionId));
        }
    }

    @Override
    public String genAlarmDesc(AlarmRecord alarmRecord) {
        StringBuilder result = new StringBuilder();
        // 媒体
        QueryAppEntranceParamDTO queryAppEntranceParamDTO = new QueryAppEntranceParamDTO();
        queryAppEntranceParamDTO.setPositionIds(Lists.newArrayList(alarmRecord.getAlarmId()));
        List<AppEntranceAdRO> appEntranceAdRos = newAppEntranceFacadeIntegration.getAllList(queryAppEntranceParamDTO);
        // When no position matches the record's alarm id, the media and code prefix is left out
        // and the text starts with the indicator name.
        if (!appEntranceAdRos.isEmpty()) {
            AppEntranceAdRO appEntranceAdRo = appEntranceAdRos.get(0);
            result.append(appEntranceAdRo.getProviderAlias()).append("-");
            // The code is zero-padded to six digits and joined to the entrance id: code 42 with
            // entrance id 7 gives "000042-7".
            String code = String.format("%06d", appEntranceAdRo.getCode()) + "-" + appEntranceAdRo.getAppEntranceId();
            result.append(code).append("的");
        }
        // Scope counts 15-minute intervals, turned into hours rounded to two places: scope 3 gives
        // 45 / 60 = 0.75, and scope 5 gives 75 / 60 = 1.25.
        double hour = BigDecimal.valueOf(alarmRecord.getScope() * 15).divide(BigDecimal.valueOf(60), 2, RoundingMode.HALF_UP).doubleValue();
        result.append(alarmRecord.getIndicationName()).append("最近").append(hour).append("小时");
        // A negative change reads as a fall and zero or more as a rise, followed by the absolute
        // value: a change of -12.5 gives "下降12.5%".
        result.append(alarmRecord.getChange().doubleValue() < 0 ? "下降" : "上涨").append(Math.abs(alarmRecord.getChange().doubleValue())).append("%");
        return result.toString();
    }

    /**
     * 构造信息头
     *
     * @param sessionId
     * @return
     */
    public static MessageHeaders createHeaders(String sessionId) {
        SimpMessageHeaderAccessor headerAccessor = SimpMessageHeaderAccessor.create(SimpMessageType.MESSAGE);
        headerAccessor.setSessionId(sessionId);
        // Leaving the accessor mutable lets later steps in the send still add headers to the
        // returned MessageHeaders.
        headerAccessor.setLeaveMutable(true);
        return headerAccessor.getMessageHeaders();
    }
}
