/*
 * Carries three optional advertiser search filters; the boxed types let any filter stay null when
 * unset.
 */
package com.zennerix.adsmanager.model.dto.bes;

import com.zennerix.adsmanager.model.base.BaseDto;
import lombok.Data;

@Data
public class AdxAdvertiserSearchDTO extends BaseDto {

    private static final long serialVersionUID = 1L;

    /**
     * 账户类型
     */
    private Byte accountType;

    /**
     * 广告主类型
     */
    private Integer adxAdvertiserType;

    /**
     * 审核状态
     */
    private Integer auditState;
}
