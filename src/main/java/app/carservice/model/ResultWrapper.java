package app.carservice.model;

/** Reply carrying data of type T beside code and msg. */
public class ResultWrapper<T> {
    private int code;
    private String msg;
    private T data;

    public int getCode() {
        return code;
    }

    public String getMsg() {
        return msg;
    }

    public T getData() {
        return data;
    }
}
