/*
 * Wraps a ZXing Result sent with a barcode success; toString gives its decoded text.
 */
package app.scan.decode;

import com.google.zxing.Result;

public class DecodeResult {

    public Result result;

    @Override
    public String toString() {
        return result.getText();
    }

    public DecodeResult(Result result, Frame frame) {
        this.result = result;
    }

}
