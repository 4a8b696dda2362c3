/*
 * Empty implementation of the ServiceContext interface, adding no state.
 */
package com.valbetor.gw.base.context;

public class ServiceContextImpl implements ServiceContext {

}
