package com.valbetor.gw.base.context;

/**
 * ServiceContext interface class
 *
 */

public interface ServiceContext {
}
