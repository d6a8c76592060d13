/*
 * Runtime-visible marker for types or methods; its strings supply the tips an IDE-style editor
 * shows for calls.
 */
package bof.macro;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * <p>Description:对于BOF组件中的方法，为其定义tips tips用于调用方法的IDE编辑器</p>
 */
@Target( {ElementType.TYPE, ElementType.METHOD})
@Retention(RetentionPolicy.RUNTIME)
public @interface Tips {
  String[] value();
}
