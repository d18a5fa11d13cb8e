/*
 * Method-only annotation kept at runtime so reflection can read it; each use must set keyName,
 * while operType and user default to empty strings.
 */
package com.zennerix.adsmanager.web.annotation.around;

import java.lang.annotation.Documented;
import java.lang.annotation.ElementType;
import java.lang.annotation.Inherited;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Documented
@Target(ElementType.METHOD)
@Retention(RetentionPolicy.RUNTIME)
@Inherited
public @interface LogAround {
    String keyName() ;
    String operType() default "";
    String user() default "";
}
