// Stand-in for the maker's adsprod client library (not available here): only what this project calls.
package com.zennerix.adsprod.facade.ticket;

import lombok.Data;

/**
 * 素材模板内容 (filled by a property copy, pushed to adsprod)
 */
@Data
public class AssetsTemplateContent {

    private Long id;

    private Long templateId;

    private Short elementType;

    private Short elementName;

    private String textLenRange;

    private String pictureConstraints;

    private String pictureFormats;

    private String videoConstraints;

    private String videoDuration;

    private String videoFormats;

    private Short required;

    private Short sort;
}
