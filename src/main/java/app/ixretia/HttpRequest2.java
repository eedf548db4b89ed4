/*
 * Wraps one HttpURLConnection for a single request to a URL first rewritten by ServerSetting.url.
 * getConnection opens the connection lazily on first use, so timeouts must be set before a body is
 * sent or the response is read. sendBody streams bytes into a buffered stream kept in output.
 * reset, getResponseCode2 and openResponseStream close that stream, which finishes the body,
 * before the response is read. readBody takes the charset and length from the response headers,
 * copies the body into memory and decodes it. IOExceptions come out as the unchecked
 * RequestException.
 */
package app.ixretia;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.Closeable;
import java.io.Flushable;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;

import app.converter.ServerSetting;
import java.net.MalformedURLException;
import java.net.URL;
import java.nio.charset.Charset;
import java.nio.charset.CharsetEncoder;
import java.util.concurrent.Callable;

/**
 * A fluid interface for making HTTP requests using an underlying
 * {@link HttpURLConnection} (or sub-class).
 * <p>
 * Each instance supports making a single request and cannot be reused for
 * additional requests.
 * <p>
 * Methods in this class throw {@link RequestException} which is an unchecked
 * exception that wraps an {@link IOException}
 */
@SuppressWarnings("unused")
public class HttpRequest2 {
    /**
     * Null until the first sendBody call; reset and openResponseStream close it and set it back to
     * null.
     */
    public EncodingOutputStream output;
    public HttpURLConnection connection = null;
    /**
     * -1 means no body has been added yet; each sendBody adds its array length, so 100 then 50
     * bytes gives 150.
     */
    public long contentLength = -1;
    /**
     * Counts every byte that copyStream moves, including response bytes read by readBody as well
     * as body bytes sent.
     */
    public long bytesWritten = 0;
    /**
     * DEFAULT is the only value ever assigned here.
     */
    public TransferState state = TransferState.DEFAULT;



    /**
     * Has no methods; DEFAULT is its only constant.
     */
    public interface TransferState {
        TransferState DEFAULT = new TransferState() {
        };

    }



    /**
     * Cast of {@link IOException} thrown by the underlying
     * {@link HttpURLConnection}
     */
    public static class RequestException extends RuntimeException {

        private static final long serialVersionUID = -1170466989781746231L;

        /**
         * Create a new {@link RequestException}
         *
         * @param cause
         */
        public RequestException(final IOException cause) {
            super(cause);
        }

        /**
         * @see java.lang.RuntimeException#getCause()
         */
        @Override
        public Throwable getCause() {
            // The only constructor takes an IOException, so this cast holds for causes set through
            // it.
            return (IOException) super.getCause();
        }
    }

    /**
     * The URL of this request.
     */
    public final URL url;
    public final String method;

    /**
     * Create a request for the given URL and method
     */
    public HttpRequest2(final CharSequence url, final String method) throws RequestException {
        try {
            // The rewritten string is what gets parsed; a malformed result is thrown as
            // RequestException.
            this.url = new URL(ServerSetting.url(url.toString()));
        } catch (MalformedURLException cause) {
            throw new RequestException(cause);
        }
        this.method = method;
    }

    public static HttpRequest2 post(final CharSequence url) throws RequestException {
        return new HttpRequest2(url, "POST");
    }

    public HttpRequest2 setConnectTimeout2(int timeout) {
        // Opens the connection object if none exists yet. The timeout has to be set before the
        // connection connects.
        getConnection().setConnectTimeout(timeout);
        return this;
    }

    public HttpRequest2 setReadTimeout2(int timeout) {
        getConnection().setReadTimeout(timeout);
        return this;
    }

    /** Sends any buffered body and returns the response code. */
    public int getResponseCode2() throws RequestException {
        try {
            // Closing the output first flushes any buffered body before getResponseCode sends the
            // request.
            reset();
            return getConnection().getResponseCode();
        } catch (IOException e) {
            throw new RequestException(e);
        }
    }

    public String getBody() throws RequestException {
        return readBody();
    }

    public HttpURLConnection getConnection() {
        if (connection == null) {
            final HttpURLConnection connection;
            try {
                connection = (HttpURLConnection) this.url.openConnection();
                // openConnection does not connect yet. A rejected method name throws an
                // IOException, which is wrapped here.
                connection.setRequestMethod(this.method);
            } catch (IOException cause) {
                throw new RequestException(cause);
            }
            this.connection = connection;
        }
        return this.connection;
    }

