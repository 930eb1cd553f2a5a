/*
 * Runtime-retained type annotation describing an index by optional name, uniqueness flag and the
 * column names in value, which has no default and so must be given.
 */
package app.db.annotation;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Retention(RetentionPolicy.RUNTIME)
@Target({ElementType.TYPE})
public @interface Index {
    String name() default "";

    boolean unique() default false;

    String[] value();
}
