/*
 * Query for an advertiser's qualification info, naming the advertiser id and a flag asking for
 * temporary licence image URLs, which match the imgUrls list in the licence info response.
 */
package com.zennerix.adsmanager.model.dto.bes.qualification;

import com.zennerix.adsmanager.model.dto.bes.BesBaseRequest;
import lombok.Data;
import lombok.EqualsAndHashCode;

import java.io.Serializable;

@Data
@EqualsAndHashCode(callSuper = false)
public class BesQueryQualificationInfoDTO extends BesBaseRequest implements Serializable {

    private static final long serialVersionUID = 1L;

    private Long advertiserId;

    /**
     * 是否需要返回资质图片链接地址，若为true，返回临时的资质图片url
     */
    private Boolean needLicenceImgUrl;

}
