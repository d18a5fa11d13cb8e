// Stand-in for the maker's adsprod client library (not available here): only what this project calls.
package com.zennerix.adsprod.facade.ticket;

import java.util.List;

import lombok.Data;

/**
 * 素材模板 (filled by a property copy, pushed to adsprod)
 */
@Data
public class AssetsTemplate {

    private Long id;

    private String name;

    private String ext;

    private Short status;

    private List<AssetsTemplateContent> adAssetsTemplateContents;
}
