package app.ui.binding;

import android.widget.CompoundButton;

import androidx.databinding.InverseBindingListener;

/**
 * Utility methods for binding CompoundButton checked state.
 */
public class CheckedBindings {

    /**
     * Sets checked state without triggering listener if value matches.
     *
     * @param button The compound button to update
     * @param checked New checked state
     */
    public static void setCheckedSafely(CompoundButton button, boolean checked) {
        // Writes only on a real change, so pushing the bound value back into the view does not
        // start another change round.
        if (button.isChecked() != checked) {
            button.setChecked(checked);
        }
    }

    /**
     * Binds checked change listener to a compound button.
     * Wraps the listener to also notify the binding's changed callback.
     *
     * @param button The compound button
     * @param listener The checked change listener to wrap
     * @param callback The inverse binding listener to notify on changes
     */
    public static void bindCheckedListener(
            CompoundButton button,
            CompoundButton.OnCheckedChangeListener listener,
            InverseBindingListener callback) {

        // With no callback the listener is installed as given, and a null listener clears whatever
        // was set before.
        if (callback == null) {
            button.setOnCheckedChangeListener(listener);
            return;
        }

        // Replaces any earlier listener. The wrapper keeps both the caller's listener and the
        // binding callback.
        button.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                // Call the original listener first
                if (listener != null) {
                    // The caller's listener runs first, so it sees the change before the binding
                    // is notified through onChange().
                    listener.onCheckedChanged(buttonView, isChecked);
                }
                // Then notify binding of change
                callback.onChange();
            }
        });
    }
}
