/*
 * Routes the three action buttons of an unhandled-tickets dialog. Each kind first dismisses the
 * dialog, then calls the matching listener field on it if one is set. Kind 2 passes the ticket of
 * the row the adapter has selected. Kind 1 calls the pay listener and kind 0 the ignore listener.
 * Any other kind throws NullPointerException.
 */
package unnamed;

import android.view.View;

import app.carservice.checkout.ui.UnhandledTicketsDialog;
import app.carservice.model.UnhandledTicket;

import java.util.List;

public final class DialogActionClickListener implements View.OnClickListener {
  public final int kind;

  public final Object target;

  public DialogActionClickListener(final int kind, final Object target) {
    this.kind = kind;
    this.target = target;
  }

  @Override
  public final void onClick(final View view) {
    switch (this.kind) {
      default:
        throw null;
      case 2: {
        ((UnhandledTicketsDialog)this.target).dismissAllowingStateLoss();
        // The dismissal comes before the listener runs. dismissAllowingStateLoss lets it go ahead
        // even after the host has saved its state.
        final UnhandledTicketsDialog unhandledTicketsDialog = (UnhandledTicketsDialog)this.target;
        final kotlin.jvm.functions.Function1 onCarSelectedListener = unhandledTicketsDialog.onCarSelectedListener;
        if (onCarSelectedListener != null) {
          final List tickets = unhandledTicketsDialog.tickets;
          // tickets and adapter behave as lateinit fields. Reading either one before it is
          // assigned throws UninitializedPropertyAccessException with its name.
          if (tickets == null) {
            kotlin.jvm.internal.Intrinsics.throwUninitializedPropertyAccessException("tickets");
            throw null;
          }
          final UnhandledTicketsDialog.TicketAdapter adapter = unhandledTicketsDialog.adapter;
          if (adapter == null) {
            kotlin.jvm.internal.Intrinsics.throwUninitializedPropertyAccessException("adapter");
            throw null;
          }
          // selectedIndex indexes tickets directly, so it must be within the list. For example,
          // index 2 in a three-item list picks the third ticket.
          onCarSelectedListener.invoke((Object)((UnhandledTicket)tickets.get(adapter.selectedIndex)).getTicket());
          break;
        }
        break;
      }
      case 1: {
        ((UnhandledTicketsDialog)this.target).dismissAllowingStateLoss();
        final UnhandledTicketsDialog unhandledTicketsDialog2 = (UnhandledTicketsDialog)this.target;
        final kotlin.jvm.functions.Function0<kotlin.Unit> onPayListener = unhandledTicketsDialog2.onPayListener;
        if (onPayListener != null) {
          onPayListener.invoke();
          break;
        }
        break;
      }
      case 0: {
        ((UnhandledTicketsDialog)this.target).dismissAllowingStateLoss();
        final UnhandledTicketsDialog unhandledTicketsDialog3 = (UnhandledTicketsDialog)this.target;
        final kotlin.jvm.functions.Function0<kotlin.Unit> onIgnoreListener = unhandledTicketsDialog3.onIgnoreListener;
        if (onIgnoreListener != null) {
          onIgnoreListener.invoke();
          break;
        }
        break;
      }
    }
  }
}
