/*
 * Carries an event code and an optional payload through EventBus; screens compare getId against
 * the constants below to pick out the events they handle.
 */
package com.jm.dyc.config;

/**
 * What travels over the EventBus: an id saying what happened, and what came with it.
 */
public class MessageEvent {

    /**
     * Codes must stay unique, or a receiver would act on an event meant for another.
     */
    public static final int ADD_BANK_SUCCESS = 1;
    public static final int APPLY_DEVICE_SUCCESS = 2;
    public static final int CASH_SUCCESS = 3;
    public static final int CONFIRM_SEND_BILL = 4;
    public static final int CONTINUE_READING = 5;
    public static final int CREATE_CONTRACT_SUCCESS = 6;
    public static final int CREATE_HOUSE_SUCCESS = 7;
    public static final int CREATE_MULTI_HOUSE_SUCCESS = 8;
    public static final int DELETE_HOUSE = 9;
    public static final int EDIT_HEAD_SUCCESS = 10;
    public static final int EDIT_HOUSE_SUCCESS = 11;
    public static final int EDIT_RENTER_INFO_SUCCESS = 12;
    public static final int EDIT_REPAIR_ORDER_STATE_SUCCESS = 13;
    public static final int PAY_SUCCESS = 14;
    public static final int RELIEVE_SUCCESS = 15;
    public static final int SELECT_ORDER_TIME_SUCCESS = 16;
    public static final int SET_FAULT_HOUSE_SUCCESS = 17;
    public static final int UNREAD_CHANGE = 18;
    public static final int UPLOAD_OR_CONTINUE_SUCCESS = 19;

    private final int id;
    private final Object[] message;

    /**
     * A call with no payload gives an empty array, not null, and the array is stored as passed,
     * without a copy.
     */
    public MessageEvent(int id, Object... message) {
        this.id = id;
        this.message = message;
    }

    public int getId() {
        return id;
    }

    /**
     * Returns the stored array itself, so a receiver that writes into it changes what later
     * receivers of the same post see.
     */
    public Object[] getMessage() {
        return message;
    }
}
