/*
 * A data class with no fields; under @Data every two instances compare equal.
 */
package com.zennerix.adsmanager.model.dao.adprofit;

import lombok.Data;

@Data
public class InfoActivityAppBusiness {
}
