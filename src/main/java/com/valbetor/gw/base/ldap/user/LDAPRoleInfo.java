/*
 * Holds one directory group as a serializable JavaBean that listRoles fills through BeanUtils from
 * the index-matched LDAPAttributs and propertys arrays. The guid and sid setters turn raw binary
 * attribute text into readable strings. toString prints every readable property through
 * BeanUtils.describe.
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

public class LDAPRoleInfo implements Serializable {
  private static final long serialVersionUID = -7187385727414046994L;
  private static Log log = new Log(LDAPRoleInfo.class.getName());

  /**
   * These are the attribute names requested from the directory; entry i is copied into
   * propertys[i]. Only the first 9 have a partner, so member and objectClass are never copied by
   * that pairing, and positions must stay aligned.
   */
  public static final String[] LDAPAttributs = new String[] {
          "objectGUID",
          "distinguishedName",
          "name",
          "description",
          "objectSid",
          "cn",
          "sAMAccountName",
          "groupType",
          "mail",
          "member",
          "objectClass"};

  public static final String[] propertys = {
          "guid",
          "dn",
          "name",
          "remktx",
          "sid",
          "cn",
          "acctna",
          "groupType",
          "mail"

  };

  private String guid;

  private String dn;

  /**
   * The listing code never overwrites these defaults: objectClass starts as group and domain as
   * empty.
   */
  private String objectClass = "group";

  private String domain = "";

  private String name;

  private String remktx;

  private String sid;

  private String cn;

  private String acctna;

  private Integer groupType;

  private String mail;
  
  private List members;

  /**
   * guid and sid go through their converting setters, while the rest are stored as given. A null
   * guid or sid is logged as an error and leaves that field null.
   */
  public LDAPRoleInfo(String guid, String dn, String name, String remktx, String sid,
                     String cn, String acctna, Integer groupType, String mail ) 
  {
    this.setGuid(guid);
    this.dn = dn;
    this.name = name;
    this.remktx = remktx;
    this.setSid(sid);
    this.cn = cn;
    this.acctna = acctna;
    this.groupType = groupType;
    this.mail = mail;
  }

  public LDAPRoleInfo() {
    
  }

  public String getAcctna() {
    return acctna;
  }

  public void setAcctna(String acctna) {
    this.acctna = acctna;
  }

  public String getCn() {
    return cn;
  }

  public void setCn(String cn) {
    this.cn = cn;
  }

  public String getDn() {
    return dn;
  }

  public void setDn(String dn) {
    this.dn = dn;
  }

  public String getDomain() {
    return domain;
  }

  public void setDomain(String domain) {
    this.domain = domain;
  }

  public Integer getGroupType() {
    return groupType;
  }

  public void setGroupType(Integer groupType) {
    this.groupType = groupType;
  }

  public String getGuid() {
    return guid;
  }

  /**
   * ISO-8859-1 maps chars 0 to 255 one to one onto bytes, so binary objectGUID text keeps its
   * bytes before LDAPHelper formats them. A null argument throws inside the try, is only logged,
   * and leaves the old value.
   */
  public void setGuid(String guid) {
    try{
      this.guid = LDAPHelper.getGUIDString(guid.getBytes("ISO8859-1"));
    }catch(Exception e){
      log.logError(e);
    }
  }

  public String getMail() {
    return mail;
  }

  public void setMail(String mail) {
    this.mail = mail;
  }

  public String getName() {
    return name;
  }

  public void setName(String name) {
    this.name = name;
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

  public void setSid(String sid) {
    // This uses the same ISO-8859-1 byte round-trip as setGuid and stores the bytes as hex text.
    // Null input is logged and leaves sid unchanged.
    try{
      this.sid = StringUtil.toHex(sid.getBytes("ISO8859-1"));
    }catch(Exception e){
      log.logError(e);
    }
  }

  public List getMembers() {
    return members;
  }

  public void setMembers(List members) {
    this.members = members;
  }

  public String toString(){    
    Map confMap = null;
    try {
      confMap = BeanUtils.describe(this);
    }
    catch (Exception e) {
      log.logError(e.getMessage());
    }

    Iterator keyset = confMap.keySet().iterator();
    StringBuffer sb = new StringBuffer();
    sb.append("LDAPRoleInfo:\n");
    while (keyset.hasNext()) {
      String key = (String) keyset.next();
      sb.append(key).append("=").append(confMap.get(key)).append("\n");
    }
    return sb.toString();
  }
}
