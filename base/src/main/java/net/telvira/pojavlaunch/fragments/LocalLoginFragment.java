package net.telvira.pojavlaunch.fragments;

import android.os.Bundle;
import android.view.View;
import android.widget.EditText;

import androidx.fragment.app.Fragment;

import net.telvira.pojavlaunch.R;
import net.telvira.pojavlaunch.Tools;
import net.telvira.pojavlaunch.extra.ExtraCore;

/** A local (offline) account by name: 3 to 16 letters, digits or underscores. */
public class LocalLoginFragment extends Fragment {
    public LocalLoginFragment() {
        super(R.layout.fragment_local_login);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        EditText name = view.findViewById(R.id.login_edit_email);
        view.findViewById(R.id.login_button).setOnClickListener(v -> {
            String text = name.getText().toString().trim();
            if (!text.matches("\\w{3,16}")) {
                name.setError(getString(R.string.local_login_bad_name));
                return;
            }
            ExtraCore.setValue("mojang_login_todo", new String[] {text, ""});
            Tools.backToMainMenu(requireActivity());
        });
    }
}
