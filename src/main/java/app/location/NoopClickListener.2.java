package app.location;

import android.view.View;

/**
 * Does nothing on click. Registering it still marks the view clickable so it receives the full
 * touch sequence.
 */
public final class NoopClickListener implements View.OnClickListener {
    @Override
    public final void onClick(View view) {
    }
}
