/*
 * Runtime-retained field annotation marking a primary key, with an optional name and an integer
 * strategy that defaults to 3.
 */
package app.db.annotation;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Retention(RetentionPolicy.RUNTIME)
@Target({ElementType.FIELD})
public @interface PrimaryKey {
    String name() default "";

    int strategy() default 3;
}
