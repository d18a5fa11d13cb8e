/*
 * Holds the filters and sort settings for querying agency/channel data, on top of the fields
 * inherited from BaseDto.
 */
package com.zennerix.adsmanager.model.dto;

import com.zennerix.adsmanager.model.base.BaseDto;
import lombok.Data;

import java.io.Serializable;
import java.util.Set;

@Data
public class AgencyChannelDataSearchDTO extends BaseDto implements Serializable {

    private static final long serialVersionUID = 1L;

    private String thedate;

    private String agencyName;

    private String channelNo;

    private Byte riskReduction;

    private Byte dataVerifyError;

    private String belonger;

    private Set<String> agencyNameSet;

    private Set<String> channelNoSet;


    /**
     * Sorting defaults to id, descending, unless a caller sets another order.
     */
    private String orderParam = "id";

    private String orderType = "desc";

}
