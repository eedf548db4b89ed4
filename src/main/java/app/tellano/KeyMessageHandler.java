/*
 * Receives keyboard events for a TellaNoBridge and passes the current input to the page through
 * sendResult. Message 0 appends one key code to inputText, and message 1 replaces inputText with
 * the full text sent by KeyboardActionListener. Message 2 sends the final result, detaches the
 * bridge references and replays a tap at a given screen point. In encrypted mode the text goes
 * through RsaCrypto, while the reported length is always the plain text length.
 */
package app.tellano;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.os.SystemClock;
import android.util.Log;
import android.view.MotionEvent;
import android.widget.LinearLayout;

import cmb.pb.ui.PBKeyboardActivity;

public class KeyMessageHandler extends Handler {
  public final TellaNoBridge bridge;

  public KeyMessageHandler(TellaNoBridge bridge) {
      this.bridge = bridge;
  }

  @Override
  public void handleMessage(Message msg) {
      TellaNoBridge b = bridge;
      String xml;
      int code;
      switch (msg.what) {
          case 0:
              Bundle keyCodeData = msg.getData();
              code = keyCodeData.getInt("KeyCode");
              // While skipNext is set, one message of this kind or case 1 is dropped and the flag
              // cleared. The bridge starts with it true, so its first such message is ignored
              // unless other code clears the flag.
              if (b.skipNext) {
                  b.skipNext = false;
              } else {
                  // "YES" becomes the isChanged value written by buildResultXml.
                  b.lastResult = "YES";
                  // A missing KeyCode reads as 0. For example, inputText "ab" with code 99 becomes
                  // "abc" and is reported with length 3.
                  b.inputText = b.inputText + Character.toString((char) code);
                  if (!b.encryptEnabled) {
                      xml = TellaNoBridge.buildResultXml(b, b.inputText, b.inputText.length(), "");
                  } else {
                      String encText;
                      // A non-empty, non-null encryptKey is used as the identifier and contributes
                      // its last five characters. Otherwise encryptFixed's built-in prefix is
                      // used.
                      if (!"".equals(b.encryptKey)) {
                          String key = this.bridge.encryptKey;
                          if (key != null) {
                              encText = RsaCrypto.encryptMessage(b.inputText, key);
                          } else {
                              encText = RsaCrypto.encryptFixed(bridge.inputText);
                          }
                      } else {
                          encText = RsaCrypto.encryptFixed(bridge.inputText);
                      }

                      xml = TellaNoBridge.buildResultXml(b, encText, b.inputText.length(), "");
                  }

                  b.sendResult(true, b.callbackId, xml);
              }
              break;
          case 1:
              Bundle clipboardData = msg.getData();
              String str1 = clipboardData.getString("KeyString");
              if (b.skipNext) {
                  b.skipNext = false;
              } else {
                  b.lastResult = "YES";
                  // This replaces the text instead of appending, because the message carries the
                  // whole current text.
                  b.inputText = str1;
                  if (!b.encryptEnabled) {
                      xml = TellaNoBridge.buildResultXml(b, str1, str1.length(), "");
                  } else {
                      String encryResult;
                      if (!"".equals(b.encryptKey)) {
                          String key = this.bridge.encryptKey;
                          if (key != null) {
                              encryResult = RsaCrypto.encryptMessage(b.inputText, key);
                          } else {
                              encryResult = RsaCrypto.encryptFixed(bridge.inputText);
                          }
                      } else {
                          encryResult = RsaCrypto.encryptFixed(bridge.inputText);
                      }

                      xml = TellaNoBridge.buildResultXml(b, encryResult, b.inputText.length(), "");
                  }

                  b.sendResult(true, b.callbackId, xml);
              }
              break;
          case 2:
              // -1, -1 is MATCH_PARENT for both sides, which gives the web view the full layout
              // again.
              b.webView.setLayoutParams(new LinearLayout.LayoutParams(-1, -1));
              // An empty lastResult means no key message has been accepted yet, and buildResultXml
              // turns the empty text into an empty result.
              if ("".equals(b.lastResult)) {
                  xml = TellaNoBridge.buildResultXml(b, "", b.inputText.length(), "");
              } else if(b.encryptEnabled) {
                  String encData;
                  if (!"".equals(b.encryptKey)) {
                      String key = this.bridge.encryptKey;
                      if (key != null) {
                          encData = RsaCrypto.encryptMessage(b.inputText, key);
                      } else {
                          encData = RsaCrypto.encryptFixed(bridge.inputText);
                      }
                  } else {
                      encData = RsaCrypto.encryptFixed(bridge.inputText);
                  }

                  xml = TellaNoBridge.buildResultXml(b, encData, b.inputText.length(), "");
              }else {
                  xml = TellaNoBridge.buildResultXml(b, b.inputText, b.inputText.length(), "");
              }
              b.sendResult(true, b.callbackId, xml);
              // Both references are cleared after the final result, which detaches this bridge
              // from the keyboard activity.
              b.bridgeRef = null;
              PBKeyboardActivity.bridgeRef = null;

              {
                  Bundle touchData = msg.getData();
                  float pX = touchData.getFloat("rawX");
                  float pY = touchData.getFloat("rawY");
                  Handler handler = PBKeyboardActivity.keyHandler;
                  // A missing rawX or rawY reads as 0. The down and up pair at the same point acts
                  // as a tap on the activity.
                  b.activity.dispatchTouchEvent(MotionEvent.obtain(SystemClock.uptimeMillis(), SystemClock.uptimeMillis() + 0, MotionEvent.ACTION_DOWN, pX, pY + 0, 0));
                  b.activity.dispatchTouchEvent(MotionEvent.obtain(SystemClock.uptimeMillis(), SystemClock.uptimeMillis() + 0, MotionEvent.ACTION_UP, pX, pY + 0, 0));
              }
              Log.v("SafeKeyboardFunc", "msg_destroy");
      }

  }
}
