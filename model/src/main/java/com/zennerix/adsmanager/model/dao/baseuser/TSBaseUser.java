/*
 * Base user entity keyed by a String id rather than a numeric one.
 */
package com.zennerix.adsmanager.model.dao.baseuser;

import lombok.Data;

@Data
public class TSBaseUser {

    private String id;
}
