/*
 * Implements the LDAPClient operations without contacting any directory. Every write returns
 * false, and the user lookup and both listings return null rather than an empty list.
 */
package com.valbetor.gw.base.ldap.client;

import com.valbetor.gw.base.ldap.user.LDAPUserInfo;

import java.util.List;

public class NotesClient extends LDAPClient {

  public NotesClient(String serverName) {
    super(serverName);
  }

  public boolean addUser(LDAPUserInfo lui,String pathdn) {
    return false;
  }

  public boolean deleteUser(String userCode) {
    return false;
  }

  public List listUsers() {
    return null;
  }

  public boolean updateUser(LDAPUserInfo lui) {
    return false;
  }

  public LDAPUserInfo getUserInfoByName(String username) {
    return null;
  }

@Override
public List listRoles() {
	return null;
}

}
