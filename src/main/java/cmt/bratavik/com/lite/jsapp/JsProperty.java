/*
 * Method annotation, kept at runtime, whose value is the name PluginHost registers that plugin
 * method under.
 */
package cmt.bratavik.com.lite.jsapp;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.METHOD)
public @interface JsProperty {
    String value();
}
