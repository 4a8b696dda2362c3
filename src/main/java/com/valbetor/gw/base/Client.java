package com.valbetor.gw.base;

import com.valbetor.gw.base.util.PropHash;

import org.jdom.Document;

/**
 * Takes request fields as a PropHash and returns a JDOM response Document.
 */
public interface Client
{
 /**
  * 处理接授交易
  *
  * @param params
  * @return  Document
  */
 public Document process(PropHash params) throws Exception;
}
