/*
 * Holds the string key payStatus as a constant, with one shared instance and no state.
 */
package com.garlario.flash.constant;

public final class IntentConstant {

    public static final IntentConstant INSTANCE = new IntentConstant();

    public static final String PAY_STATUS = "payStatus";

    private IntentConstant(){

    }

}
