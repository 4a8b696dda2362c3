/*
 * Binds to one configured directory server and reads user entries from it, while subclasses supply
 * the add, update, delete and list operations. The constructor looks up the server's configuration
 * by name. connect binds once with the configured bind DN and keeps the context in ctx, which
 * getUserInfoByCode and subclasses reuse. startTls upgrades that same context, so it needs a
 * successful connect first. verifyPassword opens its own short-lived context with the user's DN
 * and password and leaves ctx alone.
 */
package com.valbetor.gw.base.ldap.client;

import com.valbetor.gw.base.ldap.user.LDAPUserInfo;
import com.valbetor.jraf.BimisException;
import com.valbetor.jraf.conf.bimis.LDAPServerConf;
import com.valbetor.jraf.conf.bimis.LDAPServersConf;
import com.valbetor.jraf.util.Log;

import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Hashtable;
import java.util.List;

import javax.naming.Context;
import javax.naming.Name;
import javax.naming.NameParser;
import javax.naming.NamingEnumeration;
import javax.naming.NamingException;
import javax.naming.directory.Attribute;
import javax.naming.directory.Attributes;
import javax.naming.directory.DirContext;
import javax.naming.directory.InitialDirContext;
import javax.naming.directory.SearchControls;
import javax.naming.directory.SearchResult;
import javax.naming.ldap.InitialLdapContext;
import javax.naming.ldap.LdapContext;
import javax.naming.ldap.StartTlsRequest;
import javax.naming.ldap.StartTlsResponse;

import org.apache.commons.beanutils.BeanUtils;

/**
 * 目录服务器客户端：按ldap_config.xml中该服务器的配置连接并绑定
 */
public abstract class LDAPClient {

  /**
   * Null until a bind succeeds; connect returns a non-null value unchanged, and a failed bind
   * leaves it null so the next connect tries again.
   */
  protected DirContext ctx = null;

  /**
   * Set by the first startTls call; once it is non-null, later calls return without negotiating
   * again.
   */
  private StartTlsResponse tls = null;

  private LDAPServerConf serverConf;

  private Log log = new Log(getClass());

  public LDAPClient(String serverName) {
    // Resolved once here; the bind URL, bind DN and user search base all come from this object
    // later.
    serverConf = LDAPServersConf.getInstance().getLDAPServerConf(serverName);
  }

  public abstract boolean addUser(LDAPUserInfo lui, String dnPath);

  public abstract boolean updateUser(LDAPUserInfo lui) throws BimisException;

  public abstract boolean deleteUser(String userCode) throws BimisException;

  public abstract List listUsers();

  public abstract List listRoles();

  public Log getLog() {
    return log;
  }

  public LDAPServerConf getServerConf() {
    return serverConf;
  }

  /**
   * Builds a simple-bind environment with the given DN and password as principal and credentials.
   * objectGUID and objectSid are declared binary so the provider hands them back as byte arrays.
   */
  private Hashtable env(String dn, String password) {
    Hashtable env = new Hashtable();
    env.put(Context.INITIAL_CONTEXT_FACTORY, "com.sun.jndi.ldap.LdapCtxFactory");
    env.put(Context.PROVIDER_URL, serverConf.getUrl());
    env.put(Context.SECURITY_AUTHENTICATION, "simple");
    env.put(Context.SECURITY_PRINCIPAL, dn);
    env.put(Context.SECURITY_CREDENTIALS, password);
    // AD的二进制属性
    env.put("java.naming.ldap.attributes.binary", "objectGUID objectSid");
    return env;
  }

  /**
   * 以配置的用户绑定，已连接时返回原连接
   * @return 连接不上时为null
   */
  public DirContext connect() {
    if (ctx != null)
      return ctx;
    try {
      // Any failure, including a rejected bind, is logged and leaves ctx null, so the caller sees
      // null rather than an exception.
      ctx = new InitialLdapContext(env(serverConf.getBindDn(), serverConf.getBindPassword()), null);
    } catch (Exception e) {
      log.logError(e);
    }
    return ctx;
  }

  /**
   * 在已打开的连接上启用TLS(AD只在加密连接上接受unicodePwd)
   */
  public void startTls() throws Exception {
    if (tls != null)
      return;
    // ctx is cast to LdapContext, which holds for the context connect builds, so connect must have
    // returned non-null before this call; negotiate then switches the open connection to TLS.
    tls = (StartTlsResponse) ((LdapContext) ctx).extendedOperation(new StartTlsRequest());
    tls.negotiate();
  }

