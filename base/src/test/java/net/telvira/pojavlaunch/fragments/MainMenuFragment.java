package net.telvira.pojavlaunch.fragments;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

/** For the base's tests: the home screen each app brings (003, 004, 007 theirs, 001 and 006 the base's). */
public class MainMenuFragment extends Fragment {
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        TextView home = new TextView(requireContext());
        home.setText("home");
        return home;
    }
}
