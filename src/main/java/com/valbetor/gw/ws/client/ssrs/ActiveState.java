/*
 * Serializable class that declares no fields or methods, so instances carry no state of their own.
 */
package com.valbetor.gw.ws.client.ssrs;

public class ActiveState implements java.io.Serializable {
}
