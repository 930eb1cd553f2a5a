package com.tencent.stat;

/** Stand-in for the analytics SDK's account: an account id and its type. */
public class StatAccount {
    private final String account;
    private final int accountType;

    public StatAccount(String account, int accountType) {
        this.account = account;
        this.accountType = accountType;
    }

    public String getAccount() {
        return account;
    }

    public int getAccountType() {
        return accountType;
    }
}
