/*
 * Serializable request payload that adds a list of advertiser qualification uploads to the BES
 * base request fields, each pairing an advertiser id with one main licence and optional extra
 * licences whose images travel as raw bytes or download links.
 */
package com.zennerix.adsmanager.model.dto.bes.qualification;

import com.zennerix.adsmanager.model.dto.bes.BesBaseRequest;
import lombok.Data;

import java.io.Serializable;
import java.util.List;

@Data
public class BesUploadQualificationDTO extends BesBaseRequest implements Serializable {
    private static final long serialVersionUID = 1L;

    private List<APIAdvertiserQualificationUpload> qualifications;

    @Data
    public static class APIAdvertiserQualificationUpload implements Serializable {
        private static final long serialVersionUID = 1L;

        private Long advertiserId;
        private APIAdvertiserLicence mainLicence;//主资质
        private List<APIAdvertiserLicence> optionalLicences;//可选资质
    }
    @Data
    public static class APIAdvertiserLicence implements Serializable {
        private static final long serialVersionUID = 1L;

        private Integer type;
        private String name;//资质名
        private String number;//有效证件编码/标识
        private String validDate;//有效截止日期
        /**
         * Lombok-generated equals and hashCode compare these byte arrays by identity rather than
         * content, since List equality uses each array's own equals.
         */
        private List<byte[]> imgDatas;//资质图片的数据内容
        private List<String> imgUrls;//资质图片的下载链接
    }
}
