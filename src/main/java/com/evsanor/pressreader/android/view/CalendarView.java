/*
 * Tracks the calendar's shown and current dates in State and cycles among day, month and year
 * views; ViewHolder keeps the switcher between them.
 */
package com.evsanor.pressreader.android.view;

import android.widget.TableLayout;
import android.widget.ViewSwitcher;

import java.util.Date;

/** A calendar of issue dates, shown by day, month or year. */
public class CalendarView {
    public final State state = new State();

    public void refresh() {
    }

    public void showView(TableLayout view, ViewType viewType) {
    }

    public enum ViewType {
        DAY, MONTH, YEAR;

        public ViewType getNextViewType() {
            // Steps DAY to MONTH to YEAR and then wraps: for YEAR, ordinal 2 plus 1 gives 3, and 3
            // % 3 gives 0, which is DAY.
            return values()[(ordinal() + 1) % values().length];
        }
    }

    public static final class State {
        public Date shownDate;
        public Date currentDate;
    }

    public static final class ViewHolder {
        public ViewSwitcher switcher;
    }
}
