/*
 * Assets template view: id, name, extra text, status, number of associations and its content rows,
 * held as DAO entities rather than view objects.
 */
package com.zennerix.adsmanager.model.vo;

import com.zennerix.adsmanager.model.dao.adkeeper.AdAssetsTemplateContent;

import java.io.Serializable;
import java.util.List;

import lombok.Data;

@Data
public class AdAssetsTemplateVO implements Serializable {

    private static final long serialVersionUID = 1L;

    private Long id;

    private String name;

    private String ext;

    private Integer associationsNum;

    private Short status;

    private List<AdAssetsTemplateContent> adAssetsTemplateContents;
}
