/*
 * Sends the user to the login route when not logged in and relays the outcome to one stored
 * callback. The outcome arrives as an EventBus IntHolder event. A new requireLogin call replaces
 * any earlier stored callback.
 */
package app.violation.car2

import android.content.Context
import android.os.Bundle
import app.router.CourierRouter
import app.router.RouteRequest
import login.model.IntHolder
import app.account.LoginChecker
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe

object LoginManager {

  var listener: LoginCallback? = null

  interface LoginCallback {
    fun onLoginSuccess()
    fun onLoginCancel()
  }

  fun requireLogin(context: Context, listener: LoginCallback?) {
    // When the user is already logged in, success is reported synchronously and no route is
    // opened.
    if (LoginChecker.isLoggedIn(context)) {
      listener?.onLoginSuccess()
    } else {
      this.listener = listener
      // The manager subscribes only when there is a callback to notify.
      if (listener != null && !EventBus.getDefault().isRegistered(this)) {
        EventBus.getDefault().register(this)
      }
      val req = RouteRequest.Builder().apply {
        module = "main"
        target = "login"
        extras = Bundle.EMPTY
      }.build()
      CourierRouter.instance.open(context, req)
    }
  }

  fun unregister() {
    if (EventBus.getDefault().isRegistered(this)) {
      EventBus.getDefault().unregister(this)
    }
  }

  @Subscribe
  fun onLoginEvent(event: IntHolder) {
    // 1 means success and 2 means cancel. Any other value returns early, so the callback and the
    // subscription stay in place.
    when (event.value) {
      1 -> {
        listener?.onLoginSuccess()
      }
      2 -> {
        listener?.onLoginCancel()
      }
      else -> return
    }
    this.listener = null
    unregister()
  }

}
