/*
 * Collects every filter the ad ticket list query accepts. Several filters come in both a single
 * form and a list or comma-separated text form (type, types and typeList; tagCode and tagCodes;
 * ticketIds and ticketStrIds). The DTO neither merges nor checks these forms, so a caller may fill
 * any of them, and sortName and sortType carry the ordering.
 */
package com.zennerix.adsmanager.model.dto;

import com.zennerix.adsmanager.model.base.BaseDto;
import lombok.Data;

import java.util.List;

/**
 * 广告券查询，mapper 中以 search.xxx 引用
 */
@Data
public class AdTicketSearchDto extends BaseDto {

    private static final long serialVersionUID = 1L;

    private Integer id;

    private Short type;

    /**
     * 逗号分隔的券类型
     */
    private String types;

    private Short status;

    private List<Short> statusList;

    /**
     * 状态码；以2开头时后面为暂停原因
     */
    private String statusCode;

    /**
     * Pause reason as its own field. A statusCode starting with 2 carries a pause reason in its
     * tail, and nothing here keeps the two in step.
     */
    private Integer pauseReason;

    private Short settleType;

    /**
     * 只查 OCPC 券
     */
    private Boolean ocpcTicket;

    /**
     * OCPC 阶段，与缓存中的阶段值按字符串比较
     */
    private Integer ocpcStage;

    private Integer tagCode;

    /**
     * 逗号分隔的标签code
     */
    private String tagCodes;

    private List<String> keywordsList;

    private String ticketIdOrName;

    private List<Long> ticketIds;

    /**
     * 逗号分隔的券id
     */
    private String ticketStrIds;

    private List<Long> excludeTicketIds;

    private List<Long> list;

    private Integer advertiserId;

    /**
     * 广告主id（纯数字）或名称
     */
    private String advertiseIdOrName;

    private String ae;

    private String sale;

    private String isDeal;

    /**
     * pvStartTime and pvEndTime are plain text, and their format is not checked here.
     */
    private String pvStartTime;

    private String pvEndTime;

    private String sortName;

    private String sortType;

    private List<Short> typeList;
}
