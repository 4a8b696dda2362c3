/*
 * Holds one directory user as a serializable JavaBean. listUsers fills it through BeanUtils from
 * the index-matched LDAPAttributs and propertys arrays, and addUser and updateUser read its code,
 * name and password. Identity rests on the user code alone, which both equals and hashCode use.
 * The guid and sid setters convert raw binary attribute text, and toString prints every readable
 * property except the password.
 */
package com.valbetor.gw.base.ldap.user;

import com.valbetor.gw.base.ldap.LDAPHelper;
import com.valbetor.jraf.util.Log;
import com.valbetor.jraf.util.StringUtil;

import java.io.Serializable;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import org.apache.commons.beanutils.BeanUtils;



public class LDAPUserInfo implements Serializable {

  private static final long serialVersionUID = -1575358408220070435L;

  private static Log log = new Log(LDAPUserInfo.class.getName());

  /**
   * Entry i is copied into propertys[i]. The 15 names meet 14 properties, so objectClass is
   * requested but never copied. Pairs such as sAMAccountName to userCode and description to remktx
   * depend on matching positions, so both arrays must change together.
   */
  public static final String[] LDAPAttributs = new String[] {
          "objectGUID",
          "sAMAccountName",
          "displayName",
          "mail",
          "distinguishedName",
          "description",
          "objectSid",
          "cn",
          "telephoneNumber",
          "homePhone",
          "mobile",
          "ipPhone",
          "facsimileTelephoneNumber",
          "wwwhomePage",
          "objectClass"};

  public static final String[] propertys = {
          "guid",
          "userCode",
          "userName",
          "email",
          "dn",
          "remktx",
          "sid",
          "cn",
          "telephoneNumber",
          "homePhone",
          "mobile",
          "ipPhone",
          "facsimileTelephoneNumber",
          "wwwhomePage"};

  private String guid = null;

  private String dn = null;

  /**
   * The listing code never overwrites the objectClass and domain defaults, because neither appears
   * in propertys.
   */
  private String objectClass = "user";

  private String domain = "";

  private String userName = null;

  private String remktx = null;

  private String sid = null;

  private String cn = null;

  private String userCode = null;

  private String telephoneNumber = null;

  private String homePhone = null;

  private String mobile = null;

  private String ipPhone = null;

  private String facsimileTelephoneNumber = null;

  private String wwwhomePage = null;

  private String email = null;

  /**
   * addUser and updateUser read this as the new password. listUsers fills it only from the
   * configured password attribute.
   */
  private String userPasswd = null;
  
  private String corpcode = null;
  
  public String getCorpcode() {
	return corpcode;
}
public void setCorpcode(String corpcode) {
	this.corpcode = corpcode;
}

List roles = null;

  public String getCn() {
    return cn;
  }

  public void setCn(String cn) {
    this.cn = cn;
  }

  public String getDomain() {
    return domain;
  }

  public void setDomain(String domain) {
    this.domain = domain;
  }

  public String getFacsimileTelephoneNumber() {
    return facsimileTelephoneNumber;
  }

  public void setFacsimileTelephoneNumber(String facsimileTelephoneNumber) {
    this.facsimileTelephoneNumber = facsimileTelephoneNumber;
  }

  public String getGuid() {
    return guid;
  }

  /**
   * ISO-8859-1 maps chars 0 to 255 one to one onto bytes, so binary objectGUID text keeps its
   * bytes before LDAPHelper formats them. A null argument throws inside the try, is logged, and
   * leaves guid unchanged.
   */
  public void setGuid(String guid) {
      try {
          this.guid = LDAPHelper.getGUIDString(guid.getBytes("ISO8859-1"));
      } catch (Exception e) {
          log.logError(e);
      }
  }

  public String getHomePhone() {
    return homePhone;
  }

  public void setHomePhone(String homePhone) {
    this.homePhone = homePhone;
  }

  public String getIpPhone() {
    return ipPhone;
  }

  public void setIpPhone(String ipPhone) {
    this.ipPhone = ipPhone;
  }

  public String getMobile() {
    return mobile;
  }

  public void setMobile(String mobile) {
    this.mobile = mobile;
  }

  public String getObjectClass() {
    return objectClass;
  }

  public void setObjectClass(String objectClass) {
    this.objectClass = objectClass;
  }

  public String getRemktx() {
    return remktx;
  }

  public void setRemktx(String remktx) {
    this.remktx = remktx;
  }

  public String getSid() {
    return sid;
  }

  /**
   * This uses the same ISO-8859-1 byte round-trip as setGuid and stores the bytes as hex text.
   * Null input is logged and leaves sid unchanged.
   */
  public void setSid(String sid) {
      try {
          this.sid = StringUtil.toHex(sid.getBytes("ISO8859-1"));
      } catch (Exception e) {
          log.logError(e);
      }
  }

  public String getTelephoneNumber() {
    return telephoneNumber;
  }

  public void setTelephoneNumber(String telephoneNumber) {
    this.telephoneNumber = telephoneNumber;
  }

  public String getWwwhomePage() {
    return wwwhomePage;
  }

  public void setWwwhomePage(String wwwhomePage) {
    this.wwwhomePage = wwwhomePage;
  }

  public String getEmail() {
    return email;
  }

  public void setEmail(String email) {
    this.email = email;
  }

  public String getUserCode() {
    return userCode;
  }

  public void setUserCode(String userCode) {
    this.userCode = userCode;
  }

  public String getUserName() {
    return userName;
  }

  public void setUserName(String userName) {
    this.userName = userName;
  }

  public String getUserPasswd() {
    return userPasswd;
  }

  public void setUserPasswd(String userPasswd) {
    this.userPasswd = userPasswd;
  }

  public LDAPUserInfo() {
  }

  public String getDn() {
    return dn;
  }

  public void setDn(String dn) {
    this.dn = dn;
  }

  public String toString(){
    Map confMap = null;
    try {
      confMap = BeanUtils.describe(this);
    } catch (Exception e) {
      log.logError(e.getMessage());
    }

    Iterator keyset = confMap.keySet().iterator();
    StringBuffer sb = new StringBuffer();
    sb.append("LDAPUserInfo:\n");
    while (keyset.hasNext()) {
      String key = (String) keyset.next();
      // 不输出口令
      if ("userPasswd".equals(key))
        continue;
      sb.append(key).append("=").append(confMap.get(key)).append("\n");
    }
    

    return sb.toString();
  }

  public List getRoles() {
    return roles;
  }

  public void setRoles(List roles) {
    this.roles = roles;
  }
  
  /**
   * Assigns the six fields directly, bypassing the setters, so guid and sid stay null. listUsers
   * calls it with only a password and a dn.
   */
  public LDAPUserInfo(String userCode,String userName,String userPasswd,String email, String dn, List roles){
  	this();
  	this.userCode = userCode;
  	this.userName = userName;
  	this.userPasswd = userPasswd;
  	this.email = email;
  	this.dn = dn;
  	this.roles = roles;
  }
  
  /**
   * Equal only to the same instance or to another LDAPUserInfo with the same non-null user code.
   * Two beans that both lack a code are unequal, while hashCode gives both 0, which the contract
   * allows.
   */
  public boolean equals(Object obj){
  	if (obj == null) return false;
  	if (this == obj) return true;
  	if(!(obj instanceof LDAPUserInfo)) return false;
  	LDAPUserInfo that = (LDAPUserInfo) obj;
  	if (userCode != null && userCode.equals(that.getUserCode())) return true;
  	return false;
  }
  
  public int hashCode(){
  	return userCode == null ? 0 : userCode.hashCode();
  }

}
