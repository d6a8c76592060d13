package bof.macro;

/**
 * 表示一个服务器端对象
 */
public interface HostObject {
    
}
