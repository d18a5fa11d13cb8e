/*
 * Spring bean that passes alarm-count queries to the injected AlarmCountService. It wraps the
 * arguments in an AlarmCountDto and casts the return value of the service's result to Long.
 */
package com.zennerix.adsmanager.integration.datapark.service;

import com.zennerix.datapark.facade.alarm.model.AlarmCountDto;
import com.zennerix.datapark.facade.alarm.service.AlarmCountService;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.context.annotation.Configuration;
import org.springframework.stereotype.Component;

@Configuration
@Component
public class DataparkAlarmIntegration {
    @Autowired
    private AlarmCountService alarmCountService;

    /**
     * All six arguments go to the DTO constructor in the same order. The cast throws
     * ClassCastException if the service's return value is not a Long.
     */
    public Long findNoRepeatCount(String collectionName,String field,String appkey,String business, int startNum, int endNum) {

        return (Long) alarmCountService.findNoRepeatCount(new AlarmCountDto(collectionName, field, appkey, business, startNum, endNum)).getReturnValue();
    }

    /**
     * Only appkey, business and startTime are set; the other DTO fields keep the defaults of the
     * no-arg constructor.
     */
    public Long findUvByDay(String appkey, String business, String startTime) {
        AlarmCountDto alarmCountDto = new AlarmCountDto();
        alarmCountDto.setAppkey(appkey);
        alarmCountDto.setBusiness(business);
        alarmCountDto.setStartTime(startTime);
        return (Long) alarmCountService.findUvByDay(alarmCountDto).getReturnValue();
    }
}
