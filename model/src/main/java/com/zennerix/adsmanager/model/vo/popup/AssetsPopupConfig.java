/*
 * One popup asset entry; Lombok @Builder supplies its only constructor, so callers outside the
 * package create instances via builder().
 */
package com.zennerix.adsmanager.model.vo.popup;

import lombok.Builder;
import lombok.Data;

@Data
@Builder
public class AssetsPopupConfig {
    private Integer sort;//排序
    private String description;//描述
    private Integer configType;//配置的类型
    private Integer imgWidth;//图片宽度
    private Integer imgHeight;//图片高度
    private String text;//广告文本

}
