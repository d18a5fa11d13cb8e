/*
 * Request for updating an advertiser's main licence: it names the advertiser id and carries the
 * new licence, whose type is nested in BesUploadQualificationDTO, next to any BesBaseRequest
 * fields.
 */
package com.zennerix.adsmanager.model.dto.bes.qualification;

import com.zennerix.adsmanager.model.dto.bes.BesBaseRequest;
import lombok.Data;
import lombok.EqualsAndHashCode;

import java.io.Serializable;

/**
 * Equality and hash code compare only the qualification field, because callSuper = false leaves
 * out the fields inherited from BesBaseRequest.
 */
@Data
@EqualsAndHashCode(callSuper = false)
public class BesMainQualificationUpdateDTO extends BesBaseRequest implements Serializable {

    private static final long serialVersionUID = 1L;

    private APIAdvertiserMainQualificationUpdate qualification;

    @Data
    public static class APIAdvertiserMainQualificationUpdate implements Serializable {

        private static final long serialVersionUID = 1L;

        /**
         * 子账号id
         */
        private Long advertiserId;

        /**
         * 主体资质
         */
        private BesUploadQualificationDTO.APIAdvertiserLicence mainLicence;
    }
}
