/*
 * Response to a main-qualification update, holding the resulting status object, whose type is
 * reused from BesQualificationStatusesResultDTO, next to the BesBaseResponse fields.
 */
package com.zennerix.adsmanager.model.dto.bes.qualification;

import com.zennerix.adsmanager.model.dto.bes.BesBaseResponse;
import lombok.Data;
import lombok.EqualsAndHashCode;

import java.io.Serializable;

@Data
@EqualsAndHashCode(callSuper = false)
public class BesMainQualificationUpdateResultDTO extends BesBaseResponse implements Serializable {

    private static final long serialVersionUID = 1L;

    private BesQualificationStatusesResultDTO.APIAdvertiserQualificationStatus qualificationStatus;

}
