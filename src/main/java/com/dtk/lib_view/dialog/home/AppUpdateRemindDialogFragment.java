/*
 * Shows an update notice whose text, forced flag and click listeners are held in fields and
 * applied when the view is created, so the setters take effect only if called before the fragment
 * shows. A forced update hides the later button and turns off cancelling.
 */
package com.dtk.lib_view.dialog.home;

import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.dataoke.shoppingguide.app1341866.R;

/**
 * The "new version" dialog: what the release brings, an update button and, unless the update is
 * forced, a later button; a forced one can't be dismissed otherwise.
 */
public class AppUpdateRemindDialogFragment extends DialogFragment {

    private CharSequence content;
    private boolean force;
    private View.OnClickListener confirmListener;
    private View.OnClickListener cancelListener;

    public static AppUpdateRemindDialogFragment newInstance() {
        return new AppUpdateRemindDialogFragment();
    }

    public void setContent(CharSequence content) {
        this.content = content;
    }

    public void setForce(boolean force) {
        this.force = force;
    }

    public void setOnConfirmClickListener(View.OnClickListener listener) {
        confirmListener = listener;
    }

    public void setOnCancelClickListener(View.OnClickListener listener) {
        cancelListener = listener;
    }

    /**
     * The listeners are attached as given, and neither click dismisses the fragment here, so a
     * listener that should close it calls dismiss. A null listener leaves its button doing
     * nothing.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.layout_dialog_app_update, container, false);
        ((TextView) view.findViewById(R.id.tv_update_content)).setText(content);
        view.findViewById(R.id.tv_update_confirm).setOnClickListener(confirmListener);
        View cancel = view.findViewById(R.id.tv_update_cancel);
        cancel.setVisibility(force ? View.GONE : View.VISIBLE);
        cancel.setOnClickListener(cancelListener);
        // With force true, back presses and outside taps no longer dismiss the fragment; with the
        // later button gone, only the confirm listener can lead on.
        setCancelable(!force);
        return view;
    }
}
