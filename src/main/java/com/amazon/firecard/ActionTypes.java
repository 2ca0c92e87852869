/*
 * String constants naming the list actions MOVE_TO_FRONT_OF_LIST and REMOVE_FROM_LIST.
 */
package com.amazon.firecard;

public class ActionTypes {
    public static final String MOVE_TO_FRONT_OF_LIST = "MOVE_TO_FRONT_OF_LIST";
    public static final String REMOVE_FROM_LIST = "REMOVE_FROM_LIST";
}
