/*
 * A ViewPager that turns on nested scrolling when it is built, so it can pass scroll events to and
 * from a scrolling parent. It adds no other behaviour.
 */
package eu.syrelio.features.main.map.productinfo;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import androidx.core.view.ViewCompat;
import androidx.viewpager.widget.ViewPager;

import java.util.LinkedHashMap;
import java.util.Map;

import org.jetbrains.annotations.Nullable;
import kotlin.jvm.internal.Intrinsics;

public final class NestedViewPager extends ViewPager {
    public Map<Integer, View> viewCache;

    public NestedViewPager(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        Intrinsics.checkNotNullParameter(context, "context");

        viewCache = new LinkedHashMap<>();
        // Set through ViewCompat, so the flag is applied through the compat layer on every API
        // level.
        ViewCompat.setNestedScrollingEnabled(this, true);
    }

}
