// Stand-in for an unknown JSON model annotation (com.json.model.annotation.ApiField) no registry serves:
// names the JSON key of a field.
package com.json.model.annotation;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.FIELD)
public @interface ApiField {
    String key();
}