    /**
     * Reset the output, and request body state of the request
     *
     * @return this request
     * @throws RequestException
     */
    public HttpRequest2 reset() throws RequestException {
        this.state = TransferState.DEFAULT;
        final BufferedOutputStream o = output;
        if (o != null) {
            try {
                // Close errors are ignored so that reset always finishes and clears output.
                o.close();
            } catch (IOException ignored) {
            }
            this.output = null;
        }
        return this;
    }

    public static class EncodingOutputStream extends BufferedOutputStream {

        public final CharsetEncoder encoder;

        /**
         * A null or empty charset falls back to UTF-8. An unknown name makes Charset.forName throw
         * an unchecked exception that is not wrapped.
         */
        public EncodingOutputStream(OutputStream output, String charset, int bufferSize) {
            super(output, bufferSize);
            if (charset == null || charset.length() <= 0) {
                charset = "UTF-8";
            }
            encoder = Charset.forName(charset).newEncoder();
        }
    }

    /**
     * Can be called more than once. Each body is appended to the same open output stream, and
     * contentLength grows by its size.
     */
    public HttpRequest2 sendBody(byte[] body) throws RequestException {
        if (body != null) {
            final long contentLengthAdd = body.length;
            if (this.contentLength == -1) {
                this.contentLength = 0;
            }
            this.contentLength += contentLengthAdd;
        }

        final InputStream input = new ByteArrayInputStream(body);
        try {
            if (output == null) {
                // setDoOutput must come before getOutputStream. The charset comes from the
                // request's own Content-Type header.
                getConnection().setDoOutput(true);
                final String charset = parseParam(getConnection().getRequestProperty("Content-Type"), "charset");
                this.output = new EncodingOutputStream(getConnection().getOutputStream(), charset, 8192);
            }

            // copyStream closes only the byte-array input; output stays open so another sendBody
            // can append to it.
            return copyStream(
                    input, output);

        } catch (IOException e) {
            throw new RequestException(e);
        }

    }

    /**
     * Closes the body stream, then chooses the response source. Codes below 400 use the input
     * stream. Codes of 400 or more prefer the error stream; if there is none, the input stream is
     * tried. If that also fails, a positive Content-Length throws, and otherwise an empty stream
     * is returned. For example, a 404 with no body yields an empty stream, while a 500 declaring
     * 120 bytes throws.
     */
    public BufferedInputStream openResponseStream() throws RequestException {

        try {
            this.state = TransferState.DEFAULT;
            final BufferedOutputStream o = output;
            if (o != null) {
                try {
                    o.close();
                } catch (IOException ignored) {
                }
                this.output = null;
            }
            // Sends the request if it has not been sent yet.
            final int code = getConnection().getResponseCode();
            InputStream input;
            if (code < 400) {
                try {
                     input = getConnection().getInputStream();
                } catch (IOException e) {
                    throw new RequestException(e);
                }
            } else {
                final InputStream error = getConnection().getErrorStream();
                if (error == null) {
                    try {
                        input = getConnection().getInputStream();
                    } catch (IOException e) {
                        this.reset();
                        if (getConnection().getHeaderFieldInt("Content-Length", -1) > 0) {
                            throw new RequestException(e);
                        }
                        InputStream emptyIs = new ByteArrayInputStream(new byte[0]);
                        input = emptyIs;
                    }
                } else {
                    input = error;
                }
            }


            return new BufferedInputStream(input, 8192);

        } catch (IOException e) {
            throw new RequestException(e);
        }
    }

    /**
     * Return the response body as a string, decoded with the charset of the
     * 'Content-Type' response header or UTF-8
     *
     * @return response body
     * @throws RequestException
     */
    public String readBody() throws RequestException {
        {
            this.reset();
            // Reading a response header connects if needed; charset is null when Content-Type has
            // no charset parameter.
            final String charset = parseParam(getConnection().getHeaderField("Content-Type"), "charset");
            this.reset();
            final int contentLength = getConnection().getHeaderFieldInt("Content-Length", -1);
            // A positive Content-Length presizes the buffer; -1 or 0 uses the default size.
            final ByteArrayOutputStream data = contentLength > 0 ? new ByteArrayOutputStream(contentLength) : new ByteArrayOutputStream();

            try {
                // copyStream closes the response stream once all bytes are copied.
                copyStream(openResponseStream(), data);
                // For a header of text/html; charset=GBK the bytes are decoded as GBK. An unknown
                // name throws UnsupportedEncodingException, which is wrapped below.
                return data.toString(charset != null && charset.length() > 0 ? charset : "UTF-8");

            } catch (IOException e) {
                throw new RequestException(e);
            }
        }

    }


