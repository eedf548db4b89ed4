/*
 * Starts a keyboard session on each message: it wires the bridge to PBKeyboardActivity through
 * fresh handler references, records the bridge in CacheHolder, and starts a service from the
 * bridge's context.
 */
package app.tellano;

import android.content.Intent;
import android.os.Handler;
import android.os.Message;

import app.cache2.CacheHolder;
import cmb.pb.cmbsafe.CmbService;
import cmb.pb.ui.PBKeyboardActivity;

public class KeyboardStartHandler extends Handler {
  public final TellaNoBridge bridge;

  public KeyboardStartHandler(TellaNoBridge bridge) {
      this.bridge = bridge;
  }

  @Override
  public void handleMessage(Message msg) {
      TellaNoBridge b = bridge;
      BridgeHandlerRef pRef = new BridgeHandlerRef(this);
      PBKeyboardActivity.bridgeRef = pRef;
      b.bridgeRef = pRef;
      // The new KeyMessageHandler is created on this handler's thread and becomes the target of
      // KeyboardActionListener's text reports.
      b.keyboardHandler = new KeyMessageHandler(b);
      PBKeyboardActivity.keyHandler = bridge.keyboardHandler;

      CacheHolder.active = Boolean.TRUE;
      CacheHolder.sessions.clear();
      CacheHolder.sessions.put(1L, b);

      CacheHolder.sessionKey = "callKeyBoardActivity";

      Intent intent = new Intent(bridge.context, CmbService.class);
      bridge.context.startService(intent);

      super.handleMessage(msg);
  }

}
