/*
 * Marks a field for display under a label key and is kept at runtime so reflection can read it.
 */
package com.zenvitra.gwc.ItemGroup;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * FieldName，用来设置类的属性的注解
 */

@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.FIELD)
public @interface  FieldName {
    String key();
}
