/*
 * Contract for building the menu tree that a list of role codes may see.
 */
package com.zennerix.adsmanager.service.menu;

import com.zennerix.adsmanager.model.vo.AdMenuVo;

import java.util.List;

public interface AdMenuRoleService {

    List<AdMenuVo> findMenuByRole(List<String> roleCodes);

}
