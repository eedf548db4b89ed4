/*
 * Serves as a Handler callback that turns each preview frame sent as a zxing_decode message into
 * result messages posted to the session's resultHandler. The session mode picks the work: 0
 * rotates the luminance plane and runs a ZXing reader over the crop, 2 encodes the whole frame as
 * JPEG, and 1 crops and rotates the frame into a bitmap, passes it to LPRLib.a and saves JPEG
 * copies in the session's output directory. Success and failure go back as separate messages, and
 * mode 0 also sends candidate points. All shared state lives in the DecodeSession, including a
 * static file counter. Each decode or preview-failure message ends with finishFrame.
 */
package app.scan.decode;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.graphics.Rect;
import android.graphics.YuvImage;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.util.Pair;

import com.dratetia.rentaria.R;
import com.google.zxing.BinaryBitmap;
import com.google.zxing.MultiFormatReader;
import com.google.zxing.PlanarYUVLuminanceSource;
import com.google.zxing.Reader;
import com.google.zxing.Result;
import com.google.zxing.ResultPoint;
import com.google.zxing.common.HybridBinarizer;
import com.jinpin_tech.LPRLib;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import app.common.NumericConstants;
import app.result.ScanResult;
import app.scan.util.StringUtils;
import app.util.AppUtils;

/**
 * Holds only the session and reads crop, mode, reader and handler from it on every message, so
 * changes to the session apply from the next frame on.
 */
public final class DecodeHandler implements Handler.Callback {

    public final DecodeSession session;

    public DecodeHandler(DecodeSession session) {
        this.session = session;
    }

