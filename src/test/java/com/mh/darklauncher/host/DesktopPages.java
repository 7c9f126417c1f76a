package com.mh.darklauncher.host;

import static org.junit.Assert.assertEquals;

import android.view.View;

import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;

import desktop.CustomViews.DesktopView;
import desktop.ViewItem;

/**
 * The launcher's desktop pages as the user finds and touches what they show: items by their label
 * (drawn on the page, hit by their stored cell positions), free cells, and the built-in widgets.
 */
public final class DesktopPages {

    private DesktopPages() {
    }

    /** The item of the page with that label (not an empty cell), or null. */
    public static ViewItem item(DesktopView page, String label) {
        if (page == null) {
            return null;
        }
        for (ViewItem item : new ArrayList<>(page.mViews)) {
            if (item != null && label.equals(item.label) && !"AppEmpty".equals(item.type)) {
                return item;
            }
        }
        return null;
    }

    /** The item with that label; fails when the page has none. */
    private static ViewItem shownItem(DesktopView page, String label) {
        ViewItem item = item(page, label);
        if (item == null) {
            throw new AssertionError("no desktop item " + label);
        }
        return item;
    }

    /** The centre of an item's cell in the page's (portrait) coordinates. */
    public static int[] centre(DesktopView page, ViewItem item) {
        int half = page.mViewSize / 2;
        return new int[]{item.xP + half, item.yP + half};
    }

    /** The centre of an empty cell that no widget covers. */
    public static int[] emptyCell(DesktopView page) {
        for (ViewItem cell : new ArrayList<>(page.mViews)) {
            if (!"AppEmpty".equals(cell.type) || cell.xP < 0) {
                continue;
            }
            int[] c = centre(page, cell);
            boolean covered = false;
            for (ViewItem w : page.mViews) {
                if (w.view != null && c[0] >= w.xP && c[0] <= w.xP + w.view.getWidth() && c[1] >= w.yP
                        && c[1] <= w.yP + w.view.getHeight()) {
                    covered = true;
                }
            }
            if (!covered) {
                return c;
            }
        }
        throw new AssertionError("no free cell");
    }

    /** Taps the item with that label. */
    public static void tapItem(DesktopView page, String label) {
        int[] c = centre(page, shownItem(page, label));
        Fingers.tap(page, c[0], c[1]);
    }

    /** Long-presses (x, y) of the page and lifts the finger; returns the view the press added last (its menu). */
    public static View longPress(DesktopView page, int x, int y) {
        Fingers.longPress(page, x, y);
        return page.getChildAt(page.getChildCount() - 1);
    }

    /** Long-presses the item with that label; returns its menu. */
    public static View longPressItem(DesktopView page, String label) {
        int[] c = centre(page, shownItem(page, label));
        return longPress(page, c[0], c[1]);
    }

    /** Long-presses an empty cell; returns the desktop menu. */
    public static View longPressEmptyCell(DesktopView page) {
        int[] free = emptyCell(page);
        return longPress(page, free[0], free[1]);
    }

    /** The built-in widget of that id on the page, or null. */
    public static ViewItem widget(DesktopView page, int widgetId) {
        for (ViewItem item : new ArrayList<>(page.mViews)) {
            if ("AppWidget".equals(item.type) && item.widgetId == widgetId && item.view != null && item.view.getParent() == page) {
                return item;
            }
        }
        return null;
    }

    /** Taps the middle of a widget on the page. */
    public static void tapWidget(DesktopView page, ViewItem widget) {
        Fingers.tap(page, widget.xP + widget.view.getWidth() / 2, widget.yP + widget.view.getHeight() / 2);
    }

    /** Picks a widget in WidgetDialog (long press, Widgets, Launcher widgets, the section, the preview). */
    public static ViewItem addWidget(DesktopView page, int section, int preview, int widgetId) {
        Fingers.clickText(longPressEmptyCell(page), "Widgets");
        Fingers.clickText(page.getChildAt(page.getChildCount() - 1), "Launcher widgets");
        LauncherHost.waitUntil("widget dialog", 5000, () -> ShadowDialog.getLatestDialog() != null
                && ShadowDialog.getLatestDialog().isShowing() && ShadowDialog.getLatestDialog().findViewById(preview) != null);
        View dialog = ShadowDialog.getLatestDialog().getWindow().getDecorView();
        dialog.findViewById(section).performClick();
        assertEquals(View.VISIBLE, dialog.findViewById(preview).getVisibility());
        dialog.findViewById(preview).performClick();
        LauncherHost.waitUntil("widget " + widgetId + " on the page", 5000, () -> widget(page, widgetId) != null);
        LauncherHost.idleFor(300);
        return widget(page, widgetId);
    }
}
