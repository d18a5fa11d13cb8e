/*
 * Lombok data holder grouping two lists of TicketExploreConfigVo, one for positions and one for
 * flow packages.
 */
package com.zennerix.adsmanager.model.vo.explore;

import com.zennerix.adsmanager.model.vo.explore.TicketExploreConfigVo;

import java.io.Serializable;
import java.util.List;

import lombok.Data;

@Data
public class TicketExploreVo implements Serializable {

    private static final long serialVersionUID = 1L;

    private List<TicketExploreConfigVo> positonExploreConfigList;

    private List<TicketExploreConfigVo> flowPackageExploreConfigList;
}
