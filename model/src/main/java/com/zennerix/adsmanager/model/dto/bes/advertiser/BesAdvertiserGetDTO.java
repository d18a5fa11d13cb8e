/*
 * Request for basic info on a list of advertiser IDs that also carries the inherited auth header;
 * its equals and hashCode compare only the ID list, since callSuper is false.
 */
package com.zennerix.adsmanager.model.dto.bes.advertiser;

import com.zennerix.adsmanager.model.dto.bes.BesBaseRequest;
import lombok.Data;
import lombok.EqualsAndHashCode;

import java.io.Serializable;
import java.util.List;

/**
 *  广告主基础信息获取
 **/
@EqualsAndHashCode(callSuper = false)
@Data
public class BesAdvertiserGetDTO extends BesBaseRequest implements Serializable {
    private static final long serialVersionUID = 1L;

    /**
     * 广告主ID列表
     */
    private List<Long> advertiserIds;
}
