/*
 * A runtime-retained class annotation giving the data class, field or path, and value from which
 * an item view's matcher is built.
 */
package com.tencent.privaza.items;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Retention(RetentionPolicy.RUNTIME)
@Target({ElementType.TYPE})
public @interface ItemViewTypeName {
    Class<?> viewDataEntityClazz();
    String viewDataEntityParamName();
    String viewDataEntityParamValue();
}
