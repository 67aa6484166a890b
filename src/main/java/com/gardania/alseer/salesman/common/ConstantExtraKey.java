package com.gardania.alseer.salesman.common;

/**
 * Each key's string value equals its field name, and keys must stay distinct.
 */
public class ConstantExtraKey {

    /**
     * Holds supervisor user information.
     */
    public static final String SupervisorUser="SupervisorUser";

    /**
     * Holds group details in which chat messages are conversed.
     */
    public static final String ChatGroup="ChatGroup";
}
