/*
 * Answers two lookups for a user code against the LDAP server named in LDAPUserConf: whether the
 * user verifies, and the user's details as text. Each call gets a client from LDAPClientFactory.
 * On a BimisException the message is logged and the result falls back to "false" or null.
 */
package com.valbetor.gw.ws.server;

import com.valbetor.gw.base.ldap.LDAPClientFactory;
import com.valbetor.gw.base.ldap.client.LDAPClient;
import com.valbetor.gw.base.ldap.user.LDAPUserInfo;
import com.valbetor.jraf.BimisException;
import com.valbetor.jraf.conf.bimis.LDAPUserConf;
import com.valbetor.jraf.util.Log;

public class LDAPServer {
  
  private Log log=new Log(LDAPServer.class);

  /**
   * @param userCode
   * @return 校验结果的字符串形式，出错时为"false"
   */
  public String checkLDAPUser(String userCode) {
    // Stays false unless verification completes, so any BimisException leads to "false".
    boolean isAuthentic=false;
    try {
      LDAPUserConf userconf=LDAPUserConf.getInstance();
      LDAPClient client=LDAPClientFactory.getInstance().getClient(userconf.getServerName());
      LDAPUserInfo lui= client.getUserInfoByCode(userCode);
      // Verification uses the fetched user info; no password comes from the caller.
      isAuthentic = client.verifyPassword(lui);
    } catch (BimisException e) {
      log.logError(e.getMessage());
    }
    return String.valueOf(isAuthentic);
  }
  
  public String getLDAPUserInfo(String userCode) {
    String userInfo=null;
    try {
      LDAPUserConf userconf=LDAPUserConf.getInstance();
      LDAPClient client=LDAPClientFactory.getInstance().getClient(userconf.getServerName());
      LDAPUserInfo lui= client.getUserInfoByCode(userCode);
      // The user info's toString form is what the caller receives.
      userInfo=lui.toString();
    } catch (BimisException e) {
      log.logError(e.getMessage());
    }
    return userInfo;
  }
  
}
