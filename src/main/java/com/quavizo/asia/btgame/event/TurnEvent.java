/*
 * Pairs a name with an int value, both public and mutable.
 */
package com.quavizo.asia.btgame.event;

public class TurnEvent {
    public String name;
    public int data;

    public TurnEvent(String name, int data){
        this.name = name;
        this.data = data;
    }
}
