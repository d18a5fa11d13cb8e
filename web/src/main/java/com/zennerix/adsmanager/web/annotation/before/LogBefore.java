/*
 * Same shape as LogAround: a runtime-retained, method-only annotation whose keyName must be given
 * at each use while operType and user fall back to empty strings.
 */
package com.zennerix.adsmanager.web.annotation.before;

import java.lang.annotation.Documented;
import java.lang.annotation.ElementType;
import java.lang.annotation.Inherited;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Documented
@Target({ElementType.METHOD})
@Retention(RetentionPolicy.RUNTIME)
@Inherited
public @interface LogBefore {
    String keyName() ;
    String operType() default "";
    String user() default "";
}
