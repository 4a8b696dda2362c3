/*
 * Manages Active Directory users and groups through the JNDI directory context `ctx` inherited
 * from LDAPClient. It creates, updates and deletes user entries, and reads users and groups into
 * LDAPUserInfo and LDAPRoleInfo beans. Each operation first calls connect() and stops with false
 * or an empty list when that returns null. Update and delete find the entry by user code through
 * getUserInfoByCode and act on the DN it reports. The listings copy attributes onto bean
 * properties by pairing each bean's LDAPAttributs and propertys arrays by index.
 */
package com.valbetor.gw.base.ldap.client;

import com.valbetor.gw.base.ldap.user.LDAPRoleInfo;
import com.valbetor.gw.base.ldap.user.LDAPUserInfo;
import com.valbetor.jraf.BimisException;

import java.util.ArrayList;
import java.util.List;

import javax.naming.Name;
import javax.naming.NameParser;
import javax.naming.NamingEnumeration;
import javax.naming.directory.Attribute;
import javax.naming.directory.Attributes;
import javax.naming.directory.BasicAttribute;
import javax.naming.directory.BasicAttributes;
import javax.naming.directory.DirContext;
import javax.naming.directory.ModificationItem;
import javax.naming.directory.SearchControls;
import javax.naming.directory.SearchResult;

import org.apache.commons.beanutils.BeanUtils;

public class MSADClient extends LDAPClient {

  
  public MSADClient(String serverName){
    super(serverName);
  }
  /**
   * Builds the full attribute set for a new user and writes it under dnPath. Any failure,
   * including the directory rejecting the entry, is logged and returned as false rather than
   * thrown.
   */
  public boolean addUser(LDAPUserInfo lui,String dnPath) {
    try {
      if (connect() == null)
        return false;

      byte[] newUnicodePassword = encodeUnicodePwd(lui.getUserPasswd());
      
      Attributes attrs = new BasicAttributes();

      Attribute attr = new BasicAttribute("objectClass");
      attr.add("top");
      attr.add("person");
      attr.add("organizationalPerson");
      attr.add("user");
      
      attrs.put(attr);

      // userAccountControl flags for a normal account whose password does not expire
      int normalAccountAndDontExpirePasswdAdsPath = 66048;

      attrs.put(new BasicAttribute("userAccountControl",
               Integer.toString(normalAccountAndDontExpirePasswdAdsPath)));
      attrs.put(new BasicAttribute("displayName", lui.getUserName()));
      attrs.put(new BasicAttribute("name", lui.getUserName()));
      attrs.put(new BasicAttribute("description", lui.getUserName()));
      attrs.put(new BasicAttribute("sAMAccountName", lui.getUserCode()));
      attrs.put(new BasicAttribute("userPrincipalName", lui.getUserCode()));
      attrs.put(new BasicAttribute("unicodePwd", newUnicodePassword));

      // For example, user code jdoe and dnPath OU=Staff,DC=ex,DC=com give
      // CN=jdoe,OU=Staff,DC=ex,DC=com, so the user code also becomes the entry's RDN.
      String distinguishedName = "CN="+lui.getUserCode()+","+dnPath;
      // TLS is started after connecting and just before the write, so the entry and its unicodePwd
      // value are sent over the upgraded connection.
      this.startTls();
      ctx.createSubcontext(distinguishedName,attrs);
      return true;
    } catch (Exception ldape) {
      this.getLog().logError(ldape);
    }
    return false;
  }

  /**
   * Replaces displayName and, only when a password is supplied, unicodePwd; other fields of lui
   * are ignored. A missing connection or an unknown user code returns false, while any directory
   * error is rethrown inside a BimisException with code 0000.
   */
  public boolean updateUser(LDAPUserInfo lui) throws BimisException {
    LDAPUserInfo lu = null;
    try {
      if (connect() == null)
        return false;
      lu = getUserInfoByCode(lui.getUserCode());
      if (lu == null)
        return false;
      List mods = new ArrayList();
      ModificationItem mod = null;

      mod = new ModificationItem(DirContext.REPLACE_ATTRIBUTE, new BasicAttribute(
              "displayName", lui.getUserName()));
      mods.add(mod);
      if (lui.getUserPasswd() != null) {
        mod = new ModificationItem(DirContext.REPLACE_ATTRIBUTE, new BasicAttribute(
                "unicodePwd", encodeUnicodePwd(lui.getUserPasswd())));
        mods.add(mod);
      }
      ctx.modifyAttributes(lu.getDn(), (ModificationItem[])mods.toArray(
              new ModificationItem[0]));
      return true;
    }
    catch (Exception e) {
      throw new BimisException("0000","修改域用户信息出错",e);
    }
  }
  
 

  /**
   * An unknown code throws inside the try, so it is caught, logged and returned as false, the same
   * as a failed delete.
   */
  public boolean deleteUser(String userCode) throws BimisException {
    try {
      if (connect() == null)
        return false;

      LDAPUserInfo lui = getUserInfoByCode(userCode);
      if (lui == null)
        throw new RuntimeException("用户不存在"+userCode);
     
      ctx.destroySubcontext(lui.getDn());

      return true;
    }
    catch (Exception e) {
      this.getLog().logError(e);
    }
    return false;
  }

