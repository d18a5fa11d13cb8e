/*
 * Serializable holder for a template name and its list of AdAssetsTemplateContent entries; @Data
 * equality compares that list element by element.
 */
package com.zennerix.adsmanager.model.dto;

import com.zennerix.adsmanager.model.dao.adkeeper.AdAssetsTemplateContent;
import lombok.Data;

import java.io.Serializable;
import java.util.List;

@Data
public class AdAssetsTemplateDTO implements Serializable {

    private static final long serialVersionUID = 1L;

    private String name;

    private List<AdAssetsTemplateContent> adAssetsTemplateContents;
}
