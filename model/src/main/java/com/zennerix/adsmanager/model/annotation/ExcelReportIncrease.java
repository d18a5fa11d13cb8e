/*
 * Field annotation kept at runtime so reflection can read its one required string, belongField.
 */
package com.zennerix.adsmanager.model.annotation;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Target(ElementType.FIELD)
@Retention(RetentionPolicy.RUNTIME)
public @interface ExcelReportIncrease {
    String belongField();
}
