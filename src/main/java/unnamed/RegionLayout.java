/*
 * Converts window-extension layout information into the app's list of fold features. forContext
 * picks the metrics calculator and density helper by SDK level, computes the window metrics and
 * passes them to toLayoutInfo. toLayoutInfo keeps only folding features that toFoldFeature can map
 * and whose bounds pass a check against the window bounds.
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

public abstract class RegionLayout {
    public static FoldFeature toFoldFeature(WindowMetricsInfo metrics, FoldingFeature foldingFeature) {
        metrics.getClass();
        ((Object) foldingFeature).getClass();
        // Type 1 maps to fold and type 2 to hinge; state 1 maps to flat and state 2 to
        // half-opened. Any other type or state rejects the feature by returning null.
        int type = foldingFeature.getType();
        FoldDescriptor featureType;
        if (type != 1) {
            if (type != 2) {
                return null;
            }
            featureType = FoldDescriptor.TYPE_HINGE;
        } else {
            featureType = FoldDescriptor.TYPE_FOLD;
        }
        int state = foldingFeature.getState();
        FoldDescriptor featureState;
        if (state != 1) {
            if (state != 2) {
                return null;
            }
            featureState = FoldDescriptor.STATE_HALF_OPENED;
        } else {
            featureState = FoldDescriptor.STATE_FLAT;
        }
        FeatureBounds bounds = new FeatureBounds(Objects.requireNonNull(foldingFeature.getBounds()));
        // For a 1000x2000 window, bounds of 1000x0 pass because they span the full width without
        // covering the window. Bounds of 0x0 fail as empty, 500x0 fail because they span neither
        // side, and 1000x2000 fail because they cover the whole window.
        Rect rect = metrics.bounds.toRect();
        // A valid fold is non-empty, spans the window in one direction and does not cover the whole window
        if ((bounds.height() != 0 || bounds.width() != 0) && (bounds.width() == rect.width() || bounds.height() == rect.height())
                && (bounds.width() >= rect.width() || bounds.height() >= rect.height())
                && (bounds.width() != rect.width() || bounds.height() != rect.height())) {
            return new FoldFeature(new FeatureBounds(Objects.requireNonNull(foldingFeature.getBounds())), featureType, featureState);
        }
        return null;
    }

    public static FeatureLayoutInfo toLayoutInfo(WindowMetricsInfo metrics, WindowLayoutInfo windowLayoutInfo) {
        FoldFeature feature;
        metrics.getClass();
        Iterable<DisplayFeature> displayFeatures = windowLayoutInfo.getDisplayFeatures();
        displayFeatures.getClass();
        ArrayList arrayList = new ArrayList();
        // Non-folding features and folds rejected by toFoldFeature are dropped, so the resulting
        // list can be empty.
        for (DisplayFeature displayFeature : displayFeatures) {
            if (displayFeature instanceof FoldingFeature) {
                feature = toFoldFeature(metrics, (FoldingFeature) displayFeature);
            } else {
                feature = null;
            }
            if (feature != null) {
                arrayList.add(feature);
            }
        }
        return new FeatureLayoutInfo(arrayList);
    }

    public static FeatureLayoutInfo forContext(Context context, WindowLayoutInfo windowLayoutInfo) {
        MetricsCalculator calculator = Sentinel.defaultCalculator;
        MetricsCalculator api30Calculator = Api30Impls.metricsCalculator;
        MetricsCalculator api34Calculator = Api34Impls.metricsCalculator;
        context.getClass();
        // From SDK 34 the API 34 density helper is used; all lower levels use the base density
        // helper.
        int sdk = Build.VERSION.SDK_INT;
        DensityHelper densityHelper;
        if (sdk >= 34) {
            densityHelper = Api34Impls.densityHelper;
        } else {
            densityHelper = UiConstants.baseDensityHelper;
        }
        CollectionBuilders.setOf(new Integer[]{1, 2, 4, 8, 16, 32, 64, 128});
        // From SDK 30, metrics come from the context's current window, using the API 34 calculator
        // from 34 and the API 30 calculator from 30 to 33. Below 30, only an Activity on SDK 29 is
        // handled, through its activity metrics, and every other case throws.
        if (sdk >= 30) {
            if (sdk >= 34) {
                calculator = api34Calculator;
            } else if (sdk >= 30) {
                calculator = api30Calculator;
            }
            return toLayoutInfo(calculator.computeCurrentMetrics(context, densityHelper), windowLayoutInfo);
        }
        if (sdk < 29 || !(context instanceof Activity)) {
            throw new UnsupportedOperationException("Display Features are only supported after Q. Display features for non-Activity contexts are not expected to be reported on devices running Q.");
        }
        Activity activity = (Activity) context;
        // Only SDK 29 reaches this point, so neither branch matches and the default calculator
        // from Sentinel is used.
        if (sdk >= 34) {
            calculator = api34Calculator;
        } else if (sdk >= 30) {
            calculator = api30Calculator;
        }
        return toLayoutInfo(calculator.computeActivityMetrics(activity, densityHelper), windowLayoutInfo);
    }
}
