// Stand-in for the GWC backend server (not the real one): 拒绝一个请求，答复为 {retCode, retMsg}。
package server;

public class Refusal extends RuntimeException {
    public final int retCode;
    public final String retMsg;

    public Refusal(int retCode, String retMsg) {
        super(retMsg);
        this.retCode = retCode;
        this.retMsg = retMsg;
    }
}
