/*
 * Holds the conditions for a ticket query (advertiser IDs, status codes, an AE string and a status
 * flag) on top of the time range and paging fields from BaseDto. Lombok generates the accessors,
 * and its equals and hashCode include the superclass fields.
 */
package com.zennerix.adsmanager.model.dto.mobile;

import com.zennerix.adsmanager.integration.utils.DateUtil;
import com.zennerix.adsmanager.model.base.BaseDto;
import lombok.Data;
import lombok.EqualsAndHashCode;

import java.io.Serializable;
import java.util.Date;
import java.util.List;

@Data
@EqualsAndHashCode(callSuper = true)
public class TicketQueryConditionDTO extends BaseDto implements Serializable {
    private static final long serialVersionUID = -3092671586238777542L;

    /**
     * Every new instance starts with a flag of 1 unless a setter changes it.
     */
    private Integer ticketStatusFlag = 1;
    /**
     * 广告主ID集合
     */
    private List<Integer> advertiserIds;

    private Integer[] status;

    /**
     * AE
     */
    private String ae;

    /**
     * 默认的查询时间范围与分页参数
     */
    public TicketQueryConditionDTO() {
        Date date = new Date();
        // The default window is all of yesterday: the current date is moved back one day, then set
        // to the start of the day here and to the end of the day below.
        super.setStartTime(DateUtil.setBeginTimeInOneDay(com.zennerix.util.DateUtil.increaseDate(date, -1)));
        super.setEndTime(DateUtil.setEndTimeInOneDay(com.zennerix.util.DateUtil.increaseDate(date, -1)));
        super.setPageNum(1);
        super.setPageStart(20);
    }

}
