/*
 * Converts window-extension layout info into a WindowLayout of FoldFeature values.
 * computeDisplayFeatures picks a DisplayFeatureProvider and provider kind from the SDK level and
 * obtains a WindowContext for the context or activity. It then passes that context to
 * toWindowLayoutInfo, which keeps only the folding features that toFoldingFeature accepts. A
 * feature is dropped when its type or state code is not recognised, or when its bounds fail the
 * window-span checks.
 */
package unnamed;

import android.app.Activity;
import android.content.Context;
import android.graphics.Rect;
import android.os.Build;

import androidx.window.extensions.layout.DisplayFeature;
import androidx.window.extensions.layout.FoldingFeature;
import androidx.window.extensions.layout.WindowLayoutInfo;

import java.util.ArrayList;
import java.util.Objects;

public abstract class WindowLayoutMapper {
    public static FoldFeature toFoldingFeature(WindowContext windowContext, FoldingFeature foldingFeature) {
        windowContext.getClass();
        foldingFeature.getClass();
        int type = foldingFeature.getType();
        SentinelMarker featureType;
        // Type 1 maps to FOLD and type 2 to HINGE; any other code returns null, which drops the
        // feature.
        if (type != 1) {
            if (type != 2) {
                return null;
            }
            featureType = SentinelMarker.HINGE;
        } else {
            featureType = SentinelMarker.FOLD;
        }
        int state = foldingFeature.getState();
        SentinelMarker featureState;
        // State 1 maps to FLAT and state 2 to HALF_OPENED; any other code returns null.
        if (state != 1) {
            if (state != 2) {
                return null;
            }
            featureState = SentinelMarker.HALF_OPENED;
        } else {
            featureState = SentinelMarker.FLAT;
        }
        Bounds bounds = new Bounds(Objects.requireNonNull(foldingFeature.getBounds()));
        Rect windowBounds = windowContext.windowBounds.toRect();
        // The feature must be non-empty, span the window in one direction and not cover all of it.
        if ((bounds.height() != 0 || bounds.width() != 0)
                && (bounds.width() == windowBounds.width() || bounds.height() == windowBounds.height())
                && (bounds.width() >= windowBounds.width() || bounds.height() >= windowBounds.height())
                && (bounds.width() != windowBounds.width() || bounds.height() != windowBounds.height())) {
            // In a 1000x2000 window, bounds of 1000x0 pass (non-empty and full width) and 500x2000
            // pass, while 0x0, 500x100 and 1000x2000 fail. The bounds are read again from the
            // feature for the result.
            return new FoldFeature(new Bounds(Objects.requireNonNull(foldingFeature.getBounds())), featureType, featureState);
        }
        return null;
    }

    public static WindowLayout toWindowLayoutInfo(WindowContext windowContext, WindowLayoutInfo windowLayoutInfo) {
        windowContext.getClass();
        Iterable displayFeatures = windowLayoutInfo.getDisplayFeatures();
        displayFeatures.getClass();
        ArrayList arrayList = new ArrayList<>();
        // Non-folding features and rejected folds are skipped, and the kept features preserve
        // their input order.
        for (DisplayFeature displayFeature : (Iterable<DisplayFeature>) displayFeatures) {
            FoldFeature foldFeature;
            if (displayFeature instanceof FoldingFeature) {
                foldFeature = toFoldingFeature(windowContext, (FoldingFeature) displayFeature);
            } else {
                foldFeature = null;
            }
            if (foldFeature != null) {
                arrayList.add(foldFeature);
            }
        }
        return new WindowLayout(arrayList);
    }

    public static WindowLayout computeDisplayFeatures(Context context, WindowLayoutInfo windowLayoutInfo) {
        DisplayFeatureProvider displayFeatureProvider = EmptyMarker.baseFeatureProvider;
        DisplayFeatureProvider legacyProvider = LegacyProviders.provider;
        DisplayFeatureProvider currentProvider = ExtensionsVersion.currentProvider;
        context.getClass();
        int sdkInt = Build.VERSION.SDK_INT;
        ProviderKind providerKind;
        // SDK 34 and above uses the current provider kind; everything lower uses the legacy kind.
        if (sdkInt >= 34) {
            providerKind = ExtensionsVersion.currentKind;
        } else {
            providerKind = UiDefaults.legacyKind;
        }
        ComposeSupport.listOf(new Integer[]{1, 2, 4, 8, 16, 32, 64, 128});
        // From SDK 30, any context is accepted: SDK 34 and above uses currentProvider, and 30 to
        // 33 use legacyProvider.
        if (sdkInt >= 30) {
            if (sdkInt >= 34) {
                displayFeatureProvider = currentProvider;
            } else if (sdkInt >= 30) {
                displayFeatureProvider = legacyProvider;
            }
            return toWindowLayoutInfo(displayFeatureProvider.forContext(context, providerKind), windowLayoutInfo);
        }
        // Below SDK 29, or on SDK 29 with a non-Activity context, the call throws, so only SDK 29
        // with an Activity continues.
        if (sdkInt < 29 || !(context instanceof Activity)) {
            throw new UnsupportedOperationException("Display Features are only supported after Q. Display features for non-Activity contexts are not expected to be reported on devices running Q.");
        }
        Activity activity = (Activity) context;
        // On this path the SDK level is 29, so neither branch applies and baseFeatureProvider is
        // used with forActivity.
        if (sdkInt >= 34) {
            displayFeatureProvider = currentProvider;
        } else if (sdkInt >= 30) {
            displayFeatureProvider = legacyProvider;
        }
        return toWindowLayoutInfo(displayFeatureProvider.forActivity(activity, providerKind), windowLayoutInfo);
    }
}
