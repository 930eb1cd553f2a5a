/*
 * Marks methods that EventBus collects by reflection; RUNTIME retention lets getAnnotation see the
 * mark.
 */
package com.tencent.privaza.i;

import java.lang.annotation.Documented;
import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Target(ElementType.METHOD)
@Retention(RetentionPolicy.RUNTIME)
@Documented
public @interface Subscribe {
    String topic() default "";
}
