package com.kdt.mcgui;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;

import androidx.appcompat.widget.AppCompatSpinner;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import net.telvira.pojavlaunch.PojavProfile;
import net.telvira.pojavlaunch.R;
import net.telvira.pojavlaunch.Tools;
import net.telvira.pojavlaunch.extra.ExtraCore;
import net.telvira.pojavlaunch.value.MinecraftAccount;

/**
 * The saved accounts, with the selected one shown; the last entry adds an account. The selection
 * is kept through PojavProfile.
 */
public class mcAccountSpinner extends AppCompatSpinner implements AdapterView.OnItemSelectedListener {
    private final List<String> mNames = new ArrayList<>();
    /** The first selection comes from the layout, not from the user. */
    private boolean mShown;

    public mcAccountSpinner(Context context, AttributeSet attrs) {
        super(context, attrs);
        reloadAccounts();
        setOnItemSelectedListener(this);
    }

    public void reloadAccounts() {
        mNames.clear();
        mNames.addAll(PojavProfile.getAllProfilesList());
        List<String> items = new ArrayList<>(mNames);
        items.add(getContext().getString(R.string.account_add));
        ArrayAdapter<String> adapter = new ArrayAdapter<>(getContext(), android.R.layout.simple_spinner_item, items);
        adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        setAdapter(adapter);
        int selected = mNames.indexOf(PojavProfile.getCurrentProfileName(getContext()));
        setSelection(selected >= 0 ? selected : 0, false);
    }

    /** The saved accounts; one saved elsewhere since (a seeded local account) is shown and followed. */
    public List<String> accountNames() {
        if (!mNames.equals(PojavProfile.getAllProfilesList())) reloadAccounts();
        return new ArrayList<>(mNames);
    }

    /** The selected account, or null when none is saved. */
    public MinecraftAccount getSelectedAccount() {
        accountNames();
        int position = getSelectedItemPosition();
        return position >= 0 && position < mNames.size() ? MinecraftAccount.load(mNames.get(position)) : null;
    }

    public boolean selectAccount(String username) {
        reloadAccounts();
        int position = mNames.indexOf(username);
        if (position < 0) return false;
        setSelection(position);
        PojavProfile.setCurrentProfile(getContext(), username);
        return true;
    }

    public void selectByName(String username) {
        selectAccount(username);
    }

    public void removeByName(String username) {
        new File(Tools.DIR_ACCOUNT_NEW, username + ".json").delete();
        if (username.equals(PojavProfile.getCurrentProfileName(getContext()))) PojavProfile.setCurrentProfile(getContext(), "");
        reloadAccounts();
    }

    @Override
    public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
        if (position < mNames.size()) {
            PojavProfile.setCurrentProfile(getContext(), mNames.get(position));
        } else if (mShown) {
            ExtraCore.setValue("start_login_procedure", true);
        }
        mShown = true;
    }

    /** Opens the account chooser, or the sign-in choice when no account is saved. */
    @Override
    public boolean performClick() {
        if (!mNames.isEmpty()) return super.performClick();
        ExtraCore.setValue("start_login_procedure", true);
        return true;
    }

    @Override
    public void onNothingSelected(AdapterView<?> parent) {
    }
}
