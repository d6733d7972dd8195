// Stand-in for the platform's MVP presenter base com.weltetia.cleanmvp.presenter.BasePresenter.
package com.weltetia.cleanmvp.presenter;

import com.weltetia.cleanmvp.common.BaseEvent;

import de.greenrobot.event.EventBus;

/**
 * Holds the attached view (getUI gives createNullObject's no-op view while none is attached),
 * is registered on EventBus.getDefault() while a view is attached so that its public
 * onEvent* / onEventMainThread handlers receive events, and keeps isShow: true while attached
 * and not suspended (or as setIsShow says).
 */
public abstract class BasePresenter<V extends IBaseUI> {

    protected boolean isShow;

    private V ui;
    private IBaseUI nullObject;
    private boolean unregisterInStop;

    public BasePresenter() {
    }

    /**
     * Attaches the view (again attaching the attached view changes nothing), registers for
     * events and calls onAttach.
     */
    public void attachUI(V ui) {
        if (ui == null || ui == this.ui) {
            return;
        }
        if (this.ui != null) {
            detachUI(this.ui);
        }
        this.ui = ui;
        isShow = true;
        register();
        onAttach(ui);
    }

    /**
     * Detaches the view if it is the attached one, calls onDetach and unregisters from events.
     */
    public void detachUI(V ui) {
        if (ui == null || ui != this.ui) {
            return;
        }
        onDetach(ui);
        this.ui = null;
        isShow = false;
        unregister();
    }

    @SuppressWarnings("unchecked")
    public V getUI() {
        if (ui != null) {
            return ui;
        }
        if (nullObject == null) {
            nullObject = createNullObject();
        }
        return (V) nullObject;
    }

    /**
     * The no-op view that getUI gives while no view is attached.
     */
    protected IBaseUI createNullObject() {
        return null;
    }

    /**
     * A view was attached (the argument is the attached view).
     */
    protected void onAttach(IBaseUI ui) {
    }

    /**
     * A view is being detached (the argument is that view).
     */
    protected void onDetach(IBaseUI ui) {
    }

    protected void onSuspend() {
    }

    /**
     * The view went out of sight (its screen stopped): isShow turns false, onSuspend runs, and with
     * unregisterEventBusInStop(true) the presenter stops receiving events.
     */
    public void suspend() {
        isShow = false;
        onSuspend();
        if (unregisterInStop) {
            unregister();
        }
    }

    /**
     * The attached view is in sight again: isShow turns true and events are received again.
     */
    public void resume() {
        if (ui == null) {
            return;
        }
        isShow = true;
        register();
    }

    /**
     * Whether suspend also stops event delivery.
     */
    protected void unregisterEventBusInStop(boolean unregister) {
        this.unregisterInStop = unregister;
    }

    public boolean isShow() {
        return isShow;
    }

    public void setIsShow(boolean show) {
        this.isShow = show;
    }

    public void onEvent(BaseEvent event) {
    }

    public void onEventMainThread(BaseEvent event) {
    }

    private void register() {
        EventBus bus = EventBus.getDefault();
        if (!bus.isRegistered(this)) {
            bus.register(this);
        }
    }

    private void unregister() {
        EventBus bus = EventBus.getDefault();
        if (bus.isRegistered(this)) {
            bus.unregister(this);
        }
    }
}
