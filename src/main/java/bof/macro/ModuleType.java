package bof.macro;

/**
 * <p>Description: BOF服务模块的提供方式</p>
 */
public enum ModuleType {
  /**
   * 宏代码的代码补齐数据源有各自的解析程序，通过执行远程接口提供
   */
  ServerSide,
  /**
   * 宏代码的代码补齐数据源有各自的解析程序，在宏服务客户端存在一份拷贝提供
   */
  ClientSide;

}
