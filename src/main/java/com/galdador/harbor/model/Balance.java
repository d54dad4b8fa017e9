/*
 * Plain mutable bean of five string balance fields, with a getter and setter for each. Nothing
 * parses or checks the values, so each field stays null until its setter runs and accepts any
 * value, null included.
 */
package com.galdador.harbor.model;

public class Balance {

    private String balanceState;
    private String balanceIdCode;
    /**
     * balanceBalanceNumber and balanceNumber are separate fields, each with its own accessor pair,
     * and neither is derived from the other.
     */
    private String balanceBalanceNumber;
    private String balanceNumber;
    private String balanceTime;

    public String getBalanceState() {
        return balanceState;
    }

    public void setBalanceState(String balanceState) {
        this.balanceState = balanceState;
    }

    public String getBalanceIdCode() {
        return balanceIdCode;
    }

    public void setBalanceIdCode(String balanceIdCode) {
        this.balanceIdCode = balanceIdCode;
    }

    public String getBalanceBalanceNumber() {
        return balanceBalanceNumber;
    }

    public void setBalanceBalanceNumber(String balanceBalanceNumber) {
        this.balanceBalanceNumber = balanceBalanceNumber;
    }

    public String getBalanceNumber() {
        return balanceNumber;
    }

    public void setBalanceNumber(String balanceNumber) {
        this.balanceNumber = balanceNumber;
    }

    public String getBalanceTime() {
        return balanceTime;
    }

    public void setBalanceTime(String balanceTime) {
        this.balanceTime = balanceTime;
    }
}
