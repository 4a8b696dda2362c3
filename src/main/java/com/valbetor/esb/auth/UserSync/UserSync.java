/*
 * JAX-RPC service interface that gives the port address and returns UserSyncPortType stubs, either
 * at the default address or at a given URL.
 */
package com.valbetor.esb.auth.UserSync;

import java.net.URL;

import javax.xml.rpc.Service;
import javax.xml.rpc.ServiceException;

public interface UserSync extends Service {
    public String getUserSyncPortAddress();

    public UserSyncPortType getUserSyncPort() throws ServiceException;

    public UserSyncPortType getUserSyncPort(URL portAddress) throws ServiceException;
}
