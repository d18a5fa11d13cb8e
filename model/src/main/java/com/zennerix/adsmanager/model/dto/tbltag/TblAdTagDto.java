/*
 * Wraps the list of position tag records to change in one batch edit request.
 */
package com.zennerix.adsmanager.model.dto.tbltag;

import com.zennerix.adsmanager.model.dao.tbltag.TblAdPostionTag;
import lombok.Data;

import java.io.Serializable;
import java.util.List;

/**
 * 广告位标签批量修改
 */
@Data
public class TblAdTagDto implements Serializable {

    private static final long serialVersionUID = 1L;

    private List<TblAdPostionTag> tags;
}
