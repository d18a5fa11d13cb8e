/*
 * Builds a nested menu tree for a list of role codes by reading the menu codes granted to each
 * role and then walking menu rows level by level. findMenuByRole chooses between a filtered tree,
 * built from the granted codes, and the full tree. Each branch fetches a first level from
 * AdMenuMapperExt and recurses into children, attaching each child list to its parent with
 * setChildren. The filtered walk passes the same code set to every level.
 */
package com.zennerix.adsmanager.service.menu.impl;

import com.zennerix.adsmanager.dal.mapper.menu.ext.AdMenuMapperExt;
import com.zennerix.adsmanager.dal.mapper.menu.ext.AdMenuRoleMapperExt;
import com.zennerix.adsmanager.model.vo.AdMenuVo;
import com.zennerix.adsmanager.service.menu.AdMenuRoleService;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Set;
import java.util.TreeSet;

import org.apache.commons.collections.CollectionUtils;
import org.apache.commons.lang3.ArrayUtils;
import org.apache.commons.lang3.StringUtils;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

@Service
public class AdMenuRoleServiceImpl implements AdMenuRoleService {

    @Autowired
    private AdMenuRoleMapperExt adMenuRoleMapperExt;

    @Autowired
    private AdMenuMapperExt adMenuMapperExt;

    @Override
    public List<AdMenuVo> findMenuByRole(List<String> roleCodes) {
        // No roles means no restriction, so the caller gets the full, unfiltered tree.
        if (CollectionUtils.isEmpty(roleCodes)) {
            return findAllMenu();
        }

        // Removes duplicates while keeping order, so the size check below compares like with like;
        // for example [A, B, A] becomes [A, B].
        List<String> distinctRoleCodes = new ArrayList<>();
        for (String role : roleCodes) {
            if (!distinctRoleCodes.contains(role)) {
                distinctRoleCodes.add(role);
            }
        }

        List<String> result = adMenuRoleMapperExt.selectMenuByRole(distinctRoleCodes);
        // The filtered tree is used only when the mapper returns exactly one row per distinct
        // role; an empty result or a mismatch (for example 2 roles but 1 row) falls back to the
        // full tree.
        if (CollectionUtils.isNotEmpty(result) && result.size() == distinctRoleCodes.size()) {
            String[] menuCodes = null;
            for (String str : result) {
                // Each row is a comma-separated code list and empty tokens are kept, so "a,,b"
                // adds "a", "" and "b"; rows "m1,m2" and "m2,m3" give [m1, m2, m2, m3].
                menuCodes = ArrayUtils.addAll(menuCodes,
                        StringUtils.splitByWholeSeparatorPreserveAllTokens(str, ","));
            }
            return findRoleMenu(menuCodes);
        }
        return findAllMenu();
    }

    private List<AdMenuVo> findRoleMenu(String[] menuCodes) {
        // The TreeSet drops duplicates and sorts, turning [m1, m2, m2, m3] into {m1, m2, m3}.
        TreeSet<String> menuCodeSet = new TreeSet<>(Arrays.asList(menuCodes));
        List<AdMenuVo> roleMenus = adMenuMapperExt.selectMenuParentByMenuCodeSet(menuCodeSet);
        if (CollectionUtils.isNotEmpty(roleMenus)) {
            for (AdMenuVo menuVo : roleMenus) {
                findChildrenMenu(menuVo, menuCodeSet);
            }
        }
        return roleMenus;
    }


    /**
     * Depth-first walk that runs one query per node; each node's children are limited to the
     * granted code set and stored on the node before recursing.
     */
    private void findChildrenMenu(AdMenuVo menuVo, Set<String> menuCodeSet) {
        List<AdMenuVo> childrenMenus = adMenuMapperExt.selectMenuByParentIdAndNames(menuVo.getId(), menuCodeSet);
        menuVo.setChildren(childrenMenus);
        if (CollectionUtils.isNotEmpty(childrenMenus)) {
            for (AdMenuVo adMenuVo : childrenMenus) {
                findChildrenMenu(adMenuVo, menuCodeSet);
            }
        }
    }


    private List<AdMenuVo> findAllMenu() {
        List<AdMenuVo> allParentMenu = adMenuMapperExt.selectAllParentMenu();
        if (CollectionUtils.isNotEmpty(allParentMenu)) {
            for (AdMenuVo menuVo : allParentMenu) {
                findChildrenMenu(menuVo);
            }
        }
        return allParentMenu;
    }

    private void findChildrenMenu(AdMenuVo menuVo) {
        List<AdMenuVo> childrenMenus = adMenuMapperExt.selectMenuByParentId(menuVo.getId());
        menuVo.setChildren(childrenMenus);
        if (CollectionUtils.isNotEmpty(childrenMenus)) {
            for (AdMenuVo adMenuVo : childrenMenus) {
                findChildrenMenu(adMenuVo);
            }
        }
    }
}
