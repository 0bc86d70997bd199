/*
 * Shows a dialog with one message and one button whose click listener is null, so the button only
 * closes it. However the dialog closes (the button, Back or a touch outside), onDismiss runs and
 * calls the registered listener's onResult.
 */
package com.special.autoclean.ui;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.fragment.app.DialogFragment;

import com.special.autoclean.R;

/** Asked on the return from the autostart settings: whether they were set; closing it tells the page to look again. */
public class PermissionResultDialogFragment extends DialogFragment {
    public interface OnResultListener {
        void onResult();
    }

    /**
     * The listener is held only in a field, so it is lost when the fragment is recreated; set it
     * again after recreation or onResult is not called.
     */
    private OnResultListener listener;

    public void setOnResultListener(OnResultListener listener) {
        this.listener = listener;
    }

    @NonNull
    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        return new AlertDialog.Builder(requireContext())
                .setMessage(R.string.auto_cleaning_permission_result)
                .setPositiveButton(R.string.auto_cleaning_permission_done, null)
                .create();
    }

    @Override
    public void onDismiss(@NonNull DialogInterface dialog) {
        super.onDismiss(dialog);
        // Without a listener, closing the dialog has no further effect.
        if (listener != null) {
            listener.onResult();
        }
    }
}
