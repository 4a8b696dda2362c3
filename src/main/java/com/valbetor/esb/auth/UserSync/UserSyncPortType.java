/*
 * Remote interface of the user synchronization service. Accounts and departments can each be
 * added, updated or removed; each of these calls takes a source-system string and returns an
 * RspMesg. Single records are fetched by id, and an account's password is set directly. Every
 * operation can throw RemoteException.
 */
package com.valbetor.esb.auth.UserSync;

import com.valbetor.xml.schema.user.Department;
import com.valbetor.xml.schema.user.RspMesg;
import com.valbetor.xml.schema.user.UserAccount;

import java.rmi.Remote;
import java.rmi.RemoteException;

public interface UserSyncPortType extends Remote {
    public RspMesg addAccount(UserAccount account, String srcSys) throws RemoteException;

    public RspMesg updateAccount(UserAccount account, String srcSys) throws RemoteException;

    public RspMesg removeAccount(UserAccount account, String srcSys) throws RemoteException;

    public RspMesg addDepartment(Department dept, String srcSys) throws RemoteException;

    public RspMesg updateDepartment(Department dept, String srcSys) throws RemoteException;

    public RspMesg removeDepartment(Department dept, String srcSys) throws RemoteException;

    public UserAccount getAccount(String accountId) throws RemoteException;

    public Department getDepartment(String departmentId) throws RemoteException;

    public RspMesg setAccountPassword(UserAccount account, String password) throws RemoteException;
}
