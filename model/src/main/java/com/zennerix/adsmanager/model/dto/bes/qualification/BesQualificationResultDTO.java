/*
 * Response for one advertiser's qualification info, wrapped in a single nested object with the id,
 * nickname, website, website audit state, one main licence and a list of optional licences. The
 * main licence and the optional licences share one licence-info type, which holds a review status,
 * a type code, name, number, a validity string and optional image URLs.
 */
package com.zennerix.adsmanager.model.dto.bes.qualification;

import com.zennerix.adsmanager.model.dto.bes.BesBaseResponse;
import lombok.Data;
import lombok.EqualsAndHashCode;

import java.io.Serializable;
import java.util.List;

/**
 * 子账号基本资质信息
 */
@Data
@EqualsAndHashCode(callSuper = false)
public class BesQualificationResultDTO extends BesBaseResponse implements Serializable {

    private static final long serialVersionUID = 1L;

    /**
     * Sole payload field, and it may be null. Equality ignores the inherited BesBaseResponse
     * fields because callSuper is false.
     */
    private APIAdvertiserQualificationInfo qualification;

    /**
     * auditState uses the same 0 to 3 scale as licenceStatus in APIAdvertiserLicenceInfo.
     */
    @Data
    public static class APIAdvertiserQualificationInfo implements Serializable {

        private static final long serialVersionUID = 1L;

        /**
         * 子账号id
         */
        private Long advertiserId;

        /**
         * 昵称
         */
        private String nickname;

        /**
         * 子账号的推广网站
         */
        private String website;

        /**
         * 子账号推广网站审核状态
         * 0：未提交
         * 1：审核中
         * 2：通过
         * 3：不通过
         */
        private Integer auditState;

        /**
         * 主体资质
         */
        private APIAdvertiserLicenceInfo mainLicence;

        /**
         * 可选资质列表
         */
        private List<APIAdvertiserLicenceInfo> optionalLicences;
    }

    /**
     * The same class describes the main licence and every optional licence. Only the type code
     * tells them apart, going by the two code groups listed on the type field.
     */
    @Data
    public static class APIAdvertiserLicenceInfo implements Serializable {

        private static final long serialVersionUID = 1L;

        /**
         * 资质审核状态
         * 0：未提交
         * 1：审核中
         * 2：通过
         * 3：不通过
         */
        private Integer licenceStatus;

        /**
         * 资质类型
         *
         * 主体资质
         * 1：企业营业执照
         * 10：个体工商户营业执照
         * 11：个人身份证
         * 12：社会组织法人证书
         * 15：政府/机构登记证书
         * 16：中华人民共和国律师执业证
         * 17：民办非企业单位法人登记证书
         * 18：基金会法人登记证书
         * 19：事业单位法人证书
         *
         * 可选资质
         * 2: ICP许可证
         * 3: 医疗器械经营许可证
         * 4: 医疗机构执业许可证
         * 5: 广播电视台节目制作经营许可证
         * 6: 信息网络传播视听节目许可证
         * 7: 境内医疗机构登记执业证书
         * 8: 境外医疗机构营业执照
         * 9: 药品经营许可证
         * 13: 出版物经营许可证
         */
        private Integer type;

        /**
         * 资质名称，最大长度100位
         */
        private String name;

        /**
         * 统一社会信用代码，最大长度50位
         */
        private String number;

        /**
         * 格式：YYYY-mm-dd
         * 资质有效时间，传field=1表示长期有效。
         * 主体资质如果没有勾选长期有效，则不能为空，格式为 2020-01-01至2029-12-31
         */
        private String validDate;

        /**
         * 若配置返回资质图片信息，则返回图片地址
         */
        private List<String> imgUrls;
    }

}