  /**
   * @return 属性的第一个值，二进制值按ISO-8859-1转为字符串
   */
  public Object getAttributeValue(String name, Attributes attrs) throws NamingException {
    Attribute attr = attrs.get(name);
    if (attr == null)
      return null;
    Object value = attr.get();
    // ISO-8859-1 maps each byte to the char of the same value, so no byte is lost; for example,
    // bytes 0x00 0xFF become U+0000 U+00FF, and getBytes in the same charset restores them.
    if (value instanceof byte[])
      return new String((byte[]) value, StandardCharsets.ISO_8859_1);
    return value;
  }

  /**
   * AD的口令：加双引号后的UTF-16LE
   */
  public byte[] encodeUnicodePwd(String pwd) {
    // For example, pwd abc becomes the five chars "abc" including the quotes, which encode to 10
    // bytes, two per char with the low byte first.
    return ("\"" + pwd + "\"").getBytes(StandardCharsets.UTF_16LE);
  }

  /**
   * 按用户代码(sAMAccountName)在用户位置下查找，与MSADClient.listUsers同样转换
   * @return 找不到时为null
   */
  public LDAPUserInfo getUserInfoByCode(String userCode) throws BimisException {
    try {
      // A failed bind is reported as no user found, not as an error.
      if (connect() == null)
        return null;
      SearchControls constraints = new SearchControls();
      // userSubtree decides whether entries deeper than the direct children of the user base are
      // searched as well.
      constraints.setSearchScope(serverConf.isUserSubtree() ? SearchControls.SUBTREE_SCOPE
              : SearchControls.ONELEVEL_SCOPE);
      // Copied into an ArrayList because Arrays.asList is fixed-size and the configured password
      // attribute may be appended.
      List returning = new ArrayList(Arrays.asList(LDAPUserInfo.LDAPAttributs));
      if (serverConf.getUserPassword() != null)
        returning.add(serverConf.getUserPassword());
      constraints.setReturningAttributes((String[]) returning.toArray(new String[0]));
      // userCode is passed as a filter argument, so JNDI escapes filter special characters in it
      // instead of splicing them into the filter text.
      NamingEnumeration results = ctx.search(serverConf.getUserBase(),
              "(&(objectClass=user)(sAMAccountName={0}))", new Object[] {userCode}, constraints);
      if (!results.hasMore())
        return null;
      // Only the first match is used; any other entry with the same code is ignored.
      SearchResult result = (SearchResult) results.next();
      results.close();
      NameParser parser = ctx.getNameParser("");
      // result.getName() is relative to the search base, so the full DN is built as context name,
      // then user base, then result name; with an empty context name, base
      // OU=Staff,DC=valbetor,DC=com and result CN=u1 give CN=u1,OU=Staff,DC=valbetor,DC=com.
      Name name = parser.parse(ctx.getNameInNamespace());
      name = name.addAll(parser.parse(serverConf.getUserBase()));
      name = name.addAll(parser.parse(result.getName()));

      Attributes attrs = result.getAttributes();
      String password = null;
      if (serverConf.getUserPassword() != null)
        password = (String) getAttributeValue(serverConf.getUserPassword(), attrs);
      // Only the password and DN are set here; the loop below fills the other fields from the
      // attributes.
      LDAPUserInfo lui = new LDAPUserInfo(null, null, password, null, name.toString(), null);
      String[] aattrs = LDAPUserInfo.LDAPAttributs;
      String[] aflds = LDAPUserInfo.propertys;
      // Attribute names and bean property names are paired by index, and the shorter array bounds
      // the loop; a property that fails to set is logged and skipped, so the remaining fields are
      // still filled.
      for (int i = 0; (i < aattrs.length) && (i < aflds.length); i++) {
        try {
          BeanUtils.setProperty(lui, aflds[i], getAttributeValue(aattrs[i], attrs));
        } catch (Exception e) {
          log.logError(e);
        }
      }
      return lui;
    } catch (Exception e) {
      // Search and name-parsing errors are wrapped here; property errors were already caught
      // inside the loop.
      throw new BimisException("0000", "查询域用户出错", e);
    }
  }

  /**
   * 以用户的dn和口令绑定
   */
  public boolean verifyPassword(LDAPUserInfo lui) {
    // 空口令的绑定是匿名绑定，不算校验
    if (lui == null || lui.getUserPasswd() == null || lui.getUserPasswd().length() == 0)
      return false;
    try {
      // A successful bind proves the password; the context is closed at once and never stored in
      // ctx. Any NamingException, whether from bad credentials or an unreachable server, gives
      // false.
      new InitialDirContext(env(lui.getDn(), lui.getUserPasswd())).close();
      return true;
    } catch (NamingException e) {
      log.logDebug(e.getMessage());
      return false;
    }
  }
}
