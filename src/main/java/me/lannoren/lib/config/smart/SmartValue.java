/*
 * Marks a field for SmartConfig.loadValues to fill from path, falling back to the defaultsTo
 * string when the key is missing and that string is non-empty.
 */
package me.lannoren.lib.config.smart;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Target({ElementType.METHOD, ElementType.FIELD})
@Retention(RetentionPolicy.RUNTIME)
public @interface SmartValue {
	
	public String path();
	
	public String defaultsTo() default "";
	
	public char colorChar() default ' ';
	
}
