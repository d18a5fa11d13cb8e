/*
 * Contract for looking up users, role codes and user mobile numbers.
 */
package com.zennerix.adsmanager.service.role;

import java.util.List;

public interface RoleService {

    List<String> getUserName(String rolecode);

    List<String> selectRoleCodes(String userName);

    String getUserMobile(String saleMobile);
}
