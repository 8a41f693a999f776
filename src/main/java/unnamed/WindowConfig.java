/*
 * Immutable set of window options. The four-argument constructor packs focus, secure mode and
 * clipping into one integer of flags and sets the remaining fields to constant values. The
 * two-argument constructor derives those inputs from bits of a mask. equals and hashCode cover
 * every field, so configs compare by value.
 */
package unnamed;

import android.os.IBinder;

public final class WindowConfig {
    public final int flags;
    public final boolean inheritSecurePolicy;
    public final boolean dismissOnBackPress;
    public final boolean dismissOnClickOutside;
    public final boolean excludeFromGestures;
    public final int windowType;
    public final IBinder token;
    public final float width;
    public final float height;

    public WindowConfig(boolean focusable, SecureMode secureMode, boolean clippingEnabled, int presetFlags) {
        SpecFactory specFactory = WindowDefaults.spec;
        // A non-focusable window starts 8 higher than a focusable one; SecureOn then ORs in 8192
        // and disabled clipping ORs in 512.
        int variant = !focusable ? 262152 : 262144;
        if (secureMode == SecureMode.SecureOn) {
            variant |= 8192;
        }
        // Inherit is kept as a separate boolean rather than folded into flags.
        boolean inherit = secureMode == SecureMode.Inherit;
        if (!clippingEnabled) {
            variant |= 512;
        }
        this.flags = variant;
        this.inheritSecurePolicy = inherit;
        this.dismissOnBackPress = true;
        this.dismissOnClickOutside = true;
        this.excludeFromGestures = true;
        this.windowType = 1002;
        this.token = null;
        this.width = Float.NaN;
        this.height = Float.NaN;
    }

    @Override
    public final boolean equals(Object obj) {
        if (this != obj) {
            if (obj instanceof WindowConfig) {
                WindowConfig windowConfig = (WindowConfig) obj;
                int otherFlags = windowConfig.flags;
                if (this.flags == otherFlags && this.inheritSecurePolicy == windowConfig.inheritSecurePolicy
                        && this.dismissOnBackPress == windowConfig.dismissOnBackPress
                        && this.dismissOnClickOutside == windowConfig.dismissOnClickOutside
                        && this.excludeFromGestures == windowConfig.excludeFromGestures
                        && this.windowType == windowConfig.windowType
                        && ObjectsUtil.areEqual(this.token, windowConfig.token)
                        && DimensionUtils.areEqual(this.width, windowConfig.width)) {
                    float otherHeight = windowConfig.height;
                    float ownHeight = this.height;
                    // NaN never equals itself, so two NaN heights, the value both constructors
                    // set, are matched explicitly.
                    if (Float.isNaN(ownHeight) && Float.isNaN(otherHeight) || ownHeight == otherHeight) {
                        return true;
                    }
                }
            }
            return false;
        }
        return true;
    }

    @Override
    public final int hashCode() {
        int hash = (FlagsUtil.mixBoolean(FlagsUtil.mixBoolean(FlagsUtil.mixBoolean(FlagsUtil.mixBoolean(FlagsUtil.mixBoolean(this.flags * 31, 31, this.inheritSecurePolicy), 31, this.dismissOnBackPress), 31, this.dismissOnClickOutside), 31, this.excludeFromGestures), 31, false) + this.windowType) * 31;
        IBinder iBinder = this.token;
        int withToken = (hash + (iBinder != null ? iBinder.hashCode() : 0)) * 31;
        int withWidth = FlagsUtil.mixFloat(this.width, withToken, 31);
        // Float.hashCode gives every NaN the same hash, so configs that are equal with NaN heights
        // also hash alike.
        return Float.hashCode(this.height) + withWidth;
    }

    /**
     * The 1 bit of mask forces a non-focusable window and the 8 bit enables clipping; mask 0 with
     * focusable true gives flags 262144 | 512 = 262656, while mask 9 gives 262152.
     */
    public WindowConfig(int mask, boolean focusable) {
        this((mask & 1) != 0 ? false : focusable, SecureMode.Inherit, (mask & 8) != 0, 1536);
    }
}
