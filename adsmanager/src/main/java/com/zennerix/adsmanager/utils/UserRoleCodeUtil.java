package com.zennerix.adsmanager.utils;

import com.zennerix.adsmanager.model.dao.user.User;
import com.zennerix.adsmanager.model.enums.RoleEnum;

/**
 * Role checks on a user: each gives the user's name when the user holds the role, else null.
 */
public class UserRoleCodeUtil {

    private UserRoleCodeUtil() {
    }

    public static String isAe(User user) {
        return hasRole(user, RoleEnum.AE);
    }

    public static String isSale(User user) {
        return hasRole(user, RoleEnum.SALE);
    }

    public static String isMj(User user) {
        return hasRole(user, RoleEnum.MJ);
    }

    public static String isBd(User user) {
        return hasRole(user, RoleEnum.BD);
    }

    /**
     * The user's name when the user is a media (MJ) or BD person, MJ first; else null.
     */
    public static String getMjOrBdCode(User user) {
        String mj = isMj(user);
        return mj != null ? mj : isBd(user);
    }

    private static String hasRole(User user, RoleEnum role) {
        return user == null ? null : user.getUserNameContainRole(role.getCode());
    }
}
