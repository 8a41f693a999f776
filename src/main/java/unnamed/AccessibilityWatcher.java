/*
 * Mirrors accessibility state from an AccessibilityManager into fields of its AccessibilityHost
 * owner, and reacts to layout, focus and memory callbacks on that same owner. run adds both state
 * listeners when the owner's registrationCount is positive, seeding the flags from the manager
 * first, and removes them otherwise. Turning accessibility on, or turning touch exploration on
 * while accessibility is on, clears the owner's pendingValue. The memory callbacks empty one cache
 * and trim another under a lock.
 */
package unnamed;

import android.content.ComponentCallbacks2;
import android.content.res.Configuration;
import android.view.ViewTreeObserver;
import android.view.accessibility.AccessibilityManager;

/**
 * Listens for accessibility, touch exploration, window focus, global layout,
 * configuration and memory callbacks on behalf of its owner.
 */
public final class AccessibilityWatcher
        implements Runnable,
                   ComponentCallbacks2,
                   ViewTreeObserver.OnWindowFocusChangeListener,
                   ViewTreeObserver.OnGlobalLayoutListener,
                   AccessibilityManager.AccessibilityStateChangeListener,
                   AccessibilityManager.TouchExplorationStateChangeListener {

    public final AccessibilityHost owner;

    public AccessibilityWatcher(AccessibilityHost owner) {
        this.owner = owner;
    }

    // AccessibilityStateChangeListener
    @Override
    public void onAccessibilityStateChanged(boolean enabled) {
        // The flag is stored on every call, but pendingValue is cleared only when the state turns
        // on, so turning it off keeps any pending value.
        owner.accessibilityEnabled = enabled;
        if (enabled) {
            owner.pendingValue = null;
        }
    }

    // ComponentCallbacks2
    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        owner.updateConfiguration(newConfig);
    }

    // OnGlobalLayoutListener
    @Override
    public void onGlobalLayout() {
        if (owner.needsUpdate) {
            // The flag is cleared before the write, so the work runs once per request even though
            // global layout fires on every pass. When cachedState is null, the request is still
            // used up and nothing is written.
            owner.needsUpdate = false;
            DeferredValueHolder state = owner.deferredValue;
            MutableStateSlot slot = state.cachedState;
            if (slot != null) {
                slot.setValue(owner.valueHolder.get());
            }
        }
    }

    // ComponentCallbacks
    @Override
    public void onLowMemory() {
        // Does the same work as onTrimMemory, which ignores its level. The first cache is cleared
        // without locking, and the second is trimmed while holding the LockedHolder monitor.
        owner.cacheHolder.cache.clear();
        LockedHolder lockHolder = owner.lock;
        synchronized (lockHolder) {
            lockHolder.cache.trim();
        }
    }

    // TouchExplorationStateChangeListener
    @Override
    public void onTouchExplorationStateChanged(boolean enabled) {
        owner.touchExplorationEnabled = enabled;
        // Checks the stored accessibilityEnabled rather than asking the manager, so it relies on
        // run or onAccessibilityStateChanged having kept that field current.
        if (enabled && owner.accessibilityEnabled) {
            owner.pendingValue = null;
        }
    }

    // ComponentCallbacks2
    @Override
    public void onTrimMemory(int level) {
        owner.cacheHolder.cache.clear();
        LockedHolder lockHolder = owner.lock;
        synchronized (lockHolder) {
            lockHolder.cache.trim();
        }
    }

    // OnWindowFocusChangeListener
    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        owner.deferredValue.visibleState.setValue(hasFocus);
    }

    // Runnable: registers or unregisters the listeners depending on the registration count
    @Override
    public void run() {
        AccessibilityManager am = owner.managerHolder.manager;
        if (owner.registrationCount > 0) {
            owner.registered = true;
            // The flags are seeded before the listeners are added, so the owner has values even if
            // no change event ever arrives. touchExplorationEnabled is true only when both manager
            // queries report true.
            owner.accessibilityEnabled = am.isEnabled();
            if (owner.accessibilityEnabled && am.isTouchExplorationEnabled()) {
                owner.touchExplorationEnabled = true;
            } else {
                owner.touchExplorationEnabled = false;
            }
            if (owner.accessibilityEnabled) {
                owner.pendingValue = null;
            }
            am.addAccessibilityStateChangeListener(this);
            am.addTouchExplorationStateChangeListener(this);
        } else {
            // Runs whenever registrationCount is zero or negative, not only when it is exactly
            // zero.
            owner.registered = false;
            am.removeAccessibilityStateChangeListener(this);
            am.removeTouchExplorationStateChangeListener(this);
        }
    }
}