    @Override
    public final boolean handleMessage(Message message) {
        DecodeSession s = this.session;

        if (message.what == R.id.zxing_decode) {
            // A new Frame is built from the posted one and given the session crop as read now, so
            // later steps for this frame all use that one crop.
            Frame f = new Frame((Frame) message.obj);
            f.crop = s.crop;

            // mode 0: barcode decoding
            if (s.mode == 0) {
                Result result = null;
                int XX = 0;
                int YY = 0, ZZ = 0;
                // Start time, used only to log how long a successful decode took.
                long start = System.currentTimeMillis();
                PlanarYUVLuminanceSource builder;
                // Without a crop no luminance source is built, and the frame is reported as
                // failed.
                if (s.crop == null) {
                    builder = null;
                } else {
                    int from = f.rotation;
                    // rawResult starts as the frame data as captured, so rotation 0 or any angle
                    // other than 90, 180 or 270 decodes the buffer unchanged.
                    byte[] rawResult = f.data;
                    int sourceWidth = f.width;
                    int sourceHeight = f.height;

                    // rotate the luminance plane by the frame rotation
                    switch (from) {
                        case 90:
                            // Only width*height bytes, the luminance plane, are copied; the chroma
                            // bytes after it are left out, which is all a PlanarYUVLuminanceSource
                            // needs.
                            rawResult = new byte[sourceWidth*sourceHeight];
                            ZZ = 0;
                            // Each source column, read from the bottom row up, becomes one output
                            // row of length height: for a 4x2 frame, output 0 is data[4] and
                            // output 1 is data[0], a clockwise quarter turn.
                            for (XX = 0; XX < sourceWidth; XX++) {
                                for (YY = sourceHeight - 1; YY >= 0; YY--) {
                                    rawResult[ZZ] = f.data[YY * sourceWidth + XX];
                                    ZZ++;
                                }
                            }
                            break;
                        case 180:
                            // Writing the bytes in reverse order turns the image half a turn: a
                            // 2x2 plane a b / c d becomes d c / b a.
                            rawResult = new byte[sourceWidth*sourceHeight];
                            ZZ = sourceWidth * sourceHeight - 1;
                            for (YY = 0; YY < sourceWidth * sourceHeight; YY++) {
                                rawResult[ZZ] = f.data[YY];
                                ZZ--;
                            }
                            break;
                        case 270:
                            // The same column walk as the 90 case, but filling from the last index
                            // backwards, gives the opposite quarter turn.
                            rawResult = new byte[sourceWidth*sourceHeight];
                            ZZ = sourceWidth * sourceHeight - 1;
                            for (XX = 0; XX < sourceWidth; XX++) {
                                for (YY = sourceHeight - 1; YY >= 0; YY--) {
                                    rawResult[ZZ] = f.data[YY * sourceWidth + XX];
                                    ZZ--;
                                }
                            }
                            break;
                    }

                    // The 90 and 270 buffers are height wide and width tall, so the dimensions are
                    // passed swapped; the crop is then read in those rotated coordinates.
                    if (f.isRotated()) {
                        builder = new PlanarYUVLuminanceSource(rawResult,
                                f.height,
                                f.width,
                                f.crop.left,
                                f.crop.top,
                                f.crop.width(),
                                f.crop.height(), false);
                    } else {
                        builder = new PlanarYUVLuminanceSource(rawResult,
                                f.width,
                                f.height,
                                f.crop.left,
                                f.crop.top,
                                f.crop.width(),
                                f.crop.height(), false);
                    }
                }
                if (builder != null) {
                    BarcodeReader reader = s.reader;

                    final List<ResultPoint> resultPoints = reader.resultPoints;
                    // Cleared before decoding so the copy posted after this attempt holds nothing
                    // left from earlier frames.
                    resultPoints.clear();
                    final BinaryBitmap binaryBitmap = new BinaryBitmap(new HybridBinarizer(builder));
                    try {
                        Reader decoder = reader.decoder;
                        // A MultiFormatReader is driven through its members b, d and c, with
                        // d(null) called first while b is null; any other Reader uses the standard
                        // decode call.
                        if (decoder instanceof MultiFormatReader) {
                            MultiFormatReader multiFormatReader = (MultiFormatReader) decoder;
                            if (multiFormatReader.b == null) {
                                multiFormatReader.d(null);
                            }
                            result = multiFormatReader.c(binaryBitmap);
                        } else {
                            result = decoder.decode(binaryBitmap);
                        }
                    } catch (Exception ignored) {
                        result = null;
                    } finally {
                        // Runs after success and failure alike, so the reader carries no state
                        // into the next frame.
                        reader.decoder.reset();
                    }
                } else {
                    result = null;
                }

                if (result != null) {
                    long end = System.currentTimeMillis();
                    Log.d(DecodeSession.TAG, AppUtils.newBuilderFromString("Found barcode in ").append(end - start).append(" ms").toString());
                    // Messages are sent only while a resultHandler is set; without one the result
                    // is dropped.
                    if (s.resultHandler != null) {
                        Message message1 = Message.obtain(s.resultHandler,
                                R.id.zxing_decode_succeeded, new DecodeResult(result, f));
                        message1.setData(new Bundle());
                        message1.sendToTarget();
                    }
                } else {
                    if (s.resultHandler != null) {
                        Message message1 = Message.obtain(s.resultHandler,
                                R.id.zxing_decode_failed);
                        message1.sendToTarget();
                    }
                }
                // Points go out after every mode-0 attempt, found or not, as a new list, so the
                // reader's list can be cleared on the next frame without changing what the
                // receiver holds.
                if (s.resultHandler != null) {
                    Message message1 = Message.obtain(s.resultHandler,
                            R.id.zxing_possible_result_points,
                            new ArrayList(s.reader.resultPoints));
                    message1.sendToTarget();
                }
            // mode 2: raw JPEG frame
            } else if (s.mode == 2) {
                // With no camera device nothing is posted for this frame, but finishFrame still
                // runs.
                if (s.camera.getDevice() != null) {
                    byte[] jpeg = f.toJpeg();
                    // A null JPEG is reported as failure; otherwise the JPEG bytes themselves are
                    // the success message's object.
                    if (jpeg == null) {
                        if (s.resultHandler != null) {
                            Message message1 = Message.obtain(s.resultHandler,
                                    R.id.zxing_decode_failed);
                            message1.sendToTarget();
                        }
                    } else {
                        if (s.resultHandler != null) {
                            Message message1 = Message.obtain(s.resultHandler,
                                    R.id.zxing_decode_succeeded, jpeg);
                            message1.setData(new Bundle());
                            message1.sendToTarget();
                        }
                    }
                }
            // mode 1: licence plate recognition
            } else if (s.mode == 1) {

                if (s.camera.getDevice() != null) {
                    Rect crop = f.crop;

                    // For a rotated frame the crop's x and y are swapped so it lies in the
                    // unrotated frame's coordinates that YuvImage works in.
                    if (f.isRotated()) {
                        crop = new Rect(crop.top, crop.left, crop.bottom, crop.right);
                    }

                    // compressToJpeg needs the rectangle inside the image, so a crop reaching past
                    // the frame skips encoding and ends as a failure.
                    boolean isGoodSize = new Rect(0,0, f.width, f.height).contains(crop);

                    Bitmap bitmap = null;
                    if (isGoodSize) {
                        YuvImage image = new YuvImage(f.data, f.format, f.width, f.height, null);
                        ByteArrayOutputStream outStr = new ByteArrayOutputStream();
                        image.compressToJpeg(crop, 90, outStr);
                        byte imageBytes[] = outStr.toByteArray();
                        f.jpeg = imageBytes;

                        BitmapFactory.Options o = new BitmapFactory.Options();
                        // A sample size of 1 decodes the JPEG at full resolution.
                        o.inSampleSize = 1;
                        bitmap = BitmapFactory.decodeByteArray(imageBytes, 0, imageBytes.length, o);

                        // The cropped bitmap is turned by the frame rotation before recognition;
                        // at 0 it is used as decoded.
                        if (f.rotation != 0) {
                            Matrix matrix = new Matrix();
                            matrix.postRotate(f.rotation);
                            Bitmap rotatedBitmap = null;
                            rotatedBitmap = Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), matrix, false);
                            bitmap = rotatedBitmap;
                        }
                    }
                    // A null bitmap means the crop fell outside the frame or the JPEG could not be
                    // decoded.
                    if (bitmap == null) {
                        if (s.resultHandler != null) {
                            Message m = Message.obtain(s.resultHandler,  R.id.zxing_decode_failed);
                            m.sendToTarget();
                        }
                    } else {
                        // The whole bitmap is passed, with corners from 0,0 to width-1, height-1;
                        // a null pair or either null half counts as failure.
                        Pair<String, int[]> lp = LPRLib.a(bitmap, 0, 0, bitmap.getWidth() - 1, bitmap.getHeight() - 1, s.outputDir);

                        if (lp == null || lp.first == null || lp.second == null) {
                            if (s.resultHandler != null) {
                                Message m = Message.obtain(s.resultHandler,  R.id.zxing_decode_failed);
                                m.sendToTarget();
                            }
                        } else {
                            if (s.resultHandler != null) {
                                String text = lp.first;
                                Rect frect = new Rect(f.crop.left + lp.second[1],
                                        f.crop.top + f.crop.height() - lp.second[0] - lp.second[2],
                                        f.crop.left + lp.second[1] + lp.second[3],
                                        f.crop.top + f.crop.height() - lp.second[0]);

                                // fileIndex is static and grows with each saved file, so the
                                // directory is cleared only before the first write; a first
                                // success writes srcR-0 and srcO-1, the next srcR-2 and srcO-3.
                                if (DecodeSession.fileIndex == 0) {
                                    NumericConstants.clearDirectory(new File(s.outputDir));
                                }
                                ByteArrayOutputStream baos = new ByteArrayOutputStream();
                                bitmap.compress(Bitmap.CompressFormat.JPEG, 100, baos);
                                try {
                                    NumericConstants.writeBytes(s.outputDir + "/srcR-" + DecodeSession.fileIndex, baos.toByteArray());
                                } catch (IOException e1) {
                                    e1.printStackTrace();
                                }
                                DecodeSession.fileIndex++;

                                // widen the crop by 20% of the scale on each side
                                Rect drect = new Rect(s.crop);
                                // The session crop is widened by TWEAK times scale on every side,
                                // truncated to int: with scale 50 each edge moves 10 pixels out.
                                float TWEAK = 0.20f;
                                drect.left -= s.scale * TWEAK;
                                drect.top -= s.scale * TWEAK;
                                drect.right += s.scale * TWEAK;
                                drect.bottom += s.scale * TWEAK;

                                // x and y trade places, as for the rotated crop above, but here
                                // the swap happens whatever the rotation.
                                drect = new Rect(drect.top, drect.left, drect.bottom, drect.right);

                                // A widened rectangle reaching past the frame is skipped without
                                // writing srcO and without moving the counter.
                                isGoodSize = new Rect(0,0, f.width, f.height).contains(drect);
                                if (isGoodSize) {
                                    YuvImage yimage = new YuvImage(f.data, f.format, f.width, f.height, null);
                                    ByteArrayOutputStream streamOut = new ByteArrayOutputStream();
                                    yimage.compressToJpeg(drect, 90, streamOut);
                                    byte imageBytes[] = streamOut.toByteArray();

                                    BitmapFactory.Options o = new BitmapFactory.Options();
                                    o.inSampleSize = 1;
                                    Bitmap bmp = BitmapFactory.decodeByteArray(imageBytes, 0, imageBytes.length, o);
                                    Matrix matrix = new Matrix();
                                    matrix.postRotate(s.camera.config.rotation);
                                    Bitmap rotatedBitmap = Bitmap.createBitmap(bmp, 0, 0, bmp.getWidth(), bmp.getHeight(), matrix, false);
                                    // createBitmap can return its source bitmap when nothing
                                    // changes, so the source is recycled only when a new bitmap
                                    // came back.
                                    if (rotatedBitmap != bmp && !bmp.isRecycled()) {
                                        bmp.recycle();
                                    }
                                    bmp = rotatedBitmap;

                                    ByteArrayOutputStream baos2 = new ByteArrayOutputStream();
                                    bmp.compress(Bitmap.CompressFormat.JPEG, 90, baos2);

                                    if (!bmp.isRecycled()) {
                                        bmp.recycle();
                                    }
                                    try {
                                        // The srcO file holds the unrotated JPEG of the widened
                                        // crop.
                                        NumericConstants.writeBytes(s.outputDir + "/srcO-" + DecodeSession.fileIndex, streamOut.toByteArray());
                                    } catch (Exception e1) {
                                        String path = s.outputDir + "/srcO-" + DecodeSession.fileIndex;
                                        if (!StringUtils.isEmptyCharSequence(path)) {
                                            NumericConstants.clearDirectory(new File(path));
                                        }
                                    }

                                    DecodeSession.fileIndex++;
                                }

                                // The success message carries only the recognized text.
                                ScanResult parcel = new ScanResult();
                                parcel.text = text;
                                f.toJpeg();

                                Message m = Message.obtain(s.resultHandler, R.id.zxing_decode_succeeded, parcel);
                                Bundle bundle = new Bundle();
                                m.setData(bundle);
                                m.sendToTarget();
                            }
                        }
                        // Recycled on success and failure alike to free its pixels once
                        // recognition and saving are done.
                        if (!bitmap.isRecycled()) {
                            bitmap.recycle();
                        }
                    }
                }
            }
            // Runs after every decode message, whatever the mode, including unknown modes that do
            // nothing else.
            s.finishFrame();
        } else if (message.what == R.id.zxing_preview_failed) {
            // A failed preview does no decoding but still ends the frame.
            s.finishFrame();
        }
        // true tells the Handler the message was handled here.
        return true;
    }
}
