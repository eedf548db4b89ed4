package app.net.model;

/**
 * The envelope of the app's API answers: a result code, a message and the payload of type T,
 * which names what each endpoint sends.
 */
public class ApiResponse<T> {

    public int code;

    public String msg;

    public T data;

    public int getCode() {
        return code;
    }

    public void setCode(int code) {
        this.code = code;
    }

    public String getMsg() {
        return msg;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    public T getData() {
        return data;
    }

    public void setData(T data) {
        this.data = data;
    }
}
