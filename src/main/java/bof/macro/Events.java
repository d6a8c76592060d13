/*
 * Runtime annotation on types or methods listing the HostEvent classes they support, readable
 * through reflection.
 */
package bof.macro;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * 声明所支持的事件类型
 */
@Target({ ElementType.TYPE, ElementType.METHOD })
@Retention(RetentionPolicy.RUNTIME)
public @interface Events {

    Class<? extends HostEvent>[] value();
}
