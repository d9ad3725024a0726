package com.eldatix.clean.fragment;

import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.eldatix.clean.start.AppStart;

import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

/** Test helpers: the texts a screen shows and the views a user taps, found by text or type. */
public final class JobViews {
    private JobViews() {
    }

    /** Runs the main looper (and lets background work post back) until the condition holds, for at most maxMs of looper time. */
    public static void idleUntil(BooleanSupplier condition, long maxMs) {
        for (long t = 0; t < maxMs && !condition.getAsBoolean(); t += 100) {
            AppStart.idle(100);
        }
    }

    /** Waits until the screen shows the text. */
    public static void idleUntilShown(final View root, final String text, long maxMs) {
        idleUntil(new BooleanSupplier() {
            @Override
            public boolean getAsBoolean() {
                return texts(root).contains(text);
            }
        }, maxMs);
    }

    public static List<String> texts(View root) {
        List<String> out = new ArrayList<>();
        texts(root, out);
        return out;
    }

    private static void texts(View view, List<String> out) {
        if (view.getVisibility() != View.VISIBLE) return;
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) out.add(((TextView) view).getText().toString());
        if (view instanceof ViewGroup) for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) texts(((ViewGroup) view).getChildAt(i), out);
    }

    public static <T extends View> T find(View view, Class<T> type) {
        if (type.isInstance(view)) return type.cast(view);
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                T found = find(((ViewGroup) view).getChildAt(i), type);
                if (found != null) return found;
            }
        }
        return null;
    }

    /** The first visible text view whose text starts with the given text. */
    public static View withText(View view, String text) {
        if (view.getVisibility() != View.VISIBLE) return null;
        if (view instanceof TextView && ((TextView) view).getText().toString().startsWith(text)) return view;
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View found = withText(((ViewGroup) view).getChildAt(i), text);
                if (found != null) return found;
            }
        }
        return null;
    }
}
