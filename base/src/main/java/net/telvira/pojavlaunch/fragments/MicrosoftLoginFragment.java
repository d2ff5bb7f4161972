/*
 * Stand-in for the Microsoft sign-in service, which is not rebuilt here: the screen says that
 * signing in is not available in this build and creates no account.
 */
package net.telvira.pojavlaunch.fragments;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import net.telvira.pojavlaunch.R;

public class MicrosoftLoginFragment extends Fragment {
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        TextView text = new TextView(requireContext());
        text.setText(R.string.microsoft_login_unavailable);
        text.setPadding(48, 48, 48, 48);
        return text;
    }
}
