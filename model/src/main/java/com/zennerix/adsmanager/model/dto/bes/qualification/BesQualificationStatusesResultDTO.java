package com.zennerix.adsmanager.model.dto.bes.qualification;

import com.zennerix.adsmanager.model.dto.bes.BesBaseResponse;
import lombok.Data;
import lombok.EqualsAndHashCode;

import java.io.Serializable;

/**
 * 子账号资质审核状态结果
 */
@Data
@EqualsAndHashCode(callSuper = false)
public class BesQualificationStatusesResultDTO extends BesBaseResponse implements Serializable {

    private static final long serialVersionUID = 1L;

    /**
     * Audit status of one advertiser's qualification, shared with the main-qualification update
     * result.
     */
    @Data
    public static class APIAdvertiserQualificationStatus implements Serializable {

        private static final long serialVersionUID = 1L;
    }
}
