/*
 * A ticket group with a status and frequency settings: open and click frequencies with their num
 * values, each also in an IP form, plus a delete marker and users.
 */
package com.zennerix.adsmanager.model.dao.adticketgroup;

import java.io.Serializable;
import java.util.Date;

import lombok.Data;

@Data
public class TicketGroup implements Serializable {

    /**
     * Fixed at 1, so objects serialized earlier can still be read after compatible field changes;
     * changing the value makes existing serialized data fail to deserialize.
     */
    private static final long serialVersionUID = 1L;

    private Long id;

    private Integer status;

    private Integer openFrequency;

    private Integer openFrequencyNum;

    private Integer clickFrequency;

    private Integer clickFrequencyNum;

    private Integer ipOpenFrequency;

    private Integer ipOpenFrequencyNum;

    private Integer ipClickFrequency;

    private Integer ipClickFrequencyNum;

    private Date isDelete;

    private String createUser;

    private String modifyUser;
}
