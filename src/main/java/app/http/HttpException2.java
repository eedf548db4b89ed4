package app.http;

/** A request that could not be sent or was answered with an error status. */
public class HttpException2 extends Exception {
    public HttpException2(String message, Throwable cause) {
        super(message, cause);
    }
}
