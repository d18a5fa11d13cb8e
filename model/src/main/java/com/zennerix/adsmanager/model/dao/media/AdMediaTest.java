/*
 * Lombok data holder for a position's test record: position id, a single ticket id as a string,
 * Short state and weight flags, a deleted flag, start time, and creator and modifier audit fields.
 * It also holds a separate BigInteger ticketIds list, an mjCode, a Long count and a test name.
 */
package com.zennerix.adsmanager.model.dao.media;

import java.math.BigInteger;
import java.util.Date;
import java.util.List;

import lombok.Data;

@Data
public class AdMediaTest {

    private Long id;

    private String positionId;

    private String ticketId;

    private Short state;

    private Short isUseByWeight;

    private Boolean deleted;

    private Date startTime;

    private String createUser;

    private Date createTime;

    private String modifyUser;

    private Date modifyTime;

    private List<BigInteger> ticketIds;

    private String mjCode;

    private Long count;

    private String testName;
}