    /**
     * Stream to stream copy factory method
     *
     * @param input
     * @param output
     * @return this request
     * @throws IOException
     */
    public HttpRequest2 copyStream(final InputStream input,
                                   final OutputStream output) throws IOException {

        // closeSource is true, so the input is closed after the copy and errors from that close
        // are ignored. Bytes move in 8192-byte chunks until read returns -1.
        return new CloseableTask<HttpRequest2>(input, true) {

            @Override
            public HttpRequest2 execute() throws RequestException, IOException {
                final byte[] buffer = new byte[8192];
                for (int read; (read = input.read(buffer)) != -1; ) {
                    output.write(buffer, 0, read);
                    bytesWritten += read;
                }
                return HttpRequest2.this;
            }
        }.call();
    }

    /**
     * Call that supports re-throwing as {@link RequestException} instead of
     * {@link IOException}
     *
     * @param <V>
     */
    public static abstract class IoTask<V> implements Callable<V> {
        /**
         * Run task
         *
         * @return result
         * @throws RequestException
         * @throws IOException      if the source or destination resource could not be
         *                          closed
         */
        public abstract V execute() throws RequestException, IOException;

        /**
         * Close underlying resource
         *
         * @throws IOException
         */
        public abstract void closeResource() throws IOException;

        @Override
        public V call() throws RequestException {
            boolean failure = false;
            try {
                V result = execute();
                return result;
            } catch (RequestException e) {
                failure = true;
                throw e;
            } catch (IOException e) {
                failure = true;
                throw new RequestException(e);
            }
            finally {
                try {
                    closeResource();
                } catch (IOException e) {
                    if (!failure)
                        throw new RequestException(e);
                }
            }
        }
    }

    /**
     * Call to copy streams and handle common exceptions
     *
     * @param <V>
     */
    public static abstract class CloseableTask<V> extends IoTask<V> {
        public final Closeable source;
        public final boolean closeSource;

        /**
         * Create closeable call
         *
         * @param source
         * @param closeSource
         */
        public CloseableTask(final Closeable source, final boolean closeSource) {
            this.source = source;
            this.closeSource = closeSource;
        }

        @Override
        public void closeResource() throws IOException {
            // Both branches close the source; closeSource only decides whether a close error is
            // ignored (true) or thrown (false).
            if (source instanceof Flushable)
                ((Flushable) source).flush();
            if (closeSource)
            try {
                source.close();
            } catch (IOException closeException) {
                // Ignored
            }
            else source.close();
        }
    }

    /**
     * Parse parameters contained in response header
     *
     * @param headerField
     * @param paramName
     * @return paramValue
     */
    public String parseParam(final String headerField, final String paramName) {
        // Skips the first segment, the media type, then checks each name=value segment split by
        // semicolons. For text/plain; charset="utf-8" the name is charset and the quoted
        // 7-character value becomes utf-8. A value of exactly two quotes is returned unchanged,
        // and an empty value moves on to the next segment.
        if (headerField==null || headerField.length() == 0)
            return null;

        final int headerLength = headerField.length();
        int start = headerField.indexOf(';') + 1;
        // start is 0 when there is no semicolon and equals the length when the semicolon is the
        // last character; neither leaves a parameter to read.
        if (start == 0 || start == headerLength)
            return null;

        int end = headerField.indexOf(';', start);
        if (end == -1)
            end = headerLength;

        while (start < end) {
            int nameEnd = headerField.indexOf('=', start);
            if (nameEnd != -1 && nameEnd < end
                    && paramName.equals(headerField.substring(start, nameEnd).trim())) {
                String paramValue = headerField
                        .substring(nameEnd + 1, end).trim();
                int valueLength = paramValue.length();
                if (valueLength != 0) {
                    if (valueLength > 2 && '"' == paramValue.charAt(0)
                            && '"' == paramValue.charAt(valueLength - 1))
                        return paramValue.substring(1, valueLength - 1);
                    else
                        return paramValue;
                }
            }

            start = end + 1;
            end = headerField.indexOf(';', start);
            if (end == -1)
                end = headerLength;
        }

        return null;
    }

        @Override
        public String toString() {
            // Goes through getConnection, so calling it opens a connection object if none exists
            // yet.
            return getConnection().getRequestMethod() + ' ' + getConnection().getURL();
        }


}
