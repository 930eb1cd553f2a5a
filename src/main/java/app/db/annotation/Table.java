/*
 * Runtime-retained type annotation for a table: an optional name, embedded Index declarations, a
 * dynamicClass flag, and a version that every use must supply.
 */
package app.db.annotation;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Retention(RetentionPolicy.RUNTIME)
@Target({ElementType.TYPE})
public @interface Table {
    boolean dynamicClass() default false;

    Index[] indices() default {};

    String name() default "";

    int version();
}
