/*
 * Groups one-line static wrappers around platform calls for text layout, layered drawables,
 * notifications, strict mode and network policy, so callers reach them through one class; none of
 * them keeps state.
 */
package app.compat;

import android.app.NotificationManager;
import android.content.Context;
import android.graphics.drawable.LayerDrawable;
import android.os.StrictMode;
import android.security.NetworkSecurityPolicy;
import android.text.Layout;
import android.text.StaticLayout;
import android.text.TextPaint;
import android.text.TextUtils;
import android.view.Gravity;

public abstract class CompatUtils {

    public static StaticLayout.Builder obtainStaticLayoutBuilder(CharSequence charSequence, int width, TextPaint paint, int maxLines) {
        // The layout covers the whole text, from index 0 to its length, and wraps at the given
        // pixel width; a null text throws when length() is called.
        return StaticLayout.Builder.obtain(charSequence, 0, charSequence.length(), paint, width).setMaxLines(maxLines);
    }

    public static Object getNotificationManager(Context context) {
        // The caller gets an Object and must cast it; it is null when the service cannot be found.
        return context.getSystemService(NotificationManager.class);
    }

    public static void setLayerGravityCenter(LayerDrawable layer) {
        // Index 1 is zero-based, so this and setLayerSize act on the drawable's second layer.
        layer.setLayerGravity(1, Gravity.CENTER);
    }

    public static void setLayerSize(LayerDrawable layer, int width, int height) {
        layer.setLayerSize(1, width, height);
    }

    public static void enableResourceMismatchDetection(StrictMode.ThreadPolicy.Builder builder) {
        builder.detectResourceMismatches();
    }

    public static boolean isCleartextTrafficPermitted(NetworkSecurityPolicy instance) {
        return instance.isCleartextTrafficPermitted();
    }

    public static void setLineSpacingCompat(StaticLayout.Builder builder, float lineSpace, float lineHeight) {
        builder.setLineSpacing(lineSpace, lineHeight);
    }

    public static void setMaxLinesCompat(StaticLayout.Builder builder, int count) {
        builder.setMaxLines(count);
    }

    public static void setAlignmentCompat(StaticLayout.Builder builder, Layout.Alignment align) {
        builder.setAlignment(align);
    }

    public static void setEllipsizeCompat(StaticLayout.Builder builder, TextUtils.TruncateAt truncateAt) {
        builder.setEllipsize(truncateAt);
    }

    public static void setIncludePadCompat(StaticLayout.Builder builder, boolean includepad) {
        builder.setIncludePad(includepad);
    }

    public static void setHyphenationFrequencyCompat(StaticLayout.Builder builder, int hyphenationFrequency) {
        builder.setHyphenationFrequency(hyphenationFrequency);
    }
}
