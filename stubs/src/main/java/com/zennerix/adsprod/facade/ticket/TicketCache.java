// Stand-in for the maker's adsprod client library (not available here): only what this project calls.
package com.zennerix.adsprod.facade.ticket;

import com.zennerix.adsprod.facade.tag.Tag;

import java.math.BigInteger;
import java.util.List;

import lombok.Data;

/**
 * 广告券缓存数据 (copied from a Ticket)
 */
@Data
public class TicketCache {

    private BigInteger id;

    private Byte type;

    private Byte status;

    private Integer pauseReason;

    private Byte isSupportWechat;

    private Integer userGradePassScore;

    private String domainCode;

    private List<TicketOs> oss;

    private List<Tag> tags;

    private List<TicketOnoff> onoffs;

    private Integer cpaPrice;

    private Long floorPrice;

    private Integer ocpc;

    private Integer closeThreshold;

    private Long groupId;
}
