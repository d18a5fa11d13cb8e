/*
 * Fetches hourly RTB results for one ad position and ad group, always limited to the current day.
 * getRtbAdGroupData fills an RtbPositionCvrControlDTO with today's date and the given hour range,
 * then returns the facade's result list as is.
 */
package com.zennerix.adsmanager.integration.datapark.service;

import com.zennerix.datapark.web.FacadePositionRtbDataService;
import com.zennerix.datapark.web.model.RtbPositionCvrControlDTO;
import com.zennerix.datapark.web.model.RtbPositionGroupHourly;
import com.zennerix.warcar.utils.response.ResultModel;

import java.util.List;

import org.joda.time.DateTime;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Component;

@Component
public class DataparkPositionRtbIntegration {
    @Autowired
    private FacadePositionRtbDataService facadePositionRtbDataService;

    /**
     * rtb定向包效果数据，查询当天指定小时范围
     *
     * @param positionId  广告位ID
     * @param adGroupId  广告组
     * @param startTime  开始小时
     * @param endTime     结束小时
     * @return
     */
    public List<RtbPositionGroupHourly> getRtbAdGroupData(String positionId, String adGroupId, String startTime, String endTime) {
        RtbPositionCvrControlDTO query = new RtbPositionCvrControlDTO();
        // The day comes from the clock in the JVM's default time zone at the moment of the call,
        // formatted as yyyy-MM-dd; callers cannot choose another date.
        query.setThedate(new DateTime().toString("yyyy-MM-dd"));
        query.setThehourStart(startTime);
        query.setThehourEnd(endTime);
        query.setPositionId(positionId);
        query.setAdGroupId(adGroupId);
        ResultModel<List<RtbPositionGroupHourly>> rtbAdGroupData = facadePositionRtbDataService.getRtbAdGroupData(query);
        // The list is handed back with no default for a null return value.
        return rtbAdGroupData.getReturnValue();
    }

    /**
     * Prints the start of the current day as a java.util.Date; the query method does not call
     * this.
     */
    public static void main(String[] args) {
        System.out.println(new DateTime().toLocalDate().toDate());
    }
}
