package app.cache;

/**
 * The base of the live endpoints' responses: the server's result code and message, read as
 * result/errmsg or getResult()/getErrmsg(); 0 is success.
 */
public class BaseResponse {
    private int result = ConnectState.UNKNOWN.getCode();
    private String errmsg = "";

    public int getResult() {
        return result;
    }

    public void setResult(int result) {
        this.result = result;
    }

    public String getErrmsg() {
        return errmsg;
    }

    public void setErrmsg(String errmsg) {
        this.errmsg = errmsg;
    }
}
