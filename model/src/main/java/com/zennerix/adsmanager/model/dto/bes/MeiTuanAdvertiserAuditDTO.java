/*
 * Adds first- and second-level industry tag IDs, held as strings, to the inherited advertiser
 * record for an audit submission.
 */
package com.zennerix.adsmanager.model.dto.bes;

import com.zennerix.adsmanager.model.dao.bes.BesAdvertiserInfo;
import lombok.Data;

@Data
public class MeiTuanAdvertiserAuditDTO extends BesAdvertiserInfo {

    private static final long serialVersionUID = 1L;

    /**
     * 一级行业标签ID
     */
    private String primaryIndustryId;

    /**
     * 二级行业标签ID
     */
    private String secondaryIndustryId;
}
