// Stand-in for the GWC backend server (not the real one): 一条命令的处理接口。
// 返回 bean 的字段（Map、JsonObject 或 POJO）；服务器在没有 retCode 时补上 retCode 1 / retMsg "成功"。
// 返回 byte[] 时按 image/png 原样输出（流程图）。
package server;

public interface Command {
    Object handle(Call call) throws Exception;
}
