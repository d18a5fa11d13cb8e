/*
 * Site template filter: a list of ids, name, type, a findIsDelete flag, paging numbers and a
 * single id.
 */
package com.zennerix.adsmanager.model.dao.diysite;

import java.util.List;

import lombok.Data;

@Data
public class SiteTemplateDto {

    private List<Long> ids;

    private String templateName;

    private String templateType;

    private Integer findIsDelete;

    private Integer pageNum;

    private Integer pageSize;

    private Long id;
}
