/*
 * Annotation for fields and type parameters with no members and source retention, so it is not
 * kept in class files and nothing can read it at runtime.
 */
package eu.syrelio.api.model;

import java.lang.annotation.Documented;
import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Documented
@Target({ElementType.FIELD, ElementType.TYPE_PARAMETER})
@Retention(RetentionPolicy.SOURCE)
public @interface DescriptionItemType {
}