  /**
   * Errors are logged and whatever was collected so far is returned, so the result is never null
   * but may be empty.
   */
  public List listUsers() {
    List users = new ArrayList();
    try {
      if (connect() == null)
        return users;
      SearchControls constraints = new SearchControls();
      if (this.getServerConf().isUserSubtree())
        constraints.setSearchScope(SearchControls.SUBTREE_SCOPE);
      else
        constraints.setSearchScope(SearchControls.ONELEVEL_SCOPE);
      constraints.setReturningAttributes(LDAPUserInfo.LDAPAttributs);
      String searchFilter = "(objectClass=user)";
      NamingEnumeration results = ctx.search(
              this.getServerConf().getUserBase(),
              searchFilter, constraints);

      if (results == null || !results.hasMore())
        return users;
      while (results != null && results.hasMore()) {
        SearchResult result = (SearchResult)results.next();
        NameParser parser = ctx.getNameParser("");

        // The result name is relative to the search base, so the full DN is rebuilt from the
        // context's namespace name, the base and the entry name. For example, DC=ex,DC=com,
        // OU=Users and CN=bob give CN=bob,OU=Users,DC=ex,DC=com. addAll changes contextName in
        // place.
        Name contextName = parser.parse(ctx.getNameInNamespace());
        Name baseName = parser.parse(this.getServerConf().getUserBase());
        Name entryName = parser.parse(result.getName());

        Name name = contextName.addAll(baseName);
        name = name.addAll(entryName);
        String dn = name.toString();

        Attributes attrs = result.getAttributes();
        String password = null;
        if (this.getServerConf().getUserPassword() != null)
          password = (String) getAttributeValue(this.getServerConf().
                  getUserPassword(),
                                   attrs);
        
        LDAPUserInfo lui = new LDAPUserInfo(null, null, 
                                            password,
                                            null, dn,null);
        String[] aattrs = LDAPUserInfo.LDAPAttributs;
        String[] aflds = LDAPUserInfo.propertys;
        Object value = null;
        // The loop stops at the shorter array: 15 attribute names meet 14 properties, so
        // objectClass is never copied. The distinguishedName pair sets dn again after the
        // constructor. A value that fails to set is logged and skipped.
        for (int i = 0; (i < aattrs.length) && (i < aflds.length); i++) {
          value = getAttributeValue(aattrs[i], attrs);
          try {
            BeanUtils.setProperty(lui, aflds[i], value);
          }
          catch (Exception e) {
            this.getLog().logError(e);
          }
        }
        users.add(lui);
      }
    }
    catch (Exception e) {
      this.getLog().logError(e);
    }
    return users;
  }

  /**
   * Unlike listUsers, any failure here is rethrown as a RuntimeException rather than returning a
   * partial list.
   */
  public List listRoles() {
    List roles = new ArrayList();
    try {
      if (connect() == null)
        return roles;
      SearchControls constraints = new SearchControls();
      if (this.getServerConf().isRoleSubtree())
        constraints.setSearchScope(SearchControls.SUBTREE_SCOPE);
      else
        constraints.setSearchScope(SearchControls.ONELEVEL_SCOPE);
      constraints.setReturningAttributes(LDAPRoleInfo.LDAPAttributs);
      // The OID names the LDAP bitwise-AND matching rule, so only groups whose groupType has every
      // bit of the mask set are returned.
      String searchFilter ="(&(objectclass=group)(groupType:1.2.840.113556.1.4.803:=2147483650))";
      NamingEnumeration results = ctx.search(
              this.getServerConf().getRoleBase(),
              searchFilter, constraints);
      if (results == null || !results.hasMore())
        return roles;
      while (results != null && results.hasMore()) {
        SearchResult result = (SearchResult)results.next();
        NameParser parser = ctx.getNameParser("");
        Name contextName = parser.parse(ctx.getNameInNamespace());
        Name baseName = parser.parse(this.getServerConf().getRoleBase());
        Name entryName = parser.parse(result.getName());
        Name name = contextName.addAll(baseName);
        name = name.addAll(entryName);
        String dn = name.toString();
        Attributes attrs = result.getAttributes();
        LDAPRoleInfo lri = new LDAPRoleInfo();
        lri.setDn(dn);
        List members = new ArrayList();
        // Every member value is kept in order, and a group without members gets an empty list
        // rather than null.
        Attribute memberAttr =attrs.get("member");
        for(int i=0;memberAttr!=null&& i<memberAttr.size();i++){
            Object value = memberAttr.get(i);
            members.add(value);
        }
        lri.setMembers(members);
        String[] aattrs = LDAPRoleInfo.LDAPAttributs;
        String[] aflds = LDAPRoleInfo.propertys;        
        Object value = null;
        // Here 11 attribute names meet 9 properties, so member and objectClass are skipped and
        // members keeps the list set above.
        for (int i = 0; (i < aattrs.length) && (i < aflds.length); i++) {
          value = getAttributeValue(aattrs[i], attrs);
          try {
            BeanUtils.setProperty(lri, aflds[i], value);
          }
          catch (Exception e) {  
            this.getLog().logError(e);
          }
        }
        roles.add(lri);        
      }
    }
    catch (Exception e) {
      throw new RuntimeException(e);
    }
    return roles;
  }
  

}
