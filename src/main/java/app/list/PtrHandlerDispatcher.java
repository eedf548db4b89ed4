/*
 * Forwards each pull-to-refresh UI event to every handler in the refresh view's uiHandlers list,
 * in list order, so one PtrUIHandler registration can drive several listeners. It keeps no state
 * of its own, and adding or removing handlers in that list changes who is notified on the next
 * event. The emptiness checks only skip the loop.
 */
package app.list;

import com.dratetia.support.cllistfragment.ListFragmentPtrRefresh;

import in.srain.cube.views.ptr.PtrFrameLayout;
import in.srain.cube.views.ptr.indicator.PtrIndicator;
import in.srain.cube.views.ptr.PtrUIHandler;

public class PtrHandlerDispatcher implements PtrUIHandler {

    public final ListFragmentPtrRefresh refreshView;

    public PtrHandlerDispatcher(ListFragmentPtrRefresh view ) {
        refreshView = view;
    }

    @Override
    public void onUIReset(PtrFrameLayout frame) {
        // The list is read from refreshView on each call rather than copied at construction.
        if (!refreshView.uiHandlers.isEmpty()) {
            for(PtrUIHandler one : refreshView.uiHandlers) {
                one.onUIReset(frame);
            }
        }
    }

    @Override
    public void onUIPositionChange(PtrFrameLayout frame, boolean underTouch, byte status, PtrIndicator indicator) {
        if (!refreshView.uiHandlers.isEmpty()) {
            for(PtrUIHandler one : refreshView.uiHandlers) {
                one.onUIPositionChange(frame, underTouch, status, indicator);
            }
        }
    }

    @Override
    public void onUIRefreshPrepare(PtrFrameLayout frame) {
        if (!refreshView.uiHandlers.isEmpty()) {
            for(PtrUIHandler one : refreshView.uiHandlers) {
                one.onUIRefreshPrepare(frame);
            }
        }
    }


    @Override
    public void onUIRefreshBegin(PtrFrameLayout frame) {
        if (!refreshView.uiHandlers.isEmpty()) {
            for(PtrUIHandler one : refreshView.uiHandlers) {
                one.onUIRefreshBegin(frame);
            }
        }
    }

    @Override
    public void onUIRefreshComplete(PtrFrameLayout frame) {
        if (!refreshView.uiHandlers.isEmpty()) {
            for(PtrUIHandler one : refreshView.uiHandlers) {
                one.onUIRefreshComplete(frame);
            }
        }
    }
}
