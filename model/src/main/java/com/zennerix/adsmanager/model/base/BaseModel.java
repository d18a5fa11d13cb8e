/*
 * Base class whose toString uses reflection to list the fields of the runtime subclass in
 * short-prefix style.
 */
package com.zennerix.adsmanager.model.base;

import org.apache.commons.lang3.builder.ToStringBuilder;
import org.apache.commons.lang3.builder.ToStringStyle;

public class BaseModel {

    @Override
    public String toString() {
        return ToStringBuilder.reflectionToString(this, ToStringStyle.SHORT_PREFIX_STYLE);
    }

}
