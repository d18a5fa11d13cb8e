package com.zennerix.adsmanager.model.dao.user;

import java.util.List;

import lombok.Data;

@Data
public class User {

    private String username;

    private String realname;

    private List<String> roleCodes;

    /** The username when the user holds the given role code, else null. */
    public String getUserNameContainRole(String roleCode) {
        return roleCodes != null && roleCodes.contains(roleCode) ? username : null;
    }
}
