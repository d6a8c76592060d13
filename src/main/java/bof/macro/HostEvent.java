package bof.macro;

/**
 * 表示一个服务器端事件，该事件只能在服务器端触发。
 */
public interface HostEvent {
}
