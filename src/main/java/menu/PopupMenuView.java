package menu;

import android.content.Context;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

/** The entries of a popup menu, one line each: a click runs the entry's action, then tells the listener. */
public class PopupMenuView extends LinearLayout {

    public PopupMenuView(Context context, OnItemClickListener listener, CharSequence[] titles, Runnable[] actions) {
        super(context);
        setOrientation(VERTICAL);
        for (int i = 0; i < titles.length; i++) {
            TextView line = new TextView(context);
            line.setText(titles[i]);
            line.setPadding(32, 24, 32, 24);
            // Copied into locals so each line's click uses its own action and index; actions needs
            // at least as many entries as titles.
            Runnable action = actions[i];
            int index = i;
            line.setOnClickListener(v -> {
                action.run();
                listener.onItemClick(v, this, index);
            });
            addView(line);
        }
    }

    public interface OnItemClickListener {
        void onItemClick(View view, PopupMenuView menu, int index);
    }
}
