/*
 * Shows two buttons that lead to a Microsoft login fragment or a local login fragment.
 * onViewCreated gives each button a SelectAuthClickListener whose index selects the handler. The
 * Microsoft path swaps fragments at once, while the local path first shows a Tools dialog.
 */
package net.telvira.pojavlaunch.fragments;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;

import androidx.fragment.app.Fragment;

import net.telvira.pojavlaunch.R;
import net.telvira.pojavlaunch.Tools;

public class SelectAuthFragment extends Fragment {

    public static final String TAG = "AUTH_SELECT_FRAGMENT";

    public SelectAuthFragment() {
        // The base Fragment inflates this layout id, so onViewCreated can find both buttons in it.
        super(R.layout.fragment_select_auth_method);
    }

    public static void onLocalAuthButtonClick(SelectAuthFragment fragment, View view) {
        fragment.showNoOnlineProfileDialog(view);
    }

    public static void onMicrosoftAuthButtonClick(SelectAuthFragment fragment, View view) {
        fragment.openMicrosoftLogin(view);
    }

    /**
     * Reached from the dialog callback, not from a click, so it takes no View.
     */
    public static void onLocalLoginConfirmed(SelectAuthFragment fragment) {
        fragment.openLocalLogin();
    }

    @Override
    public void onViewCreated(View v, Bundle b) {
        Button btnMicrosoft = v.findViewById(R.id.button_microsoft_authentication);
        Button btnLocal = v.findViewById(R.id.button_local_authentication);

        // Index 0 must stay with the Microsoft button and 1 with the local button, matching
        // SelectAuthClickListener's switch.
        btnMicrosoft.setOnClickListener(new SelectAuthClickListener(this, 0));

        btnLocal.setOnClickListener(new SelectAuthClickListener(this, 1));
    }

    // The local login is opened through the dialog's callback
    private void showNoOnlineProfileDialog(View v) {
        Tools.hasNoOnlineProfileDialog(requireActivity(), () -> onLocalLoginConfirmed(this));
    }

    private void openLocalLogin() {
        Tools.swapFragment(requireActivity(), LocalLoginFragment.class, "LOCAL_LOGIN_FRAGMENT", null);
    }

    private void openMicrosoftLogin(View v) {
        // Replaces the current fragment through Tools with a null argument bundle and the tag
        // given here.
        Tools.swapFragment(requireActivity(), MicrosoftLoginFragment.class, "MICROSOFT_LOGIN_FRAGMENT", null);
    }
}
