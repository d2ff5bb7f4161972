/*
 * Value holder pairing a balance with an optional host configuration, with equality, hashing and
 * text form covering both fields.
 */
package app.ui4;

import app.launcher2.Balance;
import app.launcher2.HostConfig;
import checks.Checks;

public final class WalletState {
    public final Balance balance;
    public final HostConfig config;

    public WalletState(Balance balance, HostConfig hostConfig) {
        this.balance = balance;
        this.config = hostConfig;
    }

    @Override
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof WalletState)) {
            return false;
        }
        WalletState walletState = (WalletState) obj;
        return Checks.areEqual(this.balance, walletState.balance) && Checks.areEqual(this.config, walletState.config);
    }

    @Override
    public final int hashCode() {
        // balance must be non-null or this throws NullPointerException, while a null config adds
        // 0. For example, a balance hash of 2 with no config gives 62.
        int hash = this.balance.hashCode() * 31;
        HostConfig hostConfig = this.config;
        return hash + (hostConfig == null ? 0 : hostConfig.hashCode());
    }

    @Override
    public final String toString() {
        return "WalletState(balance=" + this.balance + ", config=" + this.config + ")";
    }
}
